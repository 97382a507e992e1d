/*
 * Supplies DeleteEditedEffectUseCase objects by resolving a stored EffectsRepository provider on
 * demand and handing the result to the use case constructor. create stores the provider, get
 * resolves it, and newInstance performs the construction that both paths share.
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
public final class DeleteEditedEffectUseCase_Factory implements Factory<DeleteEditedEffectUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public DeleteEditedEffectUseCase_Factory(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public DeleteEditedEffectUseCase get() {
    // Resolves the provider on every call and constructs anew, so two calls yield two separate use
    // case objects.
    return newInstance(effectsRepositoryProvider.get());
  }

  public static DeleteEditedEffectUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new DeleteEditedEffectUseCase_Factory(effectsRepositoryProvider);
  }

  public static DeleteEditedEffectUseCase newInstance(EffectsRepository effectsRepository) {
    return new DeleteEditedEffectUseCase(effectsRepository);
  }
}
