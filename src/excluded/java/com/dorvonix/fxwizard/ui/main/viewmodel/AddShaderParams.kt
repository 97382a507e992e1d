/*
 * Wraps the list of shader models that an add-shader action receives as input.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

data class AddShaderParams(val modelsToAdd: List<ShaderModel>): ActionParams()
