/*
 * Gesture callbacks that turn a fast, mostly horizontal fling into a page change on the shared
 * TutorialInfo. The page counter and the view flipper always move together. Every other gesture is
 * left unconsumed.
 */
package com.teltario.quickpanel;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TutorialGestureListener implements GestureDetector.OnGestureListener {
    final TutorialInfo tutorial;

    public TutorialGestureListener(TutorialInfo tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public final boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean toReturn;
        // Flings steeper than 1.5 vertical units per horizontal unit are ignored; for example, a
        // rise of 300 over a run of 100 gives 3 and is rejected.
        if (Math.abs((e1.getY() - e2.getY()) / (e1.getX() - e2.getX())) > 1.5f) {
            toReturn = false;
        }
        else if (Math.abs(velocityX) < 500.0f) {
            toReturn = false;
        }
        else {
            // A leftward swipe, where the end X is below the start X, advances the page; a
            // rightward swipe goes back.
            if ((e2.getX() - e1.getX()) < 0.0f) {

                // The page advances only when a later page exists, so pageStep stays within 0 to
                // pageCount-1 and matches the flipper's child.
                if (tutorial.pageStep < (tutorial.pageCount-1)) {

                    TutorialInfo.nextPage(tutorial);

                    tutorial.tutorialFlipper.showNext();

                }
            }
            else {

                if (tutorial.pageStep > 0) {

                    TutorialInfo.previousPage(tutorial);

                    tutorial.tutorialFlipper.showPrevious();

                }
            }

            // A qualifying fling is consumed even on the first or last page, where no page
            // changes.
            toReturn = true;
        }
        return toReturn;
    }

    @Override
    public final void onLongPress(MotionEvent arg0) {
    }

    @Override
    public final boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent arg0) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }
}
