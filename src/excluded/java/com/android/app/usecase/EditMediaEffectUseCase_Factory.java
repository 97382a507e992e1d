/*
 * Supplies EditMediaEffectUseCase objects by pairing an EffectsRepository with a
 * CompileEffectsRepository, both resolved from stored providers at the moment get is called.
 * create and the constructor only capture the providers, and newInstance is the single
 * construction point shared by get and by direct callers.
 */
package com.android.app.usecase;

import com.android.app.repository.CompileEffectsRepository;
import com.android.app.repository.EffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditMediaEffectUseCase_Factory implements Factory<EditMediaEffectUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  public EditMediaEffectUseCase_Factory(Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
  }

  @Override
  public EditMediaEffectUseCase get() {
    // Resolves the effects repository before the compile effects repository, matching the
    // constructor parameter order. Each call returns a new EditMediaEffectUseCase, so three calls
    // give three objects and six provider lookups.
    return newInstance(effectsRepositoryProvider.get(), compileEffectsRepositoryProvider.get());
  }

  public static EditMediaEffectUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider) {
    return new EditMediaEffectUseCase_Factory(effectsRepositoryProvider, compileEffectsRepositoryProvider);
  }

  public static EditMediaEffectUseCase newInstance(EffectsRepository effectsRepository,
      CompileEffectsRepository compileEffectsRepository) {
    return new EditMediaEffectUseCase(effectsRepository, compileEffectsRepository);
  }
}
