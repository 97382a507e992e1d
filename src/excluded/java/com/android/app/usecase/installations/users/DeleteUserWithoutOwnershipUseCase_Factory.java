/*
 * Creates DeleteUserWithoutOwnershipUseCase from an InstallationRepository alone. The provider
 * passed to create or the constructor is kept and read on each get, and its result is given to
 * newInstance, which calls the use case constructor.
 */
package com.android.app.usecase.installations.users;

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
public final class DeleteUserWithoutOwnershipUseCase_Factory implements Factory<DeleteUserWithoutOwnershipUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public DeleteUserWithoutOwnershipUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public DeleteUserWithoutOwnershipUseCase get() {
    // Only one dependency is resolved per call, whereas the with-ownership variant also needs the
    // installation-id use case. Each call returns a new use case.
    return newInstance(installationRepositoryProvider.get());
  }

  public static DeleteUserWithoutOwnershipUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new DeleteUserWithoutOwnershipUseCase_Factory(installationRepositoryProvider);
  }

  public static DeleteUserWithoutOwnershipUseCase newInstance(
      InstallationRepository installationRepository) {
    return new DeleteUserWithoutOwnershipUseCase(installationRepository);
  }
}
