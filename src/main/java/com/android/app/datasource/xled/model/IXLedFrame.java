/*
 * Per-frame LED colors: set one LED or every LED from a script color object, read one back as an
 * int, or get a frame sized to a LED count.
 */
package com.android.app.datasource.xled.model;

import com.eclipsesource.v8.V8Object;

public interface IXLedFrame {
    void setColorForLedAtIndex(V8Object color, Integer index);

    void setColorForAllLeds(V8Object color);

    Integer colorForLedAtIndex(Integer index);

    XLedFrame frameWithLedCount(Integer count);

}
