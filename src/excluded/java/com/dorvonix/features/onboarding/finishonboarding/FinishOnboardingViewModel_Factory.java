/*
 * Creates FinishOnboardingViewModel instances for Dagger, each given a SyncInstallationsRepository
 * taken from a provider that is fixed when the factory is built. The constructor and create() only
 * store that provider. get() resolves it on each call and passes the result to newInstance(),
 * which calls the view model constructor.
 */
package com.dorvonix.features.onboarding.finishonboarding;

import com.android.app.repository.SyncInstallationsRepository;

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
public final class FinishOnboardingViewModel_Factory implements Factory<FinishOnboardingViewModel> {
  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  public FinishOnboardingViewModel_Factory(
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider) {
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
  }

  @Override
  public FinishOnboardingViewModel get() {
    // The repository is fetched on every call, not at construction, and each call builds a new
    // view model. If the provider throws, no view model is created.
    return newInstance(syncInstallationsRepositoryProvider.get());
  }

  public static FinishOnboardingViewModel_Factory create(
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider) {
    return new FinishOnboardingViewModel_Factory(syncInstallationsRepositoryProvider);
  }

  public static FinishOnboardingViewModel newInstance(
      SyncInstallationsRepository syncInstallationsRepository) {
    return new FinishOnboardingViewModel(syncInstallationsRepository);
  }
}
