/*
 * Builds InstallationAssociateMapper from an InstallationUserMapper. The factory stores the
 * user-mapper provider, and get() obtains a user mapper from it and passes it to newInstance().
 * InstallationMapper_Factory takes the same user-mapper type, so the two mappers can share the
 * user mapper if its provider reuses instances.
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
public final class InstallationAssociateMapper_Factory implements Factory<InstallationAssociateMapper> {
  private final Provider<InstallationUserMapper> userMapperProvider;

  public InstallationAssociateMapper_Factory(
      Provider<InstallationUserMapper> userMapperProvider) {
    this.userMapperProvider = userMapperProvider;
  }

  @Override
  public InstallationAssociateMapper get() {
    // One provider call per get(): the user mapper is resolved when the associate mapper is built,
    // not when the factory is created.
    return newInstance(userMapperProvider.get());
  }

  public static InstallationAssociateMapper_Factory create(
      Provider<InstallationUserMapper> userMapperProvider) {
    return new InstallationAssociateMapper_Factory(userMapperProvider);
  }

  public static InstallationAssociateMapper newInstance(InstallationUserMapper userMapper) {
    // Bypasses the provider and wraps the given user mapper directly.
    return new InstallationAssociateMapper(userMapper);
  }
}
