/*
 * Builds ScannerControlPanelActionsProvider objects for Dagger from five stored providers:
 * patterns generation, object streaming, resources, reconstruction feedback and diagnostics. The
 * static create method wraps the five providers in a new factory. get resolves each provider and
 * passes the results to newInstance, so both paths end in the same constructor call with the same
 * argument order. Every get call constructs a new actions provider; whether its dependencies are
 * shared depends only on what the providers return.
 */
package com.dorvonix.mapping.scanner.controlPanel;

import com.dorvonix.common.ResourceProvider;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.patterns.MappingPatternsGenerationUseCase;
import com.dorvonix.mapping.reconstruction.ReconstructionFeedbackUseCase;
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerControlPanelActionsProvider_Factory implements Factory<ScannerControlPanelActionsProvider> {
  /**
   * The five provider fields are set once in the constructor and read only in get, so nothing is
   * resolved while the factory is being built.
   */
  private final Provider<MappingPatternsGenerationUseCase> patternsProvider;

  private final Provider<MappingObjectStreamingUseCase> streamerProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ReconstructionFeedbackUseCase> reconstructionFeedbackUseCaseProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public ScannerControlPanelActionsProvider_Factory(
      Provider<MappingPatternsGenerationUseCase> patternsProvider,
      Provider<MappingObjectStreamingUseCase> streamerProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ReconstructionFeedbackUseCase> reconstructionFeedbackUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.patternsProvider = patternsProvider;
    this.streamerProvider = streamerProvider;
    this.resourceProvider = resourceProvider;
    this.reconstructionFeedbackUseCaseProvider = reconstructionFeedbackUseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public ScannerControlPanelActionsProvider get() {
    // Java evaluates arguments left to right, so providers are asked in constructor-parameter
    // order; if one throws, the later ones are never asked and no actions provider is built.
    return newInstance(patternsProvider.get(), streamerProvider.get(), resourceProvider.get(), reconstructionFeedbackUseCaseProvider.get(), diagnosticsProvider.get());
  }

  /**
   * Returns a new factory on each call; no factory instance is cached here.
   */
  public static ScannerControlPanelActionsProvider_Factory create(
      Provider<MappingPatternsGenerationUseCase> patternsProvider,
      Provider<MappingObjectStreamingUseCase> streamerProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<ReconstructionFeedbackUseCase> reconstructionFeedbackUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new ScannerControlPanelActionsProvider_Factory(patternsProvider, streamerProvider, resourceProvider, reconstructionFeedbackUseCaseProvider, diagnosticsProvider);
  }

  /**
   * Takes already-resolved values, so callers that hold the dependencies can build the object
   * without providers; the argument order must match ScannerControlPanelActionsProvider's
   * constructor.
   */
  public static ScannerControlPanelActionsProvider newInstance(
      MappingPatternsGenerationUseCase patterns, MappingObjectStreamingUseCase streamer,
      ResourceProvider resourceProvider,
      ReconstructionFeedbackUseCase reconstructionFeedbackUseCase,
      MappingDiagnosticsUseCase diagnostics) {
    return new ScannerControlPanelActionsProvider(patterns, streamer, resourceProvider, reconstructionFeedbackUseCase, diagnostics);
  }
}
