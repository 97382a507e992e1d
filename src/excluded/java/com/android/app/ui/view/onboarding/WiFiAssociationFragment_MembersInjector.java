/*
 * Injects the deviceScannerManager field of a WiFiAssociationFragment. The provider given at
 * construction is asked for a manager each time injectMembers runs, and the result goes through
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
public final class WiFiAssociationFragment_MembersInjector implements MembersInjector<WiFiAssociationFragment> {
  /**
   * Not resolved at construction; a manager is obtained only when a fragment is injected.
   */
  private final Provider<DeviceScannerManager> deviceScannerManagerProvider;

  public WiFiAssociationFragment_MembersInjector(
      Provider<DeviceScannerManager> deviceScannerManagerProvider) {
    this.deviceScannerManagerProvider = deviceScannerManagerProvider;
  }

  public static MembersInjector<WiFiAssociationFragment> create(
      Provider<DeviceScannerManager> deviceScannerManagerProvider) {
    return new WiFiAssociationFragment_MembersInjector(deviceScannerManagerProvider);}

  @Override
  public void injectMembers(WiFiAssociationFragment instance) {
      // One provider lookup per fragment injected, so sharing across fragments follows the
      // binding's scope.
      injectDeviceScannerManager(instance, deviceScannerManagerProvider.get());}

  @InjectedFieldSignature("com.android.app.ui.view.onboarding.WiFiAssociationFragment.deviceScannerManager")

  public static void injectDeviceScannerManager(WiFiAssociationFragment instance,
      DeviceScannerManager deviceScannerManager) {
    // Plain field write, which requires the field to be non-private and visible in this package.
    instance.deviceScannerManager = deviceScannerManager;}
}
