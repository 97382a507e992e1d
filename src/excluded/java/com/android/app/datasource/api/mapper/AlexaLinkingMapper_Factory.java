/*
 * Supplies AlexaLinkingMapper objects to dependency injection. The mapper takes no dependencies,
 * so one shared factory serves every caller, and each get() builds a fresh mapper through
 * newInstance().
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
public final class AlexaLinkingMapper_Factory implements Factory<AlexaLinkingMapper> {
  @Override
  public AlexaLinkingMapper get() {
    return newInstance();
  }

  public static AlexaLinkingMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlexaLinkingMapper newInstance() {
    return new AlexaLinkingMapper();
  }

  // The JVM initializes this holder class once, on the first access from create(), so the shared
  // factory is built lazily.
  private static final class InstanceHolder {
    private static final AlexaLinkingMapper_Factory INSTANCE = new AlexaLinkingMapper_Factory();
  }
}
