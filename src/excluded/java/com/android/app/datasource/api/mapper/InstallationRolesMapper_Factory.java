/*
 * Supplies InstallationRolesMapper instances to Dagger, each built around an
 * InstallationUserPermissionsMapper fetched from the held provider. create wraps a provider in a
 * new factory, get asks that provider for a permissions mapper and hands it to newInstance, and
 * newInstance runs the constructor.
 */
package com.android.app.datasource.api.mapper;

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
    "KotlinInternalInJava"
})
public final class InstallationRolesMapper_Factory implements Factory<InstallationRolesMapper> {
  private final Provider<InstallationUserPermissionsMapper> installationUserPermissionsMapperProvider;

  public InstallationRolesMapper_Factory(
      Provider<InstallationUserPermissionsMapper> installationUserPermissionsMapperProvider) {
    this.installationUserPermissionsMapperProvider = installationUserPermissionsMapperProvider;
  }

  @Override
  public InstallationRolesMapper get() {
    // The provider is consulted on each get rather than once in the constructor. The permissions
    // mapper is therefore resolved lazily, and a new roles mapper is built per call.
    return newInstance(installationUserPermissionsMapperProvider.get());
  }

  public static InstallationRolesMapper_Factory create(
      Provider<InstallationUserPermissionsMapper> installationUserPermissionsMapperProvider) {
    return new InstallationRolesMapper_Factory(installationUserPermissionsMapperProvider);
  }

  public static InstallationRolesMapper newInstance(
      InstallationUserPermissionsMapper installationUserPermissionsMapper) {
    return new InstallationRolesMapper(installationUserPermissionsMapper);
  }
}
