/*
 * Replacement for BaseSwipeAdapter of the AndroidSwipeLayout library (com.daimajia.swipe), which no Maven registry
 * reachable here serves. A BaseAdapter whose rows are made by generateView (when the list has none to reuse) and
 * bound by fillValues; getSwipeLayoutResourceId names the row's SwipeLayout.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        fillValues(position, view);
        return view;
    }
}
