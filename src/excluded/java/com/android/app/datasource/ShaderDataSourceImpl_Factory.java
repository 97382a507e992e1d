/*
 * Creates ShaderDataSourceImpl objects from an Android Context plus three mappers for custom
 * effects, effect patterns and effect colors. The annotations record metadata for the injection
 * framework: the Singleton scope of the produced type and the ApplicationContext qualifier on the
 * Context dependency. That qualifier means the Context supplied is the application-wide one rather
 * than, for example, an activity. This class keeps no instance of its own, so each get() call
 * constructs a new one.
 */
package com.android.app.datasource;

import android.content.Context;

import com.android.app.datasource.api.mapper.CustomEffectMapper;
import com.android.app.datasource.api.mapper.EffectColorMapper;
import com.android.app.datasource.file.mapper.EffectPatternMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ShaderDataSourceImpl_Factory implements Factory<ShaderDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomEffectMapper> customEffectMapperProvider;

  private final Provider<EffectPatternMapper> effectPatternMapperProvider;

  private final Provider<EffectColorMapper> effectColorMapperProvider;

  public ShaderDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<EffectPatternMapper> effectPatternMapperProvider,
      Provider<EffectColorMapper> effectColorMapperProvider) {
    this.contextProvider = contextProvider;
    this.customEffectMapperProvider = customEffectMapperProvider;
    this.effectPatternMapperProvider = effectPatternMapperProvider;
    this.effectColorMapperProvider = effectColorMapperProvider;
  }

  /**
   * Resolves the context first and then the three mappers, matching the constructor's parameter
   * order, and returns a new ShaderDataSourceImpl each time.
   */
  @Override
  public ShaderDataSourceImpl get() {
    return newInstance(contextProvider.get(), customEffectMapperProvider.get(), effectPatternMapperProvider.get(), effectColorMapperProvider.get());
  }

  public static ShaderDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<CustomEffectMapper> customEffectMapperProvider,
      Provider<EffectPatternMapper> effectPatternMapperProvider,
      Provider<EffectColorMapper> effectColorMapperProvider) {
    return new ShaderDataSourceImpl_Factory(contextProvider, customEffectMapperProvider, effectPatternMapperProvider, effectColorMapperProvider);
  }

  /**
   * Direct construction path with no providers involved, for callers that already have all four
   * dependencies at hand.
   */
  public static ShaderDataSourceImpl newInstance(Context context,
      CustomEffectMapper customEffectMapper, EffectPatternMapper effectPatternMapper,
      EffectColorMapper effectColorMapper) {
    return new ShaderDataSourceImpl(context, customEffectMapper, effectPatternMapper, effectColorMapper);
  }
}
