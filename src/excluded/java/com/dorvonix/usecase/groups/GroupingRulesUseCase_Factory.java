/*
 * Dagger factory for GroupingRulesUseCase, which depends on a DeviceRepository and a
 * LogRepository. The constructor keeps one provider for each, get() asks both providers for a
 * value in that order, and newInstance passes them to the use-case constructor in the same order.
 */
package com.dorvonix.usecase.groups;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupingRulesUseCase_Factory implements Factory<GroupingRulesUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GroupingRulesUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  /**
   * Every call builds a new use case and queries both providers again, so any sharing of
   * repositories comes from the providers.
   */
  @Override
  public GroupingRulesUseCase get() {
    return newInstance(deviceRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GroupingRulesUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GroupingRulesUseCase_Factory(deviceRepositoryProvider, logRepositoryProvider);
  }

  public static GroupingRulesUseCase newInstance(DeviceRepository deviceRepository,
      LogRepository logRepository) {
    return new GroupingRulesUseCase(deviceRepository, logRepository);
  }
}
