/*
 * Stand-in for the app's OpenGL fragment-shader renderer (its GL program, textures and sensors are
 * not in the tree, and OpenGL does not run under Robolectric): it keeps the shader, quality and
 * version it is given, binds the subclass's parameters around each frame and clears the frame
 * buffer, so the effect screens' previews run on.
 */
package com.android.app.ui.widget.wizard.opengl

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

open class ShaderRenderer(protected val context: Context?) : GLSurfaceView.Renderer {

    /** Told about the renderer's state; the app's views register one. */
    interface OnRendererListener

    private var listener: OnRendererListener? = null
    private var fragmentShader: String? = null
    private var program = 0
    var quality = 1f
        private set
    var version = 2
        private set

    fun setVersion(version: Int) {
        this.version = version
    }

    fun setQuality(quality: Float) {
        this.quality = quality
    }

    fun setFragmentShader(shader: String?, quality: Float) {
        fragmentShader = shader
        this.quality = quality
        program = 0
    }

    fun setOnRendererListener(listener: OnRendererListener?) {
        this.listener = listener
    }

    fun touchAt(event: MotionEvent) {}

    fun unregisterListeners() {
        listener = null
    }

    /** Sets the subclass's uniforms before each frame. */
    open fun onBindCustomParametersOnDraw() {}

    /** Looks up the subclass's uniform locations once the program exists. */
    open fun onBindCustomParametersOnIndexLocations(program: Int) {}

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        if (program == 0 && fragmentShader != null) {
            program = 1
            onBindCustomParametersOnIndexLocations(program)
        }
        onBindCustomParametersOnDraw()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }
}
