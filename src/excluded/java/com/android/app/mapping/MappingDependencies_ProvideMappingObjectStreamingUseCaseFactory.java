/*
 * Supplies MappingObjectStreamingUseCase by resolving six dependencies and handing them to
 * MappingDependencies.INSTANCE.provideMappingObjectStreamingUseCase(). The constructor and
 * create() only store providers; nothing is resolved until get() runs, and then every provider is
 * asked again on each call. The static provideMappingObjectStreamingUseCase() lets a caller that
 * already holds the six objects skip the providers.
 */
package com.android.app.mapping;

import com.android.app.repository.DeviceRepository;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.streaming.MapConfigUseCase;
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase;
import com.dorvonix.repository.DeviceRuntimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MappingDependencies_ProvideMappingObjectStreamingUseCaseFactory implements Factory<MappingObjectStreamingUseCase> {
  /**
   * Each field holds a Provider, not the object, so the dependency is fetched anew at every get().
   */
  private final Provider<MapConfigUseCase> mapConfigUseCaseProvider;

  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  /**
   * Yields SetLedModeWithPreviousUseCase; the UDP streaming factory in this package takes the same
   * type for its LED-mode argument.
   */
  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Stores the providers without calling them, so building the factory constructs no dependency
   * and cannot fail on one that is unavailable.
   */
  public MappingDependencies_ProvideMappingObjectStreamingUseCaseFactory(
      Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.mapConfigUseCaseProvider = mapConfigUseCaseProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public MappingObjectStreamingUseCase get() {
    // Java evaluates these arguments left to right in parameter order; if any provider throws, the
    // later ones are not called and no use case is built.
    return provideMappingObjectStreamingUseCase(mapConfigUseCaseProvider.get(), deviceRuntimeRepositoryProvider.get(), setLedModeUseCaseProvider.get(), diagnosticsProvider.get(), networkDeviceMapperProvider.get(), deviceRepositoryProvider.get());
  }

  /**
   * Same as the constructor; the six provider types are all distinct, so passing two of them in
   * swapped positions fails to compile.
   */
  public static MappingDependencies_ProvideMappingObjectStreamingUseCaseFactory create(
      Provider<MapConfigUseCase> mapConfigUseCaseProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new MappingDependencies_ProvideMappingObjectStreamingUseCaseFactory(mapConfigUseCaseProvider, deviceRuntimeRepositoryProvider, setLedModeUseCaseProvider, diagnosticsProvider, networkDeviceMapperProvider, deviceRepositoryProvider);
  }

  public static MappingObjectStreamingUseCase provideMappingObjectStreamingUseCase(
      MapConfigUseCase mapConfigUseCase, DeviceRuntimeRepository deviceRuntimeRepository,
      SetLedModeWithPreviousUseCase setLedModeUseCase,
      MappingDiagnosticsUseCase diagnostics,
      DorvonixNetworkDeviceMapper networkDeviceMapper,
      DeviceRepository deviceRepository) {
    // Rejects a null from the module method with NullPointerException, so get() either returns a
    // non-null use case or throws.
    return Preconditions.checkNotNullFromProvides(MappingDependencies.INSTANCE.provideMappingObjectStreamingUseCase(mapConfigUseCase, deviceRuntimeRepository, setLedModeUseCase, diagnostics, networkDeviceMapper, deviceRepository));
  }
}
