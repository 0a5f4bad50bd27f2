package com.km.makemedragon.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.km.makemedragon.R;
import com.km.makemedragon.beans.Constants;
import com.km.makemedragon.beans.Drawing;
import com.km.makemedragon.utils.AnimatedGifEncoder;
import com.km.makemedragon.utils.BitmapUtil;
import com.km.makemedragon.utils.CustomTouch;
import com.km.makemedragon.utils.ImageObject;
import com.km.makemedragon.utils.Layer;
import com.km.makemedragon.utils.SaveTask;
import com.km.makemedragon.utils.TextObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** Custom drawing view
 */
public class DrawView extends View implements CustomTouch.CommonListener{

	/**
	 * Listener for long clicks on text and stickers
	 */

	public interface ClickListener {
		/**
		 * Trigger a callback event to listener
		 * 
		 * @param object
		 * @param point
		 * @param actionCode
		 */
		public void onClickListener(Object object, CustomTouch.PointInfo point,
				int actionCode);

	}

	private ArrayList<Layer> mLayers = new ArrayList<Layer>();

	private ArrayList<Object> mImages = new ArrayList<Object>();
	private Bitmap mPicBmp;
	private Rect picRect;
	private int[] mSelectedFireArray;


	// Current point data of Multitouch
	private CustomTouch multiTouchController = new CustomTouch(this);
	private CustomTouch.PointInfo currTouchPoint = new CustomTouch.PointInfo();
	private boolean mShowDebugInfo = true;

	// cycles through the UI modes
	private int mUIMode = UI_MODE_ROTATE;
	private static final int UI_MODE_ROTATE = 1;
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
	private Paint debugPaint = new Paint();
	private ClickListener mListener;

	private Path path;
	private Paint drawPaint;
	private Context mContext;
	private int drawColor=Constants.DEFAULT_DRAW_COLOR, strokeWidth=Constants.DEFAULT_BRUSH_SIZE;
	private float mOldX, mOldY;
	private ArrayList<Drawing> mDrawingList;
	private ArrayList<Drawing> undonePaths;
	private Handler mHandler;
	private boolean isTextMode;
	private boolean isStickerMode;
	private int mCurrentIndex=0;
	private boolean mIsShowAnimation=true;
	/**
	 * Constructor for DrawView
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
		drawPaint = new Paint();
		drawPaint.setStrokeWidth(strokeWidth);
		drawPaint.setAntiAlias(true);
		drawPaint.setDither(true);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
		drawPaint.setColor(drawColor);
		path = new Path();
		mDrawingList = new ArrayList<Drawing>();
		undonePaths = new ArrayList<Drawing>();
		mHandler= new Handler();
	}
	public DrawView(Context context) {
		this(context, null);
	}
	public DrawView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	/**
	 * Initialize object 
	 * @param object
	 */
	public void init(Object object) {
		// Text and image objects are appended, so they draw above everything earlier in the list.
		if (object instanceof ImageObject||object instanceof TextObject) {
			mImages.add(object);
			return;
		}
		Layer layer = new Layer();
		// Any other object is inserted before the first sticker, or before the last entry; on an
		// empty list it is appended below.
		for (int i = 0; i < mImages.size(); i++) {
			if (((ImageObject)mImages.get(i)).isSticker()||mImages.size()==i+1) {
				mImages.add(i, object);
				break;
			}
		}
		if(mImages.size()==0){
			mImages.add(object);
		}
		// With 0 or 1 existing layers the position is 0; with 3 it is 2.
		layer.setPosition(getLayers().size() == 0 ? 0: getLayers().size() - 1);
		Bitmap bmpThumb = Bitmap.createScaledBitmap(((ImageObject) object).getBitmap(), 50, 50, true);
		layer.setThumb(bmpThumb);
		getLayers().add(layer);
	}
	/**
	 * Loads image in image object
	 * @param context
	 * @param isSticker
	 * @param imageResourceId
	 * 
	 */
	public void loadImages(Context context, boolean isSticker,int []imageResourceId) {
		Resources r = context.getResources();
		int sticker_count = mImages.size();
		// Expects at least one object: the sticker branch loads the last entry. The other branch
		// loads the entry before the first sticker or before the last entry, or entry 0 itself
		// when that is index 0; a text entry there is left as it is.
		if (isSticker) {
			if(mImages.get(sticker_count-1) instanceof ImageObject)
				((ImageObject) mImages.get(sticker_count-1)).load(r,imageResourceId);
		} else {
			for (int i = 0; i < mImages.size(); i++) {
				if(mImages.get(i) instanceof ImageObject){
					if (((ImageObject) mImages.get(i)).isSticker()|| mImages.size() == i + 1) {
						if (mImages.get(i!=0 ? i-1 :0) instanceof ImageObject)
							((ImageObject) mImages.get(i!=0 ? i-1 :0)).load(r,imageResourceId);
						return;
					}
				}else{
					if (((TextObject) mImages.get(i)).isSticker()|| mImages.size() == i + 1) {
						if (mImages.get(i!=0 ? i-1 :0) instanceof ImageObject)
							((ImageObject) mImages.get(i!=0 ? i-1 :0)).load(r,imageResourceId);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Loads the last added text or image object at the given position
	 * @param context
	 * @param cx
	 * @param cy
	 * @param rect
	 * 
	 */
	public void loadImages(Context context,float cx,float cy,RectF rect) {
		Resources r = context.getResources();
		int sticker_count = mImages.size();
		// Expects a non-empty list; only the last added object is placed at (cx, cy).
		if(mImages.get(sticker_count-1) instanceof TextObject){
			((TextObject) mImages.get(
					sticker_count - 1)).load(r, cx,cy,rect);
		}else{
			if(mImages.get(sticker_count-1) instanceof ImageObject){
				((ImageObject) mImages.get(sticker_count-1)).load(getResources(),new int[] { (int) cx, (int) cy });
				}
		}

		invalidate();
	}
	/**
	 * Gets count of image stickers on DrawView	
	 * @return
	 */
	@Deprecated
	public int getStickersCount() {
		return mImages.size();
	}

	/**
	 * Gets count of layers on DrawView	
	 * @return
	 */
	public int getLayersCount() {
		return mLayers.size();
	}

	/**
	 * Set long click listener for text and sticker
	 * @param listener
	 * 
	 */
	public void setOnLongClickListener(ClickListener listener) {
		mListener = listener;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background is drawn before the clip is set, so it is never clipped; strokes and
		// objects after it are limited to picRect.
		if(mPicBmp != null){
			canvas.drawBitmap(mPicBmp, 0, 0, null);
		}
		if(picRect!=null){
			Log.e("picRect", picRect.toString());
			canvas.clipRect(picRect);
		}else{
			Log.e("picRect", "picRect null");
			canvas.clipRect(0, 0, getWidth(), getHeight());
		}

		for (Drawing d : mDrawingList) {
			Path p=d.getPath();
			Paint paint=d.getPaint();
			canvas.drawPath(p, paint);
		}
		canvas.drawPath(path, drawPaint);
		for (int i = 0; i < mImages.size(); i++) {
			if(mImages.get(i) instanceof TextObject){
				((TextObject) mImages.get(i)).draw(canvas);
			}else{
				((ImageObject)mImages.get(i)).draw(canvas);
			}
		}
		// mShowDebugInfo starts true, so while a touch is down the markers are drawn, including
		// into getBitmap output.
		if (mShowDebugInfo) {
			printOnScreen(canvas);
		}
		// Drives the frame animation: each draw posts the runnable in place of a pending one, which
		// swaps the frame and invalidates, which posts again. That gives about one frame per 100 ms,
		// and it stops once mIsShowAnimation is false.
		if(mSelectedFireArray!=null && mSelectedFireArray.length>0){
			if(mIsShowAnimation){
				mHandler.removeCallbacks(runable);
				mHandler.postDelayed(runable, 100);
			}
		}
	}
	/**
	 * Cycles through the combinations of {@code UI_MODE_ROTATE} and {@code UI_MODE_ANISOTROPIC_SCALE} 
	 */
	public void trackballClicked() {
		// Cycles mUIMode through 1, 2, 0. Bit 1 enables rotation and bit 2 enables separate X/Y
		// scaling, so 0 means uniform scale only.
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}

	/**
	 * Printing on canvas
	 * @param canvas
	 */
	private void printOnScreen(Canvas canvas) {
		if (currTouchPoint.isDown()) {
			debugPaint.setColor(Color.RED);
			debugPaint.setStrokeWidth(1.0f);
			debugPaint.setStyle(Paint.Style.STROKE);
			debugPaint.setAntiAlias(true);
			float[] xs = currTouchPoint.getXs();
			float[] ys = currTouchPoint.getYs();
			float[] pressures = currTouchPoint.getPressures();
			int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
			// Marks at most two pointers, with radius pressure × 40, and joins them with a line
			// when two are down.
			for (int i = 0; i < numPoints; ++i) {
				canvas.drawCircle(xs[i], ys[i], pressures[i] * 20 * 2,
						debugPaint);
			}
			if (numPoints == 2) {
				debugPaint.setStrokeWidth(2.0f);
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], debugPaint);
			}
		}

	}
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean result = false;
		manageAnimationAtTouch(event);
		if(isTextMode){
			result= multiTouchController.onTouchEvent(event);
		}else{
			if(isStickerMode){
				result= multiTouchController.onTouchEvent(event);
			}else{
				result = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					onTouchDown(event);
					break;
				case MotionEvent.ACTION_MOVE:
					onTouchMove(event);
					break;
				case MotionEvent.ACTION_UP:
					onTouchUp(event);
					break;
				}
				invalidate();
			}
		}
		return result;
	}

	private void onTouchUp(MotionEvent event) {
		// Finishes the stroke at the last move point, which the midpoint curve had not yet
		// reached.
		path.lineTo(mOldX, mOldY);
		// Stores a copy of the paint, so later brush size or color changes do not restyle strokes
		// already recorded.
		mDrawingList.add(new Drawing(path, strokeWidth, drawColor, new Paint(drawPaint)));
		// A fresh Path is needed because onTouchDown resets the current path; reusing it would
		// wipe the stroke just stored in mDrawingList.
		path=new Path();
	}

	/**
	 * Handles a touch move while drawing
	 * @param event
	 * 
	 */
	private void onTouchMove(MotionEvent event) {
		// Smooths the stroke with a quad curve to the midpoint. For example, with old (10,10) and
		// new (20,30), the curve uses control (10,10) and ends at (15,20).
		path.quadTo(mOldX, mOldY, (event.getX() + mOldX) / 2, (event.getY() + mOldY) / 2);
		mOldX=event.getX();
		mOldY=event.getY();
	}
	/**
	 * Handles a touch down while drawing
	 * @param event
	 */

	private void onTouchDown(MotionEvent event) {
		path.reset();
		path.moveTo(event.getX(), event.getY());
		mOldX=event.getX();
		mOldY=event.getY();
	}
	public void setTextMode(boolean b) {
		isTextMode=b;
	}
	public void setStickerMode(boolean b) {
		isStickerMode=b;
	}
	@Override

	public Object getDraggableObjectAtPoint(CustomTouch.PointInfo touchPoint) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		int n =  mImages.size();
		// Walks from the end so the object drawn last, the topmost, wins a hit.
		for (int i = n-1; i >= 0; i-- ) {
			Object im =  mImages.get(i);
			if(im instanceof TextObject){
				if (((TextObject)im).containsPoint(x, y)) return im;
			}else{
				if (im instanceof ImageObject) {
					if (((ImageObject)im).containsPoint(x, y)) return im;
				} 
			}

		} 
		return null;
	}



	@Override
	public void selectObject(Object obj, CustomTouch.PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		invalidate();// redraw
	}

	
	/**
	 * Get Position and Scale
	 * @param img
	 * @param objPosAndScaleOut
	 */
	@Override
	public void getPositionAndScale(Object img,
			ImageObject.PositionAndScale objPosAndScaleOut) {
		if (img instanceof TextObject) {
			TextObject obj = (TextObject) img;
			// The uniform scale is the mean of X and Y scale, e.g. 1.0 and 2.0 give 1.5.
			objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
					(obj.getScaleX() + obj.getScaleY()) / 2, 
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(),
					obj.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0,obj.getAngle());
		} else {
			ImageObject obj = (ImageObject) img;
			objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
					(obj.getScaleX() + obj.getScaleY()) / 2, 
					(mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(),
					obj.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0,obj.getAngle());
		}

	}

	
	/**
	 * Set Position and Scale
	 * @param img
	 * @param newImgPosAndScale
	 * @param touchPoint
	 * @return
	 */

	@Override
	public boolean setPositionAndScale(Object img,
			ImageObject.PositionAndScale newImgPosAndScale, 
			CustomTouch.PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		boolean ok = false;
		if (img instanceof ImageObject) {
			ok = ((ImageObject) img).setPos(newImgPosAndScale);
		} else {
			ok = ((TextObject) img).setPos(newImgPosAndScale);
		}

		if (ok)
			invalidate();
		return ok;
	}
	/**
	 * on Long click listener
	 */
	@Override
	public void onLongClick(Object obj, CustomTouch.PointInfo touchPoint) {
		int event = -1;
		// Text and image objects report distinct action codes; any other type is ignored.
		if (obj instanceof TextObject) {event = 12345;}
		if (obj instanceof ImageObject) {event = 12348;}
		if (event != -1 && mListener != null){
			mListener.onClickListener(obj, touchPoint, event);
 		}
	}

	public void rearrange(int position, int location, ImageObject object) {
		// location indexes the list after the object has been removed. Only the first
		// getLayers().size() entries are renumbered.
		mImages.remove(object);
		mImages.add(location, object);
		for (int i = 0; i < getLayers().size(); i++) {
			((ImageObject) mImages.get(i)).setPosition(i);
			getLayers().get(i).setPosition(i);
		}
		invalidate();

	}
	public void delete(ImageObject object) {
		mImages.remove(object);
		for (int i = 0; i < getLayers().size(); i++) {
			if (getLayers().get(i).getPosition() == object.getPosition()) {
				getLayers().remove(i);
				break;
			} 
		}
		invalidate();
	}

	public ArrayList<Object> getImages() {
		return mImages;
	}
	/**
	 * @return
	 */
	public ArrayList<Layer> getLayers() {
		return mLayers;
	}
	
	/**
	 * @param mLayers
	 */

	public void setLayers(ArrayList<Layer> mLayers) {
		this.mLayers = mLayers;
	}
	
	/**
	 * @return
	 */

	public int[] getViewDimension(){
		int[] dimen={getWidth(),getHeight()};
		return dimen;
	}
	@Override  
	protected void onDetachedFromWindow() {  
		// The background is released and cleared so a later onDraw skips it.
		if(mPicBmp != null){
			mPicBmp.recycle();
			mPicBmp = null;
		}
		System.gc();
		super.onDetachedFromWindow();  
	}  
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * @param  picPath 
	 * 
	 */
	public void setPicture(String picPath) {
		if (mPicBmp != null) {
			mPicBmp.recycle();
			mPicBmp=null;
		}
		// Uses the view's current size, so the view must already be laid out; getPicRect creates a
		// bitmap of that size and fails on zero.
		mPicBmp= BitmapUtil.getBitmapFromUri(getContext(),getWidth(),getHeight(),true,null,picPath);
		if (mPicBmp != null) {
			mPicBmp=BitmapUtil.fitToViewByScale(mPicBmp, getWidth(), getHeight());
			picRect = getPicRect();
		} else {
			Toast.makeText(mContext, "Unable to open", Toast.LENGTH_SHORT).show();
		}
		invalidate();
	}
	/**
	 * @return
	 */
	public float getDistance(float x1, float y1, float x2, float y2) {
		double x=Math.pow(Math.abs(x1-x2),2);
		double y=Math.pow(Math.abs(y1-y2),2);
		// Euclidean distance, e.g. (0,0) to (3,4) gives 5.
		return (float) Math.sqrt((x+y));
	}
	public void changeTextProperty(String text,String font,int size,int color) {
		// Always edits the first entry of mImages, which must be a TextObject.
		TextObject textObject=(TextObject) mImages.get(0);
		textObject.setText(text);
		textObject.setTextColor(color);
		textObject.setTextSize(size);
		textObject.setFontFace(font);
		invalidate();
	}

	
	public void removeText(TextObject textObject) {
		mImages.remove(textObject);
		invalidate();
	}
	public void removeSticker(ImageObject imgObject) {
		mImages.remove(imgObject);
		invalidate();
	}

	public void removeListener() {
		mListener=null;
	}


	/**
	 * Return true if added any items into dragging view
	 * @return
	 */
	public boolean isImageModified() {
		// True whenever any text or image object is present.
		return mImages.size()>0;
	}

	public void setBrushSize(int width) {
		strokeWidth=width;
		drawPaint.setStrokeWidth(strokeWidth);
		invalidate();
	}

	public void setDrawColor(int color) {
		drawColor=color;
		drawPaint.setColor(drawColor);
		invalidate();
	}
	/**
	 * Return bitmap
	 * @return bitmap
	 */
	public Bitmap getBitmap() {
		Bitmap bitmap=Bitmap.createBitmap(getWidth(), getHeight(),Bitmap.Config.ARGB_8888);
		Canvas c=new Canvas(bitmap);
		draw(c);
		return bitmap;
	}

	public void onClickUndo () {
		// Undo and redo move strokes between two stacks; each is a no-op when its stack is empty.
		if (mDrawingList.size()>0) {
			undonePaths.add(mDrawingList.remove(mDrawingList.size()-1));
			invalidate();
		}
	}

	public void onClickRedo (){
		if (undonePaths.size()>0) {
			mDrawingList.add(undonePaths.remove(undonePaths.size()-1));
			invalidate();
		}
	}

	/**
	 * Return the bounds of the non-transparent area of the drawn view
	 * @return rect
	 */
	private Rect getPicRect() { /** Temp bitmap for create crop*/
		// Renders the view at full size in ARGB_8888, so untouched areas stay 0. The scan then
		// finds the bounds of every non-zero pixel by checking each pixel, which costs width ×
		// height reads.
		Bitmap tempBmp =  getBitmap();
		int minX = tempBmp.getWidth(), maxX = 0; 
		int minY = tempBmp.getHeight(), maxY = 0;
		for (int x = 0; x < tempBmp.getWidth(); x++) {
			for (int y = 0; y < tempBmp.getHeight(); y++) {
				int color = tempBmp.getPixel(x, y);
				if(color!=0){
					if(minY > y) minY = y;
					if(maxY < y) maxY = y;
					if(minX > x) minX = x;
					if(maxX < x) maxX = x;
				}
			}
		}
		int width = maxX - minX; int height = maxY - minY;
		Rect rect=null;
		// Returns null when nothing, or only a single row or column, was drawn; onDraw then clips
		// to the whole view.
		if(width > 0 && height > 0){
			rect = new Rect(minX, minY, maxX, maxY);
		}
		if (tempBmp != null) {
			tempBmp.recycle();
			System.gc();
		}
		return rect;
	}

	/**
	 *  Create a list of bitmaps and pass it to create animation
	 * @return whether the GIF file could be opened for writing
	 */
	public boolean getBitmapList() {
		Bitmap bitmap;
		ArrayList<Bitmap> bitmapList=new ArrayList<Bitmap>();
		// For each frame, swaps the first ImageObject's bitmap and renders the view. The last
		// frame therefore stays on that sticker afterwards. All cropped frames are held in memory
		// until encoding.
		for (int i = 0; i < mSelectedFireArray.length; i++) {
			bitmap=Bitmap.createBitmap(getWidth(), getHeight(),Bitmap.Config.ARGB_8888);
			Canvas c=new Canvas(bitmap);

			Bitmap bitmapFrame=BitmapFactory.decodeResource(getResources(), mSelectedFireArray[i]);
			int sticker_count = mImages.size();
			for (int j = 0; j < sticker_count; j++) {
				if(mImages.get(j) instanceof ImageObject){
					((ImageObject)mImages.get(j)).setBitmap(bitmapFrame);
					break;
				}
			}
			draw(c);
			bitmap=SaveTask.cropTransparentArea(bitmap);
			bitmapList.add(bitmap);
		}
		return prepareAnimation(bitmapList);
	}
	/**
	 * Creating adding and saving bitmap as a animated gif. 
	 * @param  bitmapList= ArrayList of Bitmap created in  {@link #getBitmapList} method<br>
	 * path =path of application<br>
	 * @return false, with nothing encoded, when the GIF file cannot be opened
	 */
	public boolean prepareAnimation(ArrayList<Bitmap> bitmapList) {
		AnimatedGifEncoder encoder=new AnimatedGifEncoder();
		encoder.setRepeat(0);

		FileOutputStream outStream =null;
		String timestamp;
		// Only the last directory level is created; the file name is the current time in
		// milliseconds.
		String path=Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name);
		File file=null,dir = new File(path);
		if(!dir.exists()) dir.mkdir();

		timestamp=""+System.currentTimeMillis();
		file = new File(dir,timestamp+Constants.FILE_EXTENSION);
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			outStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		encoder.start(outStream);
		for (Bitmap bitmap : bitmapList) {
			encoder.addFrame(bitmap);
		}
		encoder.finish();
		// The frames are recycled and the list is cleared, so the caller cannot reuse them after
		// this call.
		for (Bitmap bitmap : bitmapList) {
			bitmap.recycle();
		}
		bitmapList.clear();
		return true;
	}
	/**
	 * @param  selectedFire : Set selected fire image animation .
	 * 
	 */ 
	public void setSelecteFire(int[] selectedFire) {
		// Pending frame callbacks are dropped before the array is replaced, so a queued run does
		// not fire against the old frames; the new frames start at the first.
		mHandler.removeCallbacks(runable);
		mHandler.removeCallbacksAndMessages(null);
		this.mSelectedFireArray = selectedFire;
		mCurrentIndex=0;
	}
	public boolean isFireStickerAdded()
	{
		boolean contains_fire_sticker=false;
		for (int i = 0; i < mImages.size(); i++)
		{
			// True as soon as any ImageObject is present, regardless of which bitmap it shows.
			if(mImages.get(i) instanceof ImageObject){
				contains_fire_sticker = true;
				break;
			}
		}
		return contains_fire_sticker;
	}

	/**
	 * @param  stickerResourceId : Set the image sticker.
	 */ 
	public void setStickerImage(int stickerResourceId)
	{
		Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(), stickerResourceId);
		int sticker_count = mImages.size();
		for (int i = 0; i < sticker_count; i++)
		{
			if(mImages.get(i) instanceof ImageObject)
			{
				((ImageObject) mImages.get(i)).setBitmap(stickerBitmap);
				break;
			}
		}
		invalidate();
	}
	Runnable runable = new Runnable() {

		// Shows frame mCurrentIndex, then advances it modulo the array length. With 4 frames the
		// order is 0,1,2,3,0,... Only the first ImageObject in mImages gets the frame.
		@Override
		public void run() {
			Bitmap bitmapFrame=BitmapFactory.decodeResource(getResources(),mSelectedFireArray[mCurrentIndex]);
			mCurrentIndex++;
			mCurrentIndex%=mSelectedFireArray.length;
			int sticker_count = mImages.size();
			for (int j = 0; j < sticker_count; j++) {
				if(mImages.get(j) instanceof ImageObject){
					((ImageObject)mImages.get(j)).setBitmap(bitmapFrame);
					break;
				}
			}
			invalidate();
		}
	};
	/**
	 * @param  show
	 * 
	 */
	public void setShowAnimation(boolean show)
	{
		this.mIsShowAnimation=show;
	}
	/**
	 * @return  whether the animation is shown
	 * 
	 */
	public boolean getShowAnimation()
	{
		return mIsShowAnimation;
	}
	private void manageAnimationAtTouch(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				setShowAnimation(false);
				break;
			case MotionEvent.ACTION_UP:
				setShowAnimation(true);
				if(isTextMode||isStickerMode)
				{
					invalidate();
				}
				break;
		}
	}
}
