package com.intrusoft.scatter;

/**
 * Stand-in for the scatter chart library's slice (see PieChart): its label, its size, and the
 * colours of its label and its area.
 */
public class ChartData {
    final String displayText;
    final float partInPercent;
    final int textColor;
    final int backgroundColor;

    public ChartData(String displayText, float partInPercent, int textColor, int backgroundColor) {
        this.displayText = displayText;
        this.partInPercent = partInPercent;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }
}
