/*
 * Dagger factory that creates a SyncPendingUseCase around an InstallationRepository taken from the
 * stored provider. Each get() call asks the provider for a repository and passes it through
 * newInstance, so no use case instance is cached here.
 */
package com.android.app.usecase.sync;

import com.android.app.repository.InstallationRepository;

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
public final class SyncPendingUseCase_Factory implements Factory<SyncPendingUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public SyncPendingUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public SyncPendingUseCase get() {
    return newInstance(installationRepositoryProvider.get());
  }

  public static SyncPendingUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new SyncPendingUseCase_Factory(installationRepositoryProvider);
  }

  // Static and provider-free, so a caller already holding a repository can build the use case
  // directly; get() routes through it as well.
  public static SyncPendingUseCase newInstance(
      InstallationRepository installationRepository) {
    return new SyncPendingUseCase(installationRepository);
  }
}
