/*
 * Builds InstallationLocalDataSourceImpl from fifteen dependencies: four DAOs, five database
 * mappers, five other data sources and a LogRepository. The constructor only stores one Provider
 * per dependency, and nothing is resolved until get() runs. get() asks each provider for a value
 * in constructor-parameter order and passes the results to newInstance, which is the one place
 * that calls the implementation's constructor. create() is a static wrapper over the constructor,
 * so code that wires the factory and code that calls newInstance directly both end at the same
 * constructor call.
 */
package com.android.app.datasource;

import com.android.app.repository.LogRepository;
import com.dorvonix.database.dao.DeviceDao;
import com.dorvonix.database.dao.InstallationDao;
import com.dorvonix.database.dao.InstallationObjectDao;
import com.dorvonix.database.dao.InstallationUserDao;
import com.dorvonix.database.mapper.DeviceMapper;
import com.dorvonix.database.mapper.InstallationMapper;
import com.dorvonix.database.mapper.InstallationObjectMapper;
import com.dorvonix.database.mapper.InstallationUserMapper;
import com.dorvonix.database.mapper.UserPermissionsMapper;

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
    "KotlinInternalInJava",
    "cast"
})
public final class InstallationLocalDataSourceImpl_Factory implements Factory<InstallationLocalDataSourceImpl> {
  // The mapper imports come from com.dorvonix.database.mapper. The network factory in this package
  // imports other classes with the same simple names from api.mapper, so check the imports when
  // code moves between the two.
  private final Provider<InstallationDao> installationDaoProvider;

  private final Provider<InstallationUserDao> installationUserDaoProvider;

  private final Provider<InstallationObjectDao> installationObjectDaoProvider;

  private final Provider<DeviceDao> deviceDaoProvider;

  private final Provider<InstallationMapper> installationMapperProvider;

  private final Provider<InstallationObjectMapper> installationObjectMapperProvider;

  private final Provider<InstallationUserMapper> installationUserMapperProvider;

  private final Provider<UserPermissionsMapper> userPermissionsMapperProvider;

  private final Provider<DeviceMapper> deviceMapperProvider;

  // ProductDataSource is also requested by the network and layout factories in this package, so
  // whether they see one object or several depends on how that type's provider is scoped.
  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<UserLocalDataSource> userLocalDataSourceProvider;

  private final Provider<SyncDataSetDataSource> syncDataSetDataSourceProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  private final Provider<TLocalInterfaceDataSource> tLocalInterfaceDataSourceProvider;

  // This field is typed as the LayoutLocalDataSource interface, not an implementation class, so
  // any binding for that type can be supplied. LayoutLocalDataSourceImpl_Factory in this package
  // needs TLocalInterfaceDataSource and SyncDataSetDataSource, the same two types used here.
  private final Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider;

  // The constructor neither checks nor calls the providers. A null provider is accepted here and
  // only fails with a NullPointerException when get() dereferences it. The parameter order must
  // stay in step with create() and get().
  public InstallationLocalDataSourceImpl_Factory(Provider<InstallationDao> installationDaoProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<DeviceDao> deviceDaoProvider, Provider<InstallationMapper> installationMapperProvider,
      Provider<InstallationObjectMapper> installationObjectMapperProvider,
      Provider<InstallationUserMapper> installationUserMapperProvider,
      Provider<UserPermissionsMapper> userPermissionsMapperProvider,
      Provider<DeviceMapper> deviceMapperProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<SyncDataSetDataSource> syncDataSetDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<TLocalInterfaceDataSource> tLocalInterfaceDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider) {
    this.installationDaoProvider = installationDaoProvider;
    this.installationUserDaoProvider = installationUserDaoProvider;
    this.installationObjectDaoProvider = installationObjectDaoProvider;
    this.deviceDaoProvider = deviceDaoProvider;
    this.installationMapperProvider = installationMapperProvider;
    this.installationObjectMapperProvider = installationObjectMapperProvider;
    this.installationUserMapperProvider = installationUserMapperProvider;
    this.userPermissionsMapperProvider = userPermissionsMapperProvider;
    this.deviceMapperProvider = deviceMapperProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.userLocalDataSourceProvider = userLocalDataSourceProvider;
    this.syncDataSetDataSourceProvider = syncDataSetDataSourceProvider;
    this.logRepositoryProvider = logRepositoryProvider;
    this.tLocalInterfaceDataSourceProvider = tLocalInterfaceDataSourceProvider;
    this.layoutLocalDataSourceProvider = layoutLocalDataSourceProvider;
  }

  @Override
  public InstallationLocalDataSourceImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in declaration order,
    // from the installation DAO through to the layout source. If one of them throws, the later
    // providers are never called and no instance is built. Each parameter has a distinct type, so
    // swapping two arguments fails to compile rather than wiring the wrong object.
    return newInstance(installationDaoProvider.get(), installationUserDaoProvider.get(), installationObjectDaoProvider.get(), deviceDaoProvider.get(), installationMapperProvider.get(), installationObjectMapperProvider.get(), installationUserMapperProvider.get(), userPermissionsMapperProvider.get(), deviceMapperProvider.get(), productDataSourceProvider.get(), userLocalDataSourceProvider.get(), syncDataSetDataSourceProvider.get(), logRepositoryProvider.get(), tLocalInterfaceDataSourceProvider.get(), layoutLocalDataSourceProvider.get());
  }

  public static InstallationLocalDataSourceImpl_Factory create(
      Provider<InstallationDao> installationDaoProvider,
      Provider<InstallationUserDao> installationUserDaoProvider,
      Provider<InstallationObjectDao> installationObjectDaoProvider,
      Provider<DeviceDao> deviceDaoProvider, Provider<InstallationMapper> installationMapperProvider,
      Provider<InstallationObjectMapper> installationObjectMapperProvider,
      Provider<InstallationUserMapper> installationUserMapperProvider,
      Provider<UserPermissionsMapper> userPermissionsMapperProvider,
      Provider<DeviceMapper> deviceMapperProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<UserLocalDataSource> userLocalDataSourceProvider,
      Provider<SyncDataSetDataSource> syncDataSetDataSourceProvider,
      Provider<LogRepository> logRepositoryProvider,
      Provider<TLocalInterfaceDataSource> tLocalInterfaceDataSourceProvider,
      Provider<LayoutLocalDataSource> layoutLocalDataSourceProvider) {
    // This returns a new factory on every call. Unlike LogLocalDataSourceImpl_Factory.create,
    // nothing is shared between calls.
    return new InstallationLocalDataSourceImpl_Factory(installationDaoProvider, installationUserDaoProvider, installationObjectDaoProvider, deviceDaoProvider, installationMapperProvider, installationObjectMapperProvider, installationUserMapperProvider, userPermissionsMapperProvider, deviceMapperProvider, productDataSourceProvider, userLocalDataSourceProvider, syncDataSetDataSourceProvider, logRepositoryProvider, tLocalInterfaceDataSourceProvider, layoutLocalDataSourceProvider);
  }

  public static InstallationLocalDataSourceImpl newInstance(InstallationDao installationDao,
      InstallationUserDao installationUserDao,
      InstallationObjectDao installationObjectDao, DeviceDao deviceDao,
      InstallationMapper installationMapper,
      InstallationObjectMapper installationObjectMapper,
      InstallationUserMapper installationUserMapper,
      UserPermissionsMapper userPermissionsMapper, DeviceMapper deviceMapper,
      ProductDataSource productDataSource, UserLocalDataSource userLocalDataSource,
      SyncDataSetDataSource syncDataSetDataSource, LogRepository logRepository,
      TLocalInterfaceDataSource tLocalInterfaceDataSource,
      LayoutLocalDataSource layoutLocalDataSource) {
    // newInstance takes ready objects rather than providers, so any caller that already holds the
    // fifteen dependencies can build the implementation without Providers. get() goes through this
    // same call, so a change to the implementation's constructor only has to be matched here and
    // in the parameter list above.
    return new InstallationLocalDataSourceImpl(installationDao, installationUserDao, installationObjectDao, deviceDao, installationMapper, installationObjectMapper, installationUserMapper, userPermissionsMapper, deviceMapper, productDataSource, userLocalDataSource, syncDataSetDataSource, logRepository, tLocalInterfaceDataSource, layoutLocalDataSource);
  }
}
