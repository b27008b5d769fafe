/*
 * A touch-driven drawing view for a line-matching game, where a drag from a press point to a
 * release point becomes a straight red line. The line is stamped into a bitmap and counted in
 * SynonymsActivity.found only when SynonymsActivity.checkInBounds accepts its two endpoints. The
 * bitmap, its canvas and the path are static, so every Drawing instance and clearDrawing share and
 * replace the same surface. Once found reaches 5, the completion toast is shown once, guarded by
 * done, and later touches are consumed without drawing.
 */
package gr.pelnovan.kidsplayint.drawandmatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import gr.pelnovan.kidsplayint.SynonymsActivity;

public class Drawing extends View {
	// ~ Variables -----------------------------------------------------------------------
	// Fields

	private static Bitmap mBitmap;
	private static Canvas mCanvas;
	private static Path mPath;
	private Paint mBitmapPaint;
	private MaskFilter mEmboss;
	private MaskFilter mBlur;
	/**
	 * Current finger point; it only advances when a move passes TOUCH_TOLERANCE.
	 */
	private float mX, mY;
	private float startX, startY;
	/**
	 * A move under 4 px on both axes is not recorded.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	/**
	 * Defaults, overwritten by setDimensions before the bitmap is created.
	 */
	private static int viewheight = 768;
	private static int viewwidth = 1024;

	private static final float MINP = 0.25f;
	private static final float MAXP = 0.75f;
	Paint paint;

	/**
	 * Set once the completion toast has been shown, and cleared by clearDrawing.
	 */
	static boolean done;

	// ~ Constructors --------------------------------------------------------------------

	public Drawing(Context context) {
		super(context);
		paint = new Paint();
		paint.setColor(Color.RED); // Red color

	}

	public Drawing(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		// The bitmap is sized to the display, so a 1280x800 display gives a 1280x800 bitmap.
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		setDimensions(display.getWidth(), display.getHeight());
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(12);

		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f);

		mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
		try {
			// On first construction mBitmap is still null, and the resulting exception is caught
			// so creation goes on.
			mBitmap.recycle();
			mBitmap = null;
			mPath = null;
		} catch (Exception e) {

		}
		mBitmap = Bitmap.createBitmap(viewwidth, viewheight, Bitmap.Config.ARGB_8888);
		Log.d("TAG", "kjkjlkjlkjkljkl " + viewwidth + " " + viewheight);
		mCanvas = new Canvas(mBitmap);
		mPath = new Path();
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mBitmapPaint.setColor(Color.RED);

	}

	public static void setDimensions(int width, int height) {
		viewwidth = width;
		viewheight = height;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		// Live preview from the press point to the current point; after touch_up both points are
		// equal and the line has zero length.
		canvas.drawLine(startX, startY, mX, mY, paint);
	}

	public void clearDrawing() {
		mBitmap.recycle();
		mBitmap = null;
		mPath = null;
		Log.d("TAG", "kjkjlkjlkjkljkl 2 " + viewwidth + " " + viewheight);
		mBitmap = Bitmap.createBitmap(viewwidth, viewheight, Bitmap.Config.ARGB_8888);
		mPath = new Path();
		mCanvas = new Canvas(mBitmap);
		done = false;
		// Send a synthetic ACTION_UP to reset the touch state
		long now = SystemClock.uptimeMillis();
		MotionEvent mv = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 0, 0);
		this.dispatchTouchEvent(mv);
	}

	/**
	 * Runs on every press and after every release, each time calling SynonymsActivity.initialize.
	 */
	private void touch_start(float x, float y) {
		SynonymsActivity.initialize();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(12);
		startX = x;
		startY = y;
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// From (100,100), a move to (103,102) is ignored, while a move to (105,100) curves the
		// path toward the midpoint (102.5,100).
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
	}

	private void touch_up() {
		// Only accepted endpoints are drawn permanently and raise the found count.
		if (SynonymsActivity.checkInBounds(startX, startY, mX, mY)) {
			mPath.lineTo(mX, mY);
			mCanvas.drawLine(startX, startY, mX, mY, paint);
			SynonymsActivity.found++;
			if (SynonymsActivity.found >= 5 && !done) {
				SynonymsActivity.showToast();
				done = true;
			}
		}
		mPath.reset();
		// Restarting at the release point collapses the preview line, so only the stamped bitmap
		// stays visible.
		touch_start(mX, mY);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Checked before the action switch, so once 5 matches exist no touch reaches touch_start,
		// touch_move or touch_up.
		if (SynonymsActivity.found >= 5) {
			if (!done) {
				SynonymsActivity.showToast();
				done = true;
			}
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		return true;
	}
}
