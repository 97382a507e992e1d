/*
 * Supplies ScannerControlPanelViewModel instances from four providers: the control panel use case,
 * the mapping context, diagnostics and a review manager. get resolves them in that order and
 * passes the results to newInstance, which runs the view model constructor. Each get call
 * therefore returns a new view model, and create only wraps the providers in a new factory.
 */
package com.dorvonix.mapping.scanner.controlPanel;

import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.utility.manager.ReviewManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerControlPanelViewModel_Factory implements Factory<ScannerControlPanelViewModel> {
  /**
   * The ScannerControlPanelUseCase type is the one that ScannerControlPanelUseCase_Factory
   * constructs.
   */
  private final Provider<ScannerControlPanelUseCase> useCaseProvider;

  private final Provider<MappingContext> contextProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  private final Provider<ReviewManager> reviewManagerProvider;

  public ScannerControlPanelViewModel_Factory(Provider<ScannerControlPanelUseCase> useCaseProvider,
      Provider<MappingContext> contextProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    this.useCaseProvider = useCaseProvider;
    this.contextProvider = contextProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.reviewManagerProvider = reviewManagerProvider;
  }

  @Override
  public ScannerControlPanelViewModel get() {
    // The use case is resolved first and the review manager last. A failure in any provider aborts
    // construction before the view model exists.
    return newInstance(useCaseProvider.get(), contextProvider.get(), diagnosticsProvider.get(), reviewManagerProvider.get());
  }

  public static ScannerControlPanelViewModel_Factory create(
      Provider<ScannerControlPanelUseCase> useCaseProvider,
      Provider<MappingContext> contextProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider,
      Provider<ReviewManager> reviewManagerProvider) {
    return new ScannerControlPanelViewModel_Factory(useCaseProvider, contextProvider, diagnosticsProvider, reviewManagerProvider);
  }

  /**
   * The arguments are passed straight to the constructor in the same order, with no checks on
   * their values.
   */
  public static ScannerControlPanelViewModel newInstance(ScannerControlPanelUseCase useCase,
      MappingContext context, MappingDiagnosticsUseCase diagnostics,
      ReviewManager reviewManager) {
    return new ScannerControlPanelViewModel(useCase, context, diagnostics, reviewManager);
  }
}
