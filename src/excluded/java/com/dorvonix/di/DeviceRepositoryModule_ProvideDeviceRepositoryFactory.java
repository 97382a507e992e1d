/*
 * Builds the DeviceRepository for Dagger from twenty-five collaborators: a DAO, two other
 * repositories, many local and remote data sources, mappers, the local device API and the device
 * manager. The constructor and create() only store one provider per collaborator. get() asks every
 * provider once and passes the results by position to the module's provide method, which must
 * return non-null. Callers that already hold the objects can skip the providers and call
 * provideDeviceRepository directly.
 */
package com.dorvonix.di;

import com.android.app.datasource.DeviceAuthDataSource;
import com.android.app.datasource.DeviceLocalDataSource;
import com.android.app.datasource.DevicePingDataSource;
import com.android.app.datasource.DeviceRemoteDataSource;
import com.android.app.datasource.DevicesAndObjectsLocalDataSource;
import com.android.app.datasource.FileDataSource;
import com.android.app.datasource.InstallationLocalDataSource;
import com.android.app.datasource.LayoutLocalDataSource;
import com.android.app.datasource.LogLocalDataSource;
import com.android.app.datasource.PreferencesDataSource;
import com.android.app.datasource.ProductDataSource;
import com.android.app.datasource.UserLocalDataSource;
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper;
import com.android.app.datasource.api.mapper.NDeviceStoreMapper;
import com.android.app.datasource.api.mapper.UpdateFirmwareMapper;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.InstallationRepository;
import com.android.app.repository.UserRepository;
import com.dorvonix.database.dao.DeviceDao;
import com.dorvonix.device.network.api.LocalDeviceApi;
import com.dorvonix.device.network.data.DeviceFailureMapper;
import com.dorvonix.entities.DorvonixDeviceManager;
import com.dorvonix.mappers.DeviceGestaltMapper;
import com.dorvonix.mappers.DevicesMapper;
import com.dorvonix.mappers.MovieConfigMapper;
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is only recorded here. The get() body builds a fresh repository on every
 * call, so a component that wants one shared DeviceRepository has to keep the first result itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeviceRepositoryModule_ProvideDeviceRepositoryFactory implements Factory<DeviceRepository> {
  /**
   * There is one provider per parameter of the module method, twenty-five in all, each with its
   * own type. The field order follows the parameter order used by get() and the static provide
   * method.
   */
  private final Provider<DeviceDao> deviceDaoProvider;

  /**
   * Two other repositories, this one and UserRepository, are dependencies here alongside the data
   * sources. Like every other provider, they are resolved as soon as get() runs, so this factory
   * gives no deferred access to them.
   */
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

  /**
   * DeviceAuthDataSource is also a dependency of the network-config repository factory. Whether
   * both factories receive the same object depends on how that binding is scoped, which this class
   * does not control.
   */
  private final Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider;

  private final Provider<FileDataSource> fileDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private final Provider<LogLocalDataSource> logLocalDataSourceProvider;

  private final Provider<DevicePingDataSource> devicePingDataSourceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider;

  private final Provider<InstallationLocalDataSource> installationLocalDataSourceProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<NDeviceStoreMapper> deviceStoreMapperProvider;

  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  /**
   * LocalDeviceApi is shared with the network-config repository factory in the same way. Here it
   * sits among the mappers in the argument list, so its position matters only for reading the
   * call, not for typing.
   */
  private final Provider<LocalDeviceApi> localApiProvider;

  private final Provider<DevicesMapper> devicesMapperProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<LocalDeviceCodeMapper> localDeviceCodeMapperProvider;

  private final Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider;

  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  private final Provider<DeviceGestaltMapper> gestaltMapperProvider;

  private final Provider<MovieConfigMapper> movieConfigMapperProvider;

  /**
   * Every parameter type is distinct, so a positional swap between this constructor, create() and
   * provideDeviceRepository fails to compile rather than handing one collaborator to the wrong
   * slot.
   */
  public DeviceRepositoryModule_ProvideDeviceRepositoryFactory(
      Provider<DeviceDao> deviceDaoProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<DevicePingDataSource> devicePingDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<NDeviceStoreMapper> deviceStoreMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<LocalDeviceApi> localApiProvider, Provider<DevicesMapper> devicesMapperProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<LocalDeviceCodeMapper> localDeviceCodeMapperProvider,
      Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider) {
    // The assignments only copy references and check nothing. A null provider is accepted here and
    // fails only when get() calls it.
    this.deviceDaoProvider = deviceDaoProvider;
    this.installationRepositoryProvider = installationRepositoryProvider;
    this.deviceRemoteDataSourceProvider = deviceRemoteDataSourceProvider;
    this.deviceLocalDataSourceProvider = deviceLocalDataSourceProvider;
    this.deviceAuthDataSourceProvider = deviceAuthDataSourceProvider;
    this.fileDataSourceProvider = fileDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.preferencesDataSourceProvider = preferencesDataSourceProvider;
    this.logLocalDataSourceProvider = logLocalDataSourceProvider;
    this.devicePingDataSourceProvider = devicePingDataSourceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.devicesAndObjectsLocalDataSourceProvider = devicesAndObjectsLocalDataSourceProvider;
    this.installationLocalDataSourceProvider = installationLocalDataSourceProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
    this.networkDeviceMapperProvider = networkDeviceMapperProvider;
    this.deviceStoreMapperProvider = deviceStoreMapperProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
    this.localApiProvider = localApiProvider;
    this.devicesMapperProvider = devicesMapperProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.localDeviceCodeMapperProvider = localDeviceCodeMapperProvider;
    this.updateFirmwareMapperProvider = updateFirmwareMapperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
    this.movieConfigMapperProvider = movieConfigMapperProvider;
  }

  @Override
  public DeviceRepository get() {
    // The arguments are resolved left to right, from the DAO first to the movie config mapper
    // last. If a provider throws, for example because its own dependency cannot be built, the
    // providers after it are never asked and the module is not called.
    return provideDeviceRepository(deviceDaoProvider.get(), installationRepositoryProvider.get(), deviceRemoteDataSourceProvider.get(), deviceLocalDataSourceProvider.get(), deviceAuthDataSourceProvider.get(), fileDataSourceProvider.get(), userLocalDataSourceProvider.get(), preferencesDataSourceProvider.get(), logLocalDataSourceProvider.get(), devicePingDataSourceProvider.get(), userRepositoryProvider.get(), devicesAndObjectsLocalDataSourceProvider.get(), installationLocalDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), networkDeviceMapperProvider.get(), deviceStoreMapperProvider.get(), deviceFailureMapperProvider.get(), localApiProvider.get(), devicesMapperProvider.get(), productDataSourceProvider.get(), localDeviceCodeMapperProvider.get(), updateFirmwareMapperProvider.get(), deviceManagerProvider.get(), gestaltMapperProvider.get(), movieConfigMapperProvider.get());
  }

  /**
   * A static factory method that wraps the constructor, with the same twenty-five providers in the
   * same order. Components use it to obtain the factory without naming the constructor.
   */
  public static DeviceRepositoryModule_ProvideDeviceRepositoryFactory create(
      Provider<DeviceDao> deviceDaoProvider,
      Provider<InstallationRepository> installationRepositoryProvider,
      Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider,
      Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider,
      Provider<DeviceAuthDataSource> deviceAuthDataSourceProvider,
      Provider<FileDataSource> fileDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<PreferencesDataSource> preferencesDataSourceProvider,
      Provider<LogLocalDataSource> logLocalDataSourceProvider,
      Provider<DevicePingDataSource> devicePingDataSourceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DevicesAndObjectsLocalDataSource> devicesAndObjectsLocalDataSourceProvider,
      Provider<InstallationLocalDataSource> installationLocalDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider,
      Provider<NDeviceStoreMapper> deviceStoreMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<LocalDeviceApi> localApiProvider, Provider<DevicesMapper> devicesMapperProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<LocalDeviceCodeMapper> localDeviceCodeMapperProvider,
      Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider) {
    return new DeviceRepositoryModule_ProvideDeviceRepositoryFactory(deviceDaoProvider, installationRepositoryProvider, deviceRemoteDataSourceProvider, deviceLocalDataSourceProvider, deviceAuthDataSourceProvider, fileDataSourceProvider, userLocalDataSourceProvider, preferencesDataSourceProvider, logLocalDataSourceProvider, devicePingDataSourceProvider, userRepositoryProvider, devicesAndObjectsLocalDataSourceProvider, installationLocalDataSourceProvider, layoutLocalDataSourceProvider, networkDeviceMapperProvider, deviceStoreMapperProvider, deviceFailureMapperProvider, localApiProvider, devicesMapperProvider, productDataSourceProvider, localDeviceCodeMapperProvider, updateFirmwareMapperProvider, deviceManagerProvider, gestaltMapperProvider, movieConfigMapperProvider);
  }

  /**
   * Takes the resolved objects instead of providers, so it can be called where every collaborator
   * is already at hand. It is also the single path that get() uses to reach the module.
   */
  public static DeviceRepository provideDeviceRepository(DeviceDao deviceDao,
      InstallationRepository installationRepository, DeviceRemoteDataSource deviceRemoteDataSource,
      DeviceLocalDataSource deviceLocalDataSource, DeviceAuthDataSource deviceAuthDataSource,
      FileDataSource fileDataSource, UserLocalDataSource userLocalDataSource,
      PreferencesDataSource preferencesDataSource, LogLocalDataSource logLocalDataSource,
      DevicePingDataSource devicePingDataSource, UserRepository userRepository,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource,
      InstallationLocalDataSource installationLocalDataSource,
      LayoutLocalDataSource layoutLocalDataSource,
      DorvonixNetworkDeviceMapper networkDeviceMapper, NDeviceStoreMapper deviceStoreMapper,
      DeviceFailureMapper deviceFailureMapper, LocalDeviceApi localApi, DevicesMapper devicesMapper,
      ProductDataSource productDataSource, LocalDeviceCodeMapper localDeviceCodeMapper,
      UpdateFirmwareMapper updateFirmwareMapper, DorvonixDeviceManager deviceManager,
      DeviceGestaltMapper gestaltMapper, MovieConfigMapper movieConfigMapper) {
    // The module is reached through its static INSTANCE, so no module object is passed in.
    // checkNotNullFromProvides turns a null return into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(DeviceRepositoryModule.INSTANCE.provideDeviceRepository(deviceDao, installationRepository, deviceRemoteDataSource, deviceLocalDataSource, deviceAuthDataSource, fileDataSource, userLocalDataSource, preferencesDataSource, logLocalDataSource, devicePingDataSource, userRepository, devicesAndObjectsLocalDataSource, installationLocalDataSource, layoutLocalDataSource, networkDeviceMapper, deviceStoreMapper, deviceFailureMapper, localApi, devicesMapper, productDataSource, localDeviceCodeMapper, updateFirmwareMapper, deviceManager, gestaltMapper, movieConfigMapper));
  }
}
