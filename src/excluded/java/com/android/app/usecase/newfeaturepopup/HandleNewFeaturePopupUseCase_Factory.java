/*
 * Supplies HandleNewFeaturePopupUseCase instances built around a PreferencesRepository. The stored
 * provider is resolved on each get, and the result is passed to newInstance, which calls the use
 * case constructor.
 */
package com.android.app.usecase.newfeaturepopup;

import com.android.app.repository.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HandleNewFeaturePopupUseCase_Factory implements Factory<HandleNewFeaturePopupUseCase> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public HandleNewFeaturePopupUseCase_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public HandleNewFeaturePopupUseCase get() {
    // Runs on every request with no caching, so each call yields a new use case. Whether those use
    // cases share one repository depends on how the provider is bound.
    return newInstance(preferencesRepositoryProvider.get());
  }

  public static HandleNewFeaturePopupUseCase_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new HandleNewFeaturePopupUseCase_Factory(preferencesRepositoryProvider);
  }

  public static HandleNewFeaturePopupUseCase newInstance(
      PreferencesRepository preferencesRepository) {
    return new HandleNewFeaturePopupUseCase(preferencesRepository);
  }
}
