/*
 * Dagger factory for MigrateEffectsUseCase with a single EffectsRepository dependency. get()
 * resolves that provider and calls newInstance() to build a new use case each time.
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
public final class MigrateEffectsUseCase_Factory implements Factory<MigrateEffectsUseCase> {
  /**
   * Kept as a provider so that creating the factory never forces the repository to be built.
   */
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public MigrateEffectsUseCase_Factory(Provider<EffectsRepository> effectsRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public MigrateEffectsUseCase get() {
    return newInstance(effectsRepositoryProvider.get());
  }

  public static MigrateEffectsUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new MigrateEffectsUseCase_Factory(effectsRepositoryProvider);
  }

  /**
   * Constructs the use case from a repository the caller already holds.
   */
  public static MigrateEffectsUseCase newInstance(EffectsRepository effectsRepository) {
    return new MigrateEffectsUseCase(effectsRepository);
  }
}
