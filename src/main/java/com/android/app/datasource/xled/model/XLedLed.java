/*
 * One LED represented as a V8 object: index, color, x, y, z, rho and theta live as script
 * properties, written by the setters and read back by the getters. The coordinate getters accept
 * the different Java types a script number can arrive as.
 */
package com.android.app.datasource.xled.model;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

public class XLedLed extends V8Object implements IXLedLed {
    public XLedLed(V8 runtime) {
        super(runtime, IXLedLed.class);
    }

    @Override
    public Short getIndex() {
        // Parsed from text, so the index must be a whole number within the short range, -32768 to
        // 32767.
        return Short.parseShort(this.get("index").toString());
    }

    @Override
    public void setIndex(Short index) {
        this.add("index", index.shortValue());
    }

    @Override
    public Integer getColor() {
        // A packed int color parsed from text; a fractional value makes parseInt throw.
        return Integer.parseInt(this.get("color").toString());
    }

    @Override
    public void setColor(Integer color) {
        this.add("color", color.intValue());
    }

    @Override
    public Double getX() {
        Object o = this.get("x");
        // A Double is returned directly; anything else, an Integer included, is parsed from its
        // text, so 3 becomes 3.0.
        if (o instanceof Double) {
            return (Double) o;
        }
        return Double.parseDouble(o.toString());
    }

    @Override
    public void setX(Double x) {
        this.add("x", x.doubleValue());
    }

    @Override
    public Double getY() {
        Object o = this.get("y");
        if (o instanceof Double) {
            return (Double) o;
        }
        // A whole number can come back as an Integer, which is widened directly instead of being
        // parsed.
        if (o instanceof Integer)
            return (double) (int) o;
        return Double.parseDouble(o.toString());
    }

    @Override
    public void setY(Double y) {
        this.add("y", y.doubleValue());
    }

    @Override
    public Double getZ() {
        Object o = this.get("z");
        if (o instanceof Double) {
            return (Double) o;
        }
        if (o instanceof Integer)
            return (double) (int) o;
        return Double.parseDouble(o.toString());
    }

    @Override
    public void setZ(Double z) {
        this.add("z", z.doubleValue());
    }

    @Override
    public Double getRho() {
        Object o = this.get("rho");
        if (o instanceof Double) {
            return (Double) o;
        }
        if (o instanceof Integer)
            return (double) (int) o;
        return Double.parseDouble(o.toString());
    }

    @Override
    public void setRho(Double rho) {
        this.add("rho", rho.doubleValue());
    }

    @Override
    public Double getTheta() {
        Object o = this.get("theta");
        if (o instanceof Double) {
            return (Double) o;
        }
        if (o instanceof Integer)
            return (double) (int) o;
        return Double.parseDouble(o.toString());
    }

    @Override
    public void setTheta(Double theta) {
        this.add("theta", theta.doubleValue());
    }
}
