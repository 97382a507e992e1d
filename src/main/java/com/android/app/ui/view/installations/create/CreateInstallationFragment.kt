/*
 * Screen for naming and creating a new installation. Each change to the name field goes to the
 * view model for validation, and the pair it returns drives the field's activated state and the OK
 * button. The fragment observes view model LiveData for loader progress, errors and a saved
 * signal. It also collects a navigation flow and pops the back stack on GotoBack. A completed save
 * and the toolbar close item both call onSelectClose, and the screen is left only when GotoBack
 * arrives on that flow.
 */
package com.android.app.ui.view.installations.create

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.popBackStackSafe
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.UpdateLoader
import com.android.app.ui.view.base.BaseFragmentV2
import com.android.app.ui.view.dialog.ProgressDialogFragment
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.dorvonix.R
import com.dorvonix.databinding.FragmentCreateInstallationBinding
import com.dorvonix.models.navigation.NavigationRoute
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragmentV2::class)
class CreateInstallationFragment : Hilt_CreateInstallationFragment<FragmentCreateInstallationBinding>() {

  companion object {
    private const val MAX_NAME_LENGTH = 30
  }

  override fun wantsBottomNavigation(): Boolean = false

  override fun setViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ) = FragmentCreateInstallationBinding.inflate(inflater, container, false)

  private val createInstallationViewModel: CreateInstallationViewModel by viewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding
    super.onViewCreated(view, savedInstanceState)
    bindEvents()
    setupNavigations()
    setupUI()
  }

  private fun bindEvents() {
    createInstallationViewModel.validName.observe(viewLifecycleOwner) {
      // The field is activated only for a non-empty name whose flag is false, so it marks an
      // invalid entry; for example ("", false) leaves it inactive and the button disabled, while
      // ("abc", true) enables OK.
      binding.installationNameInput.isActivated = it.first.isNotEmpty() && !it.second
      binding.buttonOK.isEnabled = it.second
    }

    createInstallationViewModel.loader.observe(viewLifecycleOwner) {
      when (it) {
        is ShowLoader -> showProgressDialog(ProgressDialogFragment.newInstance())
        is UpdateLoader -> updateProgressDialog(percentage = it.progress)
        is HideLoader -> dismissProgressDialog()
      }
    }

    // The emitted error value is ignored: every emission shows the same generic message, and
    // nothing appears if the fragment has no activity.
    createInstallationViewModel.error.observe(viewLifecycleOwner) { _ ->
      val safeActivity = activity ?: return@observe

      // Closing any dialog still shown keeps repeated errors from stacking dialogs.
      errorDialog?.safeDismiss()

      val title = getString(R.string.error)
      val message = getString(R.string.global_error)
      errorDialog = TitleDialogFragment
        .newInstance(title = title, message = message)
        .setPositiveButton(getString(R.string.global_ok)) { dialog ->
          dialog.dismiss()
          // Clearing the reference means a later error does not try to dismiss a dialog that is
          // already gone.
          errorDialog = null
        }
      errorDialog?.showSafeDialog(safeActivity, childFragmentManager, "TitleDialogFragment")
    }

    createInstallationViewModel.saved.observe(viewLifecycleOwner) {
      // A save takes the same exit path as the toolbar close item.
      createInstallationViewModel.onSelectClose()
    }
  }

  private fun setupNavigations() {
    // Collection is tied to the view lifecycle, so it stops when the view is destroyed; routes
    // other than GotoBack are ignored.
    viewLifecycleOwner.lifecycleScope.launch {
      createInstallationViewModel.navigationState.collect { route ->
        when (route) {
          is NavigationRoute.GotoBack -> findNavController().popBackStackSafe()
          else -> {}
        }
      }
    }
  }

  private fun setupUI() = with(binding) {
    toolbarView.title.text = getString(R.string.create_installation_title)
    toolbarView.toolbarWidget.inflateMenu(R.menu.menu_create_installations)
    toolbarView.toolbarWidget.setOnMenuItemClickListener {
      when (it.itemId) {
        R.id.close_installation -> {
          createInstallationViewModel.onSelectClose()
        }
        else -> { /* nothing to do */ }
      }
      // Returning true marks every menu click as handled, including ids that do nothing.
      true
    }

    textNameLength.text = getString(R.string.create_installation_field_guide, MAX_NAME_LENGTH)

    // Limit name length to MAX_NAME_LENGTH chars
    with(installationNameInput) {
      // Appending with += keeps any filters already set. Typed text past 30 characters is cut off
      // before it reaches the validation below.
      filters += InputFilter.LengthFilter(MAX_NAME_LENGTH)
      addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
          // Validation runs on every change, with the possibly null text as given.
          createInstallationViewModel.validateInstallationName(text)
        }

        override fun afterTextChanged(s: Editable?) {
        }
      })
    }

    buttonOK.setOnClickListener {
      createInstallationViewModel.create()
    }
  }

  private var errorDialog: TitleDialogFragment? = null
  /**
   * Only the reference is dropped here; any dialog still showing is not dismissed.
   */
  override fun releaseBinding() {
    errorDialog = null
  }
}
