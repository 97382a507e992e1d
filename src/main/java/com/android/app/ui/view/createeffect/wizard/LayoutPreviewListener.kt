/*
 * Binds a full-size device layout model to the activity's layout preview on the first layout
 * change, then stops listening.
 */
package com.android.app.ui.view.createeffect.wizard

import android.view.View
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.ui.model.layout.DeviceLayoutModel

class LayoutPreviewListener(
    private val activity: EffectWizardActivity,
    private val entity: DeviceLayoutEntity?,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removed first so later layout passes don't bind again; entity must be non-null here, or
        // the !! throws.
        view.removeOnLayoutChangeListener(this)

        activity.binding.layoutPreview.bind(
            DeviceLayoutModel.fullSize(activity, entity!!, activity.binding.layoutPreview),
        )
    }
}
