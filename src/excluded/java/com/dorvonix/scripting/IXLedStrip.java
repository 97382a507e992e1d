package com.dorvonix.scripting;

/**
 * Describes the target strip to scripts: how many LEDs to fill, how many can be allocated, and the
 * desired frame rate.
 */
public interface IXLedStrip {
    /**
    * Led count that should be supported by your effect, and loaded with ledAtIndex keys
    */
    public Integer getLedCount();
    public void setLedCount(Integer ledCount);


    /**
     * amount of LEDs you can allocate in your effect
     */
    public Integer getMovieCapacity();
    public void setMovieCapacity(Integer movieCapacity);


    /**
     * the desired refresh rate you want your effect to be run
     */
    public Double getMaxFrameRate();
    public void setMaxFrameRate(Double maxFrameRate);

    /**
     * Returns a led object, where you can set color for the given LED
     */
    public com.dorvonix.scripting.XLedLed ledAtIndex(Integer index);

    /**
     * Sends a frame to the player
     */
    public void sendFrame(com.dorvonix.scripting.XLedFrame frame);

}
