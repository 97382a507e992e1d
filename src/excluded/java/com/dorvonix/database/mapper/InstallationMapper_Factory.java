/*
 * Supplies InstallationMapper to Dagger. The mapper takes no arguments, so a single shared factory
 * builds a new instance on each get().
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
public final class InstallationMapper_Factory implements Factory<InstallationMapper> {
  @Override
  public InstallationMapper get() {
    return newInstance();
  }

  public static InstallationMapper_Factory create() {
    // The factory is created lazily through the holder class on first access and reused
    // afterwards.
    return InstanceHolder.INSTANCE;
  }

  public static InstallationMapper newInstance() {
    return new InstallationMapper();
  }

  private static final class InstanceHolder {
    private static final InstallationMapper_Factory INSTANCE = new InstallationMapper_Factory();
  }
}
