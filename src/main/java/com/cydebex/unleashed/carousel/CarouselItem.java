/*
 * Builds one carousel card entirely in code. A fixed-size circle (a white oval with a blue stroke)
 * stacks three FrameLayout children: the front panel, the back panel and a "+" label at the top
 * end. Both panels fill the circle, so showFrontView and showBackView choose the one drawn by
 * making the other GONE, and the "+" sits over either. Apart from "Total" and "+", the card sets
 * no text itself; callers fill the labels and change their visibility through the getters.
 */
package com.cydebex.unleashed.carousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One card of the dashboard carousel: a circle whose front shows the kind (icon and title), the
 * total and the online (green) and offline (red) counts, or a "no items" text; its back shows only
 * the total. The selected card shows its front.
 */
public class CarouselItem extends LinearLayout {

    /**
     * Diameter of the circle in dp; dp() turns it into pixels, e.g. 240 px at a density of 2.
     */
    private static final int CIRCLE_DP = 120;

    /**
     * The circle; its layout parameters are LinearLayout ones, so a screen may resize it.
     */
    public FrameLayout circleLayout;

    /**
     * The front starts visible and the back GONE, so a new card shows its front.
     */
    private final LinearLayout frontView;
    private final LinearLayout backView;
    private final ImageView icon;
    private final TextView tv_title;
    /**
     * Second title line; it starts GONE and only a caller shows it, through gettv_title_ap_group.
     */
    private final TextView tv_title_ap_group;
    private final TextView tv_total;
    private final TextView tv_total_count;
    private final TextView tv_enable_count;
    private final TextView tv_disable_count;
    /**
     * Starts GONE; this class never shows it, a caller does through getNo_clients.
     */
    private final TextView no_clients;
    private final TextView tv_total_count_back;
    private final TextView addIcon;

    /**
     * iconRes is the drawable resource for the front icon, which setIcon can replace later. The
     * order of the addView calls matters: in the circle's FrameLayout each later child draws over
     * the earlier ones, which puts the "+" above both panels.
     */
    public CarouselItem(Context context, int iconRes) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The same size is used for width and height, so the oval is drawn as a circle.
        int size = dp(CIRCLE_DP);
        circleLayout = new FrameLayout(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        circle.setStroke(dp(2), Color.parseColor("#5A86C5"));
        circleLayout.setBackground(circle);
        addView(circleLayout, new LinearLayout.LayoutParams(size, size));

        frontView = new LinearLayout(context);
        frontView.setOrientation(VERTICAL);
        frontView.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        frontView.addView(icon, new LinearLayout.LayoutParams(dp(28), dp(28)));
        tv_title = text(context, 12, Color.DKGRAY);
        frontView.addView(tv_title);
        tv_title_ap_group = text(context, 12, Color.DKGRAY);
        tv_title_ap_group.setVisibility(GONE);
        frontView.addView(tv_title_ap_group);
        tv_total_count = text(context, 22, Color.BLACK);
        tv_total_count.setTypeface(null, Typeface.BOLD);
        frontView.addView(tv_total_count);
        tv_total = text(context, 10, Color.GRAY);
        tv_total.setText("Total");
        frontView.addView(tv_total);
        LinearLayout counts = new LinearLayout(context);
        counts.setOrientation(HORIZONTAL);
        counts.setGravity(Gravity.CENTER);
        tv_enable_count = text(context, 12, Color.parseColor("#2E7D32"));
        tv_enable_count.setPadding(dp(4), 0, dp(4), 0);
        counts.addView(tv_enable_count);
        tv_disable_count = text(context, 12, Color.parseColor("#C62828"));
        tv_disable_count.setPadding(dp(4), 0, dp(4), 0);
        counts.addView(tv_disable_count);
        frontView.addView(counts);
        no_clients = text(context, 12, Color.DKGRAY);
        no_clients.setVisibility(GONE);
        frontView.addView(no_clients);
        // MATCH_PARENT lets the panel's CENTER gravity centre its content within the whole circle.
        circleLayout.addView(frontView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        backView = new LinearLayout(context);
        backView.setOrientation(VERTICAL);
        backView.setGravity(Gravity.CENTER);
        tv_total_count_back = text(context, 18, Color.DKGRAY);
        backView.addView(tv_total_count_back);
        // Hidden from the start, so only the front shows until showBackView is called.
        backView.setVisibility(GONE);
        circleLayout.addView(backView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        addIcon = text(context, 20, Color.parseColor("#5A86C5"));
        addIcon.setText("+");
        addIcon.setVisibility(GONE);
        // TOP with END puts the "+" in the top right corner for left-to-right layouts and the top
        // left for right-to-left ones.
        circleLayout.addView(addIcon, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * Makes a centred label whose size is given in sp, so it follows the user's font scale.
     */
    private TextView text(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Scales dp by the display density and truncates; e.g. 28 dp at a density of 2.625 gives 73.5,
     * returned as 73.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setIcon(int iconRes) {
        icon.setImageResource(iconRes);
    }

    /**
     * The two show methods always set the panels to opposite states, so exactly one is VISIBLE
     * afterwards; neither touches the "+".
     */
    public void showFrontView() {
        frontView.setVisibility(VISIBLE);
        backView.setVisibility(GONE);
    }

    public void showBackView() {
        frontView.setVisibility(GONE);
        backView.setVisibility(VISIBLE);
    }

    /**
     * The "+" on the card that offers to add an entity.
     */
    public void toggleAddIconVisibility(boolean visible) {
        addIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The getters return the card's own views, so text or visibility set on them shows on the
     * card.
     */
    public TextView getTv_title() {
        return tv_title;
    }

    public TextView gettv_title_ap_group() {
        return tv_title_ap_group;
    }

    public TextView getTv_total() {
        return tv_total;
    }

    public TextView getTv_total_count() {
        return tv_total_count;
    }

    public TextView getTv_total_count_back() {
        return tv_total_count_back;
    }

    public TextView getTv_enable_count() {
        return tv_enable_count;
    }

    public TextView getTv_disable_count() {
        return tv_disable_count;
    }

    public TextView getNo_clients() {
        return no_clients;
    }
}
