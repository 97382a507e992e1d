/*
 * Supplies GetEffectsPreviewUseCase instances backed by an EffectsRepository provider. Create or
 * the constructor stores the provider, and each get() resolves it and builds a new use case
 * through newInstance.
 */
package com.android.app.usecase.compileeffects;

import com.android.app.repository.EffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetEffectsPreviewUseCase_Factory implements Factory<GetEffectsPreviewUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public GetEffectsPreviewUseCase_Factory(Provider<EffectsRepository> effectsRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public GetEffectsPreviewUseCase get() {
    return newInstance(effectsRepositoryProvider.get());
  }

  public static GetEffectsPreviewUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new GetEffectsPreviewUseCase_Factory(effectsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds an EffectsRepository skip the provider; the repository goes
   * straight to the constructor.
   */
  public static GetEffectsPreviewUseCase newInstance(EffectsRepository effectsRepository) {
    return new GetEffectsPreviewUseCase(effectsRepository);
  }
}
