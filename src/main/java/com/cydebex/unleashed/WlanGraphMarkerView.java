/*
 * Chart marker that, when a point is highlighted, fills in tx, rx and total byte counts plus the
 * date and time for that point. It reads them from the lists of the RMFUnleashedWlanDetailModel
 * given at construction, using the entry's x value as the index. The popup is offset to sit
 * centred above the point.
 */
package com.cydebex.unleashed;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.cydebex.rmf.model.unleashed.RMFUnleashedWlanDetailModel;
import com.cydebex.unleashed.utils.Utils;

public class WlanGraphMarkerView extends MarkerView {

    private TextView totalTextView,rxTotalTextView,txTotalTextView,graphDate,graphTime;
    private RMFUnleashedWlanDetailModel wlanDetailModel;

    public WlanGraphMarkerView(Context context, int layoutResource, RMFUnleashedWlanDetailModel wlanDetailModel) {
        super(context, layoutResource);
        this.wlanDetailModel = wlanDetailModel;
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

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

        } else if((wlanDetailModel!=null) && (wlanDetailModel.getTxByteList()!=null) && !wlanDetailModel.getTxByteList().isEmpty()){
            // The x value is truncated to a list index (3.0 gives 3), so every list read below
            // must hold at least x+1 items or get throws.
            int x=(int)e.getX();
            if(txTotalTextView!=null){
                txTotalTextView.setText(Utils.convertByteIntoReadableFormat(wlanDetailModel.getTxByteList().get(x)));
            }
            if((rxTotalTextView!=null) && (wlanDetailModel.getRxByteList()!=null) && !wlanDetailModel.getRxByteList().isEmpty()){
                rxTotalTextView.setText(Utils.convertByteIntoReadableFormat(wlanDetailModel.getRxByteList().get(x)));
            }
            if((totalTextView!=null) && (wlanDetailModel.getRxByteList()!=null) && !wlanDetailModel.getRxByteList().isEmpty()){
                // Total is the sum of tx and rx at the same index; tx is known non-empty from the
                // enclosing branch.
                totalTextView.setText(Utils.convertByteIntoReadableFormat(wlanDetailModel.getTxByteList().get(x)+wlanDetailModel.getRxByteList().get(x)));
            }
            if((wlanDetailModel.getRxByteGraphDataList()!=null) && !wlanDetailModel.getRxByteGraphDataList().isEmpty()){
                // Date and time both come from the tx timestamp list at the same index.
                graphDate.setText(Utils.convertTimeStampToDate(wlanDetailModel.getTxTimeStampLongList().get(x)));
                graphTime.setText(Utils.convertTimeStampToHoursforAMPM(wlanDetailModel.getTxTimeStampLongList().get(x)));
            }

        }

        // Called after the text is set so the base class measures and lays out the view with the
        // new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Example: width 200 and height 80 give (-100, -80), so the popup is centred horizontally
        // with its bottom edge at the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
