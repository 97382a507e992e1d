/*
 * Wires DevicePingDataSourceImpl for Dagger from fourteen providers: a coroutine scope and
 * dispatcher, local, remote and auth device data sources, runtime and command repositories,
 * preference, user and installation data, and four mappers for LED mode, timer, music and
 * network-device data. Unlike the local data source factory, get() resolves every provider
 * eagerly, so all fourteen dependencies exist before the constructor runs. The constructor stores
 * the providers, get() reads each once in declaration order, and newInstance() forwards the values
 * by position to the DevicePingDataSourceImpl constructor. Each get() produces a new instance, and
 * the factory keeps nothing between calls.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.mapper.DeviceLedModeMapper;
import com.android.app.datasource.api.mapper.DeviceMusicMapper;
import com.android.app.datasource.api.mapper.DeviceTimerMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;
import com.dorvonix.repository.DeviceCommandRepository;
import com.dorvonix.repository.DeviceRuntimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * The two qualifiers select which CoroutineScope and CoroutineDispatcher bindings are injected, so
 * that the bare types are not ambiguous when more than one scope or dispatcher is bound.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.android.app.di.ApplicationScope",
    "com.android.app.di.IoDispatcher"
})
@DaggerGenerated
public final class DevicePingDataSourceImpl_Factory implements Factory<DevicePingDataSourceImpl> {
  // The scope and dispatcher providers are the only coroutine inputs; the data source receives
  // exactly the objects they return, and the factory creates neither itself.
  private final Provider<CoroutineScope> externalScopeProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // These three are interface types, so the ping source depends on whatever implementations the
  // component binds for them, not on a specific class such as DeviceAuthDataSourceImpl.
  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  private final Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider;

  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  // The four mappers feed the constructor directly; none is lazy, so a mapper whose construction
  // fails makes the whole get() fail.
  private final Provider<DeviceLedModeMapper> ledModeMapperProvider;

  private final Provider<DeviceTimerMapper> timerMapperProvider;

  private final Provider<DeviceMusicMapper> musicMapperProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<DeviceCommandRepository> deviceCommandRepositoryProvider;

  // The fourteen providers are stored as given and nothing is resolved here, so constructing the
  // factory cannot trigger creation of any dependency.
  public DevicePingDataSourceImpl_Factory(Provider<CoroutineScope> externalScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<DeviceLedModeMapper> ledModeMapperProvider,
      Provider<DeviceTimerMapper> timerMapperProvider,
      Provider<DeviceMusicMapper> musicMapperProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider) {
    this.externalScopeProvider = externalScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.deviceRemoteDataSourceProvider = deviceRemoteDataSourceProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.ledModeMapperProvider = ledModeMapperProvider;
    this.timerMapperProvider = timerMapperProvider;
    this.musicMapperProvider = musicMapperProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.deviceCommandRepositoryProvider = deviceCommandRepositoryProvider;
  }

  // Arguments evaluate left to right, so the scope and dispatcher are fetched first and the
  // command repository last; if any provider throws, the later ones are never called and no
  // DevicePingDataSourceImpl is built.
  @Override
  public DevicePingDataSourceImpl get() {
    return newInstance(externalScopeProvider.get(), ioDispatcherProvider.get(), deviceLocalDataSourceProvider.get(), deviceRemoteDataSourceProvider.get(), deviceAuthDataSourceProvider.get(), deviceRuntimeRepositoryProvider.get(), preferencesDataSourceProvider.get(), userLocalDataSourceProvider.get(), installationLocalDataSourceProvider.get(), ledModeMapperProvider.get(), timerMapperProvider.get(), musicMapperProvider.get(), networkDeviceMapperProvider.get(), deviceCommandRepositoryProvider.get());
  }

  // Static counterpart of the constructor, taking the same fourteen providers in the same order;
  // it adds no caching or validation.
  public static DevicePingDataSourceImpl_Factory create(
      Provider<CoroutineScope> externalScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<DeviceLedModeMapper> ledModeMapperProvider,
      Provider<DeviceTimerMapper> timerMapperProvider,
      Provider<DeviceMusicMapper> musicMapperProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<DeviceCommandRepository> deviceCommandRepositoryProvider) {
    return new DevicePingDataSourceImpl_Factory(externalScopeProvider, ioDispatcherProvider, deviceLocalDataSourceProvider, deviceRemoteDataSourceProvider, deviceAuthDataSourceProvider, deviceRuntimeRepositoryProvider, preferencesDataSourceProvider, userLocalDataSourceProvider, installationLocalDataSourceProvider, ledModeMapperProvider, timerMapperProvider, musicMapperProvider, networkDeviceMapperProvider, deviceCommandRepositoryProvider);
  }

  // Lets a caller build the ping source from ready values without providers; it forwards all
  // fourteen arguments unchanged, each in the same position, to the DevicePingDataSourceImpl
  // constructor.
  public static DevicePingDataSourceImpl newInstance(CoroutineScope externalScope,
      CoroutineDispatcher ioDispatcher, DeviceLocalDataSource deviceLocalDataSource,
      DeviceRemoteDataSource deviceRemoteDataSource, DeviceAuthDataSource deviceAuthDataSource,
      DeviceRuntimeRepository deviceRuntimeRepository,
      PreferencesDataSource preferencesDataSource, UserLocalDataSource userLocalDataSource,
      InstallationLocalDataSource installationLocalDataSource, DeviceLedModeMapper ledModeMapper,
      DeviceTimerMapper timerMapper, DeviceMusicMapper musicMapper,
      DorvonixNetworkDeviceMapper networkDeviceMapper,
      DeviceCommandRepository deviceCommandRepository) {
    return new DevicePingDataSourceImpl(externalScope, ioDispatcher, deviceLocalDataSource, deviceRemoteDataSource, deviceAuthDataSource, deviceRuntimeRepository, preferencesDataSource, userLocalDataSource, installationLocalDataSource, ledModeMapper, timerMapper, musicMapper, networkDeviceMapper, deviceCommandRepository);
  }
}
