/*
 * Declares a listener type implementing FxWizardListener, adding no members.
 */
package com.brilalia.com.presentation.datasource

import com.dorvonix.fxwizard.model.buffer.FxWizardListener

class CreateNativeEffectListener : FxWizardListener
