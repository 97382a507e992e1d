/*
 * Produces GetInstallationIdForOnlineFirstUseCase objects for Dagger from one
 * InstallationRepository provider. The factory only stores the provider. get() resolves it and
 * delegates to newInstance(), which invokes the constructor. The same use case type is a
 * dependency of InviteUserToInstallationUseCase, whose factory receives it through a provider.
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
public final class GetInstallationIdForOnlineFirstUseCase_Factory implements Factory<GetInstallationIdForOnlineFirstUseCase> {
  private final Provider<InstallationRepository> installationRepositoryProvider;

  public GetInstallationIdForOnlineFirstUseCase_Factory(
      Provider<InstallationRepository> installationRepositoryProvider) {
    this.installationRepositoryProvider = installationRepositoryProvider;
  }

  @Override
  public GetInstallationIdForOnlineFirstUseCase get() {
    // Nothing is cached, so every call yields a fresh use case built around whatever repository
    // the provider returns at that moment.
    return newInstance(installationRepositoryProvider.get());
  }

  public static GetInstallationIdForOnlineFirstUseCase_Factory create(
      Provider<InstallationRepository> installationRepositoryProvider) {
    return new GetInstallationIdForOnlineFirstUseCase_Factory(installationRepositoryProvider);
  }

  public static GetInstallationIdForOnlineFirstUseCase newInstance(
      InstallationRepository installationRepository) {
    return new GetInstallationIdForOnlineFirstUseCase(installationRepository);
  }
}
