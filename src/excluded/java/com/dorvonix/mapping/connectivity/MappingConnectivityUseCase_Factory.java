/*
 * Creates MappingConnectivityUseCase from a Mapping4gUseCase, a DeviceRuntimeRepository, a
 * DeviceRepository and the mapping diagnostics use case. Each dependency arrives through its own
 * provider, stored at construction and read only when get runs, which then routes the four values
 * through newInstance into the constructor.
 */
package com.dorvonix.mapping.connectivity;

import com.android.app.repository.DeviceRepository;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.repository.DeviceRuntimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingConnectivityUseCase_Factory implements Factory<MappingConnectivityUseCase> {
  /**
   * Reading this provider inside get, not in the constructor, defers building the Mapping4gUseCase
   * until a connectivity use case is actually requested.
   */
  private final Provider<Mapping4gUseCase> mapping4gProvider;

  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingConnectivityUseCase_Factory(Provider<Mapping4gUseCase> mapping4gProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.mapping4gProvider = mapping4gProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingConnectivityUseCase get() {
    // Each call asks all four providers again and returns a new object; any sharing comes from how
    // the providers themselves behave.
    return newInstance(mapping4gProvider.get(), deviceRuntimeRepositoryProvider.get(), deviceRepositoryProvider.get(), diagnosticsProvider.get());
  }

  public static MappingConnectivityUseCase_Factory create(
      Provider<Mapping4gUseCase> mapping4gProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingConnectivityUseCase_Factory(mapping4gProvider, deviceRuntimeRepositoryProvider, deviceRepositoryProvider, diagnosticsProvider);
  }

  /**
   * Direct constructor call for callers that already hold the four dependencies.
   */
  public static MappingConnectivityUseCase newInstance(Mapping4gUseCase mapping4gUseCase,
      DeviceRuntimeRepository deviceRuntimeRepository, DeviceRepository deviceRepository,
      MappingDiagnosticsUseCase diagnosticsUseCase) {
    return new MappingConnectivityUseCase(mapping4gUseCase, deviceRuntimeRepository, deviceRepository, diagnosticsUseCase);
  }
}
