/*
 * Supplies CompileVideoEffectStatusMapper instances to dependency injection. Because construction
 * takes no arguments, create() always returns the same factory object, and get() delegates to
 * newInstance() for a new mapper each time.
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
    "KotlinInternalInJava",
    "cast"
})
public final class CompileVideoEffectStatusMapper_Factory implements Factory<CompileVideoEffectStatusMapper> {
  @Override
  public CompileVideoEffectStatusMapper get() {
    return newInstance();
  }

  public static CompileVideoEffectStatusMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompileVideoEffectStatusMapper newInstance() {
    return new CompileVideoEffectStatusMapper();
  }

  // Loading this nested class on the first create() call is what builds INSTANCE, exactly once.
  private static final class InstanceHolder {
    private static final CompileVideoEffectStatusMapper_Factory INSTANCE = new CompileVideoEffectStatusMapper_Factory();
  }
}
