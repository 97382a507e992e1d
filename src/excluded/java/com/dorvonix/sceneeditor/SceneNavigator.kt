/*
 * Builds intents that open SceneActivity with the scene and listener as extras, and starts them
 * from the fragment so the result returns to that fragment's onActivityResult under the given
 * request code. The context is only used to name the target activity.
 */
package com.dorvonix.sceneeditor

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dorvonix.sceneeditor.model.scene.Scene
import com.dorvonix.sceneeditor.ui.main.view.SceneActivity
import com.dorvonix.sceneeditor.utils.SceneManager

object SceneNavigator {

    fun startSceneEditor(fragment: Fragment, context: Context, scene: Scene, listener: SceneActivity.SceneListener, requestCode: Int) {
        val intent = Intent(context, SceneActivity::class.java).apply {
            putExtra("scene", scene)
            putExtra("scene_listener", listener)
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Same launch as startSceneEditor, but it also sends is_edit as true and a scene_order of
     * NONE, which startSceneEditor leaves unset.
     */
    fun editScene(fragment: Fragment, context: Context, scene: Scene, listener: SceneActivity.SceneListener, requestCode: Int) {
        val intent = Intent(context, SceneActivity::class.java).apply {
            putExtra("scene", scene)
            putExtra("scene_listener", listener)
            putExtra("scene_order", SceneManager.SceneLayoutOrder.NONE)
            putExtra("is_edit", true)
        }
        fragment.startActivityForResult(intent, requestCode)
    }
}
