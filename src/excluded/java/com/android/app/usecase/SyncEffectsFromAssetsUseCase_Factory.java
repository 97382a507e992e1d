/*
 * Creates SyncEffectsFromAssetsUseCase objects for Dagger from an EffectsRepository provider and a
 * DeviceRepository provider. Both are only stored until get(), which resolves them and passes them
 * to newInstance(). newInstance() is the sole point that calls the use case constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;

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
public final class SyncEffectsFromAssetsUseCase_Factory implements Factory<SyncEffectsFromAssetsUseCase> {
  // Declared before the device repository provider, matching the constructor parameter order. In
  // the other factories in this package, DeviceRepository comes first.
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public SyncEffectsFromAssetsUseCase_Factory(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SyncEffectsFromAssetsUseCase get() {
    // The effects repository is resolved before the device repository because Java evaluates
    // arguments left to right.
    return newInstance(effectsRepositoryProvider.get(), deviceRepositoryProvider.get());
  }

  public static SyncEffectsFromAssetsUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new SyncEffectsFromAssetsUseCase_Factory(effectsRepositoryProvider, deviceRepositoryProvider);
  }

  public static SyncEffectsFromAssetsUseCase newInstance(EffectsRepository effectsRepository,
      DeviceRepository deviceRepository) {
    return new SyncEffectsFromAssetsUseCase(effectsRepository, deviceRepository);
  }
}
