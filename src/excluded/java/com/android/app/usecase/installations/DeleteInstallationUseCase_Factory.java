/*
 * Provides DeleteInstallationUseCase objects that combine a UserRepository, an
 * InstallationRepository and a DeleteKeyValueToDeviceStoreUseCase, the last taken from the parent
 * usecase package. get() resolves the three providers in field order, and newInstance passes the
 * results to the use case constructor, so each call returns a new object.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.DeleteKeyValueToDeviceStoreUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteInstallationUseCase_Factory implements Factory<DeleteInstallationUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  /**
   * Unlike the other two fields, this provider yields a use case rather than a repository.
   */
  private final Provider<DeleteKeyValueToDeviceStoreUseCase> deleteKeyValueToDeviceStoreUseCaseProvider;

  public DeleteInstallationUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeleteKeyValueToDeviceStoreUseCase> deleteKeyValueToDeviceStoreUseCaseProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.deleteKeyValueToDeviceStoreUseCaseProvider = deleteKeyValueToDeviceStoreUseCaseProvider;
  }

  @Override
  public DeleteInstallationUseCase get() {
    // The user repository is read first; an exception from any provider ends the call before later
    // providers are touched and before a use case exists.
    return newInstance(userRepositoryProvider.get(), installationRepositoryProvider.get(), deleteKeyValueToDeviceStoreUseCaseProvider.get());
  }

  public static DeleteInstallationUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeleteKeyValueToDeviceStoreUseCase> deleteKeyValueToDeviceStoreUseCaseProvider) {
    return new DeleteInstallationUseCase_Factory(userRepositoryProvider, installationRepositoryProvider, deleteKeyValueToDeviceStoreUseCaseProvider);
  }

  public static DeleteInstallationUseCase newInstance(UserRepository userRepository,
      InstallationRepository installationRepository,
      DeleteKeyValueToDeviceStoreUseCase deleteKeyValueToDeviceStoreUseCase) {
    // Lets callers that already hold all three dependencies construct the use case without going
    // through the providers.
    return new DeleteInstallationUseCase(userRepository, installationRepository, deleteKeyValueToDeviceStoreUseCase);
  }
}
