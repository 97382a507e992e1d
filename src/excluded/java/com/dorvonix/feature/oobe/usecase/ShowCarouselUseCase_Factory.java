/*
 * Builds ShowCarouselUseCase objects for Dagger. create wraps a provider of
 * OobePersistenceRepository, and get pulls one repository from it and hands it to newInstance,
 * which calls the constructor. The factory keeps no instance, so every get call yields a new use
 * case.
 */
package com.dorvonix.feature.oobe.usecase;

import com.dorvonix.feature.oobe.repository.OobePersistenceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShowCarouselUseCase_Factory implements Factory<ShowCarouselUseCase> {
  private final Provider<OobePersistenceRepository> repositoryProvider;

  public ShowCarouselUseCase_Factory(Provider<OobePersistenceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShowCarouselUseCase get() {
    // The provider is asked again on each call, so whether the repository is shared between use
    // cases depends only on that provider.
    return newInstance(repositoryProvider.get());
  }

  public static ShowCarouselUseCase_Factory create(
      Provider<OobePersistenceRepository> repositoryProvider) {
    return new ShowCarouselUseCase_Factory(repositoryProvider);
  }

  public static ShowCarouselUseCase newInstance(OobePersistenceRepository repository) {
    return new ShowCarouselUseCase(repository);
  }
}
