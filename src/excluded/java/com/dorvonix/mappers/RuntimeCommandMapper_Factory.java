/*
 * Supplies RuntimeCommandMapper objects. get() delegates to newInstance(), which builds a new
 * dependency-free mapper each time, and create() always hands out the single shared factory.
 */
package com.dorvonix.mappers;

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
   * Lazy holder: INSTANCE is built once, when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final RuntimeCommandMapper_Factory INSTANCE = new RuntimeCommandMapper_Factory();
  }
}
