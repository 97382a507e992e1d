/*
 * Makes GetEffectConfigUseCase instances for Dagger from device and layout repository providers.
 * get() resolves both providers, device first, on every call and passes them to newInstance, so
 * each call constructs a new use case; create builds the factory from the same two providers.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetEffectConfigUseCase_Factory implements Factory<GetEffectConfigUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  public GetEffectConfigUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
  }

  @Override
  public GetEffectConfigUseCase get() {
    // Neither provider is cached here; repeated get() calls ask both providers again each time.
    return newInstance(deviceRepositoryProvider.get(), layoutRepositoryProvider.get());
  }

  public static GetEffectConfigUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider) {
    return new GetEffectConfigUseCase_Factory(deviceRepositoryProvider, layoutRepositoryProvider);
  }

  /**
   * Parameter order is device then layout repository; swapping them would not compile, since the
   * two types differ.
   */
  public static GetEffectConfigUseCase newInstance(DeviceRepository deviceRepository,
      LayoutRepository layoutRepository) {
    return new GetEffectConfigUseCase(deviceRepository, layoutRepository);
  }
}
