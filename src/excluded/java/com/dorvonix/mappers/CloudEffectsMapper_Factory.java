/*
 * Supplies CloudEffectsMapper objects, which have no dependencies. The shared factory from
 * create() holds no fields, and each get() constructs a new mapper through newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CloudEffectsMapper_Factory implements Factory<CloudEffectsMapper> {
  @Override
  public CloudEffectsMapper get() {
    return newInstance();
  }

  public static CloudEffectsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudEffectsMapper newInstance() {
    return new CloudEffectsMapper();
  }

  /**
   * Class initialization of this nested holder runs once, so every create() call returns the same
   * factory object.
   */
  private static final class InstanceHolder {
    private static final CloudEffectsMapper_Factory INSTANCE = new CloudEffectsMapper_Factory();
  }
}
