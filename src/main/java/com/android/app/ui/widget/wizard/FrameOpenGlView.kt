/*
 * Shows one shader preview in a square frame. One ShaderView, rendered by a TWShaderRenderer, is
 * reused for every bind. bind pauses it, re-adds it as the only child, sets the shader later
 * through post, and clips the outline. unbind only pauses it.
 */
package com.android.app.ui.widget.wizard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.android.app.entity.EffectsGalleryModelOpenGl
import com.android.app.ui.widget.wizard.opengl.ShaderRenderer
import com.android.app.ui.widget.wizard.utils.clipRoundedOutline
import timber.log.Timber

class FrameOpenGlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
):FrameLayout(context, attrs, defStyleAttr){
    companion object{
        private const val TAG = "FrameOpenGlView"
    }

    private val shader = object : ShaderView(context){
        override fun onInitRenderer(
            context: Context?,
            renderMode: Int
        ): ShaderRenderer? {
            return TWShaderRenderer(context)
        }
    }

    // Square view: the height follows the width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY)
        val hSpec = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY)
        super.onMeasure(wSpec, hSpec)
    }

    fun bind(model: EffectsGalleryModelOpenGl) {
        // With no shader model nothing happens, so the view keeps whatever it showed before.
        model.shaderModel?.let {
            shader.onPause()

            removeAllViews()
            addView(shader)

            shader.post{
                Timber.tag(TAG).d("bind: title=${model.item.title}")
                // The model's own LED profile comes first and the preview config's profile is the
                // fallback. If both are missing, null is passed on.
                shader.setShader(it, model.ledProfile ?: model.glPreview?.config?.ledProfile)
            }

            clipRoundedOutline(context)
        }
    }

    fun unbind(){
        shader.onPause()
    }
}
