/*
 * Supplies MappingUdpStreamingUseCase from four dependencies: device authentication, the UDP
 * manager, the LED-mode use case and the local device data source. get() resolves all four
 * providers and passes them to MappingDependencies.INSTANCE.provideMappingUdpStreamingUseCase(),
 * whose result is null-checked. create() and the constructor only capture providers, so no
 * dependency is built until get() runs.
 */
package com.android.app.mapping;

import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.repository.DeviceAuthRepository;
import com.android.app.usecase.SetLedModeWithPreviousUseCase;
import com.dorvonix.manager.UdpManager;
import com.dorvonix.mapping.dependencies.MappingUdpStreamingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Supplies MappingUdpStreamingUseCase. The UdpManager here is com.dorvonix.manager.UdpManager, not
 * this app's UDPManager. The Singleton scope is metadata only; this class keeps no instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MappingDependencies_ProvideMappingUdpStreamingUseCaseFactory implements Factory<MappingUdpStreamingUseCase> {
  /**
   * The fields mirror the parameter order of the module method, and get() reads them in that same
   * order.
   */
  private final Provider<DeviceAuthRepository> deviceAuthRepositoryProvider;

  private final Provider<UdpManager> udpManagerProvider;

  private final Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  public MappingDependencies_ProvideMappingUdpStreamingUseCaseFactory(
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<UdpManager> udpManagerProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider) {
    this.deviceAuthRepositoryProvider = deviceAuthRepositoryProvider;
    this.udpManagerProvider = udpManagerProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
  }

  @Override
  public MappingUdpStreamingUseCase get() {
    // Arguments are evaluated left to right, so deviceAuthRepositoryProvider is asked first; an
    // exception from any provider stops the build before the module method runs.
    return provideMappingUdpStreamingUseCase(deviceAuthRepositoryProvider.get(), udpManagerProvider.get(), setLedModeUseCaseProvider.get(), deviceLocalDataSourceProvider.get());
  }

  /**
   * Static twin of the constructor; every call returns a distinct factory wrapping the given
   * providers.
   */
  public static MappingDependencies_ProvideMappingUdpStreamingUseCaseFactory create(
      Provider<DeviceAuthRepository> deviceAuthRepositoryProvider,
      Provider<UdpManager> udpManagerProvider,
      Provider<SetLedModeWithPreviousUseCase> setLedModeUseCaseProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider) {
    return new MappingDependencies_ProvideMappingUdpStreamingUseCaseFactory(deviceAuthRepositoryProvider, udpManagerProvider, setLedModeUseCaseProvider, deviceLocalDataSourceProvider);
  }

  public static MappingUdpStreamingUseCase provideMappingUdpStreamingUseCase(
      DeviceAuthRepository deviceAuthRepository, UdpManager udpManager,
      SetLedModeWithPreviousUseCase setLedModeUseCase,
      DeviceLocalDataSource deviceLocalDataSource) {
    // checkNotNullFromProvides turns a null return into NullPointerException, so a non-null value
    // or an exception are the only outcomes.
    return Preconditions.checkNotNullFromProvides(MappingDependencies.INSTANCE.provideMappingUdpStreamingUseCase(deviceAuthRepository, udpManager, setLedModeUseCase, deviceLocalDataSource));
  }
}
