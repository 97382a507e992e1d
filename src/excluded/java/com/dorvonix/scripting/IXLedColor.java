package com.dorvonix.scripting;

/**
 * Color factories for scripts. RGB inputs are fractions in 0...1, which XLedColor scales to
 * 0...255 and masks to 8 bits.
 */
public interface IXLedColor {

    /**
     * Create a color with the given hue, saturation and value
     * 
     * Each of theses parameters is comprised in the range 0...1
     */
    public XLedColor colorWithHueSaturationValue(Double h, Double s, Double v);

    /**
     * Create a color with the given red value and no blue or green component
     */
    public XLedColor colorWithRed(Double r);

    /**
     * Create a color with the given red and green values and no blue component
     */
    public XLedColor colorWithRedGreen(Double r, Double g);

    /**
     * Create a color with the given red, green and blue value
     */
    public XLedColor colorWithRedGreenBlue(Double r, Double g, Double b);

    /**
     * Create a color with the given hex representation in the form of '#ffff0000' for opaque red
     */
    public XLedColor colorWithHTMLString(String htmlString);

    /**
     * Create a color with the given hex representation in the form of '0xffff0000' for opaque red
     */
    public XLedColor colorWithHexString(String hexString);

}
