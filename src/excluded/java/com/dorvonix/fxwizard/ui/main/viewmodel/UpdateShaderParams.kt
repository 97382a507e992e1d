package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.obj.ShaderModel
import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

/**
 * Params object to update the current model
 *
 * @property position Model position
 * @property shaderModel [ShaderModel] new model data
 */
data class UpdateShaderParams(val position: Int = 0, val shaderModel: ShaderModel) : ActionParams()
