/*
 * Builds UploadMovieUseCase objects for a Dagger graph from nine dependency providers. The
 * constructor or the static create method only stores the providers. Each get() then asks every
 * provider for a value, in the order the use case's constructor takes them, and hands the results
 * to newInstance, which calls that constructor. No use case is kept between calls, so each get()
 * returns a new object; whether its dependencies are shared depends on how each provider is bound.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceMovieRepository;
import com.dorvonix.usecase.effects.GetMaxStorableMoviesUseCase;
import com.dorvonix.usecase.effects.SendCompiledEffectInfoUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata names no scope, which matches get() building a fresh use case on every call
 * instead of caching one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UploadMovieUseCase_Factory implements Factory<UploadMovieUseCase> {
  /**
   * Providers are held instead of resolved values so that each dependency is fetched only when
   * get() runs, not when the factory is built; the fields are final, so the factory never changes
   * after construction.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceMovieRepository> deviceMovieRepositoryProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<SetLedModeUseCase> setLedModeUseCaseProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider;

  private final Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<SendCompiledEffectInfoUseCase> sendCompiledEffectInfoUseCaseProvider;

  /**
   * Only stores the nine providers and calls none of them, so building the factory creates no
   * dependency; a null provider is not rejected here and would only fail with a
   * NullPointerException once get() dereferences it.
   */
  public UploadMovieUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceMovieRepository> deviceMovieRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SendCompiledEffectInfoUseCase> sendCompiledEffectInfoUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceMovieRepositoryProvider = deviceMovieRepositoryProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.setLedModeWithPreviousUseCaseProvider = setLedModeWithPreviousUseCaseProvider;
    this.getMaxStorableMoviesUseCaseProvider = getMaxStorableMoviesUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.sendCompiledEffectInfoUseCaseProvider = sendCompiledEffectInfoUseCaseProvider;
  }

  @Override
  public UploadMovieUseCase get() {
    // Providers are asked one at a time in constructor parameter order, so if one throws, the
    // providers after it are never called and no use case is created.
    return newInstance(deviceRepositoryProvider.get(), deviceMovieRepositoryProvider.get(), networkDeviceMapperProvider.get(), effectsRepositoryProvider.get(), setLedModeUseCaseProvider.get(), setLedModeWithPreviousUseCaseProvider.get(), getMaxStorableMoviesUseCaseProvider.get(), logRepositoryProvider.get(), sendCompiledEffectInfoUseCaseProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, letting a component obtain the
   * factory from its providers without naming the constructor.
   */
  public static UploadMovieUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceMovieRepository> deviceMovieRepositoryProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeWithPreviousUseCaseProvider,
      Provider<GetMaxStorableMoviesUseCase> getMaxStorableMoviesUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<SendCompiledEffectInfoUseCase> sendCompiledEffectInfoUseCaseProvider) {
    return new UploadMovieUseCase_Factory(deviceRepositoryProvider, deviceMovieRepositoryProvider, networkDeviceMapperProvider, effectsRepositoryProvider, setLedModeUseCaseProvider, setLedModeWithPreviousUseCaseProvider, getMaxStorableMoviesUseCaseProvider, logRepositoryProvider, sendCompiledEffectInfoUseCaseProvider);
  }

  /**
   * Direct construction path that skips the providers, for a caller that already holds all nine
   * dependencies; the argument order must match the UploadMovieUseCase constructor, and since
   * every parameter has a distinct type, a swapped pair would not compile.
   */
  public static UploadMovieUseCase newInstance(DeviceRepository deviceRepository,
      DeviceMovieRepository deviceMovieRepository, DorvonixNetworkDeviceMapper networkDeviceMapper,
      EffectsRepository effectsRepository, SetLedModeUseCase setLedModeUseCase,
      SetLedModeWithPreviousUseCase setLedModeWithPreviousUseCase,
      GetMaxStorableMoviesUseCase getMaxStorableMoviesUseCase, LogRepository logRepository,
      SendCompiledEffectInfoUseCase sendCompiledEffectInfoUseCase) {
    return new UploadMovieUseCase(deviceRepository, deviceMovieRepository, networkDeviceMapper, effectsRepository, setLedModeUseCase, setLedModeWithPreviousUseCase, getMaxStorableMoviesUseCase, logRepository, sendCompiledEffectInfoUseCase);
  }
}
