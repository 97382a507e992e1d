/*
 * Supplies GetAndCacheRolesUseCase instances to Dagger from an InstallationRepository provider
 * that is read lazily. Nothing is resolved when the factory is built. The repository is fetched at
 * get() time and passed through newInstance() to the constructor.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope and qualifier metadata mark an unscoped, unqualified binding, so every request
 * reaches get() and receives a new instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetAndCacheRolesUseCase_Factory implements Factory<GetAndCacheRolesUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetAndCacheRolesUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetAndCacheRolesUseCase get() {
    return newInstance(installationRepositoryProvider.get());
  }

  public static GetAndCacheRolesUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetAndCacheRolesUseCase_Factory(installationRepositoryProvider);
  }

  // Calls the constructor directly and needs no provider when a repository is already at hand.
  public static GetAndCacheRolesUseCase newInstance(
      InstallationRepository installationRepository) {
    return new GetAndCacheRolesUseCase(installationRepository);
  }
}
