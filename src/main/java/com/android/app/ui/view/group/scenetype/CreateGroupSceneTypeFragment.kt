/*
 * Lets the user pick a scene kind, either area editor or camera mapping, and passes it on to the
 * device-selection screen with the group kind set to "scene". The toolbar back arrow hands control
 * to the activity's back handling. When the next button is pressed, the checked radio id is mapped
 * to a SceneType value. That value and the group kind go into a Bundle under the "groupType" and
 * "sceneType" keys, the same keys the directions class for this screen builds.
 */
package com.android.app.ui.view.group.scenetype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.view.base.PDBaseFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentChooseSceneTypeBinding
import com.dorvonix.models.SceneType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(PDBaseFragment::class)
class CreateGroupSceneTypeFragment : Hilt_CreateGroupSceneTypeFragment<FragmentChooseSceneTypeBinding>() {

    override fun inject() {}

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentChooseSceneTypeBinding =
        FragmentChooseSceneTypeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbarWidget.setNavigationIcon(R.drawable.ic_back_material)
            toolbarWidget.setNavigationOnClickListener { activity?.onBackPressed() }

            goNext.setOnClickListener {
                val bundle = Bundle()
                // The group kind is fixed to "scene" because every route out of this screen
                // creates a scene group.
                bundle.putString("groupType", "scene")
                // Area editor is used when no other choice is selected
                val sceneType = when (binding.choicesContainer.checkedRadioButtonId) {
                    R.id.area_editor_button -> SceneType.AREA_EDITOR.value
                    R.id.camera_mapping_button -> SceneType.CAMERA_MAPPING.value
                    else -> SceneType.AREA_EDITOR.value
                }
                // SceneType is stored only as its string value. For example, with
                // camera_mapping_button checked the bundle holds groupType="scene" and
                // sceneType=SceneType.CAMERA_MAPPING.value.
                bundle.putString("sceneType", sceneType)
                // The raw action id and a hand-built bundle are used here, but they carry the same
                // two keys that the generated directions factory would produce.
                findNavController().navigateSafe(
                    R.id.action_createGroupSceneTypeFragment_to_createGroupDevicesFragment,
                    bundle
                )
            }
        }
    }
}
