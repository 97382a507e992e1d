/*
 * Drives the layout screen of the selected device. It loads the device's layout model, checks
 * whether mapping may start, and runs flip, restore and scene-save operations on the layout.
 * loadData keeps the device field and the layout model in step with the repository's selected
 * object, and it reruns checkMapping for each device it receives, storing at most one alert. A
 * camera click then opens the scene editor, or goes through startMapping, which posts either the
 * stored alert or the device to start mapping. Flip and restore pass through a permission check, a
 * shared flow and a confirmation dialog before they run, and each of them posts loader and changed
 * events for the fragment to observe.
 */
package com.android.app.ui.view.layout

import android.app.Application
import android.view.View
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.api.mapper.MetaInfoMapper
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.scene.SceneEntity
import com.android.app.ext.isMappingSupported
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.PreferencesRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.component.toolbar.ToolbarViewModel
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.ui.model.layout.DeviceLayoutModel
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.usecase.installations.GetInstallationPermissionsUseCase
import com.android.app.usecase.layout.ChangeLayoutOperationsUseCase
import com.dorvonix.R
import com.dorvonix.manager.scene.SceneManager
import com.dorvonix.mapping.MappableObjectEntityFactory
import com.dorvonix.mapping.connectivity.Mapping4gUseCase
import com.dorvonix.mapping.errorHandling.MappingError
import com.dorvonix.mapping.errorHandling.MappingErrorHandlingUseCase
import com.dorvonix.models.ActionForPermissions
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class LayoutViewModel @Inject constructor(
    val context: Application,
    private val effectsRepository: EffectsRepository,
    private val layoutRepository: LayoutRepository,
    private val deviceRepository: DeviceRepository,
    private val metaInfoMapper: MetaInfoMapper,
    private val getPermissionUseCase: GetInstallationPermissionsUseCase,
    private val changeLayoutOperationsUseCase: ChangeLayoutOperationsUseCase,
    private val sceneManager: SceneManager,
    private val preferencesRepository: PreferencesRepository,
    private val mapping4g: Mapping4gUseCase,
    private val mappableObjectEntityFactory: MappableObjectEntityFactory,
    private val mappingErrorHandlingUseCase: MappingErrorHandlingUseCase,
) : ToolbarViewModel(deviceRepository) {

    /**
     * Set as a side effect of loadData's flow for each selected object emitted, and null until the
     * first emission. Every method here that needs a device reads it from this field.
     */
    internal var device: DorvonixDeviceEntity? = null

    var newMapping: Boolean = false

    /**
     * Holds the result of the last checkMapping run: null when every check passed, otherwise the
     * alert for the first check that failed. startMapping shows this alert instead of starting
     * mapping.
     */
    private var alertUiModel: AlertUiModel? = null

    /**
     * Holds the built layout model together with the cached device summary. cameraButtonClicked
     * and saveSceneLayout read its current value, so they depend on loadData having posted one.
     */
    val layoutModelLiveData = SingleLiveData<Pair<LayoutUiModel, DeviceSummaryEntity>>()

    val alertDialogLiveData = SingleLiveData<AlertUiModel>()

    val loaderDialogLiveData = SingleLiveData<LoaderAction>()

    /**
     * Posted true after each flip or restore, including when the device was null or the operation
     * threw.
     */
    val layoutChangedLiveData = MutableLiveData<Boolean>()

    /**
     * Shown before and hidden after each flip, restore and scene save, around the whole operation.
     */
    val changeLayoutLoader = SingleLiveData<LoaderAction>()

    val startMappingLiveData = SingleLiveData<DorvonixDeviceEntity>()

    val startSceneEditorLiveData = SingleLiveData<SceneEntity>()

    val sceneEditedLiveData = SingleLiveData<Boolean>()

    /**
     * Created with no replay, so an operation emitted while nothing is collecting, such as when
     * confirmSecondaryOperations is not running, is dropped.
     */
    private val _showSecondaryOperationDialog = MutableSharedFlow<SecondaryMappingOperation>()
    val showSecondaryOperationDialog: SharedFlow<SecondaryMappingOperation> = _showSecondaryOperationDialog

    /**
     * Set to true by each failed check in checkMapping. A StateFlow hands its current value to
     * each new collector, so a recreated view still receives it.
     */
    private val _mapButtonActivated = MutableStateFlow(false)
    val mapButtonActivated: StateFlow<Boolean> = _mapButtonActivated

    /**
     * Runs the mapping checks in order and stores an alert for the first one that fails. Later
     * checks are skipped. Each run clears the previous alert first, so success leaves no alert.
     */
    private suspend fun checkMapping() {
        alertUiModel = null
        try {
            // A missing device throws here and lands in the catch, which stores the NO_CONNECTION
            // alert rather than an alert of its own.
            val device = device ?: throw IllegalStateException("Selected device not found")
            Timber.tag(TAG).d("startMapping: device = $device")

            val hasMappingPermission = getPermissionUseCase.executeForAction(ActionForPermissions.MAPPING)
                .firstOrNull()
            // A null result, from a flow that ended without a value, counts as no permission, the
            // same as false. Because this check runs first, a sync group whose user lacks
            // permission gets NO_PERMISSION, not SYNC_ERROR.
            if (hasMappingPermission != true) {
                _mapButtonActivated.value = true
                alertUiModel = AlertUiModel(
                    type = AlertType.NO_PERMISSION,
                    message = context.getString(R.string.mapping_no_permission_message)
                )
                return
            }

            // Reached only with permission. A group of sync type is refused here whatever its
            // firmware or connection.
            if (device.isGroup && device.isGroupTypeSync) {
                _mapButtonActivated.value = true
                alertUiModel = AlertUiModel(
                    type = AlertType.SYNC_ERROR,
                    message = context.getString(R.string.mapping_sync_error)
                )
                return
            }

            val minVersion = device.minFirmwareVersion
            // All three conditions must hold: a real device whose minimum firmware passes
            // isMappingSupported and whose isMappingAllowed is true. Failing any one of them gives
            // the licensed-products alert.
            val isMappingSupported =
                device.isReal && minVersion.isMappingSupported() && device.isMappingAllowed

            Timber.tag(TAG).d("startMapping: minVersion = $minVersion, isMappingSupported = $isMappingSupported")

            if (!isMappingSupported) {
                _mapButtonActivated.value = true
                alertUiModel = AlertUiModel(
                    type = AlertType.LICENSED_PRODUCTS,
                    message = context.getString(R.string.alert_licensed_products)
                )
                return
            }

            // Runs last, so the forced summary refresh in hasValidConnectionWithDevice happens
            // only once every other check has passed.
            if (!hasValidConnectionWithDevice(device)) {
                _mapButtonActivated.value = true
                alertUiModel = AlertUiModel(
                    type = AlertType.NO_CONNECTION,
                    message = mappingErrorHandlingUseCase.message(
                        MappingError.ObjectNotConnected()
                    ),
                    icon = R.drawable.ic_no_connection
                )
                return
            }
        } catch (error: Throwable) {
            Timber.tag(TAG).e(error, "startMapping failed")
            _mapButtonActivated.value = true
            alertUiModel = AlertUiModel(
                type = AlertType.NO_CONNECTION,
                message = mappingErrorHandlingUseCase.message(
                    MappingError.ObjectNotConnected()
                ),
                icon = R.drawable.ic_no_connection
            )
        }
    }

    /**
     * Returns true when the freshly fetched status is ONLINE; otherwise the 4G mapping check
     * decides.
     */
    private suspend fun hasValidConnectionWithDevice(device: DorvonixDeviceEntity): Boolean {
        // Only the second element of the returned pair is used, and a null status counts as not
        // online.
        val deviceStatus = deviceRepository.forceUpdateSummaryByDevice(device).second
        if (deviceStatus?.status == DeviceStatus.ONLINE) return true

        // Offline devices can still be mapped when they support 4G mapping
        val mappable = mappableObjectEntityFactory.build(device)
        return mapping4g.isSupported(mappable)
    }

    /**
     * Does not rerun the checks. It uses the alert stored by the latest checkMapping run started
     * from loadData.
     */
    private fun startMapping() {
        try {
            // With no device selected, the exception is only logged and nothing is posted, neither
            // an alert nor a mapping start.
            val device = device ?: throw IllegalStateException("Selected device not found")
            Timber.tag(TAG).d("startMapping: device = ${device}")
            val alert = alertUiModel
            if (alert != null) {
                alertDialogLiveData.postValue(alert)
            } else {
                startMappingLiveData.postValue(device)
            }
        } catch (error: Throwable) {
            Timber.tag(TAG).e(
                error,
                "startMapping failed",
            )
        }
    }

    /**
     * Opens the scene editor with a copy of the device's scene. In that copy, each layout's
     * coordinates are replaced by the ones stored in the scene meta for this device's uuid and the
     * layout's object id.
     */
    private fun startSceneEditor(device: DorvonixDeviceEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val hasMappingPermission = getPermissionUseCase.executeForAction(ActionForPermissions.MAPPING)
                .firstOrNull()
            // Follows the same null-or-false permission rule as checkMapping, but uses the
            // scene-group message and checks again on every call.
            if (hasMappingPermission != true) {
                alertDialogLiveData.postValue(
                    AlertUiModel(
                        type = AlertType.NO_PERMISSION,
                        message = context.getString(R.string.edit_scene_group_no_permission_message)
                    )
                )
                return@launch
            }

            // A device without a scene posts nothing, so the click has no visible effect.
            device.scene?.let { scene ->
                val newLayouts = scene.layouts.map { sceneLayoutEntity ->
                    sceneLayoutEntity.copy(
                        layout = sceneLayoutEntity.layout.copy(
                            coordinates = layoutRepository.getCoordinatesFromSceneMetaForDevice(
                                deviceMac = device.uuid,
                                objectUuid = sceneLayoutEntity.objectId,
                            )
                        )
                    )
                }.toMutableList()
                startSceneEditorLiveData.postValue(
                    scene.copy(
                        layouts = newLayouts
                    )
                )
            }
        }
    }

    /**
     * Chooses the scene editor when the loaded model is a scene, and mapping otherwise. Before any
     * model is loaded the click is ignored.
     */
    fun cameraButtonClicked() {
        layoutModelLiveData.value?.first?.let { uiModel ->
            if (uiModel.isScene) {
                startSceneEditor(uiModel.device)
            } else {
                startMapping()
            }
        }
    }

    /**
     * Gates flip and restore in order: permission first, then that a device exists and allows
     * mapping. Only then does it emit the operation for confirmSecondaryOperations to confirm.
     */
    fun checkSecondaryMappingOperations(operation: SecondaryMappingOperation) {
        viewModelScope.launch(Dispatchers.IO) {
            val hasMappingPermission = getPermissionUseCase.executeForAction(ActionForPermissions.MAPPING)
                .firstOrNull()
            if (hasMappingPermission != true) {
                alertDialogLiveData.postValue(
                    AlertUiModel(
                        type = AlertType.NO_PERMISSION,
                        message = context.getString(R.string.edit_no_permission)
                    )
                )
                return@launch
            }

            val device = device
            // A missing device is reported with the same licensed-products alert as a device that
            // does not allow mapping.
            if (device == null || !device.isMappingAllowed) {
                alertDialogLiveData.postValue(
                    AlertUiModel(
                        type = AlertType.LICENSED_PRODUCTS,
                        message = context.getString(R.string.alert_licensed_products)
                    )
                )
                return@launch
            }
            _showSecondaryOperationDialog.emit(operation)
        }
    }

    /**
     * Flips the stored layout and then runs the change-layout use case on the same device, in that
     * order inside one try. A failure in the flip therefore skips the use case.
     */
    fun flipLayout() {
        viewModelScope.launch(Dispatchers.IO) {
            changeLayoutLoader.postValue(ShowLoader())

            try {
                // With no device nothing is changed, yet the changed event and the hidden loader
                // below are still posted.
                device?.let { device ->
                    layoutRepository.flipLayout(device)
                    changeLayoutOperationsUseCase.execute(ChangeLayoutOperationsUseCase.Params(device = device))
                }
            } catch (error: Throwable) {
                Timber.tag(TAG).e(error)
            }

            layoutChangedLiveData.postValue(true)
            changeLayoutLoader.postValue(HideLoader)
        }
    }

    /**
     * Each call starts a new collector in viewModelScope, so calling it twice runs two collectors
     * on the selected object.
     */
    fun loadData(layoutView: View) {
        Timber.tag(TAG).d("loadData: start data loading")
        // The map step stores each emitted device before mapLatest works on it. mapLatest cancels
        // the work for a device when a newer one arrives, so the model and the alert follow the
        // latest selection.
        deviceRepository.getSelectedObject()
            .map { device = it; it }
            .mapLatest { device ->
                Timber.tag(TAG).d("loadData: device = $device")
                try {
                    effectsRepository.getDetailModel(device = device)?.also { uiModel ->
                        layoutModelLiveData.postValue(
                            Pair(
                                LayoutUiModel(
                                    device = device,
                                    deviceLayout = DeviceLayoutModel.squared(
                                        context = context,
                                        detailModel = uiModel.deviceLayout,
                                        layoutView = layoutView,
                                        showBoundingBox = true
                                    ),
                                    metaInfoMapper = metaInfoMapper
                                ),
                                deviceRepository.getDeviceSummaryCached(device.macAddress)
                            )
                        )
                    }
                    // Runs even when getDetailModel returned null and no model was posted, so the
                    // alert still follows the current device.
                    checkMapping()
                } catch (error: Throwable) {
                    // checkMapping catches its own errors, so only a failure while building the
                    // model reaches here. In that case checkMapping is skipped and the previous
                    // alert stays in place.
                    Timber.tag(TAG).e(error, "loadData failed")
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Follows the same sequence as flipLayout, but calls restoreLayout on the repository instead
     * of flipLayout.
     */
    fun restoreLayout() {
        viewModelScope.launch(Dispatchers.IO) {
            changeLayoutLoader.postValue(ShowLoader())
            try {
                device?.let { device ->
                    layoutRepository.restoreLayout(device, true)
                    changeLayoutOperationsUseCase.execute(ChangeLayoutOperationsUseCase.Params(device = device))
                }
            } catch (error: Throwable) {
                Timber.tag(TAG).e(error)
            }

            layoutChangedLiveData.postValue(true)
            changeLayoutLoader.postValue(HideLoader)
        }
    }

    fun saveSceneLayout() {
        // Takes the scene from the manager and resets it before any saving. The scene is therefore
        // cleared there even when no device is selected or the save fails.
        sceneManager.getScene()?.also { scene ->
            sceneManager.resetScene()
            device?.let { device ->
                viewModelScope.launch(Dispatchers.IO) {
                    changeLayoutLoader.postValue(ShowLoader())
                    try {
                        // Save scene
                        metaInfoMapper.setScene(
                            device = device,
                            scene = scene
                        )
                        // The scene is written into the device's meta and the device is updated
                        // before the layout is converted. As a result, the device record holds the
                        // scene even if the layout steps throw.
                        deviceRepository.updateDevice(dorvonixDevice = device)
                        // Save layout
                        layoutModelLiveData.value?.first?.deviceLayout?.deviceLayout.let { deviceLayout ->
                            layoutRepository.convertSceneLayoutToDeviceLayout(
                                oldLayout = deviceLayout,
                                scene = scene,
                            ).let { layout ->
                                layoutRepository.saveLayout(
                                    device = device,
                                    layout = layout,
                                    sync = true
                                )
                                changeLayoutOperationsUseCase.execute(ChangeLayoutOperationsUseCase.Params(device = device))
                            }
                        }
                    } catch (throwable: Throwable) {
                        // The edit is reported as finished whether or not saving succeeded
                        Timber.tag(TAG).e(throwable, "saveSceneLayout failed")
                    }

                    sceneEditedLiveData.postValue(true)
                    changeLayoutLoader.postValue(HideLoader)
                }
            }
        }
    }

    /**
     * Asks to confirm each flip or restore that checkSecondaryMappingOperations lets through, then
     * runs it. Collects for as long as the fragment's view lives.
     */
    suspend fun confirmSecondaryOperations(fragment: LayoutFragment) {
        // A fragment without an attached activity skips that operation without showing a dialog,
        // and collection goes on with the next operation.
        showSecondaryOperationDialog.collect { operation ->
            val activity = fragment.activity ?: return@collect
            // The exhaustive when maps each operation to its dialog title, so a new enum value
            // must be added here before the code compiles.
            val title = when (operation) {
                SecondaryMappingOperation.FLIP -> R.string.mapping_flip_layout
                SecondaryMappingOperation.RESTORE -> R.string.mapping_restore_layout
            }
            TitleDialogFragment.newInstance(
                title = context.getString(title),
                message = context.getString(R.string.mapping_confirm_restore)
            ).setPositiveButton(context.getString(R.string.global_ok)) { dialog ->
                dialog.dismiss()
                // Runs only after the user confirms. Each operation launches its own coroutine, so
                // this callback returns at once.
                when (operation) {
                    SecondaryMappingOperation.FLIP -> flipLayout()
                    SecondaryMappingOperation.RESTORE -> restoreLayout()
                }
            }.setNegativeButton(context.getString(R.string.global_cancel)) { dialog ->
                dialog.dismiss()
            }.showSafeDialog(activity, fragment.childFragmentManager)
        }
    }

    /**
     * Shows the map button as active whenever checkMapping stored an alert for it.
     */
    suspend fun showMapButtonActivation(fragment: LayoutFragment) {
        // Only turns the button on. A false value leaves its current state as it is.
        mapButtonActivated.collect { activated ->
            if (activated) fragment.binding.mapBtn.isActivated = true
        }
    }

    enum class AlertType {
        NO_CONNECTION, NO_PERMISSION, SYNC_ERROR, LICENSED_PRODUCTS
    }

    enum class SecondaryMappingOperation {
        FLIP, RESTORE
    }

    /**
     * The icon is set only for the no-connection alerts built in this class.
     */
    data class AlertUiModel(
        val type: AlertType,
        val message: String,
        @DrawableRes val icon: Int? = null,
    )

    /**
     * Derives the button states once, from the device and its layout at construction. It does not
     * update if either of them changes later.
     */
    class LayoutUiModel(
        val device: DorvonixDeviceEntity,
        val deviceLayout: DeviceLayoutModel,
        metaInfoMapper: MetaInfoMapper,
    ) {
        /**
         * A scene-type group counts as a scene only when its remote form, built by metaInfoMapper,
         * carries a scene.
         */
        val isScene = device.isGroup && device.isGroupTypeScene() &&
                metaInfoMapper.toRemote(device).scene != null
        val isSync = device.isGroup && device.isGroupTypeSync

        val flipEnabled = !isScene && deviceLayout.deviceLayout.isMapped()
        val hideFlip = isScene
        /**
         * Restore also needs a device that is not a sync group. So a mapped sync group can be
         * flipped but not restored, while a scene can do neither and has both buttons hidden.
         */
        val revertEnabled = !isScene && !isSync && deviceLayout.deviceLayout.isMapped()
        val hideRevert = isScene
    }

    class StartMappingModel(
        val device: DorvonixDeviceEntity,
        val mappingTypes: List<String>,
    )

    companion object {
        private const val TAG = "LayoutVM"
    }
}
