/*
 * Builds MainViewModel objects for Dagger. The factory keeps one javax.inject Provider for each
 * MainViewModel constructor argument. Each get() call asks every provider for a value and passes
 * the results to newInstance, which calls the MainViewModel constructor. create is the static way
 * to wrap a set of providers in a factory, and newInstance can be called on its own with
 * dependencies that are already built. The only state is the provider references, which are set
 * once in the constructor and never reassigned. The fields, constructor, create, get, newInstance
 * and MainViewModel's constructor all list the dependencies in the same order, so adding or
 * removing one means editing each list at the same position.
 */
package com.android.app.ui.view.main;

import android.app.Application;

import com.android.app.datasource.DeviceClientStore;
import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.PreferencesDataSource;
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper;
import com.android.app.datasource.xled.client.NetworkClient;
import com.android.app.manager.network.WifiNetworkManager;
import com.android.app.repository.CloudRepository;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.CheckFirmwareUseCase;
import com.android.app.usecase.GestaltWithNetworkModeAndRefreshDevicesUseCase;
import com.android.app.usecase.LogoutUseCase;
import com.android.app.usecase.RestoreAnimationUseCase;
import com.android.app.usecase.UpdateFirmwareUseCase;
import com.android.app.usecase.firebase.DeleteTokenUseCase;
import com.android.app.usecase.installations.AcceptOrDenySharedInstallationUseCase;
import com.android.app.usecase.installations.CheckSharedInstallationsUseCase;
import com.android.app.usecase.installations.GetDevicesWithFirmwarePermissionUseCase;
import com.android.app.usecase.newfeaturepopup.HandleNewFeaturePopupUseCase;
import com.android.app.usecase.sync.SyncPendingUseCase;
import com.dorvonix.SilverCloudErrors;
import com.dorvonix.feature.sanitycheck.SanityCheckService;
import com.dorvonix.manager.MarketingPushServiceManager;
import com.dorvonix.mappers.InstallationUIMapper;
import com.dorvonix.mappers.UIMapper;
import com.dorvonix.repository.DeviceNetworkConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each of the 32 provider fields feeds exactly one MainViewModel constructor argument, in
   * declaration order. A provider is only asked for its value inside get(), so building the
   * factory creates none of the repositories, use cases or services.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<CloudRepository> cloudRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider;

  private final Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider;

  private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

  private final Provider<DeviceClientStore> deviceClientStoreProvider;

  /**
   * Supplies the 11th constructor argument. Only the type shown here is known about this use case;
   * the factory passes whatever the provider returns without inspecting it.
   */
  private final Provider<GestaltWithNetworkModeAndRefreshDevicesUseCase> gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<DorvonixDeviceMapper> deviceMapperProvider;

  private final Provider<SyncPendingUseCase> syncPendingUseCaseProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<CheckSharedInstallationsUseCase> checkSharedInstallationsUseCaseProvider;

  private final Provider<AcceptOrDenySharedInstallationUseCase> acceptOrDenySharedInstallationUseCaseProvider;

  private final Provider<InstallationUIMapper> installationUIMappersProvider;

  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<SilverCloudErrors> silverCloudErrorsProvider;

  private final Provider<DeleteTokenUseCase> deleteTokenUseCaseProvider;

  private final Provider<GetDevicesWithFirmwarePermissionUseCase> getDevicesWithFirmwarePermissionUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<HandleNewFeaturePopupUseCase> handleNewFeaturePopupUseCaseProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<WifiNetworkManager> wifiNetworkManagerProvider;

  private final Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  /**
   * Supplies the Android Application object, passed as the 29th argument like any other
   * dependency. It comes from the same component as the rest, so tests can swap it by supplying a
   * different provider to create.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  /**
   * The last field is also the last argument in create, get, newInstance and the MainViewModel
   * constructor. A dependency appended after it must be appended in all five places, or the calls
   * will not match the constructor.
   */
  private final Provider<SanityCheckService> sanityCheckServiceProvider;

  /**
   * Only stores the providers: it neither calls them nor checks them for null. A null provider
   * therefore goes unnoticed here and fails only when get() dereferences it.
   */
  public MainViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<GestaltWithNetworkModeAndRefreshDevicesUseCase> gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<DorvonixDeviceMapper> deviceMapperProvider,
      Provider<SyncPendingUseCase> syncPendingUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<CheckSharedInstallationsUseCase> checkSharedInstallationsUseCaseProvider,
      Provider<AcceptOrDenySharedInstallationUseCase> acceptOrDenySharedInstallationUseCaseProvider,
      Provider<InstallationUIMapper> installationUIMappersProvider,
      Provider<UIMapper> uiMapperProvider, Provider<SilverCloudErrors> silverCloudErrorsProvider,
      Provider<DeleteTokenUseCase> deleteTokenUseCaseProvider,
      Provider<GetDevicesWithFirmwarePermissionUseCase> getDevicesWithFirmwarePermissionUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<HandleNewFeaturePopupUseCase> handleNewFeaturePopupUseCaseProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<Application> applicationProvider,
      Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<SanityCheckService> sanityCheckServiceProvider) {
    // Each field is named after its parameter, so the order of these assignments has no effect on
    // behaviour. Keeping it aligned with the parameter list makes a missing or doubled assignment
    // easy to spot.
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.cloudRepositoryProvider = cloudRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.updateFirmwareUseCaseProvider = updateFirmwareUseCaseProvider;
    this.checkFirmwareUseCaseProvider = checkFirmwareUseCaseProvider;
    this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
    this.deviceClientStoreProvider = deviceClientStoreProvider;
    this.gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider = gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider;
    this.networkClientProvider = networkClientProvider;
    this.deviceMapperProvider = deviceMapperProvider;
    this.syncPendingUseCaseProvider = syncPendingUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.checkSharedInstallationsUseCaseProvider = checkSharedInstallationsUseCaseProvider;
    this.acceptOrDenySharedInstallationUseCaseProvider = acceptOrDenySharedInstallationUseCaseProvider;
    this.installationUIMappersProvider = installationUIMappersProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.silverCloudErrorsProvider = silverCloudErrorsProvider;
    this.deleteTokenUseCaseProvider = deleteTokenUseCaseProvider;
    this.getDevicesWithFirmwarePermissionUseCaseProvider = getDevicesWithFirmwarePermissionUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.handleNewFeaturePopupUseCaseProvider = handleNewFeaturePopupUseCaseProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.wifiNetworkManagerProvider = wifiNetworkManagerProvider;
    this.deviceNetworkConfigRepositoryProvider = deviceNetworkConfigRepositoryProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.applicationProvider = applicationProvider;
    this.marketingPushServiceManagerProvider = marketingPushServiceManagerProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.sanityCheckServiceProvider = sanityCheckServiceProvider;
  }

  /**
   * Resolves all 32 dependencies again on every call. Whether they are shared objects or new ones
   * depends on how each provider is bound in the component, not on this factory, which just
   * forwards what it receives.
   */
  @Override
  public MainViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the listed order.
    // If, for example, the fifth provider (preferencesDataSourceProvider) throws, the first four
    // values have already been produced, the remaining 27 providers are never called and no
    // MainViewModel is built.
    return newInstance(deviceRepositoryProvider.get(), deviceAuthRepositoryProvider.get(), cloudRepositoryProvider.get(), layoutRepositoryProvider.get(), preferencesDataSourceProvider.get(), userRepositoryProvider.get(), updateFirmwareUseCaseProvider.get(), checkFirmwareUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), deviceClientStoreProvider.get(), gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider.get(), networkClientProvider.get(), deviceMapperProvider.get(), syncPendingUseCaseProvider.get(), syncInstallationsRepositoryProvider.get(), checkSharedInstallationsUseCaseProvider.get(), acceptOrDenySharedInstallationUseCaseProvider.get(), installationUIMappersProvider.get(), uiMapperProvider.get(), silverCloudErrorsProvider.get(), deleteTokenUseCaseProvider.get(), getDevicesWithFirmwarePermissionUseCaseProvider.get(), logoutUseCaseProvider.get(), handleNewFeaturePopupUseCaseProvider.get(), installationRepositoryProvider.get(), wifiNetworkManagerProvider.get(), deviceNetworkConfigRepositoryProvider.get(), installationLocalDataSourceProvider.get(), applicationProvider.get(), marketingPushServiceManagerProvider.get(), deviceLocalDataSourceProvider.get(), sanityCheckServiceProvider.get());
  }

  /**
   * Static entry point for obtaining a factory. It returns a new factory on every call and does no
   * validation or reordering, so the order of its parameters must match the constructor's exactly.
   */
  public static MainViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<CloudRepository> cloudRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UpdateFirmwareUseCase> updateFirmwareUseCaseProvider,
      Provider<CheckFirmwareUseCase> checkFirmwareUseCaseProvider,
      Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider,
      Provider<GestaltWithNetworkModeAndRefreshDevicesUseCase> gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<DorvonixDeviceMapper> deviceMapperProvider,
      Provider<SyncPendingUseCase> syncPendingUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<CheckSharedInstallationsUseCase> checkSharedInstallationsUseCaseProvider,
      Provider<AcceptOrDenySharedInstallationUseCase> acceptOrDenySharedInstallationUseCaseProvider,
      Provider<InstallationUIMapper> installationUIMappersProvider,
      Provider<UIMapper> uiMapperProvider, Provider<SilverCloudErrors> silverCloudErrorsProvider,
      Provider<DeleteTokenUseCase> deleteTokenUseCaseProvider,
      Provider<GetDevicesWithFirmwarePermissionUseCase> getDevicesWithFirmwarePermissionUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<HandleNewFeaturePopupUseCase> handleNewFeaturePopupUseCaseProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<WifiNetworkManager> wifiNetworkManagerProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<Application> applicationProvider,
      Provider<MarketingPushServiceManager> marketingPushServiceManagerProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<SanityCheckService> sanityCheckServiceProvider) {
    // Passes the providers through in the same positions. For example, the 12th argument,
    // networkClientProvider, becomes the 12th constructor parameter, and get() then turns it into
    // the 12th argument of newInstance.
    return new MainViewModel_Factory(deviceRepositoryProvider, deviceAuthRepositoryProvider, cloudRepositoryProvider, layoutRepositoryProvider, preferencesDataSourceProvider, userRepositoryProvider, updateFirmwareUseCaseProvider, checkFirmwareUseCaseProvider, restoreAnimationUseCaseProvider, deviceClientStoreProvider, gestaltWithNetworkModeAndRefreshDevicesUseCaseProvider, networkClientProvider, deviceMapperProvider, syncPendingUseCaseProvider, syncInstallationsRepositoryProvider, checkSharedInstallationsUseCaseProvider, acceptOrDenySharedInstallationUseCaseProvider, installationUIMappersProvider, uiMapperProvider, silverCloudErrorsProvider, deleteTokenUseCaseProvider, getDevicesWithFirmwarePermissionUseCaseProvider, logoutUseCaseProvider, handleNewFeaturePopupUseCaseProvider, installationRepositoryProvider, wifiNetworkManagerProvider, deviceNetworkConfigRepositoryProvider, installationLocalDataSourceProvider, applicationProvider, marketingPushServiceManagerProvider, deviceLocalDataSourceProvider, sanityCheckServiceProvider);
  }

  /**
   * The single place where MainViewModel's constructor is called: get() reaches the ViewModel only
   * through this method. Callers that already hold the 32 dependencies can use it directly and
   * skip the providers entirely.
   */
  public static MainViewModel newInstance(DeviceRepository deviceRepository,
      DeviceAuthRepository deviceAuthRepository, CloudRepository cloudRepository,
      LayoutRepository layoutRepository, PreferencesDataSource preferencesDataSource,
      UserRepository userRepository, UpdateFirmwareUseCase updateFirmwareUseCase,
      CheckFirmwareUseCase checkFirmwareUseCase, RestoreAnimationUseCase restoreAnimationUseCase,
      DeviceClientStore deviceClientStore,
      GestaltWithNetworkModeAndRefreshDevicesUseCase gestaltWithNetworkModeAndRefreshDevicesUseCase,
      NetworkClient networkClient, DorvonixDeviceMapper deviceMapper, SyncPendingUseCase syncPendingUseCase,
      SyncInstallationsRepository syncInstallationsRepository,
      CheckSharedInstallationsUseCase checkSharedInstallationsUseCase,
      AcceptOrDenySharedInstallationUseCase acceptOrDenySharedInstallationUseCase,
      InstallationUIMapper installationUIMappers, UIMapper uiMapper,
      SilverCloudErrors silverCloudErrors, DeleteTokenUseCase deleteTokenUseCase,
      GetDevicesWithFirmwarePermissionUseCase getDevicesWithFirmwarePermissionUseCase,
      LogoutUseCase logoutUseCase, HandleNewFeaturePopupUseCase handleNewFeaturePopupUseCase,
      InstallationRepository installationRepository, WifiNetworkManager wifiNetworkManager,
      DeviceNetworkConfigRepository deviceNetworkConfigRepository,
      InstallationLocalDataSource installationLocalDataSource, Application application,
      MarketingPushServiceManager marketingPushServiceManager,
      DeviceLocalDataSource deviceLocalDataSource, SanityCheckService sanityCheckService) {
    // Arguments are forwarded by position with no checks, so a null passed in reaches the
    // MainViewModel constructor unchanged. Any validation must happen in that constructor or
    // earlier.
    return new MainViewModel(deviceRepository, deviceAuthRepository, cloudRepository, layoutRepository, preferencesDataSource, userRepository, updateFirmwareUseCase, checkFirmwareUseCase, restoreAnimationUseCase, deviceClientStore, gestaltWithNetworkModeAndRefreshDevicesUseCase, networkClient, deviceMapper, syncPendingUseCase, syncInstallationsRepository, checkSharedInstallationsUseCase, acceptOrDenySharedInstallationUseCase, installationUIMappers, uiMapper, silverCloudErrors, deleteTokenUseCase, getDevicesWithFirmwarePermissionUseCase, logoutUseCase, handleNewFeaturePopupUseCase, installationRepository, wifiNetworkManager, deviceNetworkConfigRepository, installationLocalDataSource, application, marketingPushServiceManager, deviceLocalDataSource, sanityCheckService);
  }
}
