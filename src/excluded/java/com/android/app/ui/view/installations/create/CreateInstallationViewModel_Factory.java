/*
 * Creates CreateInstallationViewModel objects from two providers, one for the
 * installation-creation use case and one for the installation sync repository. The providers are
 * stored at construction and queried again on every get(). Each ViewModel therefore receives
 * whatever the providers return at that moment.
 */
package com.android.app.ui.view.installations.create;

import com.android.app.repository.SyncInstallationsRepository;
import com.android.app.usecase.installations.CreateInstallationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateInstallationViewModel_Factory implements Factory<CreateInstallationViewModel> {
  private final Provider<CreateInstallationUseCase> createInstallationUseCaseProvider;

  private final Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider;

  public CreateInstallationViewModel_Factory(
      Provider<CreateInstallationUseCase> createInstallationUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider) {
    this.createInstallationUseCaseProvider = createInstallationUseCaseProvider;
    this.syncInstallationsRepositoryProvider = syncInstallationsRepositoryProvider;
  }

  @Override
  public CreateInstallationViewModel get() {
    // Java evaluates the arguments left to right, so the use case is fetched before the
    // repository; if either provider throws, no ViewModel is built.
    return newInstance(createInstallationUseCaseProvider.get(), syncInstallationsRepositoryProvider.get());
  }

  /**
   * Unlike the key-set factories, each call returns a new factory that holds the given providers.
   */
  public static CreateInstallationViewModel_Factory create(
      Provider<CreateInstallationUseCase> createInstallationUseCaseProvider,
      Provider<SyncInstallationsRepository> syncInstallationsRepositoryProvider) {
    return new CreateInstallationViewModel_Factory(createInstallationUseCaseProvider, syncInstallationsRepositoryProvider);
  }

  /**
   * Lets callers pass ready dependencies and skip the providers.
   */
  public static CreateInstallationViewModel newInstance(
      CreateInstallationUseCase createInstallationUseCase,
      SyncInstallationsRepository syncInstallationsRepository) {
    return new CreateInstallationViewModel(createInstallationUseCase, syncInstallationsRepository);
  }
}
