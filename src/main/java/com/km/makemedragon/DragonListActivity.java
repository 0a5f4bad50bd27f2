/*
 * Shows a grid of the files saved under a folder named after the app on external storage, and
 * opens a tapped file in DragonPreviewActivity. onCreate sets up the shared image loader and
 * display options before init scans the folder, because the adapter's getView uses both. init
 * collects matching files recursively and wraps each path in a ModelClassImageDetail in mFileList.
 * It then shows either the grid or the empty-folder message. Each cell loads its thumbnail through
 * the loader and is labelled with a date when the file name is a number.
 */
package com.km.makemedragon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.makemedragon.beans.Constants;
import com.km.makemedragon.beans.ModelClassImageDetail;
import com.km.makemedragon.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DragonListActivity extends Activity {

	private GridView mImageGrid;
	private ImageAdapter imageAdapter;
	private TextView mTextViewMsg;
	private ArrayList<ModelClassImageDetail> mFileList;
	private ModelClassImageDetail modelClassImageDetail;
	boolean isServiceRunning;
	private List<File> listFile;
	private DisplayImageOptions options;

	protected ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dragon_list);

		// The singleton must be initialised before displayImage is called in getView.
		imageLoader = ImageLoader.getInstance(); // Get singleton instance
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(getApplicationContext()));

		mTextViewMsg = (TextView) findViewById(R.id.textview_msg);

		mImageGrid = (GridView) findViewById(R.id.gridview_Images);
		mFileList = new ArrayList<ModelClassImageDetail>();

		// The loader drawable appears while a thumbnail loads or when a path is empty; memory and
		// disc caching let scrolled-back cells reuse decoded images.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.loader)
		.showImageForEmptyUri(R.drawable.loader)
		.cacheInMemory()
		.cacheOnDisc()
		.build();


		init();
		// Reports one screen view each time the activity is created.
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("DragonListActivity");
		t.send(new HitBuilders.AppViewBuilder().build());

		// An ad is shown only when the ad manager says it is ready.
		if (AdMobManager.isReady(this.getApplication())) {
			AdMobManager.show();
		}
	}

	private void init() {
		// Builds the external storage root, then a slash, then the app name and a trailing slash,
		// and scans that folder.
		File dir = new File(Environment.getExternalStorageDirectory() + "/"
				+ getString(R.string.app_name) + "/");
		listFile = getListFiles(dir);

		// add each gif file found to the list
		if (listFile != null && listFile.size() > 0) {
			addImageToList();
		}

		// getListFiles always returns a list, never null, so size is safe here; the grid appears
		// only when at least one file was found.
		if (listFile.size() > 0) {
			this.imageAdapter = new ImageAdapter();
			this.mImageGrid.setAdapter(imageAdapter);
			this.mImageGrid.setVisibility(View.VISIBLE);
			this.mTextViewMsg.setVisibility(View.GONE);
		} else {
			this.mImageGrid.setVisibility(View.GONE);
			this.mTextViewMsg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Adds one model per found file, keeping the order returned by getListFiles.
	 */
	private void addImageToList() {
		for (int i = 0; i < listFile.size(); i++) {

			this.modelClassImageDetail = new ModelClassImageDetail();
			this.modelClassImageDetail.setPath(listFile.get(i)
					.getAbsolutePath());

			this.mFileList.add(modelClassImageDetail);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always returns to HomeScreen explicitly and finishes this screen, with a fade
		// transition.
		Intent intent = new Intent(this, HomeScreen.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * Recursive function to find all gif files inside a directory and its
	 * subdirectories
	 * 
	 * @param parentDir
	 *            [in] the current directory
	 * @return the files list
	 */
	private List<File> getListFiles(File parentDir) {
		// Depth-first: folders are searched recursively, and other entries are kept only when
		// their name ends with Constants.FILE_EXTENSION. A null listFiles result gives an empty
		// list.
		ArrayList<File> inFiles = new ArrayList<File>();
		File[] files = parentDir.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				if (file.isDirectory()) {
					inFiles.addAll(getListFiles(file));
				} else {
					if (file.getName().endsWith(Constants.FILE_EXTENSION)) {
						inFiles.add(file);
					}
				}
			}
		}
		return inFiles;
	}

	public class ImageAdapter extends BaseAdapter {

		/**
		 * The inflater is fetched once, when the adapter is constructed, and reused for every
		 * cell.
		 */
		private LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		@Override
		public int getCount() {
			return mFileList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the model; callers must index mFileList
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Recycled cells are reused; a new cell is inflated only when none is passed in.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_gridview, null);
			}

			final ImageView gifViewer = (ImageView) convertView
					.findViewById(R.id.webview_gif_viewer_item);
			final TextView textViewImageName = (TextView) convertView
					.findViewById(R.id.textViewImageName);

			imageLoader.displayImage("file://"+mFileList.get(position).getPath(), gifViewer, options);

			String fullPath = mFileList.get(position).getPath();
			// Takes the text between the last slash and the last dot, so
			// "/x/App/1400000000000.gif" yields "1400000000000".
			String fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1, fullPath.lastIndexOf("."));
			String imageName = fileName;
			// A numeric name is treated as milliseconds and formatted by Utils; a name such as
			// "dragon" fails to parse and is shown unchanged.
			try{
				imageName = Utils.getDateFromMilisecond(Long.parseLong(fileName));
			}catch(Exception e){
				imageName = fileName;
			}
			textViewImageName.setText(imageName);
			// The listener captures this cell's final position and passes its path as the "image"
			// extra.
			gifViewer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(DragonListActivity.this,
							DragonPreviewActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("image", mFileList.get(position).getPath());

					startActivity(intent);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}

			});

			return convertView;
		}
	}
}
