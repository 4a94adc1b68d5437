/*
 * Fills a chart marker popup for the highlighted point of a client traffic graph. refreshContent
 * uses the entry's x value as an index into the client model's parallel lists. It shows
 * transmitted, received and combined byte counts in readable form, plus the date and time from the
 * tx timestamp list. getOffset places the popup centred above the point.
 */
package com.cydebex.unleashed;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.cydebex.rmf.model.unleashed.RMFUnleashedClientModel;
import com.cydebex.unleashed.utils.Utils;

/**
 * ClientGraphMarkerView class shows the tx, rx and total traffic with date and time for a point of the client graph
 */
public class ClientGraphMarkerView extends MarkerView {

    private TextView totalTextView;
    private TextView txTotalTextView;
    private TextView rxTotalTextView;
    private TextView graphDate;
    private TextView graphTime;

    /**
     * Its tx, rx and timestamp lists are read at the same index, so they must line up with the
     * chart's x positions.
     */
    private RMFUnleashedClientModel unleashedClientModel;

    public ClientGraphMarkerView(Context context, int layoutResource, RMFUnleashedClientModel pUnleashedClientModel) {
        super(context, layoutResource);
        unleashedClientModel = pUnleashedClientModel;
        totalTextView = (TextView) findViewById(R.id.total_text_view);
        txTotalTextView = (TextView) findViewById(R.id.tx_text_view);
        rxTotalTextView = (TextView) findViewById(R.id.rx_text_view);
        graphDate = (TextView) findViewById(R.id.graph_date);
        graphTime = (TextView) findViewById(R.id.graph_time);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries and a missing or empty tx list skip the update, and the text views keep
        // their previous contents.
        if (!(e instanceof CandleEntry) && unleashedClientModel != null && unleashedClientModel.getTxByteList() != null && !unleashedClientModel.getTxByteList().isEmpty()) {
            // The x value is truncated to an int and used directly as a list index, so an entry at
            // x = 3.0 reads element 3.
            int position = (int) e.getX();
            if (txTotalTextView != null) {
                txTotalTextView.setText(Utils.convertByteIntoReadableFormat(unleashedClientModel.getTxByteList().get(position)));
            }
            if (rxTotalTextView != null && unleashedClientModel.getRxByteList() != null && !unleashedClientModel.getRxByteList().isEmpty()) {
                rxTotalTextView.setText(Utils.convertByteIntoReadableFormat(unleashedClientModel.getRxByteList().get(position)));
            }
            if (totalTextView != null && unleashedClientModel.getRxByteList() != null && !unleashedClientModel.getRxByteList().isEmpty()) {
                // The total is formed from the tx and rx values at the same index and then
                // formatted.
                totalTextView.setText(Utils.convertByteIntoReadableFormat(unleashedClientModel.getTxByteList().get(position) + unleashedClientModel.getRxByteList().get(position)));
            }
            if (unleashedClientModel.getRxByteGraphDataList() != null && !unleashedClientModel.getRxByteGraphDataList().isEmpty()) {
                graphDate.setText(Utils.convertTimeStampToDate(unleashedClientModel.getTxTimeStampLongList().get(position)));
                graphTime.setText(Utils.convertTimeStampToHoursforAMPM(unleashedClientModel.getTxTimeStampLongList().get(position)));
            }
        }
        // The superclass call lets MarkerView re-measure and lay out the view after its text
        // changes.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // For a 200 by 80 marker the offset is (-100, -80), which centres it horizontally with its
        // bottom edge on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
