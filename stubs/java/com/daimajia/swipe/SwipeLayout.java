// Stand-in for SwipeLayout: the last child slides left under the finger to show the first one.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only a leftward drag that reveals the first child is handled here, while SwipeLayout also offers
 * other drag edges and show modes.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Takes the touch from the children once the finger has moved sideways more than up or down.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(event);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        View surface = getChildAt(getChildCount() - 1);
        int openOffset = -getChildAt(0).getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(event);
                if (dragging) {
                    float offset = startOffset + event.getX() - downX;
                    surface.setTranslationX(Math.max(openOffset, Math.min(0, offset)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The surface settles open or closed, whichever is nearer.
                if (dragging) {
                    // SwipeLayout slides the surface to its open or closed place with an
                    // animation, while this stub moves it there at once.
                    surface.setTranslationX(surface.getTranslationX() < openOffset / 2f ? openOffset : 0);
                    dragging = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        startOffset = getChildAt(getChildCount() - 1).getTranslationX();
        dragging = false;
    }

    private void checkDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
