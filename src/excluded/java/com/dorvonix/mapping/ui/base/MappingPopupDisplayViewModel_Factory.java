/*
 * Builds MappingPopupDisplayViewModel for Dagger by pulling its one dependency, a
 * MappingPopupDisplayService, from a Provider on each get call and passing it to the constructor.
 * Unlike the no-argument factories, create returns a new factory per call because each one must
 * hold its own provider.
 */
package com.dorvonix.mapping.ui.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingPopupDisplayViewModel_Factory implements Factory<MappingPopupDisplayViewModel> {
  private final Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider;

  public MappingPopupDisplayViewModel_Factory(
      Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider) {
    this.mappingPopupDisplayServiceProvider = mappingPopupDisplayServiceProvider;
  }

  @Override
  public MappingPopupDisplayViewModel get() {
    // The provider is asked again on every get, so the provider's scoping decides whether several
    // view models end up sharing one service.
    return newInstance(mappingPopupDisplayServiceProvider.get());
  }

  public static MappingPopupDisplayViewModel_Factory create(
      Provider<MappingPopupDisplayService> mappingPopupDisplayServiceProvider) {
    return new MappingPopupDisplayViewModel_Factory(mappingPopupDisplayServiceProvider);
  }

  public static MappingPopupDisplayViewModel newInstance(
      MappingPopupDisplayService mappingPopupDisplayService) {
    return new MappingPopupDisplayViewModel(mappingPopupDisplayService);
  }
}
