/*
 * Dagger factory for GestaltMapper, which has no constructor arguments; the factory is a lazily
 * created shared object and get() returns a new mapper per call.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata

@DaggerGenerated
public final class GestaltMapper_Factory implements Factory<GestaltMapper> {
  @Override
  public GestaltMapper get() {
    return newInstance();
  }

  public static GestaltMapper_Factory create() {
    // Always the same object, held by InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static GestaltMapper newInstance() {
    return new GestaltMapper();
  }

  private static final class InstanceHolder {
    private static final GestaltMapper_Factory INSTANCE = new GestaltMapper_Factory();
  }
}
