/*
 * Builds GetMoviesRuntimeUseCase objects from effects, device runtime and log repository
 * providers. get() resolves the three in that order on every call and passes them through
 * newInstance to the use case constructor, so no instance is kept between calls; create builds the
 * factory from the same providers.
 */
package com.android.app.usecase;

import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.repository.DeviceRuntimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Carries empty scope and qualifier metadata, and the warning list below silences unchecked,
 * raw-type and Kotlin-internal diagnostics for this class.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetMoviesRuntimeUseCase_Factory implements Factory<GetMoviesRuntimeUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // The constructor only stores the providers; none is resolved until get() runs.
  public GetMoviesRuntimeUseCase_Factory(Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetMoviesRuntimeUseCase get() {
    // Effects comes first here, unlike the factories where a device repository leads; the order
    // follows the parameters of newInstance.
    return newInstance(effectsRepositoryProvider.get(), deviceRuntimeRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetMoviesRuntimeUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetMoviesRuntimeUseCase_Factory(effectsRepositoryProvider, deviceRuntimeRepositoryProvider, logRepositoryProvider);
  }

  public static GetMoviesRuntimeUseCase newInstance(EffectsRepository effectsRepository,
      DeviceRuntimeRepository deviceRuntimeRepository, LogRepository logRepository) {
    return new GetMoviesRuntimeUseCase(effectsRepository, deviceRuntimeRepository, logRepository);
  }
}
