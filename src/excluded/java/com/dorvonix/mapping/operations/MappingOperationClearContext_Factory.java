/*
 * Supplies MappingOperationClearContext objects, which take no constructor inputs, so the factory
 * holds no providers. create() hands back one shared factory held in a nested class, and get()
 * simply delegates to newInstance.
 */
package com.dorvonix.mapping.operations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationClearContext_Factory implements Factory<MappingOperationClearContext> {
  @Override
  public MappingOperationClearContext get() {
    return newInstance();
  }

  public static MappingOperationClearContext_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MappingOperationClearContext newInstance() {
    return new MappingOperationClearContext();
  }

  /**
   * The JVM initializes this holder, and so creates INSTANCE, only on the first create() call.
   * Class initialization runs once even when first calls overlap, so every create() returns the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final MappingOperationClearContext_Factory INSTANCE = new MappingOperationClearContext_Factory();
  }
}
