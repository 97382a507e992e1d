/*
 * Builds SceneManager objects for Dagger from two inputs, a CustomEffectMapper and a
 * BufferBuilder. Callers get the factory through create(). Each get() then pulls one value from
 * each stored provider, mapper first, and passes both to newInstance(), which calls the
 * SceneManager constructor. Code that already holds both objects can call newInstance() directly.
 */
package com.dorvonix.manager.scene;

import com.android.app.datasource.api.mapper.CustomEffectMapper;
import com.dorvonix.tools.compile.effectsnative.BufferBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded here as metadata. The get() below builds a new SceneManager on
 * every call, so any reuse must come from whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SceneManager_Factory implements Factory<SceneManager> {
  private final Provider<CustomEffectMapper> customEffectMapperProvider;

  private final Provider<BufferBuilder> nativeBufferBuilderProvider;

  public SceneManager_Factory(Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<BufferBuilder> nativeBufferBuilderProvider) {
    this.customEffectMapperProvider = customEffectMapperProvider;
    this.nativeBufferBuilderProvider = nativeBufferBuilderProvider;
  }

  @Override
  public SceneManager get() {
    return newInstance(customEffectMapperProvider.get(), nativeBufferBuilderProvider.get());
  }

  public static SceneManager_Factory create(
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<BufferBuilder> nativeBufferBuilderProvider) {
    return new SceneManager_Factory(customEffectMapperProvider, nativeBufferBuilderProvider);
  }

  public static SceneManager newInstance(CustomEffectMapper customEffectMapper,
      BufferBuilder nativeBufferBuilder) {
    return new SceneManager(customEffectMapper, nativeBufferBuilder);
  }
}
