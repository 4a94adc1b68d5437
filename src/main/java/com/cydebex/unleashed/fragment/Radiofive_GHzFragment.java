/*
 * Inflates the 5 GHz layout and hands it to the base class: it stores rootView, passes it on, sets
 * FIVE_GHZ, then calls layoutDeclaration and readOnlySettings in that order.
 */
package com.cydebex.unleashed.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydebex.unleashed.R;

/**
 * Radio settings of the 5 GHz band (indoor and outdoor channels).
 */
public class Radiofive_GHzFragment extends RadioChannelBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_radiofive_ghz, container, false);
        onCreateView(rootView);
        setChanelMode(ChannelMode.FIVE_GHZ);
        layoutDeclaration();
        readOnlySettings(this);
        return rootView;
    }
}
