/*
 * Color object shared with scripts. setColor stores red, green and blue as 0–255 integers, and
 * hue, saturation and value as fractions, on the script object. getColor rebuilds a packed ARGB
 * int from those properties. Each factory method creates a new color in the same runtime, converts
 * its input to a packed color and stores it through setColor.
 */
package com.android.app.datasource.xled.model;

import android.graphics.Color;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;

public class XLedColor extends V8Object implements IXLedColor {

    public XLedColor(V8 runtime) {
        super(runtime, IXLedColor.class);

    }

    @Override
    public XLedColor colorWithHTMLString(String htmlString) {
        XLedColor colorObj = new XLedColor(this.getRuntime());
        colorObj.setColor(Color.parseColor(htmlString));
        return colorObj;
    }

    @Override
    public XLedColor colorWithHexString(String hexString) {
        XLedColor colorObj = new XLedColor(this.getRuntime());
        // "0x" becomes "#" for Color.parseColor, so 0xFF8800 becomes #FF8800; any text parseColor
        // rejects throws IllegalArgumentException.
        hexString = hexString.replaceAll("0x", "#");
        colorObj.setColor(Color.parseColor(hexString));
        return colorObj;
    }

    @Override
    public XLedColor colorWithHueSaturationValue(Double hue, Double saturation, Double value) {
        XLedColor colorObj = new XLedColor(this.getRuntime());
        // Hue comes in as a fraction of a turn and is scaled to degrees, so 0.5 becomes 180.
        colorObj.setColor(Color.HSVToColor(new float[]{hue.floatValue() * 360.0F, saturation.floatValue(), value.floatValue()}));
        return colorObj;
    }

    @Override
    public XLedColor colorWithRed(Double red) {
        XLedColor colorObj = new XLedColor(this.getRuntime());
        // Components run from 0.0 to 1.0; the product is truncated and masked to 8 bits, so 1.0
        // gives 255 and 0.5 gives 127, with alpha fixed at 255.
        colorObj.setColor(Color.argb(255, ((int) (red * 255)) & 0xFF, 0, 0));
        return colorObj;
    }

    @Override
    public XLedColor colorWithRedGreen(Double red, Double green) {
        XLedColor colorObj = new XLedColor(this.getRuntime());
        colorObj.setColor(Color.argb(255, (((int) (red * 255)) & 0xFF), (((int) (green * 255)) & 0xFF), 0));
        return colorObj;
    }

    @Override
    public XLedColor colorWithRedGreenBlue(Double red, Double green, Double blue) {
        XLedColor colorObj = new XLedColor(this.getRuntime());
        colorObj.setColor(Color.argb(255, (((int) (red * 255)) & 0xFF), (((int) (green * 255)) & 0xFF), (((int) (blue * 255)) & 0xFF)));
        return colorObj;
    }

    public static final String TAG = "XLedColor";

    public int getColor() {
        int colorInt = 0;
        // A NaN hue selects the RGB properties; any other hue rebuilds the color from HSV.
        Double d = Double.valueOf(Double.parseDouble(this.get("hue").toString()));
        if (d.isNaN()) {
            int red = Integer.parseInt(this.get("red").toString());
            red = red & 0xFF;
            int green = Integer.parseInt(this.get("green").toString());
            green = green & 0xFF;
            int blue = Integer.parseInt(this.get("blue").toString());
            // Color.blue keeps the low 8 bits, the same masking applied to red and green.
            blue = Color.blue(blue);
            colorInt = Color.argb(255, red, green, blue);
        } else {
            float hue = Float.parseFloat(this.get("hue").toString());
            // Stored hue is a fraction, so it is scaled back to degrees: 0.25 becomes 90.
            hue *= 360;

            float saturation = Float.parseFloat(this.get("saturation").toString());
            float value = Float.parseFloat(this.get("value").toString());
            colorInt = Color.HSVToColor(new float[]{hue, saturation, value});
        }
        return colorInt;
    }

    public void setColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        this.add("red", red);
        this.add("green", green);
        this.add("blue", blue);


        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue is stored as a fraction of 360 to match the input of colorWithHueSaturationValue:
        // green, at 120 degrees, is stored as about 0.333.
        this.add("hue", hsv[0] / 360);
        this.add("saturation", hsv[1]);
        this.add("value", hsv[2]);
    }
}
