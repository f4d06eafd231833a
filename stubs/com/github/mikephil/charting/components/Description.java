// Stand-in for MPAndroidChart 3.1 (a renderer, not served): charts that keep what they are given and draw it plainly.
package com.github.mikephil.charting.components;

/**
 * The chart's description. It has no text here, so nothing is drawn for it.
 */
public class Description extends ComponentBase {
}
