/*
 * Builds intents that open three effect screens (editor, gallery list and preview) and starts
 * them. Every launcher puts the configuration and resetPatterns set to true. The effect data goes
 * either as a JSON string under effectJson or effectsJson, or as objects under effect or effects.
 * Overloads that take a Fragment or Activity plus a request code use startActivityForResult, so
 * the caller gets a result back. The Context overloads start the screen without expecting one.
 */
package com.dorvonix.fxwizard

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.ui.main.view.EffectPreviewActivity
import com.dorvonix.fxwizard.ui.main.view.EffectsListActivity
import com.dorvonix.fxwizard.ui.main.view.FXActivity
import kotlin.ExperimentalUnsignedTypes

/**
 * Marking the object with this opt-in annotation carries the requirement to every caller, which
 * must opt in to experimental unsigned types too.
 */
@ExperimentalUnsignedTypes
object FxWizardNavigator {
    /**
     * This is the only editor launcher that passes aspectXY, defaulting to 1.0. The result returns
     * to this fragment's onActivityResult with the given requestCode.
     */
    fun startFromEditEffect(
        fragment: Fragment,
        context: Context,
        config: FxConfig,
        effectJsonString: String?,
        aspectXY: Double = 1.0,
        requestCode: Int
    ) {
        val intent = Intent(context, FXActivity::class.java).apply {
            // The extra keys are string literals repeated in each launcher, so renaming a key
            // means changing it in every method here.
            putExtra("configuration", config)
            putExtra("effectJson", effectJsonString)
            putExtra("aspectXY", aspectXY)
            putExtra("resetPatterns", true)
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Context gallery variant. Unlike the Activity overload, it sets no isEdit extra and expects
     * no result.
     */
    fun startFromEffectsGallery(
        context: Context,
        config: FxConfig,
        effectsJsonString: String?,
        aspectXY: Double = 1.0,
    ) {
        val intent = Intent(context, EffectsListActivity::class.java).apply {
            putExtra("configuration", config)
            putExtra("effectsJson", effectsJsonString)
            putExtra("aspectXY", aspectXY)
            putExtra("resetPatterns", true)
        }
        context.startActivity(intent)
    }

    /**
     * Unlike the Fragment overload, this one puts no aspectXY extra, so the editor receives none.
     */
    fun startFromEditEffect(
        context: Context,
        config: FxConfig,
        effectJsonString: String?,
    ) {
        val intent = Intent(context, FXActivity::class.java).apply {
            putExtra("configuration", config)
            putExtra("effectJson", effectJsonString)
            putExtra("resetPatterns", true)
        }
        context.startActivity(intent)
    }

    fun startFromEffectPreview(
        context: Context,
        config: FxConfig,
        effectJsonString: String?,
    ) {
        val intent = Intent(context, EffectPreviewActivity::class.java).apply {
            putExtra("configuration", config)
            putExtra("effectJson", effectJsonString)
            putExtra("resetPatterns", true)
        }
        context.startActivity(intent)
    }

    /**
     * This is the only launcher that puts isEdit as true. It pairs that flag with a result
     * request, so the calling activity's onActivityResult sees requestCode.
     */
    fun startFromEffectsGallery(
        activity: Activity,
        config: FxConfig,
        effectsJsonString: String?,
        aspectXY: Double = 1.0,
        requestCode: Int
    ) {
        val intent = Intent(activity, EffectsListActivity::class.java).apply {
            putExtra("isEdit", true)
            putExtra("configuration", config)
            putExtra("effectsJson", effectsJsonString)
            putExtra("aspectXY", aspectXY)
            putExtra("resetPatterns", true)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    fun startFromEditEffect(
        activity: Activity,
        config: FxConfig,
        effectJsonString: String?,
        requestCode: Int
    ) {
        val intent = Intent(activity, FXActivity::class.java).apply {
            putExtra("configuration", config)
            putExtra("effectJson", effectJsonString)
            putExtra("resetPatterns", true)
        }
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Object-based counterpart of the JSON preview launcher: same target and flags, but the effect
     * goes under the effect key.
     */
    fun startFromEffectPreview(
        context: Context,
        config: FxConfig,
        effect: FxEffect,
    ) {
        val intent = Intent(context, EffectPreviewActivity::class.java).apply {
            putExtra("configuration", config)
            putExtra("effect", effect)
            putExtra("resetPatterns", true)
        }
        context.startActivity(intent)
    }

    fun startFromEffectsGallery(
        context: Context,
        config: FxConfig,
        effects: List<FxEffect>,
    ) {
        val intent = Intent(context, EffectsListActivity::class.java).apply {
            putExtra("configuration", config)
            // Intent has no putExtra overload for a Kotlin List, so the elements are copied into
            // an ArrayList, which matches one.
            putExtra("effects", ArrayList(effects))
            putExtra("resetPatterns", true)
        }
        context.startActivity(intent)
    }

    /**
     * Object-based editor launcher. Like the JSON Context overload, it sets no aspectXY and
     * expects no result.
     */
    fun startFromEditEffect(
        context: Context,
        config: FxConfig,
        effect: FxEffect,
    ) {
        val intent = Intent(context, FXActivity::class.java).apply {
            putExtra("configuration", config)
            putExtra("effect", effect)
            putExtra("resetPatterns", true)
        }
        context.startActivity(intent)
    }
}
