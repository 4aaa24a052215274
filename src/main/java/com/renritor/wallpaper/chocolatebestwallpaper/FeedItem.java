/*
 * Plain data holder with no behaviour, only public fields: four longs, a size, a url, title,
 * category and description strings, and four name/value string pairs.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

public class FeedItem  {


    public long count;
    public long endTime;
    public long total;
    public long startTime;


    public long size;
    public String url;

    public String title;
    public String category;
    public String description;

    public String group1Name;
    public String group1Value;
    public String group2Name;
    public String group2Value;
    public String group3Name;
    public String group3Value;
    public String group4Name;
    public String group4Value;
}
