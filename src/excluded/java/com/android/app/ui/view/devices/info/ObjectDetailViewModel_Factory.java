/*
 * Builds ObjectDetailViewModel instances for Dagger by holding one javax.inject Provider per
 * constructor argument, 25 in all. The providers come in through the constructor or the static
 * create() shorthand, and the factory stores them without resolving any of them. Each call to
 * get() pulls one value from every provider and hands all of them, in a fixed order, to
 * newInstance, which calls the view model constructor. The factory keeps no built view model
 * between calls, so whether two view models share a dependency is decided by each provider, not
 * here.
 */
package com.android.app.ui.view.devices.info;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.DeleteDeviceUseCase;
import com.android.app.usecase.DeleteDevicesGroupUseCase;
import com.android.app.usecase.DeviceAutoConfigUseCase;
import com.android.app.usecase.SelectObjectAfterOperationUseCase;
import com.android.app.usecase.SetDeviceNameUseCase;
import com.android.app.usecase.devices.SetKeyValueToGroupDeviceStoreUseCase;
import com.android.app.usecase.installations.GetInstallationsMinimalUseCase;
import com.android.app.usecase.installations.GetObjectIdUseCase;
import com.android.app.usecase.installations.GetObjectMinimalUseCase;
import com.android.app.usecase.installations.GetSelectedInstallationMinimalUseCase;
import com.android.app.usecase.installations.GetUserPermissionUseCase;
import com.android.app.usecase.installations.RenameDeviceUseCase;
import com.android.app.usecase.installations.RenameObjectUseCase;
import com.android.app.usecase.installations.objects.ChangeObjectsInInstallationUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.dorvonix.SilverCloudErrors;
import com.dorvonix.mappers.DeviceUiMapper;
import com.dorvonix.mappers.DevicesMapper;
import com.dorvonix.mappers.InstallationUIMapper;
import com.dorvonix.mappers.SelectInstallationUiMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * get() below constructs a new ObjectDetailViewModel on every call, and nothing in this class
 * caches the result.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObjectDetailViewModel_Factory implements Factory<ObjectDetailViewModel> {
  /**
   * Each field feeds exactly one constructor argument. The field order matches the parameter order
   * of the constructor, create, get and newInstance, and all five must be kept aligned when a
   * dependency is added or removed.
   */
  private final Provider<DeleteDevicesGroupUseCase> deleteGroupUseCaseProvider;

  private final Provider<DeleteDeviceUseCase> deleteDeviceUseCaseProvider;

  private final Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider;

  private final Provider<RenameObjectUseCase> renameObjectUseCaseProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<SelectObjectAfterOperationUseCase> selectObjectAfterOperationUseCaseProvider;

  private final Provider<ChangeObjectsInInstallationUseCase> changeObjectsInInstallationUseCaseProvider;

  /**
   * Two adjacent mapper providers with similar names: this one feeds the
   * SelectInstallationUiMapper parameter (position 8), and the next one feeds InstallationUIMapper
   * (position 9).
   */
  private final Provider<SelectInstallationUiMapper> selectInstallationUIMapperProvider;

  private final Provider<InstallationUIMapper> uiInstallationsMapperProvider;

  private final Provider<SetKeyValueToGroupDeviceStoreUseCase> setKeyValueToGroupDeviceStoreUseCaseProvider;

  private final Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider;

  private final Provider<DevicesMapper> devicesMapperProvider;

  private final Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  private final Provider<GetInstallationsMinimalUseCase> getInstallationsMinimalUseCaseProvider;

  private final Provider<GetObjectIdUseCase> getObjectIdUseCaseProvider;

  private final Provider<GetObjectMinimalUseCase> getObjectMinimalUseCaseProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<GetSelectedInstallationMinimalUseCase> getSelectedInstallationUseCaseProvider;

  /**
   * The SavedStateHandle is resolved like any other dependency, so the handle a view model
   * receives is whatever this provider returns at the moment get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the error-handling dependency passed as argument 22.
   */
  private final Provider<SilverCloudErrors> silverCloudErrorsProvider;

  private final Provider<DeviceAutoConfigUseCase> deviceAutoConfigUseCaseProvider;

  private final Provider<DeviceUiMapper> deviceUiMapperProvider;

  /**
   * Last provider; its value is also the last argument in get(), newInstance and the view model
   * constructor.
   */
  private final Provider<InstallationRepository> installationRepositoryProvider;

  /**
   * Only stores the providers, so no dependency is created while the factory itself is being
   * built. Nothing is checked here: a null provider is kept as it is and first causes a failure
   * when get() dereferences it.
   */
  public ObjectDetailViewModel_Factory(Provider<DeleteDevicesGroupUseCase> deleteGroupUseCaseProvider,
      Provider<DeleteDeviceUseCase> deleteDeviceUseCaseProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider,
      Provider<RenameObjectUseCase> renameObjectUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<SelectObjectAfterOperationUseCase> selectObjectAfterOperationUseCaseProvider,
      Provider<ChangeObjectsInInstallationUseCase> changeObjectsInInstallationUseCaseProvider,
      Provider<SelectInstallationUiMapper> selectInstallationUIMapperProvider,
      Provider<InstallationUIMapper> uiInstallationsMapperProvider,
      Provider<SetKeyValueToGroupDeviceStoreUseCase> setKeyValueToGroupDeviceStoreUseCaseProvider,
      Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider,
      Provider<DevicesMapper> devicesMapperProvider,
      Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<GetInstallationsMinimalUseCase> getInstallationsMinimalUseCaseProvider,
      Provider<GetObjectIdUseCase> getObjectIdUseCaseProvider,
      Provider<GetObjectMinimalUseCase> getObjectMinimalUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetSelectedInstallationMinimalUseCase> getSelectedInstallationUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SilverCloudErrors> silverCloudErrorsProvider,
      Provider<DeviceAutoConfigUseCase> deviceAutoConfigUseCaseProvider,
      Provider<DeviceUiMapper> deviceUiMapperProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    // Plain field assignments in declaration order, with no other work, so construction cannot
    // fail once the arguments are present.
    this.deleteGroupUseCaseProvider = deleteGroupUseCaseProvider;
    this.deleteDeviceUseCaseProvider = deleteDeviceUseCaseProvider;
    this.getUserPermissionsUseCaseProvider = getUserPermissionsUseCaseProvider;
    this.renameObjectUseCaseProvider = renameObjectUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.selectObjectAfterOperationUseCaseProvider = selectObjectAfterOperationUseCaseProvider;
    this.changeObjectsInInstallationUseCaseProvider = changeObjectsInInstallationUseCaseProvider;
    this.selectInstallationUIMapperProvider = selectInstallationUIMapperProvider;
    this.uiInstallationsMapperProvider = uiInstallationsMapperProvider;
    this.setKeyValueToGroupDeviceStoreUseCaseProvider = setKeyValueToGroupDeviceStoreUseCaseProvider;
    this.renameDeviceUseCaseProvider = renameDeviceUseCaseProvider;
    this.devicesMapperProvider = devicesMapperProvider;
    this.setDeviceNameUseCaseProvider = setDeviceNameUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.getInstallationsMinimalUseCaseProvider = getInstallationsMinimalUseCaseProvider;
    this.getObjectIdUseCaseProvider = getObjectIdUseCaseProvider;
    this.getObjectMinimalUseCaseProvider = getObjectMinimalUseCaseProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.getSelectedInstallationUseCaseProvider = getSelectedInstallationUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.silverCloudErrorsProvider = silverCloudErrorsProvider;
    this.deviceAutoConfigUseCaseProvider = deviceAutoConfigUseCaseProvider;
    this.deviceUiMapperProvider = deviceUiMapperProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  /**
   * Each call resolves all 25 providers again and builds a separate view model. For example, two
   * calls give two ObjectDetailViewModel objects, each with whatever instances the providers
   * return on that call.
   */
  @Override
  public ObjectDetailViewModel get() {
    // Providers are called left to right in argument order. If any get() throws, the providers
    // after it are not called and no view model is built. Position matters here: the eighth value
    // must be the SelectInstallationUiMapper and the ninth the InstallationUIMapper, matching
    // newInstance.
    return newInstance(deleteGroupUseCaseProvider.get(), deleteDeviceUseCaseProvider.get(), getUserPermissionsUseCaseProvider.get(), renameObjectUseCaseProvider.get(), syncInstallationsRepositoryProvider.get(), selectObjectAfterOperationUseCaseProvider.get(), changeObjectsInInstallationUseCaseProvider.get(), selectInstallationUIMapperProvider.get(), uiInstallationsMapperProvider.get(), setKeyValueToGroupDeviceStoreUseCaseProvider.get(), renameDeviceUseCaseProvider.get(), devicesMapperProvider.get(), setDeviceNameUseCaseProvider.get(), userRepositoryProvider.get(), getObjectUseCaseProvider.get(), getInstallationsMinimalUseCaseProvider.get(), getObjectIdUseCaseProvider.get(), getObjectMinimalUseCaseProvider.get(), deviceRepositoryProvider.get(), getSelectedInstallationUseCaseProvider.get(), savedStateHandleProvider.get(), silverCloudErrorsProvider.get(), deviceAutoConfigUseCaseProvider.get(), deviceUiMapperProvider.get(), installationRepositoryProvider.get());
  }

  /**
   * Static entry point that does nothing but forward to the constructor. It takes the same 25
   * providers in the same order, so callers can build the factory without naming the constructor.
   */
  public static ObjectDetailViewModel_Factory create(
      Provider<DeleteDevicesGroupUseCase> deleteGroupUseCaseProvider,
      Provider<DeleteDeviceUseCase> deleteDeviceUseCaseProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionsUseCaseProvider,
      Provider<RenameObjectUseCase> renameObjectUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<SelectObjectAfterOperationUseCase> selectObjectAfterOperationUseCaseProvider,
      Provider<ChangeObjectsInInstallationUseCase> changeObjectsInInstallationUseCaseProvider,
      Provider<SelectInstallationUiMapper> selectInstallationUIMapperProvider,
      Provider<InstallationUIMapper> uiInstallationsMapperProvider,
      Provider<SetKeyValueToGroupDeviceStoreUseCase> setKeyValueToGroupDeviceStoreUseCaseProvider,
      Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider,
      Provider<DevicesMapper> devicesMapperProvider,
      Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<GetInstallationsMinimalUseCase> getInstallationsMinimalUseCaseProvider,
      Provider<GetObjectIdUseCase> getObjectIdUseCaseProvider,
      Provider<GetObjectMinimalUseCase> getObjectMinimalUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<GetSelectedInstallationMinimalUseCase> getSelectedInstallationUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SilverCloudErrors> silverCloudErrorsProvider,
      Provider<DeviceAutoConfigUseCase> deviceAutoConfigUseCaseProvider,
      Provider<DeviceUiMapper> deviceUiMapperProvider,
      Provider<InstallationRepository> installationRepositoryProvider) {
    // Passes the providers through unchanged and unresolved. The returned factory resolves them
    // only when its get() is called.
    return new ObjectDetailViewModel_Factory(deleteGroupUseCaseProvider, deleteDeviceUseCaseProvider, getUserPermissionsUseCaseProvider, renameObjectUseCaseProvider, syncInstallationsRepositoryProvider, selectObjectAfterOperationUseCaseProvider, changeObjectsInInstallationUseCaseProvider, selectInstallationUIMapperProvider, uiInstallationsMapperProvider, setKeyValueToGroupDeviceStoreUseCaseProvider, renameDeviceUseCaseProvider, devicesMapperProvider, setDeviceNameUseCaseProvider, userRepositoryProvider, getObjectUseCaseProvider, getInstallationsMinimalUseCaseProvider, getObjectIdUseCaseProvider, getObjectMinimalUseCaseProvider, deviceRepositoryProvider, getSelectedInstallationUseCaseProvider, savedStateHandleProvider, silverCloudErrorsProvider, deviceAutoConfigUseCaseProvider, deviceUiMapperProvider, installationRepositoryProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved, with no providers involved.
   * This lets get() and any caller that already holds the objects share one construction path. The
   * parameter order must match the ObjectDetailViewModel constructor exactly.
   */
  public static ObjectDetailViewModel newInstance(DeleteDevicesGroupUseCase deleteGroupUseCase,
      DeleteDeviceUseCase deleteDeviceUseCase, GetUserPermissionUseCase getUserPermissionsUseCase,
      RenameObjectUseCase renameObjectUseCase,
      SyncInstallationsRepository syncInstallationsRepository,
      SelectObjectAfterOperationUseCase selectObjectAfterOperationUseCase,
      ChangeObjectsInInstallationUseCase changeObjectsInInstallationUseCase,
      SelectInstallationUiMapper SelectInstallationUIMapper,
      InstallationUIMapper uiInstallationsMapper,
      SetKeyValueToGroupDeviceStoreUseCase setKeyValueToGroupDeviceStoreUseCase,
      RenameDeviceUseCase renameDeviceUseCase, DevicesMapper devicesMapper,
      SetDeviceNameUseCase setDeviceNameUseCase, UserRepository userRepository,
      GetObjectUseCase getObjectUseCase,
      GetInstallationsMinimalUseCase getInstallationsMinimalUseCase,
      GetObjectIdUseCase getObjectIdUseCase,
      GetObjectMinimalUseCase getObjectMinimalUseCase, DeviceRepository deviceRepository,
      GetSelectedInstallationMinimalUseCase getSelectedInstallationUseCase,
      SavedStateHandle savedStateHandle, SilverCloudErrors silverCloudErrors,
      DeviceAutoConfigUseCase deviceAutoConfigUseCase, DeviceUiMapper deviceUiMapper,
      InstallationRepository installationRepository) {
    // Arguments are passed by position. Because each of the 25 parameters has its own declared
    // type, swapping two of them fails to compile unless one type is assignable to the other.
    return new ObjectDetailViewModel(deleteGroupUseCase, deleteDeviceUseCase, getUserPermissionsUseCase, renameObjectUseCase, syncInstallationsRepository, selectObjectAfterOperationUseCase, changeObjectsInInstallationUseCase, SelectInstallationUIMapper, uiInstallationsMapper, setKeyValueToGroupDeviceStoreUseCase, renameDeviceUseCase, devicesMapper, setDeviceNameUseCase, userRepository, getObjectUseCase, getInstallationsMinimalUseCase, getObjectIdUseCase, getObjectMinimalUseCase, deviceRepository, getSelectedInstallationUseCase, savedStateHandle, silverCloudErrors, deviceAutoConfigUseCase, deviceUiMapper, installationRepository);
  }
}
