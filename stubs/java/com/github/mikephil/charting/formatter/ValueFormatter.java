// Stand-in for MPAndroidChart's ValueFormatter (v2 API): turns a value into the text drawn for it.
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
