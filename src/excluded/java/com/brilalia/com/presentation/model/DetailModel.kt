/*
 * Holds an effect layout, its layout type text and an LED profile that defaults to RGB.
 */
package com.brilalia.com.presentation.model

import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile

class DetailModel(val layout: FxLayout,
                  val ledProfile: FxLedProfile = FxLedProfile.RGB,val layoutType:String)
