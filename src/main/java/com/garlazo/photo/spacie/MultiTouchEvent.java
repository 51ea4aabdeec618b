package com.garlazo.photo.spacie;

import android.view.MotionEvent;

/**
 * The view of a touch event that TouchImageView reads: the action and the pointer positions.
 */
public class MultiTouchEvent {

	private final MotionEvent event;

	private MultiTouchEvent(MotionEvent event) {
		this.event = event;
	}

	public static MultiTouchEvent from(MotionEvent event) {
		return new MultiTouchEvent(event);
	}

	/**
	 * This is the raw action, so for multi-pointer events the pointer-index bits are included.
	 */
	public int getAction() {
		return event.getAction();
	}

	/**
	 * Without an index, the coordinates are those of the first pointer.
	 */
	public float getX() {
		return event.getX();
	}

	public float getY() {
		return event.getY();
	}

	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
