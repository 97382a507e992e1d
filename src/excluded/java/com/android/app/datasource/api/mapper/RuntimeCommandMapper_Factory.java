/*
 * Dagger factory for RuntimeCommandMapper, which needs nothing injected; create() hands out one
 * shared factory and each get() constructs a separate mapper.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata

@QualifierMetadata

@DaggerGenerated
public final class RuntimeCommandMapper_Factory implements Factory<RuntimeCommandMapper> {
  @Override
  public RuntimeCommandMapper get() {
    return newInstance();
  }

  public static RuntimeCommandMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuntimeCommandMapper newInstance() {
    return new RuntimeCommandMapper();
  }

  /**
   * Initialized by the JVM once, on the first create() call, which makes the shared factory lazy.
   */
  private static final class InstanceHolder {
    private static final RuntimeCommandMapper_Factory INSTANCE = new RuntimeCommandMapper_Factory();
  }
}
