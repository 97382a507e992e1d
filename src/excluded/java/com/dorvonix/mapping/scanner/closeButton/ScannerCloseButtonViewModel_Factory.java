/*
 * Creates ScannerCloseButtonViewModel instances from a single MappingContext provider. On every
 * call, get() resolves the provider and builds a new view model through newInstance. create() and
 * the constructor only store the provider.
 */
package com.dorvonix.mapping.scanner.closeButton;

import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerCloseButtonViewModel_Factory implements Factory<ScannerCloseButtonViewModel> {
  private final Provider<MappingContext> contextProvider;

  public ScannerCloseButtonViewModel_Factory(Provider<MappingContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScannerCloseButtonViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static ScannerCloseButtonViewModel_Factory create(
      Provider<MappingContext> contextProvider) {
    return new ScannerCloseButtonViewModel_Factory(contextProvider);
  }

  /**
   * Direct construction path for callers that already hold a MappingContext, with no provider
   * lookup.
   */
  public static ScannerCloseButtonViewModel newInstance(MappingContext context) {
    return new ScannerCloseButtonViewModel(context);
  }
}
