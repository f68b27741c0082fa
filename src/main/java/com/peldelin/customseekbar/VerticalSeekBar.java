package com.peldelin.customseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar that stands on its end: it is drawn and dragged along its height, with 0 at the
 * bottom and getMax() at the top. Its listener gets the position as the user drags it.
 */
public class VerticalSeekBar extends SeekBar {

	/**
	 * Told of a drag on the bar. fromUser is true for every call, since only a touch moves it.
	 */
	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}

	private OnSeekBarChangeListener mListener = null;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	// The bar is measured and sized as a horizontal one with width and height swapped, then
	// drawn turned a quarter turn to the left.
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mListener != null) {
				mListener.onStartTrackingTouch(this);
			}
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			trackTouch(event);
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			break;
		default:
			break;
		}
		return true;
	}

	// The touch's height on the track, from its bottom end, gives the position. Turned, the
	// horizontal bar's left and right padding lie at the bottom and the top.
	private void trackTouch(MotionEvent event) {
		int height = getHeight() - getPaddingLeft() - getPaddingRight();
		if (height <= 0) {
			return;
		}
		float fromBottom = getHeight() - getPaddingLeft() - event.getY();
		int progress = Math.round(getMax() * fromBottom / height);
		setProgress(Math.max(0, Math.min(getMax(), progress)));
		// The drawable bounds follow the swapped size, so they are refreshed after each move.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if (mListener != null) {
			mListener.onProgressChanged(this, getProgress(), true);
		}
	}
}
