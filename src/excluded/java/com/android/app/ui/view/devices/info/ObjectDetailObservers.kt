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
    this.launch { model.loaderFlow.collect(LoaderCollector(fragment)) }
    this.launch { model.openDeleteDialog.collect(DeleteDialogCollector(fragment)) }
    this.launch { model.openNameDialog.collect(NameDialogCollector(fragment)) }
    this.launch { model.openErrorDialog.collect(ErrorDialogCollector(fragment)) }
    this.launch { fragment.viewModel.openInstallationSelection.collect(InstallationCollector(fragment)) }
}
