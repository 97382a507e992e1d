/*
 * Creates UpdateFirmwareMapper objects with no dependencies. create returns one shared factory,
 * lazily built in a nested holder class, and get delegates to newInstance, which constructs a new
 * mapper per call.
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
public final class UpdateFirmwareMapper_Factory implements Factory<UpdateFirmwareMapper> {
  @Override
  public UpdateFirmwareMapper get() {
    return newInstance();
  }

  public static UpdateFirmwareMapper_Factory create() {
    // Returns the same object on every call; the holder class is initialized once, on first
    // access.
    return InstanceHolder.INSTANCE;
  }

  public static UpdateFirmwareMapper newInstance() {
    return new UpdateFirmwareMapper();
  }

  private static final class InstanceHolder {
    private static final UpdateFirmwareMapper_Factory INSTANCE = new UpdateFirmwareMapper_Factory();
  }
}
