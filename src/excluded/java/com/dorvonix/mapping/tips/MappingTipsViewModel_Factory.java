/*
 * Supplies MappingTipsViewModel instances, each built around a MappingTipsUiMapper taken from a
 * stored Provider. get() resolves the mapper and passes it through newInstance to the view model
 * constructor.
 */
package com.dorvonix.mapping.tips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingTipsViewModel_Factory implements Factory<MappingTipsViewModel> {
  private final Provider<MappingTipsUiMapper> uiMapperProvider;

  public MappingTipsViewModel_Factory(Provider<MappingTipsUiMapper> uiMapperProvider) {
    this.uiMapperProvider = uiMapperProvider;
  }

  @Override
  public MappingTipsViewModel get() {
    // The mapper provider is consulted on every get(), so each view model receives whatever that
    // provider returns at that moment.
    return newInstance(uiMapperProvider.get());
  }

  public static MappingTipsViewModel_Factory create(
      Provider<MappingTipsUiMapper> uiMapperProvider) {
    return new MappingTipsViewModel_Factory(uiMapperProvider);
  }

  public static MappingTipsViewModel newInstance(MappingTipsUiMapper uiMapper) {
    return new MappingTipsViewModel(uiMapper);
  }
}
