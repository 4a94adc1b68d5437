/*
 * Chart marker that shows the 2 GHz and 5 GHz totals, plus the date and time, for the highlighted
 * point. It reads these from an access-point model using the entry's x value as the index.
 */
package com.cydebex.unleashed;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAPModel;

public class GraphMarkerView extends MarkerView {

    private TextView tv5ghz, tv2ghz, graphDate, graphTime;
    private RMFUnleashedAPModel rmfUnleashedAPModel;

    public GraphMarkerView(Context context, int layoutResource, RMFUnleashedAPModel rmfUnleashedAPModel) {
        super(context, layoutResource);

        this.rmfUnleashedAPModel = rmfUnleashedAPModel;
        tv2ghz = (TextView) findViewById(R.id.total_2ghz);
        tv5ghz = (TextView) findViewById(R.id.total_5ghz);
        graphDate = (TextView) findViewById(R.id.graph_date);
        graphTime = (TextView) findViewById(R.id.graph_time);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show only their shadow range, rounded to a whole number, in the 2 GHz
        // field.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            tv2ghz.setText("" + Utils.formatNumber(ce.getShadowRange(), 0, true));
        } else {

            // x is the list position set by getDataValues. Both rx lists and the timestamp list in
            // the model must each hold an element at that index.
            int index = (int) e.getX();
            tv2ghz.setText(com.cydebex.unleashed.utils.Utils.convertByteIntoReadableFormat(rmfUnleashedAPModel.getTotalRx2YAxisValue().get(index)));
            tv5ghz.setText(com.cydebex.unleashed.utils.Utils.convertByteIntoReadableFormat(rmfUnleashedAPModel.getTotalRx5YAxisValue().get(index)));
            graphTime.setText(com.cydebex.unleashed.utils.Utils.convertTimeStampToHoursforAMPM(rmfUnleashedAPModel.getTimeStamp().get(index)));
            graphDate.setText(com.cydebex.unleashed.utils.Utils.convertTimeStampToDate(rmfUnleashedAPModel.getTimeStamp().get(index)));
        }

        // Called last so the marker is measured and laid out with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point and puts its bottom edge at the point, so
        // it sits just above it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
