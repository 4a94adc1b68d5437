/*
 * Replacement for SwipeLayout of the AndroidSwipeLayout library (com.daimajia.swipe), which no Maven registry
 * reachable here serves. Plain: the first child is the bottom view, laid at the right edge; the last child is the
 * surface over it. open() slides the surface left by the bottom view's width, close() slides it back; a drag to
 * the left past half that width opens it, a drag to the right closes it. Listeners hear onOpen and onClose.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides the last child left over the first by the first child's width, following horizontal drags
 * and snapping open or closed on release. Unlike the library's SwipeLayout, open() and close()
 * here move the surface at once, without animation.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle,
        Open,
        Close
    }

    /**
     * The library's SwipeListener also declares onStartOpen, onStartClose, onUpdate and
     * onHandRelease, but this stub's interface has only these two.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean open;
    private float downX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        if (dragging) {
            return Status.Middle;
        }
        return open ? Status.Open : Status.Close;
    }

    public void open() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(-bottomWidth());
        }
        if (!open) {
            open = true;
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                listener.onOpen(this);
            }
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(0);
        }
        if (open) {
            open = false;
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                listener.onClose(this);
            }
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View bottomView = getChildAt(0);
            int width = right - left;
            bottomView.layout(width - bottomView.getMeasuredWidth(), bottomView.getTop(), width,
                    bottomView.getBottom());
            if (open) {
                getSurfaceView().setTranslationX(-bottomWidth());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || !dragging) {
            return super.onTouchEvent(event);
        }
        float base = open ? -bottomWidth() : 0;
        float offset = Math.max(-bottomWidth(), Math.min(0, base + event.getX() - downX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getSurfaceView().setTranslationX(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset < -bottomWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
