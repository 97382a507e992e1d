/*
 * Builds an OnBoardingViewModel from 29 dependencies, each reached through its own javax.inject
 * Provider. The constructor and create only store the providers, and nothing is resolved until
 * get() runs. At that point get() asks every provider for a value and hands the results, in a
 * fixed order, to newInstance, which calls the view model's constructor. The providers are asked
 * again on each get(), so every call yields a new view model, while whether its dependencies are
 * shared depends on how each provider was bound. Code that already holds resolved dependencies can
 * call newInstance directly.
 */
package com.android.app.ui.view.onboarding;

import android.app.Application;

import com.android.app.datasource.ProductDataSource;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.PreferencesRepository;
import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.DeviceAutoConfigUseCase;
import com.android.app.usecase.NetworkScanUseCase;
import com.android.app.usecase.SetLedConfigAndRestoreLayoutUseCase;
import com.android.app.usecase.SetLedDriverParamsUseCase;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.android.app.usecase.UploadLayoutUseCase;
import com.android.app.usecase.devices.SetKeyValueToDeviceStoreUseCase;
import com.android.app.usecase.installations.CheckDeviceAlreadyOnboardOrPendingUseCase;
import com.android.app.usecase.installations.CheckStoreForInstUuidUseCase;
import com.android.app.usecase.installations.devices.GetDeviceUseCase;
import com.android.app.usecase.installations.devices.UpdateDeviceAfterChangePasswordUseCase;
import com.android.app.usecase.installations.objects.GetObjectUseCase;
import com.android.app.usecase.onboarding.CleanUpNotConfiguredDeviceUseCase;
import com.android.app.usecase.onboarding.ShouldConfigureWifiDirectViaBtUseCase;
import com.android.app.usecase.sync.HandleRecordPendingTriggerUseCase;
import com.dorvonix.manager.BlufiManager;
import com.dorvonix.mappers.OnBoardingUIMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.mappers.UIMapper;
import com.dorvonix.repository.DeviceNetworkConfigRepository;
import com.dorvonix.usecase.groups.ResetGroupModeUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Implementing Dagger's Factory lets the container treat this class as a Provider of
 * OnBoardingViewModel. The empty ScopeMetadata and QualifierMetadata record that this binding has
 * no scope annotation and no qualifier, which matches get() building a new instance each time
 * instead of caching one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnBoardingViewModel_Factory implements Factory<OnBoardingViewModel> {
  /**
   * Each field holds a provider rather than its value, so the lifetime of each dependency stays
   * with whatever bound it. The 29 fields below are listed in the same order in which get() passes
   * their values on, starting with the Application.
   */
  private final Provider<Application> appProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<SetLedConfigAndRestoreLayoutUseCase> setLedConfigAndRestoreLayoutUseCaseProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SetLedDriverParamsUseCase> setLedDriverParamsUseCaseProvider;

  /**
   * Like every field here, this is final and is set once in the constructor; this class never
   * replaces a provider, so a different BlufiManager can only come from the provider itself.
   */
  private final Provider<BlufiManager> blufiManagerProvider;

  private final Provider<NetworkScanUseCase> networkScanUseCaseProvider;

  private final Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<SetKeyValueToDeviceStoreUseCase> setKeyValueToDeviceStoreUseCaseProvider;

  private final Provider<CheckStoreForInstUuidUseCase> checkStoreForInstUuidUseCaseProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  private final Provider<CheckDeviceAlreadyOnboardOrPendingUseCase> checkDeviceAlreadyOnboardOrPendingUseCaseProvider;

  private final Provider<GetObjectUseCase> getObjectUseCaseProvider;

  private final Provider<UpdateDeviceAfterChangePasswordUseCase> updateDeviceAfterChangePasswordUseCaseProvider;

  private final Provider<CleanUpNotConfiguredDeviceUseCase> cleanUpNotConfiguredDeviceUseCaseProvider;

  private final Provider<ShouldConfigureWifiDirectViaBtUseCase> shouldConfigureWifiDirectViaBtUseCaseProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * The field is named autoConfigUseCaseProvider although it supplies a DeviceAutoConfigUseCase;
   * when renaming it, keep it in step with the constructor and create parameters of the same name.
   */
  private final Provider<DeviceAutoConfigUseCase> autoConfigUseCaseProvider;

  private final Provider<GetDeviceUseCase> getDeviceUseCaseProvider;

  private final Provider<UIMapper> uiMapperProvider;

  private final Provider<OnBoardingUIMapper> onBoardingUIMapperProvider;

  private final Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider;

  private final Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider;

  private final Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider;

  /**
   * This is the last of the 29 providers, and its value becomes the final argument of newInstance
   * and so of the view model's constructor. Any provider that is added must sit at the matching
   * position in the constructor, create, get and newInstance.
   */
  private final Provider<HandleRecordPendingTriggerUseCase> handleRecordPendingTriggerUseCaseProvider;

  /**
   * Takes the 29 providers in the same order as the fields. It does no validation and calls no
   * provider, so construction cannot fail because a dependency is unavailable; such a failure
   * shows up only on the first get().
   */
  public OnBoardingViewModel_Factory(Provider<Application> appProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<SetLedConfigAndRestoreLayoutUseCase> setLedConfigAndRestoreLayoutUseCaseProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SetLedDriverParamsUseCase> setLedDriverParamsUseCaseProvider,
      Provider<BlufiManager> blufiManagerProvider,
      Provider<NetworkScanUseCase> networkScanUseCaseProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<SetKeyValueToDeviceStoreUseCase> setKeyValueToDeviceStoreUseCaseProvider,
      Provider<CheckStoreForInstUuidUseCase> checkStoreForInstUuidUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<CheckDeviceAlreadyOnboardOrPendingUseCase> checkDeviceAlreadyOnboardOrPendingUseCaseProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<UpdateDeviceAfterChangePasswordUseCase> updateDeviceAfterChangePasswordUseCaseProvider,
      Provider<CleanUpNotConfiguredDeviceUseCase> cleanUpNotConfiguredDeviceUseCaseProvider,
      Provider<ShouldConfigureWifiDirectViaBtUseCase> shouldConfigureWifiDirectViaBtUseCaseProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DeviceAutoConfigUseCase> autoConfigUseCaseProvider,
      Provider<GetDeviceUseCase> getDeviceUseCaseProvider, Provider<UIMapper> uiMapperProvider,
      Provider<OnBoardingUIMapper> onBoardingUIMapperProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider,
      Provider<HandleRecordPendingTriggerUseCase> handleRecordPendingTriggerUseCaseProvider) {
    // There are no null checks, so a null provider is stored as is and causes a
    // NullPointerException only when get() dereferences it.
    this.appProvider = appProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.setLedConfigAndRestoreLayoutUseCaseProvider = setLedConfigAndRestoreLayoutUseCaseProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.setLedDriverParamsUseCaseProvider = setLedDriverParamsUseCaseProvider;
    // The BlufiManager provider is stored eighth, matching its position as the eighth argument in
    // get() and newInstance.
    this.blufiManagerProvider = blufiManagerProvider;
    this.networkScanUseCaseProvider = networkScanUseCaseProvider;
    this.uploadLayoutUseCaseProvider = uploadLayoutUseCaseProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.setKeyValueToDeviceStoreUseCaseProvider = setKeyValueToDeviceStoreUseCaseProvider;
    this.checkStoreForInstUuidUseCaseProvider = checkStoreForInstUuidUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
    this.checkDeviceAlreadyOnboardOrPendingUseCaseProvider = checkDeviceAlreadyOnboardOrPendingUseCaseProvider;
    this.getObjectUseCaseProvider = getObjectUseCaseProvider;
    this.updateDeviceAfterChangePasswordUseCaseProvider = updateDeviceAfterChangePasswordUseCaseProvider;
    this.cleanUpNotConfiguredDeviceUseCaseProvider = cleanUpNotConfiguredDeviceUseCaseProvider;
    this.shouldConfigureWifiDirectViaBtUseCaseProvider = shouldConfigureWifiDirectViaBtUseCaseProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    // The DeviceAutoConfigUseCase provider arrives under the parameter name
    // autoConfigUseCaseProvider, and get() passes its value as the 22nd argument.
    this.autoConfigUseCaseProvider = autoConfigUseCaseProvider;
    this.getDeviceUseCaseProvider = getDeviceUseCaseProvider;
    this.uiMapperProvider = uiMapperProvider;
    this.onBoardingUIMapperProvider = onBoardingUIMapperProvider;
    this.dorvonixNetworkDeviceMapperProvider = dorvonixNetworkDeviceMapperProvider;
    this.deviceNetworkConfigRepositoryProvider = deviceNetworkConfigRepositoryProvider;
    this.resetGroupModeUseCaseProvider = resetGroupModeUseCaseProvider;
    this.handleRecordPendingTriggerUseCaseProvider = handleRecordPendingTriggerUseCaseProvider;
  }

  /**
   * Resolves every provider once per call and builds the view model through newInstance, so the
   * positional wiring lives in one place. Nothing is cached: two calls make two view models and
   * ask each provider twice, and each provider returns a fresh or a shared dependency according to
   * its own binding.
   */
  @Override
  public OnBoardingViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order,
    // from appProvider to handleRecordPendingTriggerUseCaseProvider. Suppose the eighth,
    // blufiManagerProvider, throws. The first seven have already produced their values and those
    // values are discarded, the remaining 21 are never asked, and no view model is made.
    return newInstance(appProvider.get(), deviceRepositoryProvider.get(), layoutRepositoryProvider.get(), setLedConfigAndRestoreLayoutUseCaseProvider.get(), productDataSourceProvider.get(), userRepositoryProvider.get(), setLedDriverParamsUseCaseProvider.get(), blufiManagerProvider.get(), networkScanUseCaseProvider.get(), uploadLayoutUseCaseProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), setKeyValueToDeviceStoreUseCaseProvider.get(), checkStoreForInstUuidUseCaseProvider.get(), syncInstallationsRepositoryProvider.get(), checkDeviceAlreadyOnboardOrPendingUseCaseProvider.get(), getObjectUseCaseProvider.get(), updateDeviceAfterChangePasswordUseCaseProvider.get(), cleanUpNotConfiguredDeviceUseCaseProvider.get(), shouldConfigureWifiDirectViaBtUseCaseProvider.get(), installationRepositoryProvider.get(), preferencesRepositoryProvider.get(), autoConfigUseCaseProvider.get(), getDeviceUseCaseProvider.get(), uiMapperProvider.get(), onBoardingUIMapperProvider.get(), dorvonixNetworkDeviceMapperProvider.get(), deviceNetworkConfigRepositoryProvider.get(), resetGroupModeUseCaseProvider.get(), handleRecordPendingTriggerUseCaseProvider.get());
  }

  /**
   * This static entry point takes the same 29 providers as the constructor, in the same order. It
   * forwards to the constructor and adds no caching, so each call returns a separate factory.
   */
  public static OnBoardingViewModel_Factory create(Provider<Application> appProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<SetLedConfigAndRestoreLayoutUseCase> setLedConfigAndRestoreLayoutUseCaseProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SetLedDriverParamsUseCase> setLedDriverParamsUseCaseProvider,
      Provider<BlufiManager> blufiManagerProvider,
      Provider<NetworkScanUseCase> networkScanUseCaseProvider,
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<SetKeyValueToDeviceStoreUseCase> setKeyValueToDeviceStoreUseCaseProvider,
      Provider<CheckStoreForInstUuidUseCase> checkStoreForInstUuidUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider,
      Provider<CheckDeviceAlreadyOnboardOrPendingUseCase> checkDeviceAlreadyOnboardOrPendingUseCaseProvider,
      Provider<GetObjectUseCase> getObjectUseCaseProvider,
      Provider<UpdateDeviceAfterChangePasswordUseCase> updateDeviceAfterChangePasswordUseCaseProvider,
      Provider<CleanUpNotConfiguredDeviceUseCase> cleanUpNotConfiguredDeviceUseCaseProvider,
      Provider<ShouldConfigureWifiDirectViaBtUseCase> shouldConfigureWifiDirectViaBtUseCaseProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<DeviceAutoConfigUseCase> autoConfigUseCaseProvider,
      Provider<GetDeviceUseCase> getDeviceUseCaseProvider, Provider<UIMapper> uiMapperProvider,
      Provider<OnBoardingUIMapper> onBoardingUIMapperProvider,
      Provider<DorvonixNetworkDeviceMapper> dorvonixNetworkDeviceMapperProvider,
      Provider<DeviceNetworkConfigRepository> deviceNetworkConfigRepositoryProvider,
      Provider<ResetGroupModeUseCase> resetGroupModeUseCaseProvider,
      Provider<HandleRecordPendingTriggerUseCase> handleRecordPendingTriggerUseCaseProvider) {
    // Passes every argument straight through. Each parameter has a distinct Provider type, so an
    // argument placed in the wrong position here would not compile.
    return new OnBoardingViewModel_Factory(appProvider, deviceRepositoryProvider, layoutRepositoryProvider, setLedConfigAndRestoreLayoutUseCaseProvider, productDataSourceProvider, userRepositoryProvider, setLedDriverParamsUseCaseProvider, blufiManagerProvider, networkScanUseCaseProvider, uploadLayoutUseCaseProvider, setLedModeWithPreviousUseCaseProvider, setKeyValueToDeviceStoreUseCaseProvider, checkStoreForInstUuidUseCaseProvider, syncInstallationsRepositoryProvider, checkDeviceAlreadyOnboardOrPendingUseCaseProvider, getObjectUseCaseProvider, updateDeviceAfterChangePasswordUseCaseProvider, cleanUpNotConfiguredDeviceUseCaseProvider, shouldConfigureWifiDirectViaBtUseCaseProvider, installationRepositoryProvider, preferencesRepositoryProvider, autoConfigUseCaseProvider, getDeviceUseCaseProvider, uiMapperProvider, onBoardingUIMapperProvider, dorvonixNetworkDeviceMapperProvider, deviceNetworkConfigRepositoryProvider, resetGroupModeUseCaseProvider, handleRecordPendingTriggerUseCaseProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies without touching any provider, for
   * code that holds the objects directly. Its parameter order must match the OnBoardingViewModel
   * constructor, because get() relies on this method to do the positional mapping.
   */
  public static OnBoardingViewModel newInstance(Application app,
      DeviceRepository deviceRepository, LayoutRepository layoutRepository,
      SetLedConfigAndRestoreLayoutUseCase setLedConfigAndRestoreLayoutUseCase,
      ProductDataSource productDataSource, UserRepository userRepository,
      SetLedDriverParamsUseCase setLedDriverParamsUseCase, BlufiManager blufiManager,
      NetworkScanUseCase networkScanUseCase, UploadLayoutUseCase uploadLayoutUseCase,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      SetKeyValueToDeviceStoreUseCase setKeyValueToDeviceStoreUseCase,
      CheckStoreForInstUuidUseCase checkStoreForInstUuidUseCase,
      SyncInstallationsRepository syncInstallationsRepository,
      CheckDeviceAlreadyOnboardOrPendingUseCase checkDeviceAlreadyOnboardOrPendingUseCase,
      GetObjectUseCase getObjectUseCase,
      UpdateDeviceAfterChangePasswordUseCase updateDeviceAfterChangePasswordUseCase,
      CleanUpNotConfiguredDeviceUseCase cleanUpNotConfiguredDeviceUseCase,
      ShouldConfigureWifiDirectViaBtUseCase shouldConfigureWifiDirectViaBtUseCase,
      InstallationRepository installationRepository,
      PreferencesRepository preferencesRepository, DeviceAutoConfigUseCase autoConfigUseCase,
      GetDeviceUseCase getDeviceUseCase, UIMapper uiMapper, OnBoardingUIMapper onBoardingUIMapper,
      DorvonixNetworkDeviceMapper dorvonixNetworkDeviceMapper,
      DeviceNetworkConfigRepository deviceNetworkConfigRepository,
      ResetGroupModeUseCase resetGroupModeUseCase,
      HandleRecordPendingTriggerUseCase handleRecordPendingTriggerUseCase) {
    // Forwards all 29 values by position to the view model's constructor. This method checks none
    // of them, so a null passed in reaches the constructor unchanged.
    return new OnBoardingViewModel(app, deviceRepository, layoutRepository, setLedConfigAndRestoreLayoutUseCase, productDataSource, userRepository, setLedDriverParamsUseCase, blufiManager, networkScanUseCase, uploadLayoutUseCase, setLedModeWithPreviousUseCase, setKeyValueToDeviceStoreUseCase, checkStoreForInstUuidUseCase, syncInstallationsRepository, checkDeviceAlreadyOnboardOrPendingUseCase, getObjectUseCase, updateDeviceAfterChangePasswordUseCase, cleanUpNotConfiguredDeviceUseCase, shouldConfigureWifiDirectViaBtUseCase, installationRepository, preferencesRepository, autoConfigUseCase, getDeviceUseCase, uiMapper, onBoardingUIMapper, dorvonixNetworkDeviceMapper, deviceNetworkConfigRepository, resetGroupModeUseCase, handleRecordPendingTriggerUseCase);
  }
}
