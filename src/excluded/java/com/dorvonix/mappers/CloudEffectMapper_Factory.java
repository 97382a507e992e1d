/*
 * Supplies CloudEffectMapper objects, which take no constructor arguments. create() returns one
 * shared factory, and each get() builds a fresh mapper through newInstance().
 */
package com.dorvonix.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CloudEffectMapper_Factory implements Factory<CloudEffectMapper> {
  @Override
  public CloudEffectMapper get() {
    return newInstance();
  }

  public static CloudEffectMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudEffectMapper newInstance() {
    return new CloudEffectMapper();
  }

  /**
   * The JVM initializes this holder the first time create() reads INSTANCE. The stateless factory
   * is therefore built once and reused by every caller.
   */
  private static final class InstanceHolder {
    private static final CloudEffectMapper_Factory INSTANCE = new CloudEffectMapper_Factory();
  }
}
