/*
 * Supplies CompiledEffectMapper instances to Dagger. The mapper needs no constructor arguments, so
 * one shared factory object serves every caller, while each get() builds a fresh mapper.
 */
package com.dorvonix.database.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CompiledEffectMapper_Factory implements Factory<CompiledEffectMapper> {
  @Override
  public CompiledEffectMapper get() {
    return newInstance();
  }

  // The holder class is loaded only on first access, so the single factory is created lazily, and
  // the JVM's class initialisation makes that creation thread-safe.
  public static CompiledEffectMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompiledEffectMapper newInstance() {
    return new CompiledEffectMapper();
  }

  private static final class InstanceHolder {
    private static final CompiledEffectMapper_Factory INSTANCE = new CompiledEffectMapper_Factory();
  }
}
