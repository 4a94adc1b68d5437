/*
 * Formats y-axis values as readable byte amounts through Utils.convertByteIntoReadableFormat.
 */
package com.cydebex.unleashed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.cydebex.unleashed.utils.Utils;

import java.text.DecimalFormat;

    public class YAxisValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public YAxisValueFormatter() {
            mFormat = new DecimalFormat("#.#");
        }
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The axis argument is ignored, so every axis using this formatter gets the same byte
            // formatting.
            return Utils.convertByteIntoReadableFormat(value);
        }
    }
