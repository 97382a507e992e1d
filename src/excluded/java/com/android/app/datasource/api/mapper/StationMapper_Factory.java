/*
 * Dagger factory for StationMapper, which takes no arguments; the shared factory from create()
 * produces a fresh mapper each time get() is called.
 */
package com.android.app.datasource.api.mapper;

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
    // Nothing is cached here: every call reaches the StationMapper constructor.
    return newInstance();
  }

  public static StationMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StationMapper newInstance() {
    return new StationMapper();
  }

  private static final class InstanceHolder {
    private static final StationMapper_Factory INSTANCE = new StationMapper_Factory();
  }
}
