/*
 * Hands DeviceMovieMapper objects to Dagger: create() returns a single shared factory, and get()
 * routes through newInstance(), so each request yields a new mapper.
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
public final class DeviceMovieMapper_Factory implements Factory<DeviceMovieMapper> {
  @Override
  public DeviceMovieMapper get() {
    return newInstance();
  }

  public static DeviceMovieMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceMovieMapper newInstance() {
    return new DeviceMovieMapper();
  }

  private static final class InstanceHolder {
    private static final DeviceMovieMapper_Factory INSTANCE = new DeviceMovieMapper_Factory();
  }
}
