/*
 * track() runs from both onInterceptTouchEvent and onTouchEvent. It records where the finger went
 * down and sets pullDirection once the finger moves past the slop toward an allowed edge the
 * content cannot scroll past. From then on, interception takes the gesture away from the content.
 * On ACTION_UP, onTouchEvent compares the distance moved with the threshold and may start a
 * refresh. pullDirection stays set while refreshing, so setRefreshing places the spinner at that
 * edge. While refreshing, touches are neither tracked nor consumed.
 */
package com.cydebex.unleashed.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull to refresh from the top, the bottom or both (setDirection): pulling the content past its
 * end by more than a threshold starts a refresh, shown by a spinner at that edge until
 * setRefreshing(false).
 */
public class SwipyRefreshLayout extends FrameLayout {

    /**
     * Called when the user pulled far enough; direction is the edge pulled from.
     */
    public interface OnRefreshListener {
        /**
         * From onTouchEvent, direction is always TOP or BOTTOM, because pullDirection is only ever
         * set to those two values.
         */
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /**
     * Converted to pixels in the constructor; at a density of 2 the pull must exceed 128 px.
     */
    private static final int THRESHOLD_DP = 64;

    private OnRefreshListener listener;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.BOTH;
    /**
     * Null when no pull has been recognised; cleared on ACTION_DOWN, on ACTION_CANCEL, or on
     * ACTION_UP when no refresh is running.
     */
    private SwipyRefreshLayoutDirection pullDirection;
    private boolean refreshing;
    private ProgressBar indicator;
    /**
     * Pixels the finger must move before a pull is recognised, so taps and small jitters pass
     * through to the content.
     */
    private final int touchSlop;
    private final float threshold;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; both the slop test and the threshold
     * test measure from it.
     */
    private float downY;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THRESHOLD_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding the spinner after the inflated children draws it over them. A layout made in code
        // gets its spinner from setRefreshing instead.
        ensureIndicator();
    }

    private void ensureIndicator() {
        if (indicator == null) {
            indicator = new ProgressBar(getContext());
            indicator.setIndeterminate(true);
            indicator.setVisibility(GONE);
            addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    /**
     * Shows or hides the spinner at the edge pulled from (the top when not pulled).
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        ensureIndicator();
        // The cast holds because ensureIndicator added the spinner with FrameLayout LayoutParams.
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = (pullDirection == SwipyRefreshLayoutDirection.BOTTOM ? Gravity.BOTTOM : Gravity.TOP)
                | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(params);
        indicator.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            // Raises the spinner above any content added after it.
            indicator.bringToFront();
        }
    }

    /**
     * The first child other than the spinner; with none, content() is null, and track then treats
     * both edges as pullable if allowed.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean allows(SwipyRefreshLayoutDirection edge) {
        return direction == SwipyRefreshLayoutDirection.BOTH || direction == edge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        // Returns true once a pull is recognised and no refresh is running, so the rest of the
        // gesture goes to onTouchEvent instead of the content.
        return !refreshing && pullDirection != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (pullDirection != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // For example, with downY 100 and UP at 250, dy is 150, which is more than 128 at
            // density 2, so a TOP pull refreshes. For BOTTOM the sign is flipped, so the finger
            // must end 128 px above where it started.
            float dy = event.getY() - downY;
            if ((pullDirection == SwipyRefreshLayoutDirection.TOP ? dy : -dy) > threshold) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh(pullDirection);
                }
            }
            // The direction is kept while refreshing, for the spinner's gravity. If the listener
            // already called setRefreshing(false), or the pull was too short, the direction is
            // dropped.
            if (!refreshing) {
                pullDirection = null;
            }
        }
        // Consuming the event keeps ACTION_MOVE and ACTION_UP coming to this view; while
        // refreshing or disabled, they go back to the parent.
        return isEnabled() && !refreshing;
    }

    /**
     * Notes where a gesture started and, once it has moved past the touch slop toward an allowed
     * edge the content cannot scroll past, which edge it pulls.
     */
    private void track(MotionEvent event) {
        // While refreshing, gestures are ignored and pullDirection stays as it was, so a new drag
        // cannot move the spinner.
        if (!isEnabled() || refreshing) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == null) {
                    float dy = event.getY() - downY;
                    View content = content();
                    // canScrollVertically(-1) is false when the content is at its top. With a slop
                    // of 16 px, moving 20 px down at the top starts a TOP pull; at the bottom,
                    // moving 20 px up starts a BOTTOM pull.
                    if (dy > touchSlop && allows(SwipyRefreshLayoutDirection.TOP)
                            && (content == null || !content.canScrollVertically(-1))) {
                        pullDirection = SwipyRefreshLayoutDirection.TOP;
                    } else if (dy < -touchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM)
                            && (content == null || !content.canScrollVertically(1))) {
                        pullDirection = SwipyRefreshLayoutDirection.BOTTOM;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pullDirection = null;
                break;
            default:
                break;
        }
    }
}
