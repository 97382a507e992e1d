/*
 * Groups, as one action parameter, a JSON string, an LED profile, layouts each paired with a Size,
 * and a fill and a stroke Paint.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import android.graphics.Paint
import android.util.Size

import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.sceneeditor.model.scene.SceneLayout

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

import kotlin.Pair

class InitLayoutBitmapsParams(
    val effectJson: String,
    val ledProfile: FxLedProfile,
    val layouts: List<Pair<SceneLayout, Size>>,
    val fillPaint: Paint,
    val strokePaint: Paint,
    val minPadding: Float = 0F
) : ActionParams()
