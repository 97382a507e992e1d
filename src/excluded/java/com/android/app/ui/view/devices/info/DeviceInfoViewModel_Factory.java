/*
 * Builds DeviceInfoViewModel objects for Dagger by holding one Provider per constructor dependency
 * and resolving them all only when get is called. The static create method wraps a full set of
 * providers in a new factory. Each get call asks every provider for a value in constructor order
 * and passes the results to newInstance, which makes the one constructor call and can also be used
 * on its own with objects that are already resolved. The factory keeps no ViewModel or dependency
 * instance of its own. Whether two ViewModels share a repository or use case therefore depends
 * only on how the supplied providers are scoped.
 */
package com.android.app.ui.view.devices.info;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.manager.network.WifiNetworkManager;
import com.android.app.repository.DeviceRepository;
import com.android.app.usecase.CheckFirmwareUseCase;
import com.android.app.usecase.SetDeviceNameUseCase;
import com.android.app.usecase.SetLedConfigAndRestoreLayoutUseCase;
import com.android.app.usecase.UpdateFirmwareUseCase;
import com.android.app.usecase.installations.GetUserPermissionUseCase;
import com.android.app.usecase.installations.RenameDeviceUseCase;
import com.android.app.usecase.installations.devices.GetDeviceUseCase;
import com.android.app.usecase.installations.devices.RenameCloudDeviceUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.android.app.usecase.installations.objects.SetNameToObjectsUseCase;
import com.dorvonix.mappers.DevicesMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceNetworkConfigRepository;
import com.dorvonix.usecase.plus.AdvancedNetworkConfigurationAvailableUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceInfoViewModel_Factory implements Factory<DeviceInfoViewModel> {
  /**
   * Each of the seventeen provider fields is written once in the constructor and read only in get.
   * Their order matches DeviceInfoViewModel's constructor parameters one-to-one, starting with
   * this SavedStateHandle source.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider;

  private final Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider;

  private final Provider<SetLedConfigAndRestoreLayoutUseCase> setLedConfigAndRestoreLayoutUseCaseProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider;

  /**
   * The field name drops the type's prefix, but it still feeds the seventh constructor argument,
   * which newInstance calls networkDeviceMapper.
   */
  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider;

  private final Provider<RenameCloudDeviceUseCase> renameCloudDeviceUseCaseProvider;

  private final Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider;

  private final Provider<GetDeviceUseCase> getDeviceUseCaseProvider;

  private final Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider;

  private final Provider<SetNameToObjectsUseCase> setNameToObjectsUseCaseProvider;

  private final Provider<DevicesMapper> devicesMapperProvider;

  private final Provider<WifiNetworkManager> wifiNetworkManagerProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  /**
   * This is the last provider. Its value becomes the final constructor argument, so any parameter
   * added to DeviceInfoViewModel after it needs a new field after this one.
   */
  private final Provider<AdvancedNetworkConfigurationAvailableUseCase> advancedNetworkConfigurationAvailableUseCaseProvider;

  /**
   * Only stores the providers and calls get on none of them, so building the factory creates no
   * dependency. There is no null check, so a null provider surfaces only later, as a
   * NullPointerException inside get.
   */
  public DeviceInfoViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<SetLedConfigAndRestoreLayoutUseCase> setLedConfigAndRestoreLayoutUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider,
      Provider<RenameCloudDeviceUseCase> renameCloudDeviceUseCaseProvider,
      Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider,
      Provider<GetDeviceUseCase> getDeviceUseCaseProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<SetNameToObjectsUseCase> setNameToObjectsUseCaseProvider,
      Provider<DevicesMapper> devicesMapperProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<AdvancedNetworkConfigurationAvailableUseCase> advancedNetworkConfigurationAvailableUseCaseProvider) {
    // The assignments have no side effects, so their order does not matter. What matters is that
    // each provider lands in the field of its own type.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.checkFirmwareUseCaseProvider = checkFirmwareUseCaseProvider;
    this.updateFirmwareUseCaseProvider = updateFirmwareUseCaseProvider;
    this.setLedConfigAndRestoreLayoutUseCaseProvider = setLedConfigAndRestoreLayoutUseCaseProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceNetworkConfigRepositoryProvider = deviceNetworkConfigRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.renameDeviceUseCaseProvider = renameDeviceUseCaseProvider;
    this.renameCloudDeviceUseCaseProvider = renameCloudDeviceUseCaseProvider;
    this.setDeviceNameUseCaseProvider = setDeviceNameUseCaseProvider;
    this.getDeviceUseCaseProvider = getDeviceUseCaseProvider;
    this.getUserPermissionUseCaseProvider = getUserPermissionUseCaseProvider;
    this.setNameToObjectsUseCaseProvider = setNameToObjectsUseCaseProvider;
    this.devicesMapperProvider = devicesMapperProvider;
    this.wifiNetworkManagerProvider = wifiNetworkManagerProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.advancedNetworkConfigurationAvailableUseCaseProvider = advancedNetworkConfigurationAvailableUseCaseProvider;
  }

  /**
   * Produces a new DeviceInfoViewModel on every call, because newInstance always invokes the
   * constructor.
   */
  @Override
  public DeviceInfoViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in field order, each
    // exactly once per call. If one throws, the later ones are not called and no ViewModel is
    // built. For example, if deviceRepositoryProvider returns a single shared repository, two get
    // calls give two ViewModels holding that same repository, whereas an unscoped provider would
    // hand each ViewModel its own.
    return newInstance(savedStateHandleProvider.get(), checkFirmwareUseCaseProvider.get(), updateFirmwareUseCaseProvider.get(), setLedConfigAndRestoreLayoutUseCaseProvider.get(), deviceRepositoryProvider.get(), deviceNetworkConfigRepositoryProvider.get(), networkDeviceMapperProvider.get(), renameDeviceUseCaseProvider.get(), renameCloudDeviceUseCaseProvider.get(), setDeviceNameUseCaseProvider.get(), getDeviceUseCaseProvider.get(), getUserPermissionUseCaseProvider.get(), setNameToObjectsUseCaseProvider.get(), devicesMapperProvider.get(), wifiNetworkManagerProvider.get(), getObjectUseCaseProvider.get(), advancedNetworkConfigurationAvailableUseCaseProvider.get());
  }

  /**
   * Static construction path that forwards straight to the constructor. Unlike the key-module
   * factory's create, it returns a fresh factory on every call rather than a shared instance.
   */
  public static DeviceInfoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<SetLedConfigAndRestoreLayoutUseCase> setLedConfigAndRestoreLayoutUseCaseProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<RenameDeviceUseCase> renameDeviceUseCaseProvider,
      Provider<RenameCloudDeviceUseCase> renameCloudDeviceUseCaseProvider,
      Provider<SetDeviceNameUseCase> setDeviceNameUseCaseProvider,
      Provider<GetDeviceUseCase> getDeviceUseCaseProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<SetNameToObjectsUseCase> setNameToObjectsUseCaseProvider,
      Provider<DevicesMapper> devicesMapperProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<AdvancedNetworkConfigurationAvailableUseCase> advancedNetworkConfigurationAvailableUseCaseProvider) {
    return new DeviceInfoViewModel_Factory(savedStateHandleProvider, checkFirmwareUseCaseProvider, updateFirmwareUseCaseProvider, setLedConfigAndRestoreLayoutUseCaseProvider, deviceRepositoryProvider, deviceNetworkConfigRepositoryProvider, networkDeviceMapperProvider, renameDeviceUseCaseProvider, renameCloudDeviceUseCaseProvider, setDeviceNameUseCaseProvider, getDeviceUseCaseProvider, getUserPermissionUseCaseProvider, setNameToObjectsUseCaseProvider, devicesMapperProvider, wifiNetworkManagerProvider, getObjectUseCaseProvider, advancedNetworkConfigurationAvailableUseCaseProvider);
  }

  /**
   * Makes the single DeviceInfoViewModel constructor call with already-resolved objects, passing
   * them through in the order received. If that constructor gains, drops or reorders a parameter,
   * this signature, get, create, the constructor and the field list must all change together to
   * stay aligned.
   */
  public static DeviceInfoViewModel newInstance(SavedStateHandle savedStateHandle,
      CheckFirmwareUseCase checkFirmwareUseCase, UpdateFirmwareUseCase updateFirmwareUseCase,
      SetLedConfigAndRestoreLayoutUseCase setLedConfigAndRestoreLayoutUseCase,
      DeviceRepository deviceRepository, DeviceNetworkConfigRepository deviceNetworkConfigRepository,
      DorvonixNetworkDeviceMapper networkDeviceMapper, RenameDeviceUseCase renameDeviceUseCase,
      RenameCloudDeviceUseCase renameCloudDeviceUseCase,
      SetDeviceNameUseCase setDeviceNameUseCase, GetDeviceUseCase getDeviceUseCase,
      GetUserPermissionUseCase getUserPermissionUseCase,
      SetNameToObjectsUseCase setNameToObjectsUseCase, DevicesMapper devicesMapper,
      WifiNetworkManager wifiNetworkManager, GetObjectUseCase getObjectUseCase,
      AdvancedNetworkConfigurationAvailableUseCase advancedNetworkConfigurationAvailableUseCase) {
    return new DeviceInfoViewModel(savedStateHandle, checkFirmwareUseCase, updateFirmwareUseCase, setLedConfigAndRestoreLayoutUseCase, deviceRepository, deviceNetworkConfigRepository, networkDeviceMapper, renameDeviceUseCase, renameCloudDeviceUseCase, setDeviceNameUseCase, getDeviceUseCase, getUserPermissionUseCase, setNameToObjectsUseCase, devicesMapper, wifiNetworkManager, getObjectUseCase, advancedNetworkConfigurationAvailableUseCase);
  }
}
