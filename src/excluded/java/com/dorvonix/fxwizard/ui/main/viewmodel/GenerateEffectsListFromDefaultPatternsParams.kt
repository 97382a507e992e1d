/*
 * Passes an Android Context to the action that builds effects from default patterns.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import android.content.Context
import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

data class GenerateEffectsListFromDefaultPatternsParams(val context: Context) : ActionParams()
