/*
 * Shows a three-column grid of effects, opens the next screen for the chosen one and passes the
 * outcome back to its caller. The intent extras decide where the list comes from: a JSON string to
 * parse, a serialized list, or default patterns built by the view model. Every source ends in the
 * previews action, whose observer turns effect-to-preview entries into EffectUI items for the
 * adapter. setupExtras starts the first action before setupActions registers observers, so the
 * grid fills only if the view model delivers results to observers that attach later. Picking an
 * effect starts a child activity with request code 100, while hand drawing finishes with
 * RESULT_OPEN_HAND_DRAWING.
 */
package com.dorvonix.fxwizard.ui.main.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvonix.R
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.uimodel.EffectUI
import com.dorvonix.fxwizard.ui.adapter.EffectsAdapter
import com.dorvonix.fxwizard.ui.main.viewmodel.EffectsListViewModel
import com.dorvonix.fxwizard.ui.main.viewmodel.GenerateEffectsListFromDefaultPatternsParams
import com.dorvonix.fxwizard.ui.main.viewmodel.ParseEffectsListParams
import com.dorvonix.fxwizard.ui.main.viewmodel.RetrieveEffectsPreviewsParams
import com.dorvonix.fxwizard.ui.widget.SDCustomToolbarWidget
import com.dorvonix.fxwizard.utils.GlobalConfig
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.model.EffectsGalleryModelOpenGl
import kotlinx.android.synthetic.main.activity_effects_list.*
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class EffectsListActivity : BaseActivity() {

    companion object {
        const val EFFECTS_KEY = "effects"
        const val IS_EDIT_KEY = "isEdit"
        const val EFFECTS_JSON_KEY = "effectsJson"
        const val EFFECT_KEY = "effect"
        const val BUFFER_KEY = "buffer"
        const val EFFECT_JSON_KEY = "effectJson"
        /**
         * Result code returned to the caller when the user picks hand drawing instead of a listed
         * effect.
         */
        const val RESULT_OPEN_HAND_DRAWING = 108
        const val EFFECT_UUID = "uuid"
        const val EFFECT_TYPE = "type"
        const val IS_EDIT_DETAIL = "isEditDetail"
        const val IS_FROM_LIST = "isFromList"
        const val RESET_PATTERNS = "resetPatterns"
        const val CONFIGURATION_KEY = "configuration"
        const val DEVICE_UUID = "device_uuid"
        const val ASPECT_XY = "aspectXY"
    }

    /**
     * Chooses FXActivity over EffectPreviewActivity and changes which child result codes close
     * this screen.
     */
    var isEdit: Boolean = false
    var aspectXY: Double = 1.0
    /**
     * Set in setupGlobalConfiguration from CONFIGURATION_KEY; stays null when that extra is
     * missing or not an FxConfig, and null is then forwarded to the child.
     */
    private var fxConfig: FxConfig? = null
    private lateinit var viewModel: EffectsListViewModel
    /**
     * Lazy, so the adapter is built on first use; its click callback routes every tapped effect to
     * onEffectSelected.
     */
    private val effectsAdapter: EffectsAdapter by lazy {
        EffectsAdapter { effect ->
            onEffectSelected(effect)
        }
    }

    // Only effects whose patterns all support the current LED profile get previews
    private fun getEffectsPreviews(effects: List<FxEffect>) = viewModel.actionRetrieveEffectsPreviews.execute(RetrieveEffectsPreviewsParams(effects.filter { effect ->
        var allSupported = true
        // An effect with no patterns keeps allSupported true and is kept; with patterns supporting
        // [A, B] and [B], profile B keeps the effect and profile A drops it.
        effect.patterns.forEach {
            allSupported = allSupported && it.supportedLedProfiles.contains(GlobalConfig.config.ledProfile)
        }
        allSupported
    }))

    private fun setupActions() {
        with(viewModel) {
            actionParseEffectsList.observe(this@EffectsListActivity) {
                getEffectsPreviews(it)
            }
            actionGenerateEffectsListFromDefaultPatterns.observe(this@EffectsListActivity) {
                getEffectsPreviews(it)
            }
            actionRetrieveEffectsPreviews.observe(this@EffectsListActivity) {
                // Each map entry becomes one grid item: the key is the effect, the value is its
                // preview, and the effect name is the category.
                this@EffectsListActivity.effectsAdapter.load(it.map {entry ->
                    EffectUI(
                        entry.key,
                        EffectsGalleryModelOpenGl(
                            EffectsGalleryModel(
                                gifPathDisabled = "",
                                category = entry.key.name
                            ),
                            null,
                            false,
                            entry.value,
                            GlobalConfig.config.ledProfile
                        )
                    )
                })
            }
        }
    }

    private fun goToHandDrawing() {
        this.setResult(EffectsListActivity.RESULT_OPEN_HAND_DRAWING)
        finish()
    }

    private fun setupEffectsList() {
        effectsList.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        effectsList.setHasFixedSize(true)
        effectsList.adapter = effectsAdapter
        fxWizardHandDrawing.setOnClickListener { goToHandDrawing() }
    }

    /**
     * A non-empty JSON string wins over the serialized list, and defaults are generated only when
     * both are empty or missing; with no extras at all nothing is loaded. The list cast is
     * unchecked, so element types are not verified here.
     */
    private fun setupExtras() = intent?.extras?.run {
        isEdit = getBoolean(IS_EDIT_KEY, false)
        aspectXY = getDouble(ASPECT_XY, 1.0)
        val effectsJson = getString(EFFECTS_JSON_KEY)
        @Suppress("UNCHECKED_CAST")
        val effectsList = getSerializable(EFFECTS_KEY) as List<FxEffect>?
        when {
            !effectsJson.isNullOrEmpty() -> viewModel.actionParseEffectsList.execute(ParseEffectsListParams(effectsJson))
            !effectsList.isNullOrEmpty() -> getEffectsPreviews(effectsList)
            else -> viewModel.actionGenerateEffectsListFromDefaultPatterns.execute(GenerateEffectsListFromDefaultPatternsParams(this@EffectsListActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_effects_list)
        // Must be assigned before setupExtras, which executes view model actions.
        viewModel = ViewModelProvider(this).get(EffectsListViewModel::class.java)
        setupExtras()
        setupActions()
        setupEffectsList()

        // The live preview button is hidden and its callback does nothing.
        toolbar?.hideLivePreviewButton()
        toolbar?.updateTitle("FX Wizard")
        toolbar?.setListener(object : SDCustomToolbarWidget.SDToolbarListener {
            override fun onBackPressed() = finish()
            override fun onLivePreviewButtonPressed() {}
        })
    }

    /**
     * Hand-drawing entries close this screen instead of opening a child.
     */
    private fun onEffectSelected(effect: FxEffect) {
        if (effect.isHandDrawing) {
            goToHandDrawing()
        } else {
            val intent = if (isEdit) {
                Intent(this, FXActivity::class.java)
            } else {
                Intent(this, EffectPreviewActivity::class.java)
            }
            intent.putExtra(IS_EDIT_KEY, isEdit)
            intent.putExtra(EFFECT_KEY, effect)
            intent.putExtra(ASPECT_XY, aspectXY)
            intent.putExtra(CONFIGURATION_KEY, fxConfig)
            intent.putExtra(IS_FROM_LIST, true)
            // Request code 100 is the value onActivityResult matches.
            startActivityForResult(intent, 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Outside edit mode only result 102 closes with RESULT_OK, dropping the child's data. In
        // edit mode RESULT_OK, 101 or 102 pass the child's data back as RESULT_OK, 0 closes
        // without setting a result, and any other code keeps this screen open.
        if (!isEdit) {
            if (requestCode == 100 && resultCode == 102) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else {
            when (requestCode) {
                100 -> {
                    when {
                        resultCode == Activity.RESULT_OK || resultCode == 101 || resultCode == 102 -> {
                            setResult(Activity.RESULT_OK, data)
                            finish()
                        }
                        resultCode == 0 -> {
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Five seconds of frames: fps 30 gives 150, and truncation turns 29.97 into 149. Runs on
        // each resume, including a return from a child.
        GlobalConfig.config.totalFrames =
            (GlobalConfig.config.fps * 5.0f).toInt()
    }

    override fun setupGlobalConfiguration() {
        super.setupGlobalConfiguration()
        // The safe cast leaves fxConfig null instead of throwing when the extra has another type.
        intent?.extras?.let { fxConfig = (it.getSerializable(CONFIGURATION_KEY) as? FxConfig) }
    }
}
