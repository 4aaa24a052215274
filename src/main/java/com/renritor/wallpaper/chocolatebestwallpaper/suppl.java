package com.renritor.wallpaper.chocolatebestwallpaper;

/**
 * A plain data holder with two public fields and no logic.
 */
public class suppl {

    public fread motivate;

    public long tablet;
}
