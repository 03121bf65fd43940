/*
 * App fills it once in onCreate from the display metrics. set copies each size into its unit field
 * too, and marginLRUnit keeps 0 unless other code sets it.
 */
package com.jalnoren.app;

/**
 * Screen size in pixels; the layout units are pixels and marginLRUnit is the side cut-out margin.
 */
public class PhoneConf {
    public int width;
    public int height;
    public int widthUnit;
    public int heightUnit;
    public int marginLRUnit;

    void set(int width, int height) {
        this.width = widthUnit = width;
        this.height = heightUnit = height;
    }
}
