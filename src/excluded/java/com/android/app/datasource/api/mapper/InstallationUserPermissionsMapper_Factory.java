/*
 * Produces InstallationUserPermissionsMapper objects, which need no dependencies. The factory
 * therefore holds no state, and one shared instance serves every caller, while get delegates to
 * newInstance for a new mapper.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InstallationUserPermissionsMapper_Factory implements Factory<InstallationUserPermissionsMapper> {
  @Override
  public InstallationUserPermissionsMapper get() {
    return newInstance();
  }

  public static InstallationUserPermissionsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InstallationUserPermissionsMapper newInstance() {
    return new InstallationUserPermissionsMapper();
  }

  // The JVM initializes this nested class only on first use, so INSTANCE is created on the first
  // create call and exactly once.
  private static final class InstanceHolder {
    private static final InstallationUserPermissionsMapper_Factory INSTANCE = new InstallationUserPermissionsMapper_Factory();
  }
}
