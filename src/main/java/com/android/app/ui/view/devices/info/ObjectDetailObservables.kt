/*
 * Binds each view-model stream to the detail fragment's UI. Each function suspends while
 * collecting, so each needs its own coroutine, and collectLatest cancels handling of an older
 * value when a newer one arrives.
 */
package com.android.app.ui.view.devices.info

import kotlinx.coroutines.flow.collectLatest

suspend fun ObjectDetailFragment.collectDialogState(model: ObjectDetailViewModel) {
    model.dialogState.collectLatest {
        // A closed state is ignored; it does not dismiss an open dialog.
        if (it.open) showActionDialog(it)
    }
}

// The fragment's binding is not public, so the caller supplies the toolbar menu reset.
suspend fun ObjectDetailFragment.collectPopupConfig(model: ObjectDetailViewModel, clearToolbarMenu: () -> Unit) {
    model.popupConfig.collectLatest {
        // The menu is cleared for every value, even null, so a null config leaves the toolbar menu
        // empty.
        clearToolbarMenu()
        it?.run {
            if (usePopup) {
                setupPopupMenu(this)
            } else {
                setupMenuWithDelete(enableDelete)
            }
        }
    }
}

suspend fun ObjectDetailFragment.collectDeviceList(model: ObjectDetailViewModel) {
    model.deviceList.collectLatest {
        // Nothing is submitted while the adapter is null.
        devicesAdapter?.submitList(it)
    }
}

suspend fun ObjectDetailFragment.collectObjectStatus(model: ObjectDetailViewModel) {
    model.objectStatus.collectLatest {
        // A null status leaves the shown info unchanged.
        it?.run {
            fillInfo(
                objectName = objectName,
                isGroup = isGroup,
                groupType = groupType,
                installationName = currentInstallationName,
                canChangeInstallation = userCanManipulate,
                canChangeName = userCanRename
            )
        }
    }
}
