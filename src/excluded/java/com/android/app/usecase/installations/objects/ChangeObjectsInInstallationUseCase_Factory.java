/*
 * Creates ChangeObjectsInInstallationUseCase objects from an InstallationRepository and another
 * use case, GetInstallationIdForOnlineFirstUseCase, both supplied through providers. The use case
 * dependency is itself resolved through a provider, so building this object can first require
 * building that one. create and the constructor store the two providers. get resolves them in
 * order and hands the results to newInstance, which calls the constructor directly.
 */
package com.android.app.usecase.installations.objects;

import com.android.app.repository.InstallationRepository;
import com.android.app.usecase.installations.GetInstallationIdForOnlineFirstUseCase;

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
public final class ChangeObjectsInInstallationUseCase_Factory implements Factory<ChangeObjectsInInstallationUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  // This provider supplies a use case rather than a repository. It is resolved on every get of
  // this factory, after the installation repository.
  private final Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider;

  public ChangeObjectsInInstallationUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.getInstallationIdForOnlineFirstUseCaseProvider = getInstallationIdForOnlineFirstUseCaseProvider;
  }

  @Override
  public ChangeObjectsInInstallationUseCase get() {
    // Each call yields a new ChangeObjectsInInstallationUseCase. The arguments keep the
    // constructor's order: repository first, use case second.
    return newInstance(installationRepositoryProvider.get(), getInstallationIdForOnlineFirstUseCaseProvider.get());
  }

  public static ChangeObjectsInInstallationUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<GetInstallationIdForOnlineFirstUseCase> getInstallationIdForOnlineFirstUseCaseProvider) {
    return new ChangeObjectsInInstallationUseCase_Factory(installationRepositoryProvider, getInstallationIdForOnlineFirstUseCaseProvider);
  }

  public static ChangeObjectsInInstallationUseCase newInstance(
      InstallationRepository installationRepository,
      GetInstallationIdForOnlineFirstUseCase getInstallationIdForOnlineFirstUseCase) {
    return new ChangeObjectsInInstallationUseCase(installationRepository, getInstallationIdForOnlineFirstUseCase);
  }
}
