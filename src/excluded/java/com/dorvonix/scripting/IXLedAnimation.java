package com.dorvonix.scripting;

import com.eclipsesource.v8.V8Object;
import com.dorvonix.model.MicFilters;

/**
 * XLedAnimation is the root object the scripts should return
 */
public interface IXLedAnimation {

    /**
     * Animation unique ID
     */
    public String getUUID();
    public void setUUID(String uuid);

    /**
     * A display name for the animation
     */
    public String getTitle();
    public void setTitle(String title);

    /**
     * Preset ID associated, if needed
     */
    public Integer getPresetID();
    /**
     * -1 is used when no preset is given.
     */
    public void setPresetID(Integer presetID);

    /**
     * Interval between frames
     */
    public Double getFrameInterval();
    /**
     * In seconds. animationWithFrameInterval turns null or a non-positive value into 1/30.
     */
    public void setFrameInterval(Double frameInterval);

    /**
     * Whether the animation is layout independent
     */
    public boolean isIsLayoutIndependent();
    public void setIsLayoutIndependent(Boolean isLayoutIndependent);

    /**
     * Style of looping
     */
    public Integer getLoopingStyle();
    /**
     * 0 is used when no style is given.
     */
    public void setLoopingStyle(Integer loopingStyle);

    /**
     * Filters that can be passed to use on the microphone
     */
    public MicFilters getMicFilters();
    public void setMicFilters(MicFilters micFilters);

    /**
     * Creates an empty animation with the given interval for each Frame
     * - Parameter frameInterval: interval between frame in seconds
     * - Returns: returns your new animation
     */
    XLedAnimation animationWithFrameInterval(Double frameInterval);

    /**
     * XLedAnimation always returns true.
     */
    public boolean compile();

    /**
     * Adds a frame to the animation
     * - Parameter frame: the frame to be added
     */
    void addFrame(final V8Object v8Object);

    /**
     * Overload taking an XLedFrame. Only the V8Object overload is registered for scripts, in
     * animationWithFrameInterval.
     */
    void addFrame(XLedFrame frame);

    /**
     * Returns frame at given index
     */
    public XLedFrame frameAtIndex(int index);

    /**
     * Get next frame forward animation
     */
    public XLedFrame pullNextFrame();

    /**
     * Reset the pulled frame pointer
     */
    public void rewind();
}
