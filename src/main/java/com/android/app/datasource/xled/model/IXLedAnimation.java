/*
 * Contract for an animation whose frames arrive either as XLedFrame or as script V8Object values.
 * Frames are read back by index or in sequence through a cursor that rewind resets. It also
 * carries metadata: frame interval, looping style, preset ID, layout independence, UUID, title and
 * microphone filters.
 */
package com.android.app.datasource.xled.model;

import com.android.app.datasource.api.remote.MicFiltersRemote;
import com.eclipsesource.v8.V8Object;

public interface IXLedAnimation {
    void addFrame(XLedFrame xLedFrame);

    void addFrame(V8Object frame);

    XLedAnimation animationWithFrameInterval(Double frameInterval);

    boolean compile();

    XLedFrame frameAtIndex(int index);

    XLedFrame pullNextFrame();

    void rewind();

    Double getFrameInterval();

    void setFrameInterval(Double frameInterval);

    Integer getLoopingStyle();

    void setLoopingStyle(Integer loopingStyle);

    Integer getPresetID();

    void setPresetID(Integer presetID);

    boolean isIsLayoutIndependent();

    void setIsLayoutIndependent(Boolean isLayoutIndependent);

    String getUUID();

    void setUUID(String UUID);

    MicFiltersRemote getMicFilters();

    void setMicFilters(MicFiltersRemote micFilters);

    String getTitle();

    void setTitle(String title);
}
