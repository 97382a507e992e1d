/*
 * A LED strip's count, maximum frame rate and movie capacity, lookup of one LED by index, and
 * sending a frame to the strip.
 */
package com.android.app.datasource.xled.model;

public interface IXLedStrip {
    Integer getLedCount();

    void setLedCount(Integer ledCount);

    XLedLed ledAtIndex(Integer index);

    Double getMaxFrameRate();

    void setMaxFrameRate(Double maxFrameRate);

    Integer getMovieCapacity();

    void setMovieCapacity(Integer movieCapacity);

    void sendFrame(XLedFrame xledFrame);

}
