/*
 * Builds SaveEditedEffectUseCase from a single EffectsRepository provider: create or the
 * constructor stores the provider, and get resolves it and hands the result to newInstance, which
 * calls the use case constructor.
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
public final class SaveEditedEffectUseCase_Factory implements Factory<SaveEditedEffectUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public SaveEditedEffectUseCase_Factory(Provider<EffectsRepository> effectsRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public SaveEditedEffectUseCase get() {
    // The provider is resolved on every call, so each call returns a new use case; a null provider
    // throws NullPointerException here, not in the constructor.
    return newInstance(effectsRepositoryProvider.get());
  }

  public static SaveEditedEffectUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new SaveEditedEffectUseCase_Factory(effectsRepositoryProvider);
  }

  public static SaveEditedEffectUseCase newInstance(EffectsRepository effectsRepository) {
    return new SaveEditedEffectUseCase(effectsRepository);
  }
}
