/*
 * Supplies ObjectMapper objects to the dependency graph. Every get() or newInstance() call builds
 * a fresh mapper that takes no arguments, while create() always returns the one shared factory.
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObjectMapper_Factory implements Factory<ObjectMapper> {
  @Override
  public ObjectMapper get() {
    return newInstance();
  }

  public static ObjectMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ObjectMapper newInstance() {
    return new ObjectMapper();
  }

  /**
   * The shared factory is created only when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final ObjectMapper_Factory INSTANCE = new ObjectMapper_Factory();
  }
}
