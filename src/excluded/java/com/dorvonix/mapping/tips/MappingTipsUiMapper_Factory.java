/*
 * Creates MappingTipsUiMapper objects, which take no dependencies. create() returns one shared
 * factory, while get() builds a new mapper on every call.
 */
package com.dorvonix.mapping.tips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingTipsUiMapper_Factory implements Factory<MappingTipsUiMapper> {
  @Override
  public MappingTipsUiMapper get() {
    return newInstance();
  }

  public static MappingTipsUiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MappingTipsUiMapper newInstance() {
    return new MappingTipsUiMapper();
  }

  /**
   * The JVM initializes this holder class once, on the first call to create().
   */
  private static final class InstanceHolder {
    private static final MappingTipsUiMapper_Factory INSTANCE = new MappingTipsUiMapper_Factory();
  }
}
