/*
 * Adapts the app's PreferencesRepository into the mapping module's MappingPreferencesRepository:
 * get() resolves the repository and passes it to MappingDependencies.INSTANCE, whose result is
 * null-checked before it is returned.
 */
package com.android.app.mapping;

import com.android.app.repository.PreferencesRepository;
import com.dorvonix.mapping.dependencies.MappingPreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MappingDependencies_ProvideMappingPreferencesRepositoryFactory implements Factory<MappingPreferencesRepository> {
  /**
   * Kept as a Provider so the repository is resolved at each get(), not when the factory is built.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public MappingDependencies_ProvideMappingPreferencesRepositoryFactory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  /**
   * The Singleton metadata is not applied here; each call produces a new result from the module
   * method.
   */
  @Override
  public MappingPreferencesRepository get() {
    return provideMappingPreferencesRepository(preferencesRepositoryProvider.get());
  }

  public static MappingDependencies_ProvideMappingPreferencesRepositoryFactory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new MappingDependencies_ProvideMappingPreferencesRepositoryFactory(preferencesRepositoryProvider);
  }

  public static MappingPreferencesRepository provideMappingPreferencesRepository(
      PreferencesRepository preferencesRepository) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(MappingDependencies.INSTANCE.provideMappingPreferencesRepository(preferencesRepository));
  }
}
