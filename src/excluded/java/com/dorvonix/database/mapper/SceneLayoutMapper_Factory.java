/*
 * Supplies SceneLayoutMapper to Dagger by wrapping a LayoutMapper taken from the provider.
 * MetaInfoMapper_Factory consumes this type as one of its two inputs.
 */
package com.dorvonix.database.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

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
public final class SceneLayoutMapper_Factory implements Factory<SceneLayoutMapper> {
  private final Provider<LayoutMapper> layoutMapperProvider;

  public SceneLayoutMapper_Factory(Provider<LayoutMapper> layoutMapperProvider) {
    this.layoutMapperProvider = layoutMapperProvider;
  }

  @Override
  public SceneLayoutMapper get() {
    // The LayoutMapper provider is queried anew each time, so mapper sharing depends on that
    // provider's scope.
    return newInstance(layoutMapperProvider.get());
  }

  public static SceneLayoutMapper_Factory create(Provider<LayoutMapper> layoutMapperProvider) {
    // A new factory is created per call because it holds the provider.
    return new SceneLayoutMapper_Factory(layoutMapperProvider);
  }

  public static SceneLayoutMapper newInstance(LayoutMapper layoutMapper) {
    return new SceneLayoutMapper(layoutMapper);
  }
}
