/*
 * Builds DeviceRepositoryImpl for Dagger from twenty-five dependencies, each held behind its own
 * javax.inject.Provider. The factory is obtained through create or the constructor, and both only
 * store the providers, so nothing is resolved at that point. Each get call asks every provider for
 * a value, left to right, and hands the results by position to newInstance, which calls the
 * DeviceRepositoryImpl constructor. No built repository is kept between calls, so any
 * single-instance behavior must come from whatever code wraps this factory.
 */
package com.android.app.repository;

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
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here as metadata for Dagger to read, and nothing in this
 * class enforces it. The warning suppressions silence unchecked, raw-type and Kotlin-internal
 * warnings for the whole class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceRepositoryImpl_Factory implements Factory<DeviceRepositoryImpl> {
  // Every provider field is final, assigned once in the constructor and read only in get, so the
  // factory does not change after construction. The providers are queried on each get call, never
  // when the factory is built.
  private final Provider<DeviceDao> deviceDaoProvider;

  // InstallationRepository and UserRepository are repository types rather than data sources.
  // Building a DeviceRepositoryImpl therefore needs working bindings for those two repositories as
  // well as for the data sources and mappers.
  private final Provider<InstallationRepository> installationRepositoryProvider;

  private final Provider<DeviceRemoteDataSource> deviceRemoteDataSourceProvider;

  private final Provider<DeviceLocalDataSource> deviceLocalDataSourceProvider;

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

  // The mapper and manager fields drop the type prefix in their names, for example
  // networkDeviceMapperProvider for DorvonixNetworkDeviceMapper. The same shortened names are used
  // in create and newInstance, which matters when searching for where a given dependency is
  // passed.
  private final Provider<DorvonixNetworkDeviceMapper> networkDeviceMapperProvider;

  private final Provider<LocalDeviceApi> localDeviceApiProvider;

  private final Provider<NDeviceStoreMapper> deviceStoreMapperProvider;

  private final Provider<DevicesMapper> devicesMapperProvider;

  private final Provider<DeviceFailureMapper> deviceFailureMapperProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<LocalDeviceCodeMapper> localCodeMapperProvider;

  private final Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider;

  private final Provider<DorvonixDeviceManager> deviceManagerProvider;

  private final Provider<DeviceGestaltMapper> gestaltMapperProvider;

  private final Provider<MovieConfigMapper> movieConfigMapperProvider;

  // Arguments are matched by position only. Keep the parameter order identical across this
  // constructor, create, the argument list in get and newInstance, which must in turn match the
  // DeviceRepositoryImpl constructor.
  public DeviceRepositoryImpl_Factory(Provider<DeviceDao> deviceDaoProvider,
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
      Provider<LocalDeviceApi> localDeviceApiProvider,
      Provider<NDeviceStoreMapper> deviceStoreMapperProvider,
      Provider<DevicesMapper> devicesMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider,
      Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider) {
    // No null checks are made on the providers. A null provider is stored as it is and only fails,
    // with a NullPointerException, when get calls get on it.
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
    this.localDeviceApiProvider = localDeviceApiProvider;
    this.deviceStoreMapperProvider = deviceStoreMapperProvider;
    this.devicesMapperProvider = devicesMapperProvider;
    this.deviceFailureMapperProvider = deviceFailureMapperProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.localCodeMapperProvider = localCodeMapperProvider;
    this.updateFirmwareMapperProvider = updateFirmwareMapperProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.gestaltMapperProvider = gestaltMapperProvider;
    this.movieConfigMapperProvider = movieConfigMapperProvider;
  }

  // Java evaluates arguments left to right, so get resolves deviceDaoProvider first and
  // movieConfigMapperProvider last. If any provider throws, the providers after it are never
  // called and no repository is built. Each call constructs a fresh DeviceRepositoryImpl: calling
  // get twice yields two distinct objects, each built from whatever the twenty-five providers
  // return at that moment.
  @Override
  public DeviceRepositoryImpl get() {
    // Provider results, including null, are passed through unchanged, because this method does no
    // validation of its own.
    return newInstance(deviceDaoProvider.get(), installationRepositoryProvider.get(), deviceRemoteDataSourceProvider.get(), deviceLocalDataSourceProvider.get(), deviceAuthDataSourceProvider.get(), fileDataSourceProvider.get(), userLocalDataSourceProvider.get(), preferencesDataSourceProvider.get(), logLocalDataSourceProvider.get(), devicePingDataSourceProvider.get(), userRepositoryProvider.get(), devicesAndObjectsLocalDataSourceProvider.get(), installationLocalDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), networkDeviceMapperProvider.get(), localDeviceApiProvider.get(), deviceStoreMapperProvider.get(), devicesMapperProvider.get(), deviceFailureMapperProvider.get(), productDataSourceProvider.get(), localCodeMapperProvider.get(), updateFirmwareMapperProvider.get(), deviceManagerProvider.get(), gestaltMapperProvider.get(), movieConfigMapperProvider.get());
  }

  // create is a static alternative to the constructor. It forwards its twenty-five providers in
  // the same order and resolves none of them.
  public static DeviceRepositoryImpl_Factory create(Provider<DeviceDao> deviceDaoProvider,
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
      Provider<LocalDeviceApi> localDeviceApiProvider,
      Provider<NDeviceStoreMapper> deviceStoreMapperProvider,
      Provider<DevicesMapper> devicesMapperProvider,
      Provider<DeviceFailureMapper> deviceFailureMapperProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<LocalDeviceCodeMapper> localCodeMapperProvider,
      Provider<UpdateFirmwareMapper> updateFirmwareMapperProvider,
      Provider<DorvonixDeviceManager> deviceManagerProvider,
      Provider<DeviceGestaltMapper> gestaltMapperProvider,
      Provider<MovieConfigMapper> movieConfigMapperProvider) {
    return new DeviceRepositoryImpl_Factory(deviceDaoProvider, installationRepositoryProvider, deviceRemoteDataSourceProvider, deviceLocalDataSourceProvider, deviceAuthDataSourceProvider, fileDataSourceProvider, userLocalDataSourceProvider, preferencesDataSourceProvider, logLocalDataSourceProvider, devicePingDataSourceProvider, userRepositoryProvider, devicesAndObjectsLocalDataSourceProvider, installationLocalDataSourceProvider, layoutLocalDataSourceProvider, networkDeviceMapperProvider, localDeviceApiProvider, deviceStoreMapperProvider, devicesMapperProvider, deviceFailureMapperProvider, productDataSourceProvider, localCodeMapperProvider, updateFirmwareMapperProvider, deviceManagerProvider, gestaltMapperProvider, movieConfigMapperProvider);
  }

  // newInstance builds the repository directly from values that are already resolved, without any
  // providers. get relies on it, and it can also be called with dependencies created by hand.
  public static DeviceRepositoryImpl newInstance(DeviceDao deviceDao,
      InstallationRepository installationRepository,
      DeviceRemoteDataSource deviceRemoteDataSource, DeviceLocalDataSource deviceLocalDataSource,
      DeviceAuthDataSource deviceAuthDataSource, FileDataSource fileDataSource,
      UserLocalDataSource userLocalDataSource, PreferencesDataSource preferencesDataSource,
      LogLocalDataSource logLocalDataSource, DevicePingDataSource devicePingDataSource,
      UserRepository userRepository,
      DevicesAndObjectsLocalDataSource devicesAndObjectsLocalDataSource,
      InstallationLocalDataSource installationLocalDataSource,
      LayoutLocalDataSource layoutLocalDataSource, DorvonixNetworkDeviceMapper networkDeviceMapper,
      LocalDeviceApi localDeviceApi, NDeviceStoreMapper deviceStoreMapper,
      DevicesMapper devicesMapper, DeviceFailureMapper deviceFailureMapper,
      ProductDataSource productDataSource, LocalDeviceCodeMapper localCodeMapper,
      UpdateFirmwareMapper updateFirmwareMapper, DorvonixDeviceManager deviceManager,
      DeviceGestaltMapper gestaltMapper, MovieConfigMapper movieConfigMapper) {
    // Every call runs the constructor anew, so repeated calls with the same arguments still give
    // separate repository objects that share those arguments.
    return new DeviceRepositoryImpl(deviceDao, installationRepository, deviceRemoteDataSource, deviceLocalDataSource, deviceAuthDataSource, fileDataSource, userLocalDataSource, preferencesDataSource, logLocalDataSource, devicePingDataSource, userRepository, devicesAndObjectsLocalDataSource, installationLocalDataSource, layoutLocalDataSource, networkDeviceMapper, localDeviceApi, deviceStoreMapper, devicesMapper, deviceFailureMapper, productDataSource, localCodeMapper, updateFirmwareMapper, deviceManager, gestaltMapper, movieConfigMapper);
  }
}
