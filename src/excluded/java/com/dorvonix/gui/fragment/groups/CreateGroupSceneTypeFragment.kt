/*
 * This second screen for scene groups lets the user pick a mapping type with radio buttons, and
 * Next goes to the devices step. The Bundle carries groupType "scene" and the chosen mappingType.
 * The view binding lives from onCreateView until onDestroyView.
 */
package com.dorvonix.gui.fragment.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dorvonix.R
import com.dorvonix.databinding.FragmentChooseSceneTypeBinding
import com.dorvonix.extension.navigateSafe
import com.dorvonix.gui.fragment.BaseFragment

class CreateGroupSceneTypeFragment : BaseFragment() {

    var _binding: FragmentChooseSceneTypeBinding? = null
    /**
     * This is the non-null view of _binding; reading it before onCreateView or after onDestroyView
     * throws, because the backing field is null then.
     */
    val binding: FragmentChooseSceneTypeBinding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChooseSceneTypeBinding.inflate(inflater, container, false)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_back_material)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        binding.goNext.setOnClickListener {
            val args = Bundle().apply {
                putString("groupType", "scene")
                // The camera mapping button gives "camera_mapping"; the area editor button, or any
                // other id including no checked button, gives "scene_editor".
                when (binding.choicesContainer.checkedRadioButtonId) {
                    R.id.camera_mapping_button -> putString("mappingType", "camera_mapping")
                    R.id.area_editor_button -> putString("mappingType", "scene_editor")
                    else -> putString("mappingType", "scene_editor")
                }
            }

            findNavController().navigateSafe(R.id.action_createGroupSceneTypeFragment_to_createGroupDevicesFragment, args)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view hierarchy be collected while the fragment
        // instance stays alive.
        _binding = null
    }
}
