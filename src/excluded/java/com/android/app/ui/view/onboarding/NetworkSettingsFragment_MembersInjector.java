/*
 * Puts a DeviceScannerManager into a NetworkSettingsFragment. The injector keeps a provider, and
 * injectMembers asks it for an instance and writes that instance to the fragment's field through
 * the static setter.
 */
package com.android.app.ui.view.onboarding;

import com.dorvonix.manager.deviceScanner.DeviceScannerManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class NetworkSettingsFragment_MembersInjector implements MembersInjector<NetworkSettingsFragment> {
  private final Provider<DeviceScannerManager> deviceScannerManagerProvider;

  public NetworkSettingsFragment_MembersInjector(
      Provider<DeviceScannerManager> deviceScannerManagerProvider) {
    // The provider is stored as given and only queried when injectMembers runs. Each injection
    // asks it anew, so whether instances are shared depends on the provider's binding.
    this.deviceScannerManagerProvider = deviceScannerManagerProvider;
  }

  public static MembersInjector<NetworkSettingsFragment> create(
      Provider<DeviceScannerManager> deviceScannerManagerProvider) {
    return new NetworkSettingsFragment_MembersInjector(deviceScannerManagerProvider);
  }

  @Override
  public void injectMembers(NetworkSettingsFragment instance) {
    injectDeviceScannerManager(instance, deviceScannerManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.onboarding.NetworkSettingsFragment.deviceScannerManager")
  public static void injectDeviceScannerManager(NetworkSettingsFragment instance,
      DeviceScannerManager deviceScannerManager) {
    // Assigns the field directly, so it must stay non-private and in the same package.
    instance.deviceScannerManager = deviceScannerManager;
  }
}
