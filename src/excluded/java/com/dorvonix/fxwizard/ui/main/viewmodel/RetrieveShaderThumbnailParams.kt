package com.dorvonix.fxwizard.ui.main.viewmodel

import com.dorvonix.fxwizard.model.shader.obj.FxPattern
import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

/**
 * Params object for thumbnail retrieval
 *
 * @property name Pattern name if any
 * @property config Pattern config if any
 * @property applyBlend If applying blend or not
 */
data class RetrieveShaderThumbnailParams(val name: String?, val config: FxPattern?, val applyBlend: Boolean = false) : ActionParams()
