/*
 * Builds CheckStoreForInstUuidUseCase objects from the largest dependency set among these
 * factories: a GetKeyValueFromDeviceStoreUseCase, a DeviceCloudRepository, a UserRepository, a
 * GetUserPermissionUseCase and a LogRepository. The constructor or create stores the five
 * providers once. get() resolves each in field order, and newInstance passes the values
 * positionally to the use case constructor.
 */
package com.android.app.usecase.installations;

import com.android.app.repository.DeviceCloudRepository;
import com.android.app.repository.LogRepository;
import com.android.app.repository.UserRepository;
import com.android.app.usecase.installations.devices.store.GetKeyValueFromDeviceStoreUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckStoreForInstUuidUseCase_Factory implements Factory<CheckStoreForInstUuidUseCase> {
  private final Provider<GetKeyValueFromDeviceStoreUseCase> getKeyValueFromDeviceStoreUseCaseProvider;

  /**
   * Named repositoryProvider rather than after its DeviceCloudRepository type; newInstance keeps
   * that by calling the parameter repository.
   */
  private final Provider<DeviceCloudRepository> repositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * GetUserPermissionUseCase lives in this package, so it needs no import, unlike the other four
   * dependency types.
   */
  private final Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public CheckStoreForInstUuidUseCase_Factory(
      Provider<GetKeyValueFromDeviceStoreUseCase> getKeyValueFromDeviceStoreUseCaseProvider,
      Provider<DeviceCloudRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.getKeyValueFromDeviceStoreUseCaseProvider = getKeyValueFromDeviceStoreUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.getUserPermissionUseCaseProvider = getUserPermissionUseCaseProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public CheckStoreForInstUuidUseCase get() {
    // Five provider reads per call, left to right; if one throws, the later providers are not read
    // and no use case is built.
    return newInstance(getKeyValueFromDeviceStoreUseCaseProvider.get(), repositoryProvider.get(), userRepositoryProvider.get(), getUserPermissionUseCaseProvider.get(), logRepositoryProvider.get());
  }

  public static CheckStoreForInstUuidUseCase_Factory create(
      Provider<GetKeyValueFromDeviceStoreUseCase> getKeyValueFromDeviceStoreUseCaseProvider,
      Provider<DeviceCloudRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<GetUserPermissionUseCase> getUserPermissionUseCaseProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new CheckStoreForInstUuidUseCase_Factory(getKeyValueFromDeviceStoreUseCaseProvider, repositoryProvider, userRepositoryProvider, getUserPermissionUseCaseProvider, logRepositoryProvider);
  }

  public static CheckStoreForInstUuidUseCase newInstance(
      GetKeyValueFromDeviceStoreUseCase getKeyValueFromDeviceStoreUseCase,
      DeviceCloudRepository repository, UserRepository userRepository,
      GetUserPermissionUseCase getUserPermissionUseCase, LogRepository logRepository) {
    // Argument order must stay aligned with the constructor parameters; the two use case arguments
    // and three repositories have distinct types here, so a swap would not compile.
    return new CheckStoreForInstUuidUseCase(getKeyValueFromDeviceStoreUseCase, repository, userRepository, getUserPermissionUseCase, logRepository);
  }
}
