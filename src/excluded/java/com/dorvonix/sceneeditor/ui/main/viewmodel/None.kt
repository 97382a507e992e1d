/*
 * A parameter object with no fields, for actions that take no input.
 */
package com.dorvonix.sceneeditor.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class None : ActionParams()
