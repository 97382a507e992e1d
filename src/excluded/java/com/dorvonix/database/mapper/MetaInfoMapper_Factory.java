/*
 * Produces MetaInfoMapper objects for Dagger from a Moshi instance and a SceneLayoutMapper.
 * SceneLayoutMapper in turn needs a LayoutMapper, which needs Moshi, so one request here can build
 * that whole chain through the providers.
 */
package com.dorvonix.database.mapper;

import com.squareup.moshi.Moshi;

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
public final class MetaInfoMapper_Factory implements Factory<MetaInfoMapper> {
  private final Provider<Moshi> moshiProvider;

  private final Provider<SceneLayoutMapper> sceneLayoutMapperProvider;

  public MetaInfoMapper_Factory(Provider<Moshi> moshiProvider,
      Provider<SceneLayoutMapper> sceneLayoutMapperProvider) {
    this.moshiProvider = moshiProvider;
    this.sceneLayoutMapperProvider = sceneLayoutMapperProvider;
  }

  @Override
  public MetaInfoMapper get() {
    // Both providers are read on every call in constructor order; sharing of Moshi or the scene
    // mapper depends on how those providers are scoped.
    return newInstance(moshiProvider.get(), sceneLayoutMapperProvider.get());
  }

  public static MetaInfoMapper_Factory create(Provider<Moshi> moshiProvider,
      Provider<SceneLayoutMapper> sceneLayoutMapperProvider) {
    return new MetaInfoMapper_Factory(moshiProvider, sceneLayoutMapperProvider);
  }

  public static MetaInfoMapper newInstance(Moshi moshi, SceneLayoutMapper sceneLayoutMapper) {
    // Direct construction path for callers that already hold both dependencies.
    return new MetaInfoMapper(moshi, sceneLayoutMapper);
  }
}
