/*
 * Supplies GetObjectIdUseCase to Dagger, built from one InstallationRepository provider. get()
 * resolves the provider and forwards the repository to newInstance(), which calls the constructor.
 */
package com.android.app.usecase.installations;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetObjectIdUseCase_Factory implements Factory<GetObjectIdUseCase> {
  // Holding the provider rather than a repository defers creating the repository until a use case
  // is actually requested.
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetObjectIdUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetObjectIdUseCase get() {
    // A new use case comes back on every call, since the factory keeps no instance.
    return newInstance(installationRepositoryProvider.get());
  }

  public static GetObjectIdUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetObjectIdUseCase_Factory(installationRepositoryProvider);
  }

  public static GetObjectIdUseCase newInstance(InstallationRepository installationRepository) {
    return new GetObjectIdUseCase(installationRepository);
  }
}
