package com.dorvonix.scripting;

import android.graphics.Color;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

/**
 * A color exposed to scripts
 * RGB components are stored in the 0...255 range, HSV components in the 0...1 range
 */
public class XLedColor extends V8Object implements IXLedColor {

    public XLedColor(V8 jsContext) {
        super(jsContext, IXLedColor.class);
    }

    /**
     * Create a color with the given hue, saturation and value
     *
     * Each of theses parameters is comprised in the range 0...1
     */
    @Override
    public XLedColor colorWithHueSaturationValue(Double h, Double s, Double v) {

        // Hue is scaled to degrees for Color.HSVToColor, so h = 0.5 gives 180°. Saturation and
        // value pass through in 0...1.
        XLedColor color = new XLedColor(this.getRuntime());
        float[] hsv = new float[]{
                h.floatValue() * 360,
                s.floatValue(),
                v.floatValue()
        };

        int colorMapped = Color.HSVToColor(hsv);
        color.setColor(colorMapped);

        return color;
    }

    /**
     * Create a color with the given red value and no blue or green component
     */
    @Override
    public XLedColor colorWithRed(Double r) {
        XLedColor color = new XLedColor(this.getRuntime());
        // Truncated, then masked to 8 bits: r = 1.0 gives 255 and r = 0.5 gives 127. Out-of-range
        // input wraps instead of clamping, so 1.5 gives 382 & 255 = 126.
        color.setColor(Color.argb(255, (int) ((r * 255)) & 255, 0, 0));

        return color;
    }

    /**
     * Create a color with the given red and green values and no blue component
     */
    @Override
    public XLedColor colorWithRedGreen(Double r, Double g) {
        XLedColor color = new XLedColor(this.getRuntime());
        color.setColor(Color.argb(255, (int) (r * 255) & 255, (int) (g * 255) & 255, 0));

        return color;
    }

    /**
     * Create a color with the given red, green and blue value
     */
    @Override
    public XLedColor colorWithRedGreenBlue(Double r, Double g, Double b) {
        XLedColor color = new XLedColor(this.getRuntime());
        color.setColor(Color.argb(255, (int) (r * 255) & 255, (int) (g * 255) & 255, (int) (b * 255) & 255));

        return color;
    }

    /**
     * Create a color with the given hex representation in the form of '#ffff0000' for opaque red
     */
    @Override
    public XLedColor colorWithHTMLString(String htmlString) {
        XLedColor color = new XLedColor(this.getRuntime());
        color.setColor(Color.parseColor(htmlString));

        return color;
    }

    /**
     * Create a color with the given hex representation in the form of '0xffff0000' for opaque red
     */
    @Override
    public XLedColor colorWithHexString(String hexString) {
        // Every "0x" is replaced, not only a leading one. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        String htmlString = hexString.replaceAll("0x", "#");

        XLedColor color = new XLedColor(this.getRuntime());
        color.setColor(Color.parseColor(htmlString));

        return color;
    }

    /**
     * Returns the int representation of the color
     */
    public int getColor() {
        // A NaN hue selects the RGB properties; any other hue uses HSV. setColor always writes a
        // numeric hue, so colors it sets take the HSV path. Alpha is always 255.
        int colorMapped;
        Double hue = Double.parseDouble(get("hue").toString());

        if (hue.isNaN()) {
            int red = Integer.parseInt(get("red").toString());
            int green = Integer.parseInt(get("green").toString());
            int blue = Integer.parseInt(get("blue").toString());

            red = red & 255;
            green = green & 255;
            blue = Color.blue(blue);

            colorMapped = Color.argb(255, red, green, blue);
        } else {
            float[] hsv = new float[]{
                    Float.parseFloat(get("hue").toString()) * 360,
                    Float.parseFloat(get("saturation").toString()),
                    Float.parseFloat(get("value").toString())
            };

            colorMapped = Color.HSVToColor(hsv);

        }

        return colorMapped;
    }

    /**
     * Sets the color value from an int
     */
    public void setColor(int color) {
        // Alpha is dropped. RGB is stored in 0...255 and HSV in 0...1 with hue divided by 360, so
        // scripts can read either form. For example, opaque red gives red 255, hue 0, saturation 1
        // and value 1.
        add("red", Color.red(color));
        add("green", Color.green(color));
        add("blue", Color.blue(color));

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        add("hue", hsv[0] / 360);
        add("saturation", hsv[1]);
        add("value", hsv[2] );
    }
}
