/*
 * Dagger factory that makes a SilverConfigurationImpl from a PreferencesRepository: get takes the
 * repository from its provider and delegates to newInstance, which calls the constructor. The
 * empty scope metadata marks the binding as unscoped, so each get yields a new object.
 */
package com.dorvonix.tools;

import com.android.app.repository.PreferencesRepository;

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
public final class SilverConfigurationImpl_Factory implements Factory<SilverConfigurationImpl> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public SilverConfigurationImpl_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public SilverConfigurationImpl get() {
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static SilverConfigurationImpl_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new SilverConfigurationImpl_Factory(preferencesRepositoryProvider);
  }

  // Lets callers build an instance directly from a repository they already hold, skipping the
  // provider.
  public static SilverConfigurationImpl newInstance(
      PreferencesRepository preferencesRepository) {
    return new SilverConfigurationImpl(preferencesRepository);
  }
}
