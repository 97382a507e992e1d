/*
 * Dagger factory that builds DeviceAndObjectLocalDataSourceImpl from seven inputs: DAOs and
 * mappers for devices and installation objects, the product and layout-local data sources, and the
 * log repository. The constructor and create() only store providers; get() resolves them all and
 * hands the instances to newInstance, which calls the implementation's constructor. Empty scope
 * and qualifier metadata mark the binding as unscoped and unqualified, and no instance is cached
 * here.
 */
package com.android.app.datasource;

import com.android.app.repository.LogRepository;
import com.dorvonix.database.dao.DeviceDao;
import com.dorvonix.database.dao.InstallationObjectDao;
import com.dorvonix.database.mapper.DeviceMapper;
import com.dorvonix.database.mapper.InstallationObjectMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceAndObjectLocalDataSourceImpl_Factory implements Factory<DeviceAndObjectLocalDataSourceImpl> {
  /**
   * Unlike the CloudDataSourceImpl_Factory case, every input here, DAOs included, is resolved
   * eagerly; none is wrapped in a Lazy.
   */
  private final Provider<InstallationObjectDao> installationObjectDaoProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<DeviceMapper> deviceMapperProvider;

  private final Provider<InstallationObjectMapper> objectMapperProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Stores references only; a null provider surfaces later as a NullPointerException in get().
   */
  public DeviceAndObjectLocalDataSourceImpl_Factory(
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<DeviceDao> deviceDaoProvider, Provider<DeviceMapper> deviceMapperProvider,
      Provider<InstallationObjectMapper> objectMapperProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.installationObjectDaoProvider = installationObjectDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.deviceMapperProvider = deviceMapperProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public DeviceAndObjectLocalDataSourceImpl get() {
    // Providers are called in the listed order, installation-object DAO first and log repository
    // last; an exception from any one stops the rest and no data source is returned. Each
    // successful call creates a new instance.
    return newInstance(installationObjectDaoProvider.get(), deviceDaoProvider.get(), deviceMapperProvider.get(), objectMapperProvider.get(), productDataSourceProvider.get(), layoutLocalDataSourceProvider.get(), logRepositoryProvider.get());
  }

  public static DeviceAndObjectLocalDataSourceImpl_Factory create(
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<DeviceDao> deviceDaoProvider, Provider<DeviceMapper> deviceMapperProvider,
      Provider<InstallationObjectMapper> objectMapperProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider) {
    // Returns a new factory on every call; the provider references are shared between factories,
    // not copied.
    return new DeviceAndObjectLocalDataSourceImpl_Factory(installationObjectDaoProvider, deviceDaoProvider, deviceMapperProvider, objectMapperProvider, productDataSourceProvider, layoutLocalDataSourceProvider, logRepositoryProvider);
  }

  public static DeviceAndObjectLocalDataSourceImpl newInstance(
      InstallationObjectDao installationObjectDao, DeviceDao deviceDao, DeviceMapper deviceMapper,
      InstallationObjectMapper objectMapper, ProductDataSource productDataSource,
      LayoutLocalDataSource layoutLocalDataSource, LogRepository logRepository) {
    // Direct constructor call with already-resolved objects, also used by get(); the argument
    // order here must match both get() and the implementation's constructor.
    return new DeviceAndObjectLocalDataSourceImpl(installationObjectDao, deviceDao, deviceMapper, objectMapper, productDataSource, layoutLocalDataSource, logRepository);
  }
}
