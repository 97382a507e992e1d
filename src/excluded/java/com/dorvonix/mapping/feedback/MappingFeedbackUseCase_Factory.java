/*
 * Assembles MappingFeedbackUseCase objects for Dagger from six dependencies: the preferences
 * repository, the cloud reconstruction repository, a reconstruction data adapter, a job status use
 * case, the feedback type use case and the diagnostics use case. The constructor or create stores
 * one provider for each. get resolves all six in a fixed order and hands them to newInstance,
 * which calls the use case constructor. Nothing is cached, so each get yields a new use case built
 * from whatever the providers return at that moment.
 */
package com.dorvonix.mapping.feedback;

import com.dorvonix.mapping.dependencies.MappingPreferencesRepository;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;
import com.dorvonix.mapping.reconstruction.CloudReconstructionRepository;
import com.dorvonix.mapping.reconstruction.ReconstructionDataAdapter;
import com.dorvonix.mapping.reconstruction.ReconstructionJobStatusUseCase;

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
    "rawtypes"
})
public final class MappingFeedbackUseCase_Factory implements Factory<MappingFeedbackUseCase> {
  // Each provider field matches one newInstance parameter in the same position. The six types all
  // differ, so a reordered argument fails to compile instead of reaching the wrong slot.
  private final Provider<MappingPreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CloudReconstructionRepository> cloudReconstructionProvider;

  private final Provider<ReconstructionDataAdapter> adapterProvider;

  private final Provider<ReconstructionJobStatusUseCase> reconstructionResultUseCaseProvider;

  // MappingFeedbackTypeUseCase_Factory in this package builds a new instance on each of its get
  // calls, so when it backs this provider, every feedback use case gets its own type use case.
  private final Provider<MappingFeedbackTypeUseCase> feedbackTypeUseCaseProvider;

  // Likewise, MappingDiagnosticsUseCase_Factory creates a new diagnostics use case per get,
  // resolving the Application and preferences again each time.
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingFeedbackUseCase_Factory(
      Provider<MappingPreferencesRepository> preferencesRepositoryProvider,
      Provider<CloudReconstructionRepository> cloudReconstructionProvider,
      Provider<ReconstructionDataAdapter> adapterProvider,
      Provider<ReconstructionJobStatusUseCase> reconstructionResultUseCaseProvider,
      Provider<MappingFeedbackTypeUseCase> feedbackTypeUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.cloudReconstructionProvider = cloudReconstructionProvider;
    this.adapterProvider = adapterProvider;
    this.reconstructionResultUseCaseProvider = reconstructionResultUseCaseProvider;
    this.feedbackTypeUseCaseProvider = feedbackTypeUseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public MappingFeedbackUseCase get() {
    // The six provider lookups run left to right on every call. If any of them throws,
    // construction stops before the use case exists.
    return newInstance(preferencesRepositoryProvider.get(), cloudReconstructionProvider.get(), adapterProvider.get(), reconstructionResultUseCaseProvider.get(), feedbackTypeUseCaseProvider.get(), diagnosticsProvider.get());
  }

  public static MappingFeedbackUseCase_Factory create(
      Provider<MappingPreferencesRepository> preferencesRepositoryProvider,
      Provider<CloudReconstructionRepository> cloudReconstructionProvider,
      Provider<ReconstructionDataAdapter> adapterProvider,
      Provider<ReconstructionJobStatusUseCase> reconstructionResultUseCaseProvider,
      Provider<MappingFeedbackTypeUseCase> feedbackTypeUseCaseProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingFeedbackUseCase_Factory(preferencesRepositoryProvider, cloudReconstructionProvider, adapterProvider, reconstructionResultUseCaseProvider, feedbackTypeUseCaseProvider, diagnosticsProvider);
  }

  // The direct constructor path, which skips providers; get delegates here with the resolved
  // values.
  public static MappingFeedbackUseCase newInstance(
      MappingPreferencesRepository preferencesRepository,
      CloudReconstructionRepository cloudReconstructionRepository,
      ReconstructionDataAdapter adapter, ReconstructionJobStatusUseCase reconstructionResultUseCase,
      MappingFeedbackTypeUseCase mappingFeedbackTypeUseCase,
      MappingDiagnosticsUseCase mappingDiagnosticsUseCase) {
    return new MappingFeedbackUseCase(preferencesRepository, cloudReconstructionRepository, adapter, reconstructionResultUseCase, mappingFeedbackTypeUseCase, mappingDiagnosticsUseCase);
  }
}
