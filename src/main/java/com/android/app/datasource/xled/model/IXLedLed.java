/*
 * One LED: a short index, a packed int color, an x, y, z position, and rho and theta values.
 */
package com.android.app.datasource.xled.model;

public interface IXLedLed {

    Short getIndex();

    void setIndex(Short index);

    Integer getColor();

    void setColor(Integer color);

    Double getX();

    void setX(Double x);

    Double getY();

    void setY(Double y);

    Double getZ();

    void setZ(Double z);

    Double getRho();

    void setRho(Double rho);

    Double getTheta();

    void setTheta(Double theta);
}
