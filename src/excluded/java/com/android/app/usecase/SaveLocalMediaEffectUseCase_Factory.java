/*
 * Dagger factory for SaveLocalMediaEffectUseCase, wired the same way as the edited-effect factory:
 * it keeps one EffectsRepository provider and turns each get call into a fresh use case through
 * newInstance.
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
public final class SaveLocalMediaEffectUseCase_Factory implements Factory<SaveLocalMediaEffectUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public SaveLocalMediaEffectUseCase_Factory(Provider<EffectsRepository> effectsRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public SaveLocalMediaEffectUseCase get() {
    return newInstance(effectsRepositoryProvider.get());
  }

  public static SaveLocalMediaEffectUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new SaveLocalMediaEffectUseCase_Factory(effectsRepositoryProvider);
  }

  /**
   * Static path for callers that already hold an EffectsRepository: no provider is touched, and
   * the given object goes straight into the constructor.
   */
  public static SaveLocalMediaEffectUseCase newInstance(EffectsRepository effectsRepository) {
    return new SaveLocalMediaEffectUseCase(effectsRepository);
  }
}
