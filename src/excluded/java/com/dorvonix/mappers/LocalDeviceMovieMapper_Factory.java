/*
 * Supplies LocalDeviceMovieMapper objects that take no arguments. All create() calls share one
 * stateless factory, while each get() returns a newly constructed mapper from newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalDeviceMovieMapper_Factory implements Factory<LocalDeviceMovieMapper> {
  @Override
  public LocalDeviceMovieMapper get() {
    return newInstance();
  }

  public static LocalDeviceMovieMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalDeviceMovieMapper newInstance() {
    return new LocalDeviceMovieMapper();
  }

  /**
   * Loaded lazily by the JVM when create() first reads it, this holder keeps that single factory.
   */
  private static final class InstanceHolder {
    private static final LocalDeviceMovieMapper_Factory INSTANCE = new LocalDeviceMovieMapper_Factory();
  }
}
