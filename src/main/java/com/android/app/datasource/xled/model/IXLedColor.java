/*
 * Builds colors from an HTML or hex string, from hue, saturation and value, or from one to three
 * RGB components, each returned as a new XLedColor.
 */
package com.android.app.datasource.xled.model;

public interface IXLedColor {

    XLedColor colorWithHTMLString(String htmlString);

    XLedColor colorWithHexString(String hexString);

    XLedColor colorWithHueSaturationValue(Double hue, Double saturation, Double value);

    XLedColor colorWithRed(Double red);

    XLedColor colorWithRedGreen(Double red, Double green);

    XLedColor colorWithRedGreenBlue(Double red, Double green, Double blue);
}
