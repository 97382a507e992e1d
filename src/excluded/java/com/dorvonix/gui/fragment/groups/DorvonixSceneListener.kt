/*
 * Stores each scene saved in the scene editor, paired with its name, in Session, replacing any
 * earlier pair.
 */
package com.dorvonix.gui.fragment.groups

import com.dorvonix.core.Session
import com.dorvonix.sceneeditor.model.scene.Scene
import com.dorvonix.sceneeditor.ui.main.view.SceneActivity

open class DorvonixSceneListener : SceneActivity.SceneListener {
    override fun onSceneSaved(scene: Scene, name: String) {
        Session.currentScene = Pair(scene, name)
    }
}
