/*
 * Assembles GetPlaylistRuntimeUseCase objects for Dagger from a DeviceRuntimeRepository provider
 * and a LogRepository provider. Each get() asks both providers again, so instance sharing is
 * decided by their bindings rather than by this factory.
 */
package com.dorvonix.usecase.playlist;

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
public final class GetPlaylistRuntimeUseCase_Factory implements Factory<GetPlaylistRuntimeUseCase> {
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  public GetPlaylistRuntimeUseCase_Factory(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetPlaylistRuntimeUseCase get() {
    return newInstance(deviceRuntimeRepositoryProvider.get(), logRepositoryProvider.get());
  }

  /**
   * Unlike the dependency-free factories in this package, this returns a new factory on every
   * call, since each one captures its own providers.
   */
  public static GetPlaylistRuntimeUseCase_Factory create(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetPlaylistRuntimeUseCase_Factory(deviceRuntimeRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Direct construction path that takes already resolved objects and touches no provider.
   */
  public static GetPlaylistRuntimeUseCase newInstance(
      DeviceRuntimeRepository deviceRuntimeRepository, LogRepository logRepository) {
    return new GetPlaylistRuntimeUseCase(deviceRuntimeRepository, logRepository);
  }
}
