/*
 * Builds UploadLayoutUseCase objects for Dagger from six providers: device, layout, log and local
 * layout repositories, and two mappers. The constructor and create() store the providers
 * untouched. get() resolves all six on each call and passes them to newInstance(), which calls the
 * use case constructor. UpdateFirmwareUseCase_Factory in this package requests an
 * UploadLayoutUseCase as one of its dependencies.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.LogRepository;
import com.dorvonix.mappers.LayoutMapper;
import com.dorvonix.mappers.ObjectMapper;
import com.dorvonix.network.device.repository.LayoutLocalRepository;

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
public final class UploadLayoutUseCase_Factory implements Factory<UploadLayoutUseCase> {
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  // LayoutLocalRepository is a separate dependency from LayoutRepository. Both are injected, and
  // the use case receives them as distinct constructor arguments.
  private final Provider<LayoutLocalRepository> layoutLocalRepositoryProvider;

  // The mapper providers are resolved last in get(), after all four repositories.
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<LayoutMapper> layoutMapperProvider;

  public UploadLayoutUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<LayoutLocalRepository> layoutLocalRepositoryProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<LayoutMapper> layoutMapperProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.layoutLocalRepositoryProvider = layoutLocalRepositoryProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.layoutMapperProvider = layoutMapperProvider;
  }

  @Override
  public UploadLayoutUseCase get() {
    // Each call yields a new UploadLayoutUseCase. Repositories and mappers are shared only if
    // their providers return shared instances.
    return newInstance(deviceRepositoryProvider.get(), layoutRepositoryProvider.get(), logRepositoryProvider.get(), layoutLocalRepositoryProvider.get(), objectMapperProvider.get(), layoutMapperProvider.get());
  }

  public static UploadLayoutUseCase_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<LayoutLocalRepository> layoutLocalRepositoryProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<LayoutMapper> layoutMapperProvider) {
    return new UploadLayoutUseCase_Factory(deviceRepositoryProvider, layoutRepositoryProvider, logRepositoryProvider, layoutLocalRepositoryProvider, objectMapperProvider, layoutMapperProvider);
  }

  // Accepts resolved dependencies in the same order that get() passes them, and is the only place
  // in this class that calls the constructor.
  public static UploadLayoutUseCase newInstance(DeviceRepository deviceRepository,
      LayoutRepository layoutRepository, LogRepository logRepository,
      LayoutLocalRepository layoutLocalRepository, ObjectMapper objectMapper,
      LayoutMapper layoutMapper) {
    return new UploadLayoutUseCase(deviceRepository, layoutRepository, logRepository, layoutLocalRepository, objectMapper, layoutMapper);
  }
}
