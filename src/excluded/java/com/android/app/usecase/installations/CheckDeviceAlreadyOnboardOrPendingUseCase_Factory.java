/*
 * Assembles CheckDeviceAlreadyOnboardOrPendingUseCase objects from three dependencies: a
 * GetKeyValueFromDeviceStoreUseCase, an InstallationRepository and a LogRepository. The
 * constructor and the static create store one provider for each. get() resolves all three in
 * declaration order, and newInstance hands them to the use case constructor in that same order.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.InstallationRepository;
import com.android.app.repository.LogRepository;
import com.android.app.usecase.installations.devices.store.GetKeyValueFromDeviceStoreUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckDeviceAlreadyOnboardOrPendingUseCase_Factory implements Factory<CheckDeviceAlreadyOnboardOrPendingUseCase> {
  /**
   * The first dependency is a use case, not a repository; like the others, its provider is only
   * read when get() runs.
   */
  private final Provider<GetKeyValueFromDeviceStoreUseCase> getKeyValueFromDeviceStoreUseCaseProvider;

  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public CheckDeviceAlreadyOnboardOrPendingUseCase_Factory(
      Provider<GetKeyValueFromDeviceStoreUseCase> getKeyValueFromDeviceStoreUseCaseProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.getKeyValueFromDeviceStoreUseCaseProvider = getKeyValueFromDeviceStoreUseCaseProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CheckDeviceAlreadyOnboardOrPendingUseCase get() {
    // A failure in any provider's get() stops the build, and providers later in the argument list
    // are then not read, since Java evaluates arguments left to right.
    return newInstance(getKeyValueFromDeviceStoreUseCaseProvider.get(), installationRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static CheckDeviceAlreadyOnboardOrPendingUseCase_Factory create(
      Provider<GetKeyValueFromDeviceStoreUseCase> getKeyValueFromDeviceStoreUseCaseProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new CheckDeviceAlreadyOnboardOrPendingUseCase_Factory(getKeyValueFromDeviceStoreUseCaseProvider, installationRepositoryProvider, logRepositoryProvider);
  }

  public static CheckDeviceAlreadyOnboardOrPendingUseCase newInstance(
      GetKeyValueFromDeviceStoreUseCase getKeyValueFromDeviceStoreUseCase,
      InstallationRepository installationRepository, LogRepository logRepository) {
    // Use directly when all three dependencies are already built.
    return new CheckDeviceAlreadyOnboardOrPendingUseCase(getKeyValueFromDeviceStoreUseCase, installationRepository, logRepository);
  }
}
