/*
 * Creates GetEditedEffectUseCase objects from a single EffectsRepository provider; get() resolves
 * the provider on every call and wraps the result in a new use case, while create and newInstance
 * are static shortcuts for building the factory or the use case directly.
 */
package com.android.app.usecase;

import com.android.app.repository.EffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetEditedEffectUseCase_Factory implements Factory<GetEditedEffectUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public GetEditedEffectUseCase_Factory(Provider<EffectsRepository> effectsRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public GetEditedEffectUseCase get() {
    // Each call builds a new use case, even if the provider returns the same repository.
    return newInstance(effectsRepositoryProvider.get());
  }

  public static GetEditedEffectUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new GetEditedEffectUseCase_Factory(effectsRepositoryProvider);
  }

  public static GetEditedEffectUseCase newInstance(EffectsRepository effectsRepository) {
    return new GetEditedEffectUseCase(effectsRepository);
  }
}
