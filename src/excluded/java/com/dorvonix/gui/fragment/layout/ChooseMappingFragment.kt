/*
 * Shows the mapping-choice screen. When inflated, it sets the toolbar title and back button if
 * hosted by MainMenuActivity, and asks the view model for mapping algorithms. On Next, it records
 * the checked option and goes to the mapping tips screen. The view model is scoped to the layout
 * navigation graph, so the choice is shared with other screens in that graph.
 */
package com.dorvonix.gui.fragment.layout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.dorvonix.R
import com.dorvonix.databinding.FragmentChooseMappingBinding
import com.dorvonix.extension.navigateSafe
import com.dorvonix.gui.activity.MainMenuActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChooseMappingFragment : Hilt_ChooseMappingFragment() {
    var _binding: FragmentChooseMappingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding: FragmentChooseMappingBinding
        get() = _binding!!
    private val viewmodel: MappingViewModel by hiltNavGraphViewModels(R.id.navigation_layout)

    fun goBackToRoot() {
        // Passing false keeps layoutFragment itself and pops only the destinations above it.
        findNavController().popBackStack(R.id.layoutFragment, false)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChooseMappingBinding.inflate(inflater, container, false)
        val activity: MainMenuActivity? = (getActivity() as? MainMenuActivity)
        if (activity != null) {
            activity.showTitleToolbar(activity.getString(R.string.mapping_controller_title))
            activity.showBackButton()
        }
        viewmodel.getMappingAlgorithms()

        binding.goNext.setOnClickListener {
            // Any id other than the advanced button, including no selection at all, selects easy
            // mapping.
            when (binding.choicesGroup.getCheckedRadioButtonId()) {
                R.id.advanced_mapping_button -> viewmodel.selectAdvancedMapping()
                R.id.easy_mapping_button -> viewmodel.selectEasyMapping()
                else -> viewmodel.selectEasyMapping()
            }
            findNavController().navigateSafe(R.id.action_global_mappingTipsFragmentV2)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment stops holding the destroyed view hierarchy.
        _binding = null
    }
}
