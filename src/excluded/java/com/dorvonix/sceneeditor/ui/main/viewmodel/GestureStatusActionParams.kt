/*
 * Wraps a single string key as the parameter object passed to an action.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class GestureStatusActionParams(val key: String) : ActionParams()
