/*
 * Supplies InstallationUserMapper instances to Dagger, each wrapping an
 * InstallationUserPermissionsMapper, the same dependency type the roles mapper factory in this
 * package uses. create builds a factory around a provider and get resolves it and delegates to
 * newInstance. newInstance calls the constructor directly for callers that already hold the
 * dependency.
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
public final class InstallationUserMapper_Factory implements Factory<InstallationUserMapper> {
  private final Provider<InstallationUserPermissionsMapper> installationUserPermissionsMapperProvider;

  public InstallationUserMapper_Factory(
      Provider<InstallationUserPermissionsMapper> installationUserPermissionsMapperProvider) {
    this.installationUserPermissionsMapperProvider = installationUserPermissionsMapperProvider;
  }

  @Override
  public InstallationUserMapper get() {
    // No result is cached here: each call fetches from the provider and constructs another
    // InstallationUserMapper.
    return newInstance(installationUserPermissionsMapperProvider.get());
  }

  public static InstallationUserMapper_Factory create(
      Provider<InstallationUserPermissionsMapper> installationUserPermissionsMapperProvider) {
    return new InstallationUserMapper_Factory(installationUserPermissionsMapperProvider);
  }

  public static InstallationUserMapper newInstance(
      InstallationUserPermissionsMapper installationUserPermissionsMapper) {
    return new InstallationUserMapper(installationUserPermissionsMapper);
  }
}
