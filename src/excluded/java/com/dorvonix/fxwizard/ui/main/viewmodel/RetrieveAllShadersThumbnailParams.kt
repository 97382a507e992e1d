package com.dorvonix.fxwizard.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

/**
 * Params object for thumbnails retrieval
 *
 * @property names Pattern names
 */
data class RetrieveAllShadersThumbnailParams(val names: List<String>) : ActionParams()
