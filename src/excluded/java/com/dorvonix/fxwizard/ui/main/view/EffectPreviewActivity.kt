/*
 * Shows a preview of one effect, opens an editor for it and applies it. onResume loads the effect
 * either directly from the "effect" extra or through the view model parsing the "effectJson"
 * string, and both routes end in setEffect. setEffect requests the render script, shows the name
 * and calls togglePreview, which binds the FxPreview for CPU rendering in LIVE mode or OpenGL
 * rendering in OFFLINE mode, chosen by GlobalConfig.config.previewMode. Applying builds the effect
 * buffer on a worker thread, passes it to the configured listener and finishes with
 * RESULT_APPLY_CLICKED.
 */
package com.dorvonix.fxwizard.ui.main.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dorvonix.R
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxWizardListener
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.ui.main.viewmodel.EffectPreviewViewModel
import com.dorvonix.fxwizard.ui.main.viewmodel.ParseEffectParams
import com.dorvonix.fxwizard.ui.main.viewmodel.RetrieveEffectPreviewParams
import com.dorvonix.fxwizard.ui.widget.FxPreview
import com.dorvonix.fxwizard.ui.widget.SDCustomToolbarWidget
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.dorvonix.fxwizard.utils.RenderingUtils
import com.dorvonix.fxwizard.utils.checkAndResizeView
import com.dorvonix.fxwizard.utils.getViewWidth
import com.brilalia.com.presentation.ui.view.dialog.ProgressDialogFragment
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class EffectPreviewActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupActions registers its observers; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel : EffectPreviewViewModel
    /**
     * Stays null until an effect is loaded, and onResume only loads from the intent while it is
     * null, so coming back from the editor does not reload the original extra.
     */
    private var effect : FxEffect? = null

    var progressDialog : ProgressDialogFragment? = null

    /**
     * Ratio handed to checkAndResizeView; it stays 1.0 unless the intent carries "aspectXY".
     */
    var aspectXY = 1.0

    companion object {
        /**
         * Request code for the editor; only a result of RESULT_EFFECT_SAVED with data replaces the
         * current effect in onActivityResult.
         */
        const val EDIT_EFFECT_REQUEST_KEY = 100
        const val RESULT_EFFECT_SAVED = 101

        const val RESULT_APPLY_CLICKED = 102
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate calls the overridden setupGlobalConfiguration, so the global config
        // and aspectXY are set before any view below reads them.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_effect_preview)

        // init view model
        viewModel = ViewModelProvider(this).get(EffectPreviewViewModel::class.java)

        setupActions()

        // resize the effect preview to the container's aspect ratio
        findViewById<View>(R.id.effectPreviewContainer)?.let { container ->

            container.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val viewWidth = container.measuredWidth
                    val viewHeight = container.measuredHeight
                    // Early layout passes can report zero sizes, so the listener stays registered
                    // until both dimensions are positive and then removes itself, resizing only
                    // once.
                    if (viewWidth > 0 && viewHeight > 0) {
                        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        findViewById<FxPreview>(R.id.effectPreview)?.let { effectPreviewUI ->
                            // resize the view
                            effectPreviewUI.checkAndResizeView(
                                container.measuredWidth,
                                container.measuredWidth,
                                container.measuredHeight,
                                aspectXY
                            )
                        }
                    }
                }
            })
        }

        // navigation to the edit activity
        findViewById<ConstraintLayout>(R.id.editContainer).setOnClickListener {

            // reset the open gl view
            findViewById<FxPreview>(R.id.effectPreview).stopRendering()

            // Rendering was stopped just above; an edited effect returns through onActivityResult
            // under the "effect" extra.
            val intent = Intent(this, FXActivity::class.java)
            intent.putExtra("effect", effect)
            startActivityForResult(intent, EDIT_EFFECT_REQUEST_KEY, null)
        }

        // apply the effect
        findViewById<ConstraintLayout>(R.id.applyContainer).setOnClickListener {
            generateEffectBuffer()
        }

        // set navigation clicks
        findViewById<SDCustomToolbarWidget>(R.id.toolbar).setListener(object : SDCustomToolbarWidget.SDToolbarListener {
            override fun onBackPressed() {
                // reset the open gl view
                findViewById<FxPreview>(R.id.effectPreview).pauseRendering()
                finish()
            }

            override fun onLivePreviewButtonPressed() {
                togglePreview()
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // Also runs on every return to this screen, which is why an already loaded effect is
        // skipped.
        if (effect == null) {
            intent.extras?.let{
                // from another activity
                val effectFromIntent : FxEffect? = it.getSerializable("effect") as FxEffect?
                if (effectFromIntent != null) {
                    // A serialized effect takes priority; the JSON route below is tried only when
                    // it is absent.
                    setEffect(effectFromIntent)
                } else {
                    // otherwise parse the effect from its json content
                    val effectJsonId : String? = it.getString("effectJson")
                    // Parsing is asynchronous; the result arrives through the actionParseEffect
                    // observer registered in setupActions.
                    effectJsonId?.let { file ->
                        viewModel.actionParseEffect.execute(ParseEffectParams(file))
                    }
                }
            }
        }
    }

    // generate the fx effect buffer and apply it
    private fun generateEffectBuffer() {
        // create and show the progress view
        progressDialog = ProgressDialogFragment.newInstance().also {
            // The dialog is shown on the UI thread before the worker starts.
            it.showDialogOnUi(this, supportFragmentManager)
        }

        // generate the effect buffer
        Thread {
            // notify the application with the effect buffer
            effect?.let { fxEffect ->

                // generate the buffer
                val effectBufferStrings : List<List<String>> = BufferBuilder.getEffectBuffer(GlobalConfig.config, fxEffect.patterns, fxEffect.fadeType, timer = 2.5)

                // call effect applied listener
                GlobalConfig.config.listener.onEffectApplied(this, effectBufferStrings, fxEffect)
            }

            // Reached whether or not an effect was loaded; with no effect, no buffer is built and
            // the listener is not called, but the activity still finishes with
            // RESULT_APPLY_CLICKED.
            setResult(RESULT_APPLY_CLICKED)

            // reset the open gl view
            findViewById<FxPreview>(R.id.effectPreview).pauseRendering()

            finish()

        }.start()
    }

    /**
     * Passing null clears the current effect and leaves the views and preview unchanged.
     */
    private fun setEffect(effect: FxEffect?) {
        this.effect = effect

        effect?.let {
            updateEffectViews()
            // Rebinds the preview so it shows the newly set effect in the current preview mode.
            togglePreview()
        }
    }

    private fun setupActions() {

        // retrieve the effect preview render script
        viewModel.actionRetrieveEffectPreview.observe(this, {

            // Null emissions are ignored; otherwise the returned script and config are rendered at
            // 1.0f into the preview's OpenGL view.
            it?.let { render ->

                // render the GLSL FX in the ui
                RenderingUtils.setRenderGLSLFragmentShader(render.renderScript, 1.0f, render.config, findViewById<FxPreview>(R.id.effectPreview).openGLView)
            }

        })

        // parse the effect of a given json content
        viewModel.actionParseEffect.observe(this, {

            it?.let { fxEffect ->
                setEffect(fxEffect)
            }

        })
    }

    /**
     * Does not change the preview mode itself; it reads GlobalConfig.config.previewMode after
     * updating the toolbar button and binds the preview to match.
     */
    private fun togglePreview() {

        // check current rendering state
        findViewById<SDCustomToolbarWidget>(R.id.toolbar).updateLivePreviewButton()

        when(GlobalConfig.config.previewMode) {

            // Live mode waits for a measured container before resizing with aspectXY, then binds a
            // CPU render that carries the effect's fade type.
            FxConfig.EffectPreviewMode.LIVE -> {

                findViewById<View>(R.id.effectPreviewContainer)?.let { effectPreviewContainer ->

                    effectPreviewContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val viewWidth = effectPreviewContainer.measuredWidth
                            val viewHeight = effectPreviewContainer.measuredHeight
                            // Same zero-size guard as in onCreate: the listener waits until both
                            // dimensions are positive and then removes itself.
                            if (viewWidth > 0 && viewHeight > 0) {
                                effectPreviewContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                findViewById<FxPreview>(R.id.effectPreview)?.let {

                                    // resize the view
                                    it.checkAndResizeView(effectPreviewContainer.measuredWidth,
                                        effectPreviewContainer.measuredWidth,
                                        effectPreviewContainer.measuredHeight,
                                        aspectXY)

                                }
                            }
                        }
                    })

                }

                // init the pixel buffer view
                effect?.let { fxEffect ->
                    findViewById<FxPreview>(R.id.effectPreview)
                        .bind(FxPreviewUI(FxPreviewUI.RenderType.CPU, fxEffect.patterns,
                            GlobalConfig.config, fadeType = fxEffect.fadeType))
                }
            }

            // Offline mode resizes at once, using the first element of the pair from getViewWidth,
            // and binds an OpenGL render without a fade type.
            FxConfig.EffectPreviewMode.OFFLINE -> {
                findViewById<FxPreview>(R.id.effectPreview)?.let { effectPreviewView ->
                    // resize the view
                    effectPreviewView.checkAndResizeView(
                        getViewWidth(this, effectPreviewView.layoutParams?.width).first.toInt())
                }

                // init the open gl view
                effect?.let { fxEffect ->
                    findViewById<FxPreview>(R.id.effectPreview)
                        .bind(FxPreviewUI(FxPreviewUI.RenderType.OPEN_GL, fxEffect.patterns,
                            GlobalConfig.config))
                }
            }
        }

    }

    /**
     * Nothing happens when no effect is set; otherwise the render script request and the name
     * label both come from the same effect.
     */
    private fun updateEffectViews() {
        // init the effect render
        effect?.let { fxEffect ->

            // render open gl effect render
            viewModel.actionRetrieveEffectPreview.execute(RetrieveEffectPreviewParams(fxEffect))

            // set the name of the effect
            val effectName: TextView = findViewById(R.id.effectName)
            effectName.text = fxEffect.name
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every other outcome, including a cancelled edit, only rebinds the preview, because
        // rendering was stopped before the editor opened.
        if (requestCode == EDIT_EFFECT_REQUEST_KEY && resultCode == RESULT_EFFECT_SAVED && data != null) {
            // effect saved by the edit action
            setEffect(data.getSerializableExtra("effect") as FxEffect?)
        } else {
            // refresh the open gl view
            togglePreview()
        }
    }

    /**
     * Rendering is stopped after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        // reset the open gl view on back navigation
        findViewById<FxPreview>(R.id.effectPreview).stopRendering()
    }

    /**
     * Calls super first so the shared configuration is in place, then reads "aspectXY", which
     * falls back to 1.0 when that key is missing.
     */
    override fun setupGlobalConfiguration() {
        super.setupGlobalConfiguration()

        intent.extras?.let{
            // retrieve aspect ratio if any
            aspectXY = it.getDouble("aspectXY", 1.0)
        }

    }

}
