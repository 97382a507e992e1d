/*
 * Supplies InstallationUserMapper to Dagger, wiring in a UserPermissionsMapper taken from the
 * given provider. UserPermissionsMapper_Factory builds that dependency with no inputs of its own.
 */
package com.dorvonix.database.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class InstallationUserMapper_Factory implements Factory<InstallationUserMapper> {
  private final Provider<UserPermissionsMapper> userPermissionsMapperProvider;

  public InstallationUserMapper_Factory(
      Provider<UserPermissionsMapper> userPermissionsMapperProvider) {
    this.userPermissionsMapperProvider = userPermissionsMapperProvider;
  }

  @Override
  public InstallationUserMapper get() {
    // The provider is queried on every get(), so each mapper may get its own permissions mapper
    // unless the provider is scoped to share one.
    return newInstance(userPermissionsMapperProvider.get());
  }

  public static InstallationUserMapper_Factory create(
      Provider<UserPermissionsMapper> userPermissionsMapperProvider) {
    // A new factory is made per call because it holds the provider reference.
    return new InstallationUserMapper_Factory(userPermissionsMapperProvider);
  }

  public static InstallationUserMapper newInstance(UserPermissionsMapper userPermissionsMapper) {
    return new InstallationUserMapper(userPermissionsMapper);
  }
}
