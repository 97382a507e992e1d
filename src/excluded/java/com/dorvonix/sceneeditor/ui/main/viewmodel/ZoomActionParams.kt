/*
 * Wraps a single zoom value, a double, as action parameters.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class ZoomActionParams(val zoom: Double) : ActionParams()
