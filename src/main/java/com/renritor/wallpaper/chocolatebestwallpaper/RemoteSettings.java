/*
 * Holds a FeedItem and a long in two public fields, with no behaviour of its own.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

public class RemoteSettings {

    public FeedItem motivate;

    public long tablet;
}
