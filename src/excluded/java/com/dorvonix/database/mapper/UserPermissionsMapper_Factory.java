/*
 * Supplies UserPermissionsMapper to Dagger. The mapper takes no arguments, so one shared factory
 * builds a fresh instance on each get(); InstallationUserMapper_Factory consumes it.
 */
package com.dorvonix.database.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class UserPermissionsMapper_Factory implements Factory<UserPermissionsMapper> {
  @Override
  public UserPermissionsMapper get() {
    return newInstance();
  }

  public static UserPermissionsMapper_Factory create() {
    // The holder class creates the single factory lazily on first access and returns it to every
    // later caller.
    return InstanceHolder.INSTANCE;
  }

  public static UserPermissionsMapper newInstance() {
    return new UserPermissionsMapper();
  }

  private static final class InstanceHolder {
    private static final UserPermissionsMapper_Factory INSTANCE = new UserPermissionsMapper_Factory();
  }
}
