/*
 * Supplies ScannerControlPanelUseCase instances to Dagger from four stored providers: a mapping
 * context, an actions provider, a resource provider and a diagnostics use case. get resolves all
 * four and hands them to newInstance, which calls the constructor, so every get call creates a new
 * use case. create is the static way to build the factory from its providers.
 */
package com.dorvonix.mapping.scanner.controlPanel;

import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.context.MappingContext;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerControlPanelUseCase_Factory implements Factory<ScannerControlPanelUseCase> {
  private final Provider<MappingContext> contextProvider;

  /**
   * The ScannerControlPanelActionsProvider type is the one that
   * ScannerControlPanelActionsProvider_Factory constructs.
   */
  private final Provider<ScannerControlPanelActionsProvider> actionsProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public ScannerControlPanelUseCase_Factory(Provider<MappingContext> contextProvider,
      Provider<ScannerControlPanelActionsProvider> actionsProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.contextProvider = contextProvider;
    this.actionsProvider = actionsProvider;
    this.resourceProvider = resourceProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public ScannerControlPanelUseCase get() {
    // Providers are resolved in field order. If any of them throws, no use case is created.
    return newInstance(contextProvider.get(), actionsProvider.get(), resourceProvider.get(), diagnosticsProvider.get());
  }

  public static ScannerControlPanelUseCase_Factory create(
      Provider<MappingContext> contextProvider,
      Provider<ScannerControlPanelActionsProvider> actionsProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new ScannerControlPanelUseCase_Factory(contextProvider, actionsProvider, resourceProvider, diagnosticsProvider);
  }

  /**
   * Direct path that skips providers; get funnels through it so both routes share one constructor
   * call.
   */
  public static ScannerControlPanelUseCase newInstance(MappingContext context,
      ScannerControlPanelActionsProvider actionsProvider, ResourceProvider resourceProvider,
      MappingDiagnosticsUseCase diagnostics) {
    return new ScannerControlPanelUseCase(context, actionsProvider, resourceProvider, diagnostics);
  }
}
