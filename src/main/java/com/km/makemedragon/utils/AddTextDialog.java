/*
 * Builds a dialog where the user types text and picks a font size, font face and colour, with a
 * live preview, and stores the choices through PreferenceUtil. The constructor fills the font size
 * list and keeps the face list and the name-to-path map, then init wires each control; controls
 * start from the values saved last time. Done writes every setting, notifies the TextCallbacks
 * context and dismisses. isShown stops show() from reopening the dialog until the dismiss listener
 * clears it.
 */
package com.km.makemedragon.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.km.makemedragon.R;
import com.km.makemedragon.beans.TextCallbacks;
import com.km.makemedragon.views.RectColorView;

import java.util.ArrayList;
import java.util.HashMap;

import yuku.ambilwarna.AmbilWarnaDialog;

public class AddTextDialog {

	private Context mContext;
	public Dialog mDialog;
	protected boolean isShown;
	EditText mEditTextEnterName;
	RectColorView rectColorView;
	TextView mTextViewPreview;
	TextCallbacks mOnNameAddedListener;

	ArrayList<String> mListFontFaceName;
	ArrayList<String> mListFontSize;

	Spinner mSpinnerFontSize;
	Spinner mSpinnerFontFace;

	String[] fontSizeArray;

	HashMap<String, String> mHashmap;
	String[] customFontPath;
	String[] customFontName;
	Typeface mTypeFace;
	int mColor;

	public AddTextDialog(Context context, ArrayList<String> fontfaceList,
			HashMap<String, String> fontMap) {

		this.mContext = context;
		// The Context must implement TextCallbacks or this cast throws ClassCastException; Done
		// reports through this listener.
		mOnNameAddedListener = (TextCallbacks) context;
		// Must run before init, because initFontSizeSpinner builds its adapter from mListFontSize.
		populateFontSizeData();
		this.mListFontFaceName = fontfaceList;
		this.mHashmap = fontMap;

		init();
	}

	private void init() {

		// This typeface styles the colour label and the Done button, not the preview.
		mTypeFace = FontManager.getCustomFontFace(mContext);

		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.setTitle("Add Name");

		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.layout_dialog_add_text);
		mDialog.setCancelable(true);
		// The dialog is cancelable, so this clears isShown on every kind of close (Done, back or
		// touch outside), letting show() open it again.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				isShown = false;
			}
		});

		mTextViewPreview = (TextView) mDialog.findViewById(R.id.textViewPreview);

		rectColorView = (RectColorView) mDialog.findViewById(R.id.rectview_currentcolor);
		// The swatch starts at the stored colour; mColor itself is loaded later in
		// initColorPicker.
		rectColorView.setColor(PreferenceUtil.getFontColor(mContext));

		((TextView) mDialog.findViewById(R.id.textView_currentcolor)).setTypeface(mTypeFace);

		initFontSizeSpinner();
		initFontFaceSpinner();
		initAddNameEditText();
		initDoneButton();
		// Runs last because it sets the preview colour and the swatch click handler on views found
		// above.
		initColorPicker();

	}

	/**
	 * Copies the current field text into the preview; also called after face and colour changes so
	 * the preview stays current.
	 */
	private void changePreviewText() {

		mTextViewPreview.setText(mEditTextEnterName.getText().toString());
	}

	private void initFontFaceSpinner() {

		mSpinnerFontFace = (Spinner) mDialog.findViewById(R.id.spinnerFontFace);
		CustomAdapter fontFaceAdapter = new CustomAdapter(mContext, R.layout.spinner_row,
				mListFontFaceName, true, mHashmap);
		mSpinnerFontFace.setAdapter(fontFaceAdapter);
		// Restores the position saved by the last Done; the font size spinner does the same.
		mSpinnerFontFace.setSelection(PreferenceUtil.getFontFaceSpinnerPosition(mContext));
		mSpinnerFontFace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				String fontFace = parent.getItemAtPosition(position).toString();
				// The spinner shows display names; the map turns the chosen name into a font path,
				// or null if the name is missing.
				String fontPath = mHashmap.get(fontFace);

				Typeface tf = FontManager.getTypeFace(mContext, fontPath);

				// If no typeface is returned, the preview keeps its previous one.
				if (tf != null) {
					mTextViewPreview.setTypeface(tf);
				}
				changePreviewText();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void initFontSizeSpinner() {

		mSpinnerFontSize = (Spinner) mDialog.findViewById(R.id.spinnerFontSize);
		CustomAdapter fontSizeAdapter = new CustomAdapter(mContext, R.layout.spinner_row, mListFontSize,
				false);
		mSpinnerFontSize.setAdapter(fontSizeAdapter);
		mSpinnerFontSize.setSelection(PreferenceUtil.getFontSizeSpinnerPosition(mContext));
		mSpinnerFontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Items from R.array.fontSize must parse as numbers, e.g. "24" gives a 24sp
				// preview; a non-numeric entry throws NumberFormatException.
				float fontSize = Float.parseFloat(parent.getItemAtPosition(position).toString());

				mTextViewPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private void initAddNameEditText() {

		mEditTextEnterName = (EditText) mDialog.findViewById(R.id.editTextEnterName);

		Log.e("N", "N" + PreferenceUtil.getName(mContext));

		// An empty stored name means none was saved, so a default text fills the field.
		if (!PreferenceUtil.getName(mContext).equals("")) {
			mEditTextEnterName.setText(PreferenceUtil.getName(mContext));
		} else {
			mEditTextEnterName.setText("Lorvane");
		}

		mEditTextEnterName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				changePreviewText();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field also clears the stored name, so the next dialog opens with
				// the default text; non-empty edits are stored only on Done.
				if (mEditTextEnterName.getText().toString().equals("")) {
					PreferenceUtil.setName(mContext, "");
				}
			}
		});
	}

	private void initDoneButton() {

		Button buttonDone = (Button) mDialog.findViewById(R.id.buttonDone);
		buttonDone.setTypeface(mTypeFace);
		buttonDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Text is trimmed first: "   " is rejected with a toast, while " Ann " is stored
				// as "Ann".
				if (mEditTextEnterName.getText().toString().trim().length() > 0) {

					PreferenceUtil.setName(mContext, mEditTextEnterName.getText().toString().trim());

					Log.e("N", PreferenceUtil.getName(mContext));

					// Size and face are stored both as values and as spinner positions, so the
					// next dialog restores the same selections.
					PreferenceUtil.setFontSize(mContext, mSpinnerFontSize.getSelectedItem().toString());
					PreferenceUtil.setFontFaceName(mContext, mSpinnerFontFace.getSelectedItem().toString());
					PreferenceUtil.setFontFacePath(mContext,
							mHashmap.get(mSpinnerFontFace.getSelectedItem().toString()));
					PreferenceUtil.setFontSizeSpinnerPosition(mContext,
							mSpinnerFontSize.getSelectedItemPosition());
					PreferenceUtil.setFontFaceSpinnerPosition(mContext,
							mSpinnerFontFace.getSelectedItemPosition());

					// mColor holds the stored colour unless the picker's OK changed it.
					PreferenceUtil.setFontColor(mContext, mColor);

					// Called only after every preference is written, so the listener reads the new
					// values.
					mOnNameAddedListener.onTextAdded();
					mDialog.dismiss();
				} else {
					Toast.makeText(mContext, "Please Add Name. ", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Copies the resource string array into the list the font size adapter displays.
	 */
	private void populateFontSizeData() {

		fontSizeArray = mContext.getResources().getStringArray(R.array.fontSize);
		mListFontSize = new ArrayList<String>();
		for (int i = 0; i < fontSizeArray.length; i++) {
			mListFontSize.add(fontSizeArray[i]);
		}

	}

	/**
	 * Spinner adapter that inflates spinner_row for both the closed view and the dropdown rows,
	 * showing each item's text trimmed; the context must be an Activity or the constructor's cast
	 * throws.
	 */
	public class CustomAdapter extends ArrayAdapter<String> {
		private Activity activity;
		private ArrayList<String> data;
		LayoutInflater inflater;

		public CustomAdapter(Context context, int textViewResourceId, ArrayList<String> objects,
				boolean isFont) {

			super(context, textViewResourceId, objects);

			this.activity = (Activity) context;
			this.data = objects;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public CustomAdapter(Context context, int textViewResourceId, ArrayList<String> listFontFaceName,
				boolean isFont, HashMap<String, String> fontMap) {

			super(context, textViewResourceId, listFontFaceName);
			activity = (Activity) context;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			data = listFontFaceName;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		public View getCustomView(int position, View view, ViewGroup parent) {

			View row = inflater.inflate(R.layout.spinner_row, parent, false);
			// data is the same list handed to the ArrayAdapter superclass, so positions match the
			// spinner's items.
			String fontname = data.get(position);

			TextView label = (TextView) row.findViewById(R.id.textViewFont);
			label.setText(fontname.trim());

			return row;
		}
	}

	/**
	 * The picker opens at mColor; OK updates mColor, the preview and the swatch, while Cancel
	 * leaves all three unchanged; nothing is stored until Done.
	 */
	public void openColorPickerDialog() {

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(mContext, mColor, false,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {

						mColor = color;
						mTextViewPreview.setTextColor(mColor);
						rectColorView.setColor(mColor);
						changePreviewText();
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}

	private void initColorPicker() {

		rectColorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openColorPickerDialog();

			}
		});

		// Loaded from preferences so that Done stores the same colour if the picker is never used.
		mColor = PreferenceUtil.getFontColor(mContext);
		mTextViewPreview.setTextColor(mColor);
	}

	public void show() {

		// Guards against calling show on a dialog that is already open.
		if (!isShown) {
			mDialog.show();
			isShown = true;

		}
	}
}
