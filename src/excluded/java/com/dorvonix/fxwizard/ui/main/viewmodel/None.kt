/*
 * Parameter object with no fields, for actions that take no input.
 */
package com.dorvonix.fxwizard.ui.main.viewmodel

import it.sysdata.ktandroidarchitecturecore.interactor.ActionParams

class None : ActionParams()
