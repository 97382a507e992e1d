/*
 * Supplies MappingOperationLoadPreset objects, whose constructor takes no inputs, so the factory
 * stores no providers. create() returns one shared factory kept in a nested holder class, and
 * get() just calls newInstance.
 */
package com.dorvonix.mapping.operations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationLoadPreset_Factory implements Factory<MappingOperationLoadPreset> {
  @Override
  public MappingOperationLoadPreset get() {
    return newInstance();
  }

  public static MappingOperationLoadPreset_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MappingOperationLoadPreset newInstance() {
    return new MappingOperationLoadPreset();
  }

  /**
   * INSTANCE is created when this class is first initialized, which happens on the first create()
   * call. The JVM runs that initialization once, so all callers share one factory.
   */
  private static final class InstanceHolder {
    private static final MappingOperationLoadPreset_Factory INSTANCE = new MappingOperationLoadPreset_Factory();
  }
}
