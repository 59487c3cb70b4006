/*
 * Slides its content in and out by scrolling itself sideways: scrollX 0 is open, and plus or minus
 * the width is closed, depending on the side. switchLayer records the state, then either jumps
 * there or starts a Scroller that run() follows once per animation frame through moveTo, which
 * also reports the visible width. An open layer can be dragged sideways; on release, fling speed
 * or the distance dragged picks open or closed. The open flag survives saving and restoring state.
 */
package com.dorvirex.dorvirex.custom.slideside;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Layer that slides in from the side it sticks to (-1 right, -2 left). Closed, its content is
 * scrolled out by its own width; the scroll listener is told the visible width in pixels.
 */
public class SlidingLayer extends FrameLayout implements Runnable
{
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFling;
	/**
	 * Starts at -1; any value other than -2 behaves as -1.
	 */
	private int side = -1;
	/**
	 * The target state: set at once in switchLayer, even while the scroll toward it is still
	 * running.
	 */
	private boolean opened;
	private boolean dragging;
	private float downX;
	private float downY;
	private float lastX;
	private VelocityTracker velocity;
	private Drawable shadow;
	private int shadowSize;
	private OnSlideListener listener;

	public SlidingLayer(Context context)
	{
		this(context, null);
	}

	public SlidingLayer(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlidingLayer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// The Scroller only computes positions; run() applies them.
		scroller = new Scroller(context, new EaseOutQuintInterpolator());
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFling = config.getScaledMinimumFlingVelocity();
		setWillNotDraw(false);
	}

	public void setStickTo(int side)
	{
		this.side = side;
		// Changing sides always snaps the layer closed on the new side, with no animation.
		closeLayer(false);
	}

	public void setShadowSizeRes(int resId)
	{
		shadowSize = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId)
	{
		shadow = getResources().getDrawable(resId);
		invalidate();
	}

	public void setOnScrollListener(OnSlideListener listener)
	{
		this.listener = listener;
	}

	public boolean isOpened()
	{
		return opened;
	}

	public void openLayer(boolean smooth)
	{
		switchLayer(true, smooth);
	}

	public void closeLayer(boolean smooth)
	{
		switchLayer(false, smooth);
	}

	private int closedX()
	{
		// With width 600, a left-stuck layer closes at scrollX 600 and a right-stuck one at -600.
		return side == -2 ? getWidth() : -getWidth();
	}

	private void switchLayer(boolean open, boolean smooth)
	{
		opened = open;
		int x = open ? 0 : closedX();
		// Ends any running scroll, so the new one starts from the current position.
		scroller.forceFinished(true);
		// Before layout the width is 0, so the move is immediate; onSizeChanged reapplies it once
		// the width is known.
		if (smooth && getWidth() > 0)
		{
			// Scrolls from the current position to the target over 400 ms; run() is posted to
			// apply each step.
			scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 400);
			postOnAnimation(this);
		}
		else
			moveTo(x);
	}

	private void moveTo(int x)
	{
		scrollTo(x, 0);
		// Reports the width minus the distance scrolled. With width 600, x -150 gives 450; open
		// gives 600 and closed gives 0. Nothing is reported while the width is 0.
		if (listener != null && getWidth() > 0)
			listener.onSlideChanged(getWidth() - Math.abs(x));
	}

	@Override
	public void run()
	{
		// Reposts itself each frame until the scroller reports that it is finished.
		if (scroller.computeScrollOffset())
		{
			moveTo(scroller.getCurrX());
			postOnAnimation(this);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// A new width moves closedX, so the current state is reapplied without animation.
		switchLayer(opened, false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (shadow != null && shadowSize > 0)
		{
			// Drawn along the content's inner edge: the right edge for a left-stuck layer, the
			// left edge otherwise.
			int left = side == -2 ? getWidth() - shadowSize : 0;
			shadow.setBounds(left, 0, left + shadowSize, getHeight());
			shadow.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
		}
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE)
		{
			float dx = Math.abs(ev.getX() - downX);
			// Takes the gesture only while open, and only for a move past the touch slop that is
			// more sideways than vertical; taps and vertical scrolls stay with the children.
			dragging = opened && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// A closed layer declines touches, so they reach the views behind it.
		if (!opened && !dragging)
			return false;
		if (velocity == null)
			velocity = VelocityTracker.obtain();
		velocity.addMovement(ev);
		switch (ev.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Once set, dragging stays set until the gesture ends.
			dragging |= Math.abs(ev.getX() - downX) > touchSlop;
			if (dragging)
			{
				// A finger moving right lowers scrollX: lastX going from 100 to 130 takes scrollX
				// from -200 to -230.
				int x = (int) (getScrollX() + lastX - ev.getX());
				// Clamped between open (0) and closed (closedX), so a drag cannot pass either end.
				moveTo(side == -2 ? Math.max(0, Math.min(closedX(), x)) : Math.min(0, Math.max(closedX(), x)));
			}
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging)
			{
				velocity.computeCurrentVelocity(1000);
				// positive: toward closing
				float v = side == -2 ? -velocity.getXVelocity() : velocity.getXVelocity();
				// A fling faster than minFling decides by its direction. A slower release stays
				// open if less than half the width is scrolled out: with width 600, scrollX -250
				// opens again.
				switchLayer(Math.abs(v) > minFling ? v < 0 : Math.abs(getScrollX()) < getWidth() / 2, true);
			}
			dragging = false;
			// The tracker is released after each gesture and obtained again on the next touch.
			velocity.recycle();
			velocity = null;
			break;
		}
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only the open flag is saved; the position follows from it.
		state.opened = opened;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		// The state must be this view's SavedState; restoring applies the flag without animation.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		switchLayer(saved.opened, false);
	}

	static class SavedState extends BaseSavedState
	{
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		boolean opened;

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		SavedState(Parcel in)
		{
			super(in);
			// Read as 1 for open, matching the int that writeToParcel writes.
			opened = in.readInt() == 1;
		}

		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			super.writeToParcel(out, flags);
			out.writeInt(opened ? 1 : 0);
		}
	}
}
