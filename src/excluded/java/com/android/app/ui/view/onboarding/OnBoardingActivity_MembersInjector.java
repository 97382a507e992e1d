/*
 * Fills three fields of OnBoardingActivity: a DeviceScannerManager, a NetworkClient and a
 * DeviceClientStore. The constructor or create() stores one provider per field. On each
 * injectMembers call, every provider is asked for a value once, and the value goes to its field
 * through a static setter. The setters can also be called alone to set a single field.
 */
package com.android.app.ui.view.onboarding;

import com.android.app.datasource.DeviceClientStore;
import com.android.app.datasource.xled.client.NetworkClient;
import com.dorvonix.manager.deviceScanner.DeviceScannerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<DeviceScannerManager> deviceScannerManagerProvider;

  private final Provider<NetworkClient> networkClientProvider;

  private final Provider<DeviceClientStore> deviceClientStoreProvider;

  public OnBoardingActivity_MembersInjector(
      Provider<DeviceScannerManager> deviceScannerManagerProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider) {
    // The providers are kept unresolved, so building the injector touches none of the dependencies
    // until an instance is injected.
    this.deviceScannerManagerProvider = deviceScannerManagerProvider;
    this.networkClientProvider = networkClientProvider;
    this.deviceClientStoreProvider = deviceClientStoreProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<DeviceScannerManager> deviceScannerManagerProvider,
      Provider<NetworkClient> networkClientProvider,
      Provider<DeviceClientStore> deviceClientStoreProvider) {
    return new OnBoardingActivity_MembersInjector(deviceScannerManagerProvider, networkClientProvider, deviceClientStoreProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // Fields are filled in a fixed order: scanner, then client, then store. If one provider
    // throws, the fields after it stay unset.
    injectDeviceScannerManager(instance, deviceScannerManagerProvider.get());
    injectNetworkClient(instance, networkClientProvider.get());
    injectDeviceClientStore(instance, deviceClientStoreProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.onboarding.OnBoardingActivity.deviceScannerManager")
  public static void injectDeviceScannerManager(OnBoardingActivity instance,
      DeviceScannerManager deviceScannerManager) {
    // The field is written directly, so it needs to be visible inside this package.
    instance.deviceScannerManager = deviceScannerManager;
  }

  @InjectedFieldSignature("com.android.app.ui.view.onboarding.OnBoardingActivity.networkClient")
  public static void injectNetworkClient(OnBoardingActivity instance, NetworkClient networkClient) {
    // Overwrites whatever client the activity held before. Running injectMembers twice replaces it
    // with a fresh get() from the provider.
    instance.networkClient = networkClient;
  }

  @InjectedFieldSignature("com.android.app.ui.view.onboarding.OnBoardingActivity.deviceClientStore")
  public static void injectDeviceClientStore(OnBoardingActivity instance,
      DeviceClientStore deviceClientStore) {
    // Each static setter writes exactly one field and reads no provider, so callers choose the
    // instance they pass.
    instance.deviceClientStore = deviceClientStore;
  }
}
