/*
 * Turns an x-axis value into a label by truncating it to an index into the given list, returning
 * an empty string for a null or empty list or an index past its end.
 */
package com.cydebex.unleashed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

    public class XAxisValueFormatter  implements IAxisValueFormatter {

        private ArrayList<String> mValues;

        public XAxisValueFormatter(ArrayList<String> values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Example: 2.7 becomes index 2, which returns mValues.get(2) if the list has at least
            // 3 items and "" if it has 2.
            if(mValues==null || mValues.isEmpty() || mValues.size()<=(int)value){
                return "";
            }else{
                try {
                    return mValues.get((int) value);
                }catch (ArrayIndexOutOfBoundsException e){
                    return "";
                }
            }
        }

        public int getDecimalDigits() {
            // Labels are plain strings, so no decimal places are reported.
            return 0;
        }
    }
