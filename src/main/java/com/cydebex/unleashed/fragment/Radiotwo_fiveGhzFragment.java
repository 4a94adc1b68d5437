/*
 * Inflates its own layout into rootView and then runs the base class's setup in a fixed order:
 * bind views, set the channel mode, declare the layout and apply read-only settings.
 */
package com.cydebex.unleashed.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydebex.unleashed.R;

public class Radiotwo_fiveGhzFragment extends RadioChannelBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_radiotwo_five_ghz, container, false);
        onCreateView(rootView);
        setChanelMode(ChannelMode.TWO_FOUR_GHZ);
        layoutDeclaration();
        readOnlySettings(this);
        return rootView;
    }
}
