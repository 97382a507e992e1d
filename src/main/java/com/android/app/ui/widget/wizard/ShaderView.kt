/*
 * Hosts an OpenGL ES surface whose renderer is supplied by a subclass and fed fragment shader
 * source and parameters. Every constructor funnels into init, which asks onInitRenderer for the
 * renderer and wires it in. Because init runs inside the superclass constructor, a subclass's own
 * properties are not yet initialised when onInitRenderer is called. The context factory tries an
 * ES 3 context first and falls back to ES 2, telling the renderer when it got ES 3. Shader changes
 * pause rendering, swap the source, then resume unless isPaused is true.
 */
package com.android.app.ui.widget.wizard

import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import com.android.app.entity.Led
import com.android.app.entity.wizard.shader.ShaderEntity
import com.android.app.ui.widget.wizard.opengl.ShaderRenderer
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import timber.log.Timber

/**
 * GLSurfaceView that renders fragment shaders through a [ShaderRenderer].
 */
abstract class ShaderView: GLSurfaceView {

    /**
     * Assigned once in init, and null only if onInitRenderer returns null.
     */
    var renderer: ShaderRenderer? = null
        private set

    /**
     * setFragmentShader reads this flag to decide whether to resume. Nothing in this class sets
     * it, so callers are responsible for keeping it current.
     */
    var isPaused = false

    constructor(context: Context, renderMode: Int) : super(context) {
        init(context, renderMode)
    }

    constructor(context: Context) : super(context) {
        init(
            context = context,
            renderMode = RENDERMODE_CONTINUOUSLY,
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(
            context = context,
            renderMode = RENDERMODE_CONTINUOUSLY
        )
    }

    constructor(context: Context, attrs: AttributeSet?, renderMode: Int) : super(context, attrs) {
        init(context, renderMode)
    }

    private fun init(
        context: Context,
        renderMode: Int
    ) {
        renderer = onInitRenderer(
            context = context,
            renderMode = renderMode
        )
        setEGLContextClientVersion(2)
        // GLSurfaceView accepts the context factory only before setRenderer is called, so this
        // order must be kept.
        setEGLContextFactory(ContextFactory(renderer))
        setRenderer(renderer)
        // The render mode can be set only after setRenderer, because it needs the GL thread that
        // setRenderer starts.
        setRenderMode(renderMode)
    }

    abstract fun onInitRenderer(
        context: Context?,
        renderMode: Int
    ): ShaderRenderer?

    override fun onPause() {
        // The GL thread is stopped first, and then the renderer's listeners are detached.
        super.onPause()
        renderer!!.unregisterListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        renderer?.touchAt(event)
        // Every event is consumed, so this view keeps receiving the rest of each gesture after the
        // down event.
        return true
    }

    fun setFragmentShader(fragmentShader: String?, quality: Float) {
        // The GL thread is paused while the shader source and quality change. It resumes only when
        // isPaused is false.
        onPause()
        renderer?.setFragmentShader(
            shader = fragmentShader,
            quality = quality
        )
        if(isPaused.not()) {
            onResume()
        }
    }

    companion object {
        private const val TAG = "ShaderView"
    }

    /**
     * When created, this factory checks which OpenGL version the device supports and
     * updates the used ShaderRender
     */
    private class ContextFactory(private val renderer: ShaderRenderer?) : EGLContextFactory {
        override fun createContext(
            egl: EGL10,
            display: EGLDisplay,
            eglConfig: EGLConfig
        ): EGLContext {
            // An ES 3 context counts as usable only if it is non-null, is not EGL_NO_CONTEXT and
            // exposes a GL object.
            val contextVersion3 =
                egl.eglCreateContext(
                    display,
                    eglConfig,
                    EGL10.EGL_NO_CONTEXT,
                    intArrayOf(
                        EGL_CONTEXT_CLIENT_VERSION, 3,
                        EGL10.EGL_NONE
                    )
                )
            if (contextVersion3 != null
                && contextVersion3 !== EGL10.EGL_NO_CONTEXT
                && contextVersion3.gl != null
            ) {
                // Only the ES 3 path calls setVersion. On the fallback path the renderer keeps
                // whatever version it already has.
                renderer!!.setVersion(3)
                return contextVersion3
            }
            // Falls back to an ES 2 context, which is returned as is with no further checks.
            return egl.eglCreateContext(
                display,
                eglConfig,
                EGL10.EGL_NO_CONTEXT,
                intArrayOf(
                    EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL10.EGL_NONE
                )
            )
        }

        override fun destroyContext(egl: EGL10, display: EGLDisplay, context: EGLContext) {
            egl.eglDestroyContext(display, context)
        }

        companion object {
            /**
             * EGL attribute key for the requested client version; in the attribute lists above it
             * is paired with 3 or 2.
             */
            private const val EGL_CONTEXT_CLIENT_VERSION = 0x3098
        }
    }

    fun setShader(shader: ShaderEntity, ledProfile: Led.Profile? = null, quality: Float = 1.0f) {
        // Each config attribute is pushed to the renderer before the shader source is set. This
        // step is skipped when the config or its attributes are null, or when the renderer is not
        // a TWShaderRenderer.
        shader.config?.attributes?.forEach { entry ->
            (renderer as? TWShaderRenderer)?.setRenderGLSLParams(shader.config, entry.key, entry.value, ledProfile)
        }
        Timber.tag(TAG).d("bind: renderScript=${shader.renderScript}")
        // quality defaults to 1.0f and is passed straight to setFragmentShader.
        setFragmentShader(
            fragmentShader = shader.renderScript,
            quality = quality,
        )
    }
}
