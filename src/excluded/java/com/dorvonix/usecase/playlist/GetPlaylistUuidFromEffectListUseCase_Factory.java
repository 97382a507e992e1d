/*
 * Assembles GetPlaylistUuidFromEffectListUseCase objects for Dagger from an EffectsRepository
 * provider and a LogRepository provider, resolving both on every get() and passing them to the
 * constructor in that order.
 */
package com.dorvonix.usecase.playlist;

import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPlaylistUuidFromEffectListUseCase_Factory implements Factory<GetPlaylistUuidFromEffectListUseCase> {
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<LogRepository> logRepositoryProvider;

  /**
   * Providers are stored without validation, so a null one is only detected when get()
   * dereferences it.
   */
  public GetPlaylistUuidFromEffectListUseCase_Factory(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.logRepositoryProvider = logRepositoryProvider;
  }

  @Override
  public GetPlaylistUuidFromEffectListUseCase get() {
    return newInstance(effectsRepositoryProvider.get(), logRepositoryProvider.get());
  }

  public static GetPlaylistUuidFromEffectListUseCase_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<LogRepository> logRepositoryProvider) {
    return new GetPlaylistUuidFromEffectListUseCase_Factory(effectsRepositoryProvider, logRepositoryProvider);
  }

  /**
   * Takes resolved objects and builds the use case without touching any provider; get() routes
   * through here, so both paths construct it the same way.
   */
  public static GetPlaylistUuidFromEffectListUseCase newInstance(
      EffectsRepository effectsRepository, LogRepository logRepository) {
    return new GetPlaylistUuidFromEffectListUseCase(effectsRepository, logRepository);
  }
}
