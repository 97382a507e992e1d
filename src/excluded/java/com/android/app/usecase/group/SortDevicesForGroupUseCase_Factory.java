/*
 * Builds SortDevicesForGroupUseCase instances whose single dependency is a HomeKitUseCase, taken
 * from homeKitProvider each time get() runs and passed to newInstance.
 */
package com.android.app.usecase.group;

import com.android.app.usecase.devices.HomeKitUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SortDevicesForGroupUseCase_Factory implements Factory<SortDevicesForGroupUseCase> {
  private final Provider<HomeKitUseCase> homeKitProvider;

  public SortDevicesForGroupUseCase_Factory(Provider<HomeKitUseCase> homeKitProvider) {
    this.homeKitProvider = homeKitProvider;
  }

  @Override
  public SortDevicesForGroupUseCase get() {
    // No instance is cached here, so two get() calls return two distinct use case objects.
    return newInstance(homeKitProvider.get());
  }

  public static SortDevicesForGroupUseCase_Factory create(
      Provider<HomeKitUseCase> homeKitProvider) {
    return new SortDevicesForGroupUseCase_Factory(homeKitProvider);
  }

  public static SortDevicesForGroupUseCase newInstance(HomeKitUseCase homeKit) {
    return new SortDevicesForGroupUseCase(homeKit);
  }
}
