/*
 * Base activity with shared setup for a one-hour and a 24-hour line chart. loadChartUI binds both
 * charts plus the legend and label views from the layout, styles each chart through
 * setChartProperties, and hides the single-line views. Subclasses then build series with
 * getLineDataSet or getTotalDataSet, which turn a list of byte counts into index-keyed entries,
 * and they set up the axes with plotAxisData and plotYAxisData. currentSelectedHour records which
 * time window is selected.
 */
package com.cydebex.unleashed;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class GraphBaseActivity extends BaseActivity {

    /**
     * Window lengths in seconds, kept as strings: 3600 is one hour and 86400 is 24 hours.
     */
    protected static final String HOUR_ONE = "3600";
    protected static final String HOUR_TWENTY_FOUR = "86400";
    protected static final int HOUR_X_AXIS_INTERVAL = 10;
    protected static final int DAY_X_AXIS_INTERVAL = 4;
    protected static final int Y_AXIS_INTERVAL = 6;

    protected LineChart oneHourWlanChart, twentyFourHourWlanChart;
    protected RelativeLayout chartLayout, parentGraphLayout;
    protected TextView rxTextView, txTextView, clientTextView, rightTabTextView, leftTabTextView, rxtxTextViewleft, rxtxTextViewright,
            darkBlueTextView, lightBlueTextView, singleLineTextView, singleLineLegendTextView;
    protected LinearLayout legendLayout;
    /**
     * Starts on the one-hour window.
     */
    protected String currentSelectedHour = HOUR_ONE;

    /**
     * Must run after setContentView with a layout that holds these ids. The single-line text and
     * legend views start hidden.
     */
    protected void loadChartUI() {
        parentGraphLayout = (RelativeLayout) findViewById(R.id.parent_graph_layout);
        chartLayout = (RelativeLayout) findViewById(R.id.chart_relative_layout);
        oneHourWlanChart = (LineChart) findViewById(R.id.one_hour_line_chart);
        setChartProperties(oneHourWlanChart);
        twentyFourHourWlanChart = (LineChart) findViewById(R.id.twenty_for_hour_line_chart);
        setChartProperties(twentyFourHourWlanChart);
        clientTextView = (TextView) findViewById(R.id.no_of_clients);
        txTextView = (TextView) findViewById(R.id.tx_text_view);
        rxTextView = (TextView) findViewById(R.id.rx_text_view);
        rightTabTextView = (TextView) findViewById(R.id.twenty_four_hour_text_view);
        leftTabTextView = (TextView) findViewById(R.id.one_hour_text_view);
        rxtxTextViewleft = (TextView) findViewById(R.id.rx_tx);
        rxtxTextViewright = (TextView) findViewById(R.id.rx_tx1);

        darkBlueTextView = (TextView) findViewById(R.id.dark_blue_text_view);
        lightBlueTextView = (TextView) findViewById(R.id.light_blue_text_view);
        singleLineTextView = (TextView) findViewById(R.id.single_line_text_view);
        singleLineTextView.setVisibility(View.GONE);
        singleLineLegendTextView = (TextView) findViewById(R.id.single_line_legend_text_view);
        singleLineLegendTextView.setVisibility(View.GONE);

        legendLayout = (LinearLayout) findViewById(R.id.legend_layout);
    }

    /**
     * Accepts null and then does nothing. Otherwise it animates the x direction over 1000 ms and
     * turns off the right axis, the legend, the description and every zoom and drag gesture.
     * fitScreen resets any zoom so the whole data range is visible.
     */
    protected void setChartProperties(LineChart wlanChart) {
        if (wlanChart != null) {
            wlanChart.animateX(1000);
            wlanChart.getAxisRight().setEnabled(false);
            wlanChart.setScaleEnabled(false);
            wlanChart.setDescription(null);
            wlanChart.getLegend().setEnabled(false);
            wlanChart.setDragEnabled(false);
            wlanChart.setPinchZoom(false);
            wlanChart.setDoubleTapToZoomEnabled(false);
            wlanChart.fitScreen();
        }
    }

    /**
     * Entries use their list position as x, so the formatter maps each x back to a position in the
     * reference label list. labelCount labels are requested without forcing exact placement.
     */
    protected void plotAxisData(LineChart wlanChart, ArrayList<String> mListOfXAxisReferenceValues, int labelCount) {
        if (wlanChart != null) {
            XAxis xAxis = wlanChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10);
            xAxis.setTextColor(ContextCompat.getColor(GraphBaseActivity.this, R.color.graph_line_color));
            xAxis.setAxisLineColor(ContextCompat.getColor(GraphBaseActivity.this, R.color.graph_line_color));
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLimitLinesBehindData(true);
            // Edge labels are not shifted inward, so the first and last labels may be clipped at
            // the chart border.
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setAxisLineWidth(1.5f);
            xAxis.setLabelCount(labelCount, false);
            XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter(mListOfXAxisReferenceValues);
            xAxis.setValueFormatter(xAxisValueFormatter);
        }
    }

    /**
     * The left axis starts at zero, steps in whole numbers and leaves about 10 percent headroom
     * above the highest value. yMaxValue is used as the requested label count, not as an axis
     * maximum, and the count is not forced.
     */
    protected void plotYAxisData(LineChart wlanChart, int yMaxValue) {
        if (wlanChart != null) {
            YAxis yAxis = wlanChart.getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setTextSize(10);
            yAxis.setTextColor(ContextCompat.getColor(GraphBaseActivity.this, R.color.graph_line_color));
            yAxis.setDrawAxisLine(true);
            yAxis.setGranularity(1f);
            yAxis.setAxisMinimum(0);
            yAxis.setDrawGridLines(false);
            yAxis.setSpaceTop(10);
            yAxis.setAxisLineColor(ContextCompat.getColor(GraphBaseActivity.this, R.color.graph_line_color));
            yAxis.setAxisLineWidth(1.5f);
            yAxis.setLabelCount(yMaxValue, false);
            YAxisValueFormatter yAxisValueFormatter = new YAxisValueFormatter();
            yAxis.setValueFormatter(yAxisValueFormatter);
        }
    }

    protected void setLineDataGraphValues(LineDataSet lineDataSet, int color, int drawableId) {

        if (lineDataSet != null) {
            // Draws the line as a cubic Bezier curve. Point values are hidden, and only the
            // vertical highlight line is drawn, in white and 3 px wide.
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setDrawCircleHole(true);
            lineDataSet.setValueTextSize(8f);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setColor(ContextCompat.getColor(GraphBaseActivity.this, color));
            // The drawableId argument is applied as the fill alpha, which the chart library takes
            // on a 0 to 255 scale.
            lineDataSet.setFillAlpha(drawableId);
            lineDataSet.disableDashedLine();
            lineDataSet.setFillColor(ContextCompat.getColor(GraphBaseActivity.this, color));
            lineDataSet.setDrawValues(false);
            lineDataSet.setCircleColor(ContextCompat.getColor(GraphBaseActivity.this, color));
            lineDataSet.setCircleHoleRadius(1.5f);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setHighLightColor(Color.WHITE);
            lineDataSet.setHighlightLineWidth(3f);

        }
    }

    protected LineDataSet getLineDataSet(List<Long> byteList, int color, int drawableResource, String xAxisHeading) {
        // create a DataSet and give it a type
        LineDataSet lineDataSet = new LineDataSet(getDataValues(byteList), xAxisHeading);
        setLineDataGraphValues(lineDataSet, color, drawableResource);
        return lineDataSet;
    }

    /**
     * Each entry uses its list position as x and the byte count, widened to float, as y. For [5,
     * 9, 2] the result is (0,5), (1,9), (2,2). A null or empty list gives an empty list, never
     * null.
     */
    protected ArrayList<Entry> getDataValues(List<Long> listBytes) {
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        if (listBytes != null && !listBytes.isEmpty()) {
            for (int i = 0; i < listBytes.size(); i++) {
                yValues.add(new Entry(i, listBytes.get(i)));
            }
        }
        return yValues;
    }

    protected LineDataSet getTotalDataSet(List<Long> byteList, int color, int drawableResource, String xAxisHeading) {
        // create a DataSet and give it a type
        LineDataSet lineDataSet = getLineDataSet(byteList, color, drawableResource, xAxisHeading);
        // Same styling as getLineDataSet, except the fill colour is made transparent so that only
        // the line shows.
        lineDataSet.setFillColor(ContextCompat.getColor(GraphBaseActivity.this, android.R.color.transparent));
        return lineDataSet;
    }


}
