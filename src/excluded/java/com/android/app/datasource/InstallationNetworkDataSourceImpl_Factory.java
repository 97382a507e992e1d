/*
 * Builds InstallationNetworkDataSourceImpl from a CloudInstallationApi, a ProductDataSource, four
 * mappers from the api.mapper package, an EncryptPreferencesDataSource and a
 * CloudMapperDataSource. The constructor stores one Provider per dependency, and get() resolves
 * them in parameter order and hands the values to newInstance. create() is a static wrapper over
 * the constructor.
 */
package com.android.app.datasource;

import com.android.app.datasource.api.mapper.InstallationMapper;
import com.android.app.datasource.api.mapper.InstallationObjectMapper;
import com.android.app.datasource.api.mapper.InstallationRolesMapper;
import com.dorvonix.network.api.CloudInstallationApi;
import com.dorvonix.network.data.CloudMapperDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata is empty and no field caches a result, so each get() creates a new
 * InstallationNetworkDataSourceImpl with freshly requested dependencies.
 */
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
public final class InstallationNetworkDataSourceImpl_Factory implements Factory<InstallationNetworkDataSourceImpl> {
  private final Provider<CloudInstallationApi> cloudInstallationApiProvider;

  private final Provider<ProductDataSource> productDataSourceProvider;

  private final Provider<InstallationMapper> installationMapperProvider;

  private final Provider<InstallationRolesMapper> installationRolesMapperProvider;

  // This provider and objectMapperProvider below share the type InstallationObjectMapper and hold
  // the fifth and sixth positions. The compiler cannot tell them apart, so swapping them in the
  // constructor, create(), get() or newInstance still compiles and silently gives each mapper to
  // the other parameter.
  private final Provider<InstallationObjectMapper> installationObjectMapperProvider;

  private final Provider<InstallationObjectMapper> objectMapperProvider;

  private final Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider;

  private final Provider<CloudMapperDataSource> cloudMapperDataSourceProvider;

  // The constructor stores the eight providers without calling or null-checking them, so a null
  // provider is only noticed when get() runs.
  public InstallationNetworkDataSourceImpl_Factory(
      Provider<CloudInstallationApi> cloudInstallationApiProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<InstallationMapper> installationMapperProvider,
      Provider<InstallationRolesMapper> installationRolesMapperProvider,
      Provider<InstallationObjectMapper> installationObjectMapperProvider,
      Provider<InstallationObjectMapper> objectMapperProvider,
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider) {
    this.cloudInstallationApiProvider = cloudInstallationApiProvider;
    this.productDataSourceProvider = productDataSourceProvider;
    this.installationMapperProvider = installationMapperProvider;
    this.installationRolesMapperProvider = installationRolesMapperProvider;
    this.installationObjectMapperProvider = installationObjectMapperProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.encryptPreferencesDataSourceProvider = encryptPreferencesDataSourceProvider;
    this.cloudMapperDataSourceProvider = cloudMapperDataSourceProvider;
  }

  @Override
  public InstallationNetworkDataSourceImpl get() {
    // The arguments are evaluated left to right, so the API provider is asked first and the
    // CloudMapperDataSource provider last, and a throw stops the remaining providers from being
    // called. The fifth and sixth arguments are both InstallationObjectMapper and must stay in the
    // same order as newInstance's installationObjectMapper and objectMapper parameters.
    return newInstance(cloudInstallationApiProvider.get(), productDataSourceProvider.get(), installationMapperProvider.get(), installationRolesMapperProvider.get(), installationObjectMapperProvider.get(), objectMapperProvider.get(), encryptPreferencesDataSourceProvider.get(), cloudMapperDataSourceProvider.get());
  }

  public static InstallationNetworkDataSourceImpl_Factory create(
      Provider<CloudInstallationApi> cloudInstallationApiProvider,
      Provider<ProductDataSource> productDataSourceProvider,
      Provider<InstallationMapper> installationMapperProvider,
      Provider<InstallationRolesMapper> installationRolesMapperProvider,
      Provider<InstallationObjectMapper> installationObjectMapperProvider,
      Provider<InstallationObjectMapper> objectMapperProvider,
      Provider<EncryptPreferencesDataSource> encryptPreferencesDataSourceProvider,
      Provider<CloudMapperDataSource> cloudMapperDataSourceProvider) {
    return new InstallationNetworkDataSourceImpl_Factory(cloudInstallationApiProvider, productDataSourceProvider, installationMapperProvider, installationRolesMapperProvider, installationObjectMapperProvider, objectMapperProvider, encryptPreferencesDataSourceProvider, cloudMapperDataSourceProvider);
  }

  // A direct caller passes the two InstallationObjectMapper values as separate arguments. They may
  // be the same object or different ones, and this method does not check which.
  public static InstallationNetworkDataSourceImpl newInstance(
      CloudInstallationApi cloudInstallationApi, ProductDataSource productDataSource,
      InstallationMapper installationMapper,
      InstallationRolesMapper installationRolesMapper,
      InstallationObjectMapper installationObjectMapper,
      InstallationObjectMapper objectMapper,
      EncryptPreferencesDataSource encryptPreferencesDataSource,
      CloudMapperDataSource cloudMapperDataSource) {
    return new InstallationNetworkDataSourceImpl(cloudInstallationApi, productDataSource, installationMapper, installationRolesMapper, installationObjectMapper, objectMapper, encryptPreferencesDataSource, cloudMapperDataSource);
  }
}
