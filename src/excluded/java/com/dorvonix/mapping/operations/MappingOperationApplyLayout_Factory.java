/*
 * Supplies MappingOperationApplyLayout objects through the Dagger Factory contract, keeping one
 * Provider for each of the operation's three constructor inputs: an UploadLayoutUseCase, a
 * LayoutRepository and a MappingDiagnosticsUseCase. get() pulls one value from each provider and
 * hands them to newInstance, which calls the constructor. create() builds a factory around three
 * providers. newInstance serves callers that already hold the three inputs.
 */
package com.dorvonix.mapping.operations;

import com.android.app.repository.LayoutRepository;
import com.android.app.usecase.UploadLayoutUseCase;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappingOperationApplyLayout_Factory implements Factory<MappingOperationApplyLayout> {
  private final Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public MappingOperationApplyLayout_Factory(
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.uploadLayoutUseCaseProvider = uploadLayoutUseCaseProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  /**
   * Nothing is cached in the factory. Every call queries all three providers in argument order
   * (upload use case, repository, diagnostics) and returns a fresh operation.
   */
  @Override
  public MappingOperationApplyLayout get() {
    return newInstance(uploadLayoutUseCaseProvider.get(), layoutRepositoryProvider.get(), diagnosticsProvider.get());
  }

  public static MappingOperationApplyLayout_Factory create(
      Provider<UploadLayoutUseCase> uploadLayoutUseCaseProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new MappingOperationApplyLayout_Factory(uploadLayoutUseCaseProvider, layoutRepositoryProvider, diagnosticsProvider);
  }

  /**
   * It is static, so it needs no factory instance, and it passes its arguments straight through in
   * the constructor's order.
   */
  public static MappingOperationApplyLayout newInstance(UploadLayoutUseCase uluc,
      LayoutRepository repository, MappingDiagnosticsUseCase mduc) {
    return new MappingOperationApplyLayout(uluc, repository, mduc);
  }
}
