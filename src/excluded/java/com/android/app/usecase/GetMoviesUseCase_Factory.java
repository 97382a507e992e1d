/*
 * Builds GetMoviesUseCase instances for Dagger from five providers: three repositories and two
 * other use cases. The constructor and create() only store the providers and do not resolve them.
 * Each get() call then pulls one value from every provider and hands them to newInstance(), which
 * calls the use case constructor. The empty @ScopeMetadata marks the binding as unscoped, so every
 * get() yields a new GetMoviesUseCase.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetMoviesUseCase_Factory implements Factory<GetMoviesUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Supplies another use case rather than a repository, so resolving it can in turn construct that
   * use case's own dependencies.
   */
  private final Provider<GetMoviesLocalUseCase> getMoviesLocalUseCaseProvider;

  private final Provider<GetMoviesRuntimeUseCase> getMoviesRuntimeUseCaseProvider;

  public GetMoviesUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<GetMoviesLocalUseCase> getMoviesLocalUseCaseProvider,
      Provider<GetMoviesRuntimeUseCase> getMoviesRuntimeUseCaseProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.getMoviesLocalUseCaseProvider = getMoviesLocalUseCaseProvider;
    this.getMoviesRuntimeUseCaseProvider = getMoviesRuntimeUseCaseProvider;
  }

  /**
   * Providers are read left to right in constructor-parameter order. If one throws, the later ones
   * are not called and no instance is built.
   */
  @Override
  public GetMoviesUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), preferencesRepositoryProvider.get(), logRepositoryProvider.get(), getMoviesLocalUseCaseProvider.get(), getMoviesRuntimeUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor, offered as a static entry point for wiring code.
   */
  public static GetMoviesUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<GetMoviesLocalUseCase> getMoviesLocalUseCaseProvider,
      Provider<GetMoviesRuntimeUseCase> getMoviesRuntimeUseCaseProvider) {
    return new GetMoviesUseCase_Factory(deviceRepositoryProvider, preferencesRepositoryProvider, logRepositoryProvider, getMoviesLocalUseCaseProvider, getMoviesRuntimeUseCaseProvider);
  }

  /**
   * Lets callers build the use case directly from ready instances, skipping the providers.
   */
  public static GetMoviesUseCase newInstance(DeviceRepository deviceRepository,
      PreferencesRepository preferencesRepository, LogRepository logRepository,
      GetMoviesLocalUseCase getMoviesLocalUseCase,
      GetMoviesRuntimeUseCase getMoviesRuntimeUseCase) {
    return new GetMoviesUseCase(deviceRepository, preferencesRepository, logRepository, getMoviesLocalUseCase, getMoviesRuntimeUseCase);
  }
}
