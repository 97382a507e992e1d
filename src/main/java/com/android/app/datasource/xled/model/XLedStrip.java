package com.android.app.datasource.xled.model;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip an effect script renders for, held as script properties (ledCount, movieCapacity,
 * maxFrameRate, ledProfileName) next to its LEDs, one XLedLed per layout coordinate.
 */
public class XLedStrip extends V8Object implements IXLedStrip {

    private final List<XLedLed> listLed = new ArrayList<>();

    public XLedStrip(V8 runtime) {
        super(runtime, IXLedStrip.class);
    }

    public List<XLedLed> getListLed() {
        return listLed;
    }

    @Override
    public Integer getLedCount() {
        return Integer.parseInt(this.get("ledCount").toString());
    }

    @Override
    public void setLedCount(Integer ledCount) {
        this.add("ledCount", ledCount.intValue());
    }

    @Override
    public XLedLed ledAtIndex(Integer index) {
        return listLed.get(index);
    }

    @Override
    public Double getMaxFrameRate() {
        return Double.parseDouble(this.get("maxFrameRate").toString());
    }

    @Override
    public void setMaxFrameRate(Double maxFrameRate) {
        this.add("maxFrameRate", maxFrameRate.doubleValue());
    }

    @Override
    public Integer getMovieCapacity() {
        return Integer.parseInt(this.get("movieCapacity").toString());
    }

    @Override
    public void setMovieCapacity(Integer movieCapacity) {
        this.add("movieCapacity", movieCapacity.intValue());
    }

    public String getLedProfileName() {
        return this.get("ledProfileName").toString();
    }

    public void setLedProfileName(String ledProfileName) {
        this.add("ledProfileName", ledProfileName);
    }

    /**
     * Compiling takes the frames createAnimation returns; there is no player to send to.
     */
    @Override
    public void sendFrame(XLedFrame xledFrame) {
    }
}
