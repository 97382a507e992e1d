/*
 * Supplies SceneManager to a Dagger component from a single CustomEffectMapper provider. create
 * stores the provider, and get resolves it and passes the mapper to newInstance, the only caller
 * of the constructor.
 */
package com.android.app.manager.scene;

import com.android.app.datasource.api.mapper.CustomEffectMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The metadata records Singleton scope, yet get() builds a new SceneManager on each call; caching
 * is left to the component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SceneManager_Factory implements Factory<SceneManager> {
  private final Provider<CustomEffectMapper> customEffectMapperProvider;

  public SceneManager_Factory(Provider<CustomEffectMapper> customEffectMapperProvider) {
    this.customEffectMapperProvider = customEffectMapperProvider;
  }

  @Override
  public SceneManager get() {
    return newInstance(customEffectMapperProvider.get());
  }

  public static SceneManager_Factory create(
      Provider<CustomEffectMapper> customEffectMapperProvider) {
    return new SceneManager_Factory(customEffectMapperProvider);
  }

  public static SceneManager newInstance(CustomEffectMapper customEffectMapper) {
    return new SceneManager(customEffectMapper);
  }
}
