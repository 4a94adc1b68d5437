package com.cydebex.unleashed.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view holding a row of item views of which one is selected; a tap on an item is reported to
 * the OnItemClickListener with the item's position.
 */
public class CarouselAdapter<T extends View> extends FrameLayout {

    /**
     * Called when an item is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(CarouselAdapter<?> parent, View view, int position, long id);
    }

    protected final List<T> items = new ArrayList<T>();
    protected int selectedPosition;
    private OnItemClickListener onItemClickListener;

    public CarouselAdapter(Context context) {
        super(context);
    }

    public CarouselAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Adds an item, centred; a tap on it goes to the OnItemClickListener.
     */
    protected void addItem(final T item) {
        final int position = items.size();
        items.add(item);
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(CarouselAdapter.this, item, position, position);
                }
            }
        });
    }
}
