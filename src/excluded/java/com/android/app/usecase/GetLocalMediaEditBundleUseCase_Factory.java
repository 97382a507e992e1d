/*
 * Produces GetLocalMediaEditBundleUseCase objects from one EffectsRepository provider: get()
 * resolves the provider and constructs a new use case on every call, create builds the factory,
 * and newInstance builds the use case from a repository already in hand.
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
public final class GetLocalMediaEditBundleUseCase_Factory implements Factory<GetLocalMediaEditBundleUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  public GetLocalMediaEditBundleUseCase_Factory(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
  }

  @Override
  public GetLocalMediaEditBundleUseCase get() {
    // Nothing is cached, so two get() calls return two distinct use case objects.
    return newInstance(effectsRepositoryProvider.get());
  }

  public static GetLocalMediaEditBundleUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider) {
    return new GetLocalMediaEditBundleUseCase_Factory(effectsRepositoryProvider);
  }

  public static GetLocalMediaEditBundleUseCase newInstance(EffectsRepository effectsRepository) {
    return new GetLocalMediaEditBundleUseCase(effectsRepository);
  }
}
