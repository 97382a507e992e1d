/*
 * Provides StationMapper objects with no dependencies. Every get() or newInstance() call returns a
 * newly constructed mapper, while create() always returns the same factory object.
 */
package com.dorvonix.mappers.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StationMapper_Factory implements Factory<StationMapper> {
  @Override
  public StationMapper get() {
    return newInstance();
  }

  public static StationMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationMapper newInstance() {
    return new StationMapper();
  }

  /**
   * The holder class builds the shared factory lazily, only once, on the first create().
   */
  private static final class InstanceHolder {
    private static final StationMapper_Factory INSTANCE = new StationMapper_Factory();
  }
}
