/*
 * Assembles Mapping4gUseCase from five collaborators: the Application, mapping preferences, a
 * ConnectivityRepository, a UserRepository and the mapping diagnostics use case. A factory
 * instance keeps one provider per collaborator; get pulls a value from each and passes them
 * through newInstance to the constructor. create and the public constructor are equivalent ways to
 * wire the providers in, and newInstance lets callers that already hold the objects skip providers
 * entirely.
 */
package com.dorvonix.mapping.connectivity;

import android.app.Application;

import com.android.app.repository.ConnectivityRepository;
import com.android.app.repository.UserRepository;
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class Mapping4gUseCase_Factory implements Factory<Mapping4gUseCase> {
  private final Provider<Application> applicationProvider;

  private final Provider<MappingPreferencesRepository> preferencesRepositoryProvider;

  /**
   * Named for reachability but typed as ConnectivityRepository; it feeds the constructor's third
   * argument.
   */
  private final Provider<ConnectivityRepository> reachabilityProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public Mapping4gUseCase_Factory(Provider<Application> applicationProvider,
      Provider<MappingPreferencesRepository> preferencesRepositoryProvider,
      Provider<ConnectivityRepository> reachabilityProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.reachabilityProvider = reachabilityProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public Mapping4gUseCase get() {
    // Providers are queried in constructor parameter order on each call and nothing is cached, so
    // each call builds a new Mapping4gUseCase.
    return newInstance(applicationProvider.get(), preferencesRepositoryProvider.get(), reachabilityProvider.get(), userRepositoryProvider.get(), diagnosticsProvider.get());
  }

  public static Mapping4gUseCase_Factory create(Provider<Application> applicationProvider,
      Provider<MappingPreferencesRepository> preferencesRepositoryProvider,
      Provider<ConnectivityRepository> reachabilityProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new Mapping4gUseCase_Factory(applicationProvider, preferencesRepositoryProvider, reachabilityProvider, userRepositoryProvider, diagnosticsProvider);
  }

  /**
   * Takes already built dependencies and bypasses providers; get relies on it, so construction
   * lives in one place.
   */
  public static Mapping4gUseCase newInstance(Application application,
      MappingPreferencesRepository preferencesRepository, ConnectivityRepository reachability,
      UserRepository userRepository, MappingDiagnosticsUseCase diagnosticsUseCase) {
    return new Mapping4gUseCase(application, preferencesRepository, reachability, userRepository, diagnosticsUseCase);
  }
}
