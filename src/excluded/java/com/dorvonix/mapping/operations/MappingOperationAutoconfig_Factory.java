/*
 * Produces MappingOperationAutoconfig objects for Dagger from three stored Providers: a
 * DeviceAutoConfigUseCase, a DeviceRepository and a MappingDiagnosticsUseCase. get() resolves each
 * provider once and forwards the three values to newInstance, which invokes the constructor.
 * create() is the static way to wrap the providers in a factory. newInstance skips the providers
 * when the inputs are already available.
 */
package com.dorvonix.mapping.operations;

import com.android.app.repository.DeviceRepository;
import com.android.app.usecase.DeviceAutoConfigUseCase;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationAutoconfig_Factory implements Factory<MappingOperationAutoconfig> {
  private final Provider<DeviceAutoConfigUseCase> autoconfigProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationAutoconfig_Factory(
      Provider<DeviceAutoConfigUseCase> autoconfigProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.autoconfigProvider = autoconfigProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * The providers are queried afresh on each call, auto-config use case first, then repository,
   * then diagnostics, so two calls give two distinct operation objects.
   */
  @Override
  public MappingOperationAutoconfig get() {
    return newInstance(autoconfigProvider.get(), deviceRepositoryProvider.get(), diagnosticsProvider.get());
  }

  public static MappingOperationAutoconfig_Factory create(
      Provider<DeviceAutoConfigUseCase> autoconfigProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationAutoconfig_Factory(autoconfigProvider, deviceRepositoryProvider, diagnosticsProvider);
  }

  /**
   * The arguments go to the constructor unchanged and in the same order.
   */
  public static MappingOperationAutoconfig newInstance(DeviceAutoConfigUseCase dacuc,
      DeviceRepository repository, MappingDiagnosticsUseCase mduc) {
    return new MappingOperationAutoconfig(dacuc, repository, mduc);
  }
}
