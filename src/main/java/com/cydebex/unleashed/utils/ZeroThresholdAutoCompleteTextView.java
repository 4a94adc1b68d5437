/*
 * An AutoCompleteTextView that offers suggestions even with no text typed, because enoughToFilter
 * always returns true; the threshold is kept in its own field, floored at 0, and reported back by
 * getThreshold.
 */
package com.cydebex.unleashed.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class ZeroThresholdAutoCompleteTextView extends AutoCompleteTextView{
	
	private int myThreshold;

	public ZeroThresholdAutoCompleteTextView(Context context) {
		super(context);

	}
	
	public ZeroThresholdAutoCompleteTextView (Context context,AttributeSet attrs, int defStyle) {
		super (context,attrs,defStyle);
		}
	
	public ZeroThresholdAutoCompleteTextView (Context context, AttributeSet attrs) {
	    super(context,attrs);
	}
	
	/**
	 * The value is stored only in myThreshold and is not passed to super.
	 */
	public void setThreshold (int threshold) {
	myThreshold = threshold;
	if (myThreshold <= 0) {
	myThreshold = 0;
	}
	}
	
	@Override
	public boolean enoughToFilter () {
	return true;
	}
	  
	@Override
	public int getThreshold () {
	return myThreshold;
	}

}
