/*
 * Builds MappingDiagnosticsUseCase objects for Dagger from an Application and a
 * MappingPreferencesRepository, both taken from their providers each time get runs. The static
 * create and newInstance methods give two ways in: one keeps the providers, the other takes
 * dependencies that are already built.
 */
package com.dorvonix.mapping.diagnostics;

import android.app.Application;

import com.dorvonix.mapping.dependencies.MappingPreferencesRepository;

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
    "rawtypes"
})
public final class MappingDiagnosticsUseCase_Factory implements Factory<MappingDiagnosticsUseCase> {
  // Stored without being resolved; get asks this provider for its value on every call, so the
  // Application's own binding decides whether it is shared.
  private final Provider<Application> applicationProvider;

  private final Provider<MappingPreferencesRepository> preferencesRepositoryProvider;

  public MappingDiagnosticsUseCase_Factory(Provider<Application> applicationProvider,
                                           Provider<MappingPreferencesRepository> preferencesRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public MappingDiagnosticsUseCase get() {
    // The application is resolved before the preferences repository, and a new use case is built
    // per call, because this class caches no instance.
    return newInstance(applicationProvider.get(), preferencesRepositoryProvider.get());
  }

  public static MappingDiagnosticsUseCase_Factory create(
      Provider<Application> applicationProvider,
      Provider<MappingPreferencesRepository> preferencesRepositoryProvider) {
    return new MappingDiagnosticsUseCase_Factory(applicationProvider, preferencesRepositoryProvider);
  }

  // Builds straight from finished dependencies with no providers involved; get funnels into this
  // method.
  public static MappingDiagnosticsUseCase newInstance(Application application,
                                                      MappingPreferencesRepository preferencesRepository) {
    return new MappingDiagnosticsUseCase(application, preferencesRepository);
  }
}
