/*
 * Dagger factory for SendCompiledEffectInfoUseCase. It stores a provider of
 * CloudEffectsRepository, and each get() obtains a repository from it and passes it through
 * newInstance into the use-case constructor.
 */
package com.dorvonix.usecase.effects;

import com.dorvonix.repository.CloudEffectsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendCompiledEffectInfoUseCase_Factory implements Factory<SendCompiledEffectInfoUseCase> {
  private final Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider;

  public SendCompiledEffectInfoUseCase_Factory(
      Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider) {
    this.cloudEffectsRepositoryProvider = cloudEffectsRepositoryProvider;
  }

  /**
   * A new use case is made on every call; whether the repository is shared between them is decided
   * by the provider, not here.
   */
  @Override
  public SendCompiledEffectInfoUseCase get() {
    return newInstance(cloudEffectsRepositoryProvider.get());
  }

  public static SendCompiledEffectInfoUseCase_Factory create(
      Provider<CloudEffectsRepository> cloudEffectsRepositoryProvider) {
    return new SendCompiledEffectInfoUseCase_Factory(cloudEffectsRepositoryProvider);
  }

  public static SendCompiledEffectInfoUseCase newInstance(
      CloudEffectsRepository cloudEffectsRepository) {
    return new SendCompiledEffectInfoUseCase(cloudEffectsRepository);
  }
}
