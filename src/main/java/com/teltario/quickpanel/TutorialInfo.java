/*
 * Shows a paged tutorial: a ViewFlipper with one image per entry of a drawable array, a row of
 * page indicators, per-page title and body text, and Skip and Done buttons that both close it
 * through TutorialFinishListener. The static nextPage and previousPage move pageStep by one and
 * keep the indicators, texts and button swap in step with it. pageStep is saved in the instance
 * state and restored in onCreate, so the page survives recreation.
 */
package com.teltario.quickpanel;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class TutorialInfo extends Activity implements View.OnTouchListener{
		
	ViewFlipper tutorialFlipper;
	TypedArray drawables;
	int pageCount;
	/**
	 * Used only as the loop counter while the flipper is filled.
	 */
	int pageIndex;
	ImageView[] indicators;	
	/**
	 * Current page, from 0 to pageCount-1; only nextPage, previousPage and the restore in onCreate
	 * change it.
	 */
	int pageStep = 0;
	TextView titleView;
	TextView contentView;
	Button skipButton;
	Button doneButton;
	private View.OnClickListener clickListener = new TutorialFinishListener(this);
	private View.OnTouchListener touchListener = new TutorialTouchListener(this);
	GestureDetector gestureDetector = null;	

	// Moves the indicators and texts forward by one page
	static void nextPage(TutorialInfo info) {
		// The caller must keep pageStep below pageCount-1, since indicators[pageStep + 1] is read.
		// With three pages: from step 0 it shows the second page's texts; from step 1 it shows the
		// third page's texts and, because 1 equals pageCount-2, swaps Skip for Done; pageStep then
		// becomes 2.
		info.indicators[info.pageStep].setBackgroundResource(R.drawable.asus_indicator_dot);
		info.indicators[info.pageStep + 1].setBackgroundResource(R.drawable.asus_indicator_line);
		if(info.pageStep == 0) {
			info.titleView.setText(R.string.title_instantpage);
			info.contentView.setText(R.string.content_instantpage);
		} else if(info.pageStep == 1) {
			info.titleView.setText(R.string.title_smartpreview);
			info.contentView.setText(R.string.content_smartpreview);
		}
		if(info.pageStep == info.pageCount-2) {
			info.skipButton.setVisibility(View.GONE);
			info.doneButton.setVisibility(View.VISIBLE);
		}
		info.pageStep++;
	}

	// Moves the indicators and texts back by one page
	static void previousPage(TutorialInfo info) {
		// Needs pageStep of at least 1, since indicators[pageStep - 1] is read. Texts are those of
		// the page returned to: from step 1 the first page's, from step 2 the second page's.
		// Leaving the last page (pageCount-1) shows Skip again and hides Done.
		info.indicators[info.pageStep].setBackgroundResource(R.drawable.asus_indicator_dot);
		info.indicators[info.pageStep - 1].setBackgroundResource(R.drawable.asus_indicator_line);
		if(info.pageStep == 1) {
			info.titleView.setText(R.string.title_supernote);
			info.contentView.setText(R.string.content_supernote);
		} else if(info.pageStep == 2) {
			info.titleView.setText(R.string.title_instantpage);
			info.contentView.setText(R.string.content_instantpage);
		}
		if(info.pageStep == info.pageCount-1) {
			info.skipButton.setVisibility(View.VISIBLE);
			info.doneButton.setVisibility(View.GONE);
		}
		info.pageStep--;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tutorial_info_page);
		// Created before any view is set up, so onTouchEvent has a detector as soon as touches
		// arrive.
		gestureDetector = new GestureDetector(this, new TutorialGestureListener(this));
		
		tutorialFlipper = findViewById(R.id.tutorial_image);
		drawables = this.getResources().obtainTypedArray(R.array.drawable_array);
		// The page count follows the drawable array's length; an entry without a resource id gives
		// 0 to setImageResource.
		pageCount = drawables.length();
		
		for(pageIndex=0; pageIndex < pageCount; pageIndex++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(drawables.getResourceId(pageIndex, 0));
			tutorialFlipper.addView(imageView);
		}
		// The TypedArray is recycled once all ids have been read and must not be used after this.
		drawables.recycle();
		
		// Three indicator views are looked up by fixed ids, so these assignments need pageCount to
		// be at least 3.
		indicators = new ImageView[pageCount];
		indicators[0] = findViewById(R.id.tutorial_indicator1);
		indicators[1] = findViewById(R.id.tutorial_indicator2);
		indicators[2] = findViewById(R.id.tutorial_indicator3);
		
		titleView = findViewById(R.id.tutorial_title);
		contentView = findViewById(R.id.tutorial_content);
		
		skipButton = findViewById(R.id.skip_button);
		skipButton.setOnClickListener(clickListener);
		doneButton = findViewById(R.id.done_button);
		doneButton.setOnClickListener(clickListener);
		
		// A saved pageStep of 0 leaves the views as created. Step 1 restores the second page's
		// texts, and any higher step restores the third page's. The matching indicator and flipper
		// child are set, and on the last page Done replaces Skip.
		if(savedInstanceState != null) {
			pageStep = savedInstanceState.getInt("pageStep");
			if(pageStep > 0) {
				if(pageStep == 1) {
					titleView.setText(R.string.title_instantpage);
					contentView.setText(R.string.content_instantpage);
				} else {
					titleView.setText(R.string.title_smartpreview);
					contentView.setText(R.string.content_smartpreview);
				}
				indicators[0].setBackgroundResource(R.drawable.asus_indicator_dot);
				indicators[pageStep].setBackgroundResource(R.drawable.asus_indicator_line);
				tutorialFlipper.setDisplayedChild(pageStep);
				if(pageStep == pageCount-1) {
					skipButton.setVisibility(View.GONE);
					doneButton.setVisibility(View.VISIBLE);
				}
			}
		} 
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//Save the value
		outState.putInt("pageStep", pageStep);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the view's own touch handling.
		return false;
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach the activity and go to the gesture detector,
        // whose result decides whether the event counts as handled.
        return gestureDetector.onTouchEvent(event);
    }
}
