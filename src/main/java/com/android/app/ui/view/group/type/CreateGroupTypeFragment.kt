/*
 * Handles the first step of group creation: the user picks join, sync or scene, sees a preview
 * video for that choice and moves on. Radio changes, the initial default check and onResume all go
 * through updateSelection, so exactly one preview view is visible. A scene choice goes to the
 * scene-type screen with no arguments, and that screen picks the scene kind. Join and sync go
 * straight to device selection with a "groupType" string in the bundle.
 */
package com.android.app.ui.view.group.type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.view.base.PDBaseFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentCreateGroupTypeBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(PDBaseFragment::class)
class CreateGroupTypeFragment : Hilt_CreateGroupTypeFragment<FragmentCreateGroupTypeBinding>() {

    override fun inject() {}

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCreateGroupTypeBinding =
        FragmentCreateGroupTypeBinding.inflate(inflater, container, false)

    // Shows only the preview video of the selected group type
    private fun updateSelection(checkedId: Int) = with(binding) {
        when (checkedId) {
            R.id.buttonJoin -> {
                videoSync.visibility = GONE
                videoJoin.visibility = VISIBLE
                videoScene.visibility = GONE
                // The animation start is posted to the view's queue so it runs after this
                // visibility change is handled. Only the join preview is started explicitly.
                videoJoin.post { videoJoin.playAnimation() }
            }
            R.id.buttonSync -> {
                videoSync.visibility = VISIBLE
                videoJoin.visibility = GONE
                videoScene.visibility = GONE
            }
            else -> {
                // Any other id, including buttonScene or -1 when nothing is checked, shows the
                // scene preview.
                videoSync.visibility = GONE
                videoJoin.visibility = GONE
                videoScene.visibility = VISIBLE
            }
        }
    }

    /**
     * Re-applies the preview for the current choice when the screen comes back. For example,
     * returning from the next step with sync still checked shows the sync video again.
     */
    override fun onResume() {
        super.onResume()
        updateSelection(binding.radioGroupType.checkedRadioButtonId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)

            toolbarWidget.setNavigationIcon(R.drawable.ic_back_material)
            toolbarWidget.setNavigationOnClickListener { activity?.onBackPressed() }

            radioGroupType.setOnCheckedChangeListener { _, checkedId ->
                updateSelection(checkedId)
            }
            // The listener is registered before this call, so checking the default join option
            // immediately shows and plays its preview.
            radioGroupType.check(R.id.buttonJoin)

            // Tapping a label acts like tapping its radio button, which checks it and updates the
            // preview through the listener.
            textJoin.setOnClickListener { buttonJoin.performClick() }
            textScene.setOnClickListener { buttonScene.performClick() }
            textSync.setOnClickListener { buttonSync.performClick() }

            buttonNext.setOnClickListener {
                // A scene group needs a scene type first, so it goes to the scene-type screen with
                // no bundle, and that screen sets groupType itself.
                if (radioGroupType.checkedRadioButtonId == R.id.buttonScene) findNavController().navigateSafe(
                    R.id.action_createGroupTypeFragment_to_createGroupSceneTypeFragment
                )
                else {
                    val bundle = Bundle()
                    bundle.putString(
                        "groupType", when (radioGroupType.checkedRadioButtonId) {
                            R.id.buttonJoin -> "join"
                            R.id.buttonSync -> "sync"
                            else -> "scene"
                        })
                    findNavController().navigateSafe(
                        R.id.action_createGroupTypeFragment_to_createGroupDevicesFragment,
                        bundle
                    )
                }
            }
        }
    }
}
