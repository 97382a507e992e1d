/*
 * Callback that receives a frame index each time a frame update is reported.
 */
package com.android.app.ui.component.stripe;

public interface OnUpdateFrameListener {
    void onUpdateFrame(int frame);
}
