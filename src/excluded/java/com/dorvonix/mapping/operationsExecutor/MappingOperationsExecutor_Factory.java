/*
 * Dagger factory for MappingOperationsExecutor, which takes no arguments. create() always returns
 * one shared factory, while get() and newInstance() build a new executor on every call.
 */
package com.dorvonix.mapping.operationsExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MappingOperationsExecutor_Factory implements Factory<MappingOperationsExecutor> {
  @Override
  public MappingOperationsExecutor get() {
    return newInstance();
  }

  public static MappingOperationsExecutor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MappingOperationsExecutor newInstance() {
    return new MappingOperationsExecutor();
  }

  // The JVM runs this holder's initializer once, when create() first touches INSTANCE, so the
  // shared factory is made lazily without explicit locking.
  private static final class InstanceHolder {
    private static final MappingOperationsExecutor_Factory INSTANCE = new MappingOperationsExecutor_Factory();
  }
}
