/*
 * Fills the deviceScannerManager field of a WaitForNetworkUpdateFragment. injectMembers asks the
 * stored provider for a manager and passes it to the static setter, which can also be called on
 * its own with a ready value.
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
public final class WaitForNetworkUpdateFragment_MembersInjector implements MembersInjector<WaitForNetworkUpdateFragment> {
  /**
   * Kept unresolved, so no manager is fetched until injectMembers runs.
   */
  private final Provider<DeviceScannerManager> deviceScannerManagerProvider;

  public WaitForNetworkUpdateFragment_MembersInjector(
      Provider<DeviceScannerManager> deviceScannerManagerProvider) {
    this.deviceScannerManagerProvider = deviceScannerManagerProvider;
  }

  public static MembersInjector<WaitForNetworkUpdateFragment> create(
      Provider<DeviceScannerManager> deviceScannerManagerProvider) {
    return new WaitForNetworkUpdateFragment_MembersInjector(deviceScannerManagerProvider);}

  @Override
  public void injectMembers(WaitForNetworkUpdateFragment instance) {
      // The provider is queried on every call; whether repeat calls share one manager depends on
      // how the binding is scoped.
      injectDeviceScannerManager(instance, deviceScannerManagerProvider.get());}

  @InjectedFieldSignature("com.android.app.ui.view.onboarding.WaitForNetworkUpdateFragment.deviceScannerManager")

  public static void injectDeviceScannerManager(WaitForNetworkUpdateFragment instance,
      DeviceScannerManager deviceScannerManager) {
    // Writes the field directly, so the field cannot be private and must be reachable from this
    // package.
    instance.deviceScannerManager = deviceScannerManager;}
}
