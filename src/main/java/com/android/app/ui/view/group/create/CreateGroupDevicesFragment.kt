/*
 * Lets the user pick devices for a new group, name it and save it, then closes the hosting
 * activity with a result. Taps on the list and the Next button go to CreateGroupDevicesViewModel,
 * and the fragment reacts to its LiveData and flow. Next runs a hybrid check, which may first show
 * a warning, and then goNext. A loaded scene opens SceneActivity, and an OK result from it saves
 * the group. The name prompt saves using the typed text, and groupSaved finishes the activity. The
 * adapter and name dialog live only as long as the view and are cleared in clearReferences.
 */
package com.android.app.ui.view.group.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.view.controlcentre.BaseDorvonixFragment
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.scene.SceneActivity
import com.dorvonix.R
import com.dorvonix.databinding.FragmentCreateGroupDevicesBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseDorvonixFragment::class)
class CreateGroupDevicesFragment : Hilt_CreateGroupDevicesFragment<FragmentCreateGroupDevicesBinding>() {

    private val viewModel by viewModels<CreateGroupDevicesViewModel>()

    private var createGroupDevicesAdapter: CreateGroupDevicesAdapter? = null
    /**
     * This field lets a dialog that is already open be dismissed before a new one is shown, and
     * both buttons null it so no dismissed dialog stays referenced.
     */
    private var saveGroupDialog: InputDialogFragment? = null

    override fun clearReferences() {
        saveGroupDialog = null
        createGroupDevicesAdapter = null
    }

    private fun showGroupSaveDialog() {
        activity?.let {
            // Dismissing the earlier dialog first keeps repeated showNameDialogLiveData emissions
            // from stacking name dialogs.
            saveGroupDialog?.safeDismiss()
            saveGroupDialog = InputDialogFragment.newInstance(
                title = getString(R.string.groupCreate_name_title),
                hint = getString(R.string.groupCreate_name_placeholder)
            )
                .setPositiveButton(
                    getString(R.string.global_ok)
                ) { dialog, editText ->
                    viewModel.saveGroupDevice(editText)
                    dialog.dismiss()
                    saveGroupDialog = null
                }
                .setNegativeButton(
                    getString(R.string.global_cancel)
                ) { dialog ->
                    dialog.dismiss()
                    saveGroupDialog = null
                }
            saveGroupDialog?.showSafeDialog(activity = it, fragmentManager = childFragmentManager)
        }
    }

    /**
     * The launcher is registered as a property initializer because the Activity Result API
     * requires registration before the fragment is started.
     */
    private val sceneCreateLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only RESULT_OK saves, so backing out of SceneActivity saves nothing. This path calls
        // saveGroupDevice without the text from the name dialog.
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.saveGroupDevice()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The adapter is built here so onViewCreated can attach it to the recycler. Each tapped
        // object is passed to selectObject.
        createGroupDevicesAdapter = CreateGroupDevicesAdapter(
            callback = {
                viewModel.selectObject(it)
            }
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarWidget.setNavigationIcon(R.drawable.ic_back_material)
        binding.toolbarWidget.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.recyclerDevices.layoutManager = LinearLayoutManager(context)
        binding.recyclerDevices.adapter = createGroupDevicesAdapter

        // Next starts dimmed, and only its alpha changes. The click listener stays set at any
        // selection count.
        binding.buttonNext.alpha = 0.5f
        binding.buttonNext.setOnClickListener {
            viewModel.checkHybridConfiguration()
        }

        // When the value is true, goNext waits for OK on the hybrid warning. When it is false,
        // goNext runs at once.
        viewModel.showHybridWarningDialogLiveData.observe(viewLifecycleOwner) { isShow ->
            if (isShow) {

                TitleDialogFragment.newInstance(
                    message = getString(R.string.warning_create_group_hybrid)
                )
                    .setPositiveButton(
                        getString(R.string.global_ok)
                    ) { dialog ->
                        viewModel.goNext()
                        dialog.dismiss()
                    }
                    .showDialog(childFragmentManager)
            } else {
                viewModel.goNext()
            }
        }

        viewModel.sceneLoadedLiveData.observe(viewLifecycleOwner) { sceneEntity ->
            activity?.let {
                // Launching through sceneCreateLauncher sends SceneActivity's result back to the
                // callback above.
                sceneCreateLauncher.launch(
                    SceneActivity.getCallingIntent(
                        activity = it,
                        scene = sceneEntity
                    )
                )
            }
        }

        // Both branches finish with RESULT_OK. Only the true branch goes through
        // finishWithSuccess, which may add the layout extra.
        viewModel.groupSaved.observe(viewLifecycleOwner) { goToLayer ->
            if (goToLayer) {
                finishWithSuccess()
            } else {
                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.finish()
            }
        }

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and the adapter and binding are not touched afterwards.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.installationObjects.collect {
                createGroupDevicesAdapter?.setData(it)
                // The alpha is recomputed on each emission. For example, with 1 checked object
                // Next stays at 0.5, and with 2 it becomes 1.
                binding.buttonNext.alpha =
                    if (viewModel.getCheckedObjectsSize() > 1) {
                        1f
                    } else {
                        0.5f
                    }
            }
        }

        viewModel.showNameDialogLiveData.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow) {
                showGroupSaveDialog()
            }
        }

        viewModel.loaderActionLiveData.observe(viewLifecycleOwner) { loaderAction ->
            if (loaderAction is ShowLoader) {
                // Any loader action other than ShowLoader dismisses the progress dialog.
                showProgressDialog(ProgressDialogFragment.newInstance())
            } else {
                dismissProgressDialog()
            }
        }
    }

    private fun finishWithSuccess() {
        val intent = Intent()
        if (viewModel.wantsSceneWithMapping) {
            // The "go_to_layout" extra is added only when the view model wants the scene with
            // mapping. Otherwise the result intent is empty.
            intent.putExtra("go_to_layout", true)
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentCreateGroupDevicesBinding.inflate(inflater, container, false)
}
