package com.android.app.ui.view.devices.info

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.observeDetailFlows(
    model: ObjectDetailViewModel,
    fragment: ObjectDetailFragment
) {
    // Each flow gets its own coroutine because collect suspends until its flow ends, so collecting
    // them in one coroutine would never reach the later ones.
    this.launch { observeInitialState(model, fragment) }
    this.launch { observeItems(model, fragment) }
    this.launch { observeProgress(model, fragment) }
    this.launch { model.loaderFlow.collect(LoaderActionCollector(fragment)) }
    this.launch { model.openDeleteDialog.collect(DeleteDialogCollector(fragment)) }
    this.launch { model.openNameDialog.collect(NameDialogCollector(fragment)) }
    this.launch { model.openErrorDialog.collect(ErrorDialogCollector(fragment)) }
    this.launch { fragment.viewModel.openInstallationSelection.collect(InstallationCollector(fragment)) }
}

/**
 * For the whole life of the view: the dialogs the view model asks for (moving the object to
 * another installation).
 */
suspend fun observeObjectDetail(model: ObjectDetailViewModel, fragment: ObjectDetailFragment) =
    fragment.collectDialogState(model)

/** The object's name, type and installation as they load. */
private suspend fun observeInitialState(model: ObjectDetailViewModel, fragment: ObjectDetailFragment) =
    fragment.collectObjectStatus(model)

/** The devices of the object with their connection. */
private suspend fun observeItems(model: ObjectDetailViewModel, fragment: ObjectDetailFragment) =
    fragment.collectDeviceList(model)

/** The toolbar menu, which follows the user's permissions as they load. */
private suspend fun observeProgress(model: ObjectDetailViewModel, fragment: ObjectDetailFragment) =
    fragment.collectPopupConfig(model) { fragment.binding.toolbarView.toolbarWidget.menu.clear() }
