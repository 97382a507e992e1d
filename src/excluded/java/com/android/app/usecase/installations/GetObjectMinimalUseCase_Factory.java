/*
 * Builds GetObjectMinimalUseCase instances for Dagger from an InstallationRepository provider.
 * create() wraps the provider, and each get() resolves it once and passes the repository to
 * newInstance() for the constructor call.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped and unqualified, so Dagger routes every injection of this use case through get().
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
public final class GetObjectMinimalUseCase_Factory implements Factory<GetObjectMinimalUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetObjectMinimalUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetObjectMinimalUseCase get() {
    return newInstance(installationRepositoryProvider.get());
  }

  public static GetObjectMinimalUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetObjectMinimalUseCase_Factory(installationRepositoryProvider);
  }

  // Static entry point that needs no provider, only a ready repository.
  public static GetObjectMinimalUseCase newInstance(InstallationRepository installationRepository) {
    return new GetObjectMinimalUseCase(installationRepository);
  }
}
