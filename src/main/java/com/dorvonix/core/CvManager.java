/*
 * Exposes the native routines of the dorvonix-cv-lib library and maps the CV type keys to display
 * labels. The library is loaded once, when the class initializes.
 */
package com.dorvonix.core;

public class CvManager {


    static {
        // Because loading happens in the static block, a library that cannot load fails when the
        // class is first initialized, before any native call runs.
        System.loadLibrary("dorvonix-cv-lib");
    }

    public native void start(int size, int key[] , int posX, boolean apply);

    public native void startNoInterpolation(int size, int key[] , int posX, boolean apply);

    public native int [] convertYuv(byte [] frame, int width, int height);

    public native int stepCount();

    public native void stop();

    public native double [] saveFrontPass(int deviceRange);

    public native double []  detectedLayout(int deviceRange, double [] front);

    public native double []  detectedLayout3dSinglePass(int deviceRange);

    public native double [] detectedLayout3dFrontBackPass(int deviceRange);

    public native int pushFrame(byte [] frame, int width, int height);

    public native int [] nextLedFrame();

    public native double [] getPointsRed();
    public native double [] getPointsGreen();

    public  static String CV_TYPE ="CV_TYPE";
    public static String CV_2D = "2d";
    public static String CV_3D_SINGLE_PASS = "3D single pass";
    public static String CV_3D_TWO_PASS = "3D f-b";
    public static String CV_3D_RECONSTRUCTION = "3D multi";
    /**
     * Holds the four type keys, and getLabel accepts each of them.
     */
    public static String[] CV_TYPES ={CV_2D, CV_3D_SINGLE_PASS,CV_3D_TWO_PASS,CV_3D_RECONSTRUCTION};

    /**
     * Trims the value and compares ignoring case, so " 3d F-B " maps to "3D mapping (front-back)".
     * Null or any other value throws AssertionError.
     */
    public static String getLabel(String selectedCvType) {

        if (selectedCvType == null)  throw new AssertionError("No type defined "+selectedCvType);

        selectedCvType = selectedCvType.trim();

        if (selectedCvType.equalsIgnoreCase(CV_3D_SINGLE_PASS)) {
            return "3D Fast";
        } else if (selectedCvType.equalsIgnoreCase(CV_3D_TWO_PASS)) {
            return "3D mapping (front-back)";
        } else if (selectedCvType.equalsIgnoreCase(CV_3D_RECONSTRUCTION)) {
            return "3D";
        } else if (selectedCvType.equalsIgnoreCase(CV_2D)) {
            return "2D";
        } else {
            throw new AssertionError("No type defined "+selectedCvType);
        }
    }

}
