/*
 * Builds DeviceTypeSelectorViewModel instances for Dagger from a single DeviceRepository provider.
 * The static create method wraps the provider, and each get call resolves the repository and
 * passes it through newInstance to the constructor.
 */
package com.android.app.ui.view.onboarding.devicetypeselector;

import com.android.app.repository.DeviceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceTypeSelectorViewModel_Factory implements Factory<DeviceTypeSelectorViewModel> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public DeviceTypeSelectorViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public DeviceTypeSelectorViewModel get() {
    // The repository is fetched on every call, not cached, so its scope is decided by the graph
    // binding.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static DeviceTypeSelectorViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new DeviceTypeSelectorViewModel_Factory(deviceRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the repository.
   */
  public static DeviceTypeSelectorViewModel newInstance(DeviceRepository deviceRepository) {
    return new DeviceTypeSelectorViewModel(deviceRepository);
  }
}
