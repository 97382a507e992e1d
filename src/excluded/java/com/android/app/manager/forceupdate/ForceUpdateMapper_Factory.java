/*
 * Supplies ForceUpdateMapper objects through Dagger's Factory interface: get() builds a fresh
 * mapper on each call, and create() returns the one shared factory.
 */
package com.android.app.manager.forceupdate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ForceUpdateMapper_Factory implements Factory<ForceUpdateMapper> {
  @Override
  public ForceUpdateMapper get() {
    return newInstance();
  }

  public static ForceUpdateMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ForceUpdateMapper newInstance() {
    return new ForceUpdateMapper();
  }

  /**
   * Holder idiom: the JVM initializes this class, and so INSTANCE, once and only on the first
   * create() call.
   */
  private static final class InstanceHolder {
    private static final ForceUpdateMapper_Factory INSTANCE = new ForceUpdateMapper_Factory();
  }
}
