package com.cydebex.unleashed.carousel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.cydebex.unleashed.BaseActivity;
import com.cydebex.unleashed.R;
import com.cydebex.unleashed.utils.UnleashedPreferenceManager;
import com.cydebex.unleashed.utils.Utils;

/**
 * The dashboard's rotating ring of cards: 0 APs, 1 WLANs, 2 clients and, from controller version
 * 200.8 on, 3 switches. The selected card stands in front; bringing another to the front rotates
 * the ring and tells the hosting screen (a RotaionFinishedCallback) when the turn starts and ends.
 */
public class Carousel extends CarouselAdapter<CarouselItem> {

    private static final long ROTATION_MS = 300;

    private CarouselItem[] mImages;
    /**
     * Ring position in items; the item at this position is in front.
     */
    private float rotation;
    private boolean toggleAPGroupTracker;
    private ValueAnimator animator;

    public Carousel(Context context) {
        super(context);
        init(context);
    }

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Carousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setClipChildren(false);
        setChildrenDrawingOrderEnabled(true);
        boolean withSwitches = !isInEditMode() && Utils.isVersionGreaterThenEgualTo200_8(
                UnleashedPreferenceManager.getInstance().getCurrentAPVersion());
        int[] icons = withSwitches
                ? new int[]{R.drawable.db_ap, R.drawable.db_wifi_green, R.drawable.detail_client, R.drawable.switch_inv}
                : new int[]{R.drawable.db_ap, R.drawable.db_wifi_green, R.drawable.detail_client};
        mImages = new CarouselItem[icons.length];
        for (int i = 0; i < icons.length; i++) {
            mImages[i] = new CarouselItem(context, icons[i]);
            addItem(mImages[i]);
        }
        arrange();
    }

    public CarouselItem[] getmImages() {
        return mImages;
    }

    /**
     * Puts the item in front at once, without telling the host.
     */
    public void setSelection(int position) {
        if (position < 0 || position >= mImages.length) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        selectedPosition = position;
        rotation = position;
        arrange();
    }

    /**
     * Turns the ring until the item is in front; the host hears OnRotationStart and, once the
     * turn is done, OnRotationEnd with the position.
     */
    public void scrollToChild(final int position) {
        if (position < 0 || position >= mImages.length || position == selectedPosition) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        final RotaionFinishedCallback host = getContext() instanceof RotaionFinishedCallback
                ? (RotaionFinishedCallback) getContext() : null;
        if (host != null) {
            host.OnRotationStart();
        }
        int count = mImages.length;
        float from = rotation;
        // The shorter way round.
        float to = position;
        float delta = ((to - from) % count + count) % count;
        if (delta > count / 2f) {
            delta -= count;
        }
        animator = ValueAnimator.ofFloat(from, from + delta);
        animator.setDuration(ROTATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                arrange();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                selectedPosition = position;
                rotation = position;
                arrange();
                if (host != null) {
                    host.OnRotationEnd(position);
                }
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hidingCarouselDummyView();
                }
            }
        });
        animator.start();
    }

    /**
     * Whether the AP card stands for AP groups (changeImage shows it).
     */
    public void setToggleAPGroupTracker(boolean toggleAPGroupTracker) {
        this.toggleAPGroupTracker = toggleAPGroupTracker;
    }

    /**
     * Redraws the AP card's icon for APs or AP groups.
     */
    public void changeImage() {
        mImages[0].setIcon(toggleAPGroupTracker ? R.drawable.stack_inv : R.drawable.db_ap);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arrange();
    }

    /**
     * Places the cards on an ellipse seen from the front: the front card full size, the others
     * smaller, dimmer and further to the side the further round they are.
     */
    private void arrange() {
        int count = mImages.length;
        float radius = getWidth() > 0 ? getWidth() / 3f : 0;
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * (i - rotation) / count;
            float depth = (float) ((Math.cos(angle) + 1) / 2);
            CarouselItem item = mImages[i];
            item.setTranslationX((float) (radius * Math.sin(angle)));
            float scale = 0.6f + 0.4f * depth;
            item.setScaleX(scale);
            item.setScaleY(scale);
            item.setAlpha(0.5f + 0.5f * depth);
        }
        invalidate();
    }

    /**
     * Draws the cards back to front.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        Integer[] order = new Integer[childCount];
        for (int k = 0; k < childCount; k++) {
            order[k] = k;
        }
        java.util.Arrays.sort(order, new java.util.Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(getChildAt(a).getScaleX(), getChildAt(b).getScaleX());
            }
        });
        return order[i];
    }
}
