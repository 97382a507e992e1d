/*
 * Takes a shader model with its thumbnail. When addNew is true, the model is appended through
 * addShaderModels. Otherwise it becomes the editing shader and replaces the model at
 * currentPositionSelected.
 */
package com.dorvonix.fxwizard.ui.main.view

import com.dorvonix.fxwizard.model.shader.obj.ShaderModel

internal class FXActivityRetrieveShaderThumbnailHandler(
    private val addNew: Boolean,
    private val activity: FXActivity
) : Function1<ShaderModel, Unit> {
    override fun invoke(model: ShaderModel) {
        if (addNew) {
            activity.addShaderModels(listOf(model), true)
        } else {
            activity.currentEditingShader = model
            activity.updateShaderModel(
                activity.currentPositionSelected,
                model
            )
        }
    }
}
