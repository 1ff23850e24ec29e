// Stand-in for MPAndroidChart (not served by the registry): the legend of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
