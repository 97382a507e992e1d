/*
 * Produces RenameObjectUseCase objects through Dagger's Factory interface from one
 * InstallationRepository provider. get resolves the provider and forwards the result to
 * newInstance, which builds the use case with its constructor. create is a static shortcut for the
 * constructor. Every get call returns a new object.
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
public final class RenameObjectUseCase_Factory implements Factory<RenameObjectUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public RenameObjectUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public RenameObjectUseCase get() {
    // The provider is resolved per call rather than once in the constructor.
    return newInstance(installationRepositoryProvider.get());
  }

  public static RenameObjectUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new RenameObjectUseCase_Factory(installationRepositoryProvider);
  }

  // Takes the repository directly, bypassing any provider.
  public static RenameObjectUseCase newInstance(InstallationRepository installationRepository) {
    return new RenameObjectUseCase(installationRepository);
  }
}
