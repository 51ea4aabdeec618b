/*
 * An ImageView that draws its bitmap through a matrix and lets one finger drag it. fitBitmap
 * scales and centres the bitmap and records its four corners in bitmap space. After every touch
 * event, updateCorners maps them through the current matrix into a QuadBounds, which later presses
 * use to decide whether they land on the image. fitBitmap must run before the first touch, because
 * bounds and the coordinate arrays are created there. touchInside and touchPoint are static, so
 * they are shared by every instance.
 */
package com.garlazo.photo.spacie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	public static boolean touchInside = true;
	Bitmap bitmap;
	public static PointF touchPoint = new PointF();
	float translateX;
	float translateY;

	int bitmapWidth;
	int bitmapHeight;

	float imageWidth;
	float imageHeight;

	float rotationDegrees = 0;

	/**
	 * Null until fitBitmap runs; rebuilt after each touch event.
	 */
	QuadBounds bounds;

	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	Matrix auxMatrix = new Matrix();
	/**
	 * Corners in the order (0,0), (0,h), (w,h), (w,0); after updateCorners they hold view pixels,
	 * truncated to int.
	 */
	int xCoords[], yCoords[];

	// Modes
	final int modeNone = 0;
	final int modeDrag = 1;
	final int modeZoom = 2;
	int mode = modeNone;

	// For Zooming
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;

	boolean touchDown;

	/**
	 * Bitmap-space corners fixed by fitBitmap; the mapped arrays receive their positions in the
	 * view.
	 */
	float corner0[] = new float[2];
	float corner1[] = new float[2];
	float corner2[] = new float[2];
	float corner3[] = new float[2];
	float mappedCorner0[] = new float[2];
	float mappedCorner1[] = new float[2];
	float mappedCorner2[] = new float[2];
	float mappedCorner3[] = new float[2];

	Context context;

	float[] quadPoints = new float[8];

	public TouchImageView(Context context) {
		super(context);
		super.setClickable(true);
		this.context = context;

		imageMatrix.setTranslate(1f, 1f);
		setImageMatrix(imageMatrix);
		setFocusable(true);
		setScaleType(ScaleType.MATRIX);
		setOnTouchListener(new OnTouchListener() {

			
			public boolean onTouch(View v, MotionEvent rawEvent) {
				MultiTouchEvent event = MultiTouchEvent.from(rawEvent);

				// Masking drops the pointer index, so second-finger downs and ups match the
				// POINTER cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:


					// touchDown is set below and is not cleared in this listener, so this refresh
					// happens only on the first press.
					if (!touchDown)
						updateCorners();
					touchPoint.set(event.getX(), event.getY());
					// The snapshot lets each move apply the total offset from the press instead of
					// adding up small steps.
					savedMatrix.set(imageMatrix);
					startPoint.set(event.getX(), event.getY());
					mode = modeDrag;
					if (bounds.contains(event.getX(), event.getY()))
						touchInside = true;
					else
						touchInside = false;
					touchDown = true;
					break;
				case MotionEvent.ACTION_MOVE:

					if (mode == modeDrag && touchInside) {
						setFocusableInTouchMode(true); 
						requestFocusFromTouch();
						imageMatrix.set(savedMatrix);

						// With the press at (100,100) and the finger now at (130,90), the saved
						// matrix is shifted by (30,-10).
						imageMatrix.postTranslate(event.getX() - startPoint.x,
								event.getY() - startPoint.y);
					}

					else if (mode == modeZoom && touchInside) {
						// In zoom mode a move changes no matrix; it only sets this counter to 0.
						Last.clickCount = 0;

					}
					
					break;

				case MotionEvent.ACTION_UP:
					int xDiff = (int) Math.abs(event.getX() - startPoint.x);
					int yDiff = (int) Math.abs(event.getY() - startPoint.y);
					// Movement under 8 pixels on both axes counts as a tap.
					if (xDiff < 8 && yDiff < 8) {
						performClick();
					}
					// falls through: lifting the last finger also ends the gesture

				case MotionEvent.ACTION_POINTER_UP:
					mode = modeNone;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:

					touchPoint.set(event.getX(), event.getY());
					if (bounds.contains(event.getX(), event.getY()))
						touchInside = true;
					else
						touchInside = false;

					// Distance between the first two pointers; at (0,0) and (30,40) it is 50.
					oldDist = FloatMath.sqrt((event.getX(0) - event
							.getX(1))
							* (event.getX(0) - event.getX(1))
							+ (event.getY(0) - event.getY(1))
							* (event.getY(0) - event.getY(1)));
					// Zoom mode starts only when the fingers are more than 10 pixels apart.
					if (oldDist > 10f) {
						savedMatrix.set(imageMatrix);
						rotationDegrees = (float) Math.toDegrees(Math.atan2(
								event.getY(0) - event.getY(1),
								event.getX(0) - event.getX(1)));
						midPoint.set(
								(event.getX(0) + event.getX(1)) / 2,
								(event.getY(0) + event.getY(1)) / 2);
						mode = modeZoom;
					}
					break;
				}
				// Applying the matrix and refreshing the corners after every event keeps bounds
				// matching what is drawn.
				setImageMatrix(imageMatrix);
				updateCorners();
				return true;
			}
		});
	}

	
	public final void fitBitmap(Bitmap bitmap, int viewportWidth, int viewportHeight) {
		super.setImageBitmap(bitmap);

		this.bitmap = bitmap;

		bitmapWidth = this.bitmap.getWidth();
		bitmapHeight = this.bitmap.getHeight();

		// Firstly, scale larger dimension to match view port size, as this this
		// should be scaled the most.
		float scale;
		// Uses the smaller of the two ratios so the whole bitmap fits. For 1000x500 in 800x800 the
		// ratios are 1.6 and 0.8, so the scale is 0.8 and the bitmap is drawn 800x400.
		if (viewportHeight / (float) bitmap.getHeight() >= viewportWidth
				/ (float) bitmap.getWidth()) {

			scale = (float) viewportWidth / (float) bitmap.getWidth();
		} else {
			scale = (float) viewportHeight / (float) bitmap.getHeight();
		}

		// Starts from the matrix of a new view, so a second fit does not build on the first.
		imageMatrix.setTranslate(1f, 1f);
		imageMatrix.postScale(scale, scale);
		setImageMatrix(imageMatrix);

		// Leftover space in each direction; half of it is added as the offset that centres the
		// image, for example 200 pixels down in the case above.
		float hd = viewportHeight - scale * bitmap.getHeight();
		float wd = viewportWidth - scale * bitmap.getWidth();

		savedMatrix.set(imageMatrix);
		imageMatrix.set(savedMatrix);
		imageMatrix.postTranslate(wd / 2.0f, hd / 2.0f);
		setImageMatrix(imageMatrix);

		float[] temp = new float[9];
		imageMatrix.getValues(temp);

		// Indices 2 and 5 are the translation and 0 and 4 the scale. These are pure scales because
		// this matrix has no rotation.
		translateX = temp[2];
		translateY = temp[5];
		imageWidth = this.bitmap.getWidth();
		imageHeight = this.bitmap.getHeight();

		imageWidth = imageWidth * temp[0];
		imageHeight = imageHeight * temp[4];

		xCoords = new int[4];
		yCoords = new int[4];

		xCoords[0] = 0;
		xCoords[1] = 0;
		xCoords[2] = bitmapWidth;
		xCoords[3] = bitmapWidth;

		yCoords[0] = 0;
		yCoords[1] = bitmapHeight;
		yCoords[2] = bitmapHeight;
		yCoords[3] = 0;

		quadPoints[0] = xCoords[0];
		quadPoints[1] = yCoords[0];
		quadPoints[2] = xCoords[1];
		quadPoints[3] = yCoords[1];
		quadPoints[4] = xCoords[2];
		quadPoints[5] = yCoords[2];
		quadPoints[6] = xCoords[3];
		quadPoints[7] = yCoords[3];
		// QuadBounds takes the four corners as x,y pairs in the same order as xCoords and yCoords.
		bounds = new QuadBounds(quadPoints);

		corner0[0] = xCoords[0];
		corner0[1] = yCoords[0];
		corner1[0] = xCoords[1];
		corner1[1] = yCoords[1];
		corner2[0] = xCoords[2];
		corner2[1] = yCoords[2];
		corner3[0] = xCoords[3];
		corner3[1] = yCoords[3];
	}

	
	/**
	 * Maps each bitmap corner through the current matrix and rebuilds bounds from the results, so
	 * hit tests follow drags.
	 */
	public final void updateCorners() {

		imageMatrix.mapPoints(mappedCorner0, corner0);

		imageMatrix.mapPoints(mappedCorner1, corner1);

		imageMatrix.mapPoints(mappedCorner2, corner2);

		imageMatrix.mapPoints(mappedCorner3, corner3);

		xCoords[0] = (int) mappedCorner0[0];
		xCoords[1] = (int) mappedCorner1[0];
		xCoords[2] = (int) mappedCorner2[0];
		xCoords[3] = (int) mappedCorner3[0];

		yCoords[0] = (int) mappedCorner0[1];
		yCoords[1] = (int) mappedCorner1[1];
		yCoords[2] = (int) mappedCorner2[1];
		yCoords[3] = (int) mappedCorner3[1];

		quadPoints[0] = xCoords[0];
		quadPoints[1] = yCoords[0];
		quadPoints[2] = xCoords[1];
		quadPoints[3] = yCoords[1];
		quadPoints[4] = xCoords[2];
		quadPoints[5] = yCoords[2];
		quadPoints[6] = xCoords[3];
		quadPoints[7] = yCoords[3];
		bounds = new QuadBounds(quadPoints);

	}


	/**
	 * Returns the quad from the last fitBitmap or updateCorners call.
	 */
	public final QuadBounds getBounds() {
		return bounds;
	}
}
