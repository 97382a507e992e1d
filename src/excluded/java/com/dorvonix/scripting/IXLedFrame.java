package com.dorvonix.scripting;

import com.eclipsesource.v8.V8Object;

/**
 * Frame operations exposed to scripts. Colors arrive as raw V8Object values.
 */
public interface IXLedFrame {
    public void setColorForAllLeds(final V8Object jvList);

    public Integer colorForLedAtIndex(Integer index);
    public void setColorForLedAtIndex(final V8Object jvC,Integer index);
    /**
     * Builds a brand new Frame with given ledCount
     * - Parameter ledCount: The number of led expected in the current layout
     */
    public XLedFrame frameWithLedCount(Integer ledCount);

}
