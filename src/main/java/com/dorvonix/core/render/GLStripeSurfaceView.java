/*
 * GLSurfaceView that can be inflated from XML and passes its context and attributes straight to
 * the parent, adding no behaviour.
 */
package com.dorvonix.core.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

@Deprecated
public class GLStripeSurfaceView extends GLSurfaceView {

    public GLStripeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
