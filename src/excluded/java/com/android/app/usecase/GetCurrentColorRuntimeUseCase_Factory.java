/*
 * Supplies GetCurrentColorRuntimeUseCase objects from a device runtime repository and a log
 * repository. The constructor and create hold the two providers unresolved, get resolves both per
 * call, and newInstance performs the construction that get and direct callers share.
 */
package com.android.app.usecase;

import com.android.app.repository.LogRepository;
import com.dorvonix.repository.DeviceRuntimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetCurrentColorRuntimeUseCase_Factory implements Factory<GetCurrentColorRuntimeUseCase> {
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetCurrentColorRuntimeUseCase_Factory(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetCurrentColorRuntimeUseCase get() {
    // Resolves the runtime repository first and then the log repository, matching the constructor.
    // Every call builds a new use case, so two results share nothing unless the providers
    // themselves return the same objects.
    return newInstance(deviceRuntimeRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetCurrentColorRuntimeUseCase_Factory create(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetCurrentColorRuntimeUseCase_Factory(deviceRuntimeRepositoryProvider, logRepositoryProvider);
  }

  public static GetCurrentColorRuntimeUseCase newInstance(
      DeviceRuntimeRepository deviceRuntimeRepository, LogRepository logRepository) {
    return new GetCurrentColorRuntimeUseCase(deviceRuntimeRepository, logRepository);
  }
}
