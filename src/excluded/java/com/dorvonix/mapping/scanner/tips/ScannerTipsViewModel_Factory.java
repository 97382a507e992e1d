/*
 * Builds ScannerTipsViewModel for Dagger from providers of MappingTipsUseCase and MappingContext.
 * The providers are captured once, at create or construction. Each get() obtains one value from
 * each provider and hands them to newInstance, yielding a new view model per call. newInstance is
 * static, so the view model can also be constructed straight from dependencies that are already
 * resolved.
 */
package com.dorvonix.mapping.scanner.tips;

import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.tips.MappingTipsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerTipsViewModel_Factory implements Factory<ScannerTipsViewModel> {
  private final Provider<MappingTipsUseCase> useCaseProvider;

  private final Provider<MappingContext> contextProvider;

  public ScannerTipsViewModel_Factory(Provider<MappingTipsUseCase> useCaseProvider,
      Provider<MappingContext> contextProvider) {
    this.useCaseProvider = useCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScannerTipsViewModel get() {
    return newInstance(useCaseProvider.get(), contextProvider.get());
  }

  public static ScannerTipsViewModel_Factory create(Provider<MappingTipsUseCase> useCaseProvider,
      Provider<MappingContext> contextProvider) {
    return new ScannerTipsViewModel_Factory(useCaseProvider, contextProvider);
  }

  public static ScannerTipsViewModel newInstance(MappingTipsUseCase useCase,
      MappingContext context) {
    return new ScannerTipsViewModel(useCase, context);
  }
}
