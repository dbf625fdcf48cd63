/*
 * Holds one plot name, read through its only getter, with no setter.
 */
package com.fenretro.uat.tamilnadu.Model;

/**
 * A plot of table Plot, as PlotAdapter lists it.
 */
public class Plot_Pojo {

    private String plot_name;

    public String getPlot_name() {
        return plot_name;
    }
}
