/*
 * Groups an id, its color entries, a selection flag and a nullable LED profile that has no
 * default.
 */
package com.android.app.ui.widget.wizard

import com.android.app.entity.Led
import com.android.app.entity.wizard.effect.EffectColorEntity

data class ColorUI(
    var id:String,
    var colors:List<EffectColorEntity>,
    var selected:Boolean = false,
    var ledProfile:Led.Profile?
)
