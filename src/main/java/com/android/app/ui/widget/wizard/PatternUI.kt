package com.android.app.ui.widget.wizard

import com.android.app.entity.wizard.shader.ShaderEntity

/**
 * Class that will link an underlying Pattern representation to its UI ready fields
 */
data class PatternUI(val shader: ShaderEntity, var selected: Boolean = false)
