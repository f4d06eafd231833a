// Stand-in for MPAndroidChart 3.1 (a renderer, not served): charts that keep what they are given and draw it plainly.
package com.github.mikephil.charting.components;

/**
 * The legend: a row of colour squares and labels, placed by its alignments.
 */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /**
     * Kept; the row is always drawn horizontally.
     */
    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * Kept; the row is always drawn at the view's edge.
     */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }
}
