/*
 * Scroll view that passes every touch event both to a gesture detector and to normal scrolling and
 * child dispatch.
 */
package com.teltario.quickpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewTutorial extends ScrollView {
	/**
	 * The constructors do not set this field; it must be assigned before the view receives its
	 * first touch event.
	 */
	GestureDetector gestureDetector;
	Context context;
	
	
	public ScrollViewTutorial(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


	public ScrollViewTutorial(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees each event before the children do. Returning true marks every event as
        // consumed, so the view keeps getting the rest of the gesture.
        gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        return true;
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Scrolling still runs, but the detector's answer decides whether the event counts as
		// handled.
		return gestureDetector.onTouchEvent(event);
	}
}
