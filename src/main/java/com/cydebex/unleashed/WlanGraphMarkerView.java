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

/**
 * Chart marker that shows tx, rx and total bytes plus the date and time of the highlighted WLAN
 * graph point.
 */
public class WlanGraphMarkerView extends MarkerView {

    private TextView totalTextView,rxTotalTextView,txTotalTextView,graphDate,graphTime;
    private RMFUnleashedWlanDetailModel unleashedAPModel;

    public WlanGraphMarkerView(Context context, int layoutResource, RMFUnleashedWlanDetailModel unleashedAPModel) {
        super(context, layoutResource);
        this.unleashedAPModel = unleashedAPModel;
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

        // Candle entries leave the text unchanged, so the previous values stay visible.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

        } else if((unleashedAPModel!=null) && (unleashedAPModel.getTxByteList()!=null) && !unleashedAPModel.getTxByteList().isEmpty()){
            // The entry's x is used directly as an index, so the tx, rx and timestamp lists must
            // be aligned per point and hold at least x+1 items.
            int x=(int)e.getX();
            if(txTotalTextView!=null){
                txTotalTextView.setText(Utils.convertByteIntoReadableFormat(unleashedAPModel.getTxByteList().get(x)));
            }
            if((rxTotalTextView!=null) && (unleashedAPModel.getRxByteList()!=null) && !unleashedAPModel.getRxByteList().isEmpty()){
                rxTotalTextView.setText(Utils.convertByteIntoReadableFormat(unleashedAPModel.getRxByteList().get(x)));
            }
            if((totalTextView!=null) && (unleashedAPModel.getRxByteList()!=null) && !unleashedAPModel.getRxByteList().isEmpty()){
                // The total is tx plus rx at the same index.
                totalTextView.setText(Utils.convertByteIntoReadableFormat(unleashedAPModel.getTxByteList().get(x)+unleashedAPModel.getRxByteList().get(x)));
            }
            // This is gated on the rx graph data list, but the values are read from the tx
            // timestamp list.
            if((unleashedAPModel.getRxByteGraphDataList()!=null) && !unleashedAPModel.getRxByteGraphDataList().isEmpty()){
                graphDate.setText(Utils.convertTimeStampToDate(unleashedAPModel.getTxTimeStampLongList().get(x)));
                graphTime.setText(Utils.convertTimeStampToHoursforAMPM(unleashedAPModel.getTxTimeStampLongList().get(x)));
            }

        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally and places it wholly above the point. For example, a
        // 200x80 marker gets (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
