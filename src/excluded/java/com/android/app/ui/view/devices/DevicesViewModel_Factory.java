/*
 * Builds DevicesViewModel instances for the dependency graph. The factory stores fourteen
 * Providers, one for each constructor argument. Each get() call asks every provider for a value
 * and passes the values in a fixed order to newInstance, which calls the DevicesViewModel
 * constructor. create is a static alternative to the constructor. newInstance can also be called
 * directly when all fourteen arguments are already at hand, bypassing the providers.
 */
package com.android.app.ui.view.devices;

import com.android.app.datasource.xled.client.NetworkClient;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.GestaltWithNetworkModeAndRefreshDevicesUseCase;
import com.android.app.usecase.SetPowerWithPreviousUseCase;
import com.android.app.usecase.compileeffects.GetEffectsPreviewUseCase;
import com.android.app.usecase.installations.GetInstallationPermissionsUseCase;
import com.android.app.usecase.installations.GetObjectsByInstallationUseCase;
import com.android.app.usecase.installations.GetSelectedInstallationMinimalUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.dorvonix.mappers.SelectInstallationUiMapper;
import com.dorvonix.utility.manager.ReviewManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DevicesViewModel_Factory implements Factory<DevicesViewModel> {
  // Each field below holds a provider, not a resolved object, so nothing is looked up until get()
  // runs.
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<GestaltWithNetworkModeAndRefreshDevicesUseCase> gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider;

  private final Provider<SetPowerWithPreviousUseCase> setPowerWithPreviousUseCaseProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<SelectInstallationUiMapper> selectInstallationUIMapperProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  private final Provider<GetEffectsPreviewUseCase> getEffectsPreviewUseCaseProvider;

  // The field name leaves out "Minimal", but the provider yields
  // GetSelectedInstallationMinimalUseCase, matching the twelfth constructor argument.
  private final Provider<GetSelectedInstallationMinimalUseCase> getSelectedInstallationUseCaseProvider;

  // Despite the shorter name, this provider yields GetObjectsByInstallationUseCase, the thirteenth
  // argument.
  private final Provider<GetObjectsByInstallationUseCase> getObjectsUseCaseProvider;

  private final Provider<GetInstallationPermissionsUseCase> getInstallationPermissionsUseCaseProvider;

  // Only stores the fourteen providers and calls none of them, so building the factory resolves no
  // dependencies. The parameter order here, in create, in newInstance and in the DevicesViewModel
  // constructor must stay the same, because every call passes its arguments by position.
  public DevicesViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<GestaltWithNetworkModeAndRefreshDevicesUseCase> gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider,
      Provider<SetPowerWithPreviousUseCase> setPowerWithPreviousUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<SelectInstallationUiMapper> selectInstallationUIMapperProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<GetEffectsPreviewUseCase> getEffectsPreviewUseCaseProvider,
      Provider<GetSelectedInstallationMinimalUseCase> getSelectedInstallationUseCaseProvider,
      Provider<GetObjectsByInstallationUseCase> getObjectsUseCaseProvider,
      Provider<GetInstallationPermissionsUseCase> getInstallationPermissionsUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.networkClientProvider = networkClientProvider;
    this.gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider = gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider;
    this.setPowerWithPreviousUseCaseProvider = setPowerWithPreviousUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.selectInstallationUIMapperProvider = selectInstallationUIMapperProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.getEffectsPreviewUseCaseProvider = getEffectsPreviewUseCaseProvider;
    this.getSelectedInstallationUseCaseProvider = getSelectedInstallationUseCaseProvider;
    this.getObjectsUseCaseProvider = getObjectsUseCaseProvider;
    this.getInstallationPermissionsUseCaseProvider = getInstallationPermissionsUseCaseProvider;
  }

  @Override
  public DevicesViewModel get() {
    // Java evaluates the arguments left to right, so providers are queried in field order,
    // deviceRepositoryProvider first. If any provider throws, the ones after it are not called and
    // no view model is built. Each get() call queries all fourteen providers again, so calling it
    // twice means twenty-eight provider calls.
    return newInstance(deviceRepositoryProvider.get(), userRepositoryProvider.get(), networkClientProvider.get(), gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider.get(), setPowerWithPreviousUseCaseProvider.get(), syncInstallationsRepositoryProvider.get(), selectInstallationUIMapperProvider.get(), installationRepositoryProvider.get(), reviewManagerProvider.get(), getObjectUseCaseProvider.get(), getEffectsPreviewUseCaseProvider.get(), getSelectedInstallationUseCaseProvider.get(), getObjectsUseCaseProvider.get(), getInstallationPermissionsUseCaseProvider.get());
  }

  // Returns a new factory around the given providers each time; unlike the key factory's create,
  // it keeps no shared instance.
  public static DevicesViewModel_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<GestaltWithNetworkModeAndRefreshDevicesUseCase> gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider,
      Provider<SetPowerWithPreviousUseCase> setPowerWithPreviousUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<SelectInstallationUiMapper> selectInstallationUIMapperProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<ReviewManager> reviewManagerProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<GetEffectsPreviewUseCase> getEffectsPreviewUseCaseProvider,
      Provider<GetSelectedInstallationMinimalUseCase> getSelectedInstallationUseCaseProvider,
      Provider<GetObjectsByInstallationUseCase> getObjectsUseCaseProvider,
      Provider<GetInstallationPermissionsUseCase> getInstallationPermissionsUseCaseProvider) {
    return new DevicesViewModel_Factory(deviceRepositoryProvider, userRepositoryProvider, networkClientProvider, gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider, setPowerWithPreviousUseCaseProvider, syncInstallationsRepositoryProvider, selectInstallationUIMapperProvider, installationRepositoryProvider, reviewManagerProvider, getObjectUseCaseProvider, getEffectsPreviewUseCaseProvider, getSelectedInstallationUseCaseProvider, getObjectsUseCaseProvider, getInstallationPermissionsUseCaseProvider);
  }

  // Takes already resolved objects and does nothing beyond calling the constructor, so it adds no
  // checks on the arguments.
  public static DevicesViewModel newInstance(DeviceRepository deviceRepository,
      UserRepository userRepository, NetworkClient networkClient,
      GestaltWithNetworkModeAndRefreshDevicesUseCase gestaltWithNetworkModeAndRefreshDevicesUseCase,
      SetPowerWithPreviousUseCase setPowerWithPreviousUseCase,
      SyncInstallationsRepository syncInstallationsRepository,
      SelectInstallationUiMapper selectInstallationUIMapper,
      InstallationRepository installationRepository, ReviewManager reviewManager,
      GetObjectUseCase getObjectUseCase, GetEffectsPreviewUseCase getEffectsPreviewUseCase,
      GetSelectedInstallationMinimalUseCase getSelectedInstallationUseCase,
      GetObjectsByInstallationUseCase getObjectsUseCase,
      GetInstallationPermissionsUseCase getInstallationPermissionsUseCase) {
    // Arguments are passed in the same order newInstance received them.
    return new DevicesViewModel(deviceRepository, userRepository, networkClient, gestaltWithNetworkModeAndRefreshDevicesUseCase, setPowerWithPreviousUseCase, syncInstallationsRepository, selectInstallationUIMapper, installationRepository, reviewManager, getObjectUseCase, getEffectsPreviewUseCase, getSelectedInstallationUseCase, getObjectsUseCase, getInstallationPermissionsUseCase);
  }
}
