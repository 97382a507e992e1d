/*
 * Supplies SetMovieByIdRuntimeUseCase instances through Dagger's Factory contract from three
 * stored providers: a device repository, a runtime device repository and a log repository. Nothing
 * is resolved at construction or in create(). get() fetches the three values and delegates to
 * newInstance(), which is the one place that calls the use case constructor.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SetMovieByIdRuntimeUseCase_Factory implements Factory<SetMovieByIdRuntimeUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public SetMovieByIdRuntimeUseCase_Factory(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public SetMovieByIdRuntimeUseCase get() {
    // Argument order here must match newInstance() exactly. The three types differ, so a
    // reordering fails to compile rather than silently swapping dependencies.
    return newInstance(deviceRepositoryProvider.get(), deviceRuntimeRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static SetMovieByIdRuntimeUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new SetMovieByIdRuntimeUseCase_Factory(deviceRepositoryProvider, deviceRuntimeRepositoryProvider, logRepositoryProvider);
  }

  // This method is static and takes no providers, so a caller that already has the dependencies,
  // such as a test, can build the use case directly.
  public static SetMovieByIdRuntimeUseCase newInstance(DeviceRepository deviceRepository,
      DeviceRuntimeRepository deviceRuntimeRepository, LogRepository logRepository) {
    return new SetMovieByIdRuntimeUseCase(deviceRepository, deviceRuntimeRepository, logRepository);
  }
}
