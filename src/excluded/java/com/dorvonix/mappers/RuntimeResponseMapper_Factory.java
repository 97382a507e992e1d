/*
 * Provides RuntimeResponseMapper objects with no dependencies. Each get() yields a new mapper
 * through newInstance(), and create() returns one factory reused by every caller.
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RuntimeResponseMapper_Factory implements Factory<RuntimeResponseMapper> {
  @Override
  public RuntimeResponseMapper get() {
    return newInstance();
  }

  public static RuntimeResponseMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuntimeResponseMapper newInstance() {
    return new RuntimeResponseMapper();
  }

  /**
   * JVM class initialization builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final RuntimeResponseMapper_Factory INSTANCE = new RuntimeResponseMapper_Factory();
  }
}
