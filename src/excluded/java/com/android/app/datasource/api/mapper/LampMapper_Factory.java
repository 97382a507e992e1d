/*
 * Produces LampMapper objects without any dependencies: create hands out one shared, field-less
 * factory, while get and newInstance each build a new mapper.
 */
package com.android.app.datasource.api.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LampMapper_Factory implements Factory<LampMapper> {
  @Override
  public LampMapper get() {
    return newInstance();
  }

  public static LampMapper_Factory create() {
    // Returns the same holder instance on every call instead of allocating a factory, since there
    // are no fields that could differ.
    return InstanceHolder.INSTANCE;
  }

  public static LampMapper newInstance() {
    return new LampMapper();
  }

  private static final class InstanceHolder {
    private static final LampMapper_Factory INSTANCE = new LampMapper_Factory();
  }
}
