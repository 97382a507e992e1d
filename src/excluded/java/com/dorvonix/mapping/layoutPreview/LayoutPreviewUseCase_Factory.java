/*
 * Supplies LayoutPreviewUseCase for Dagger from two stored providers, one for a
 * CompileEffectsRepository and one for a MappingDiagnosticsUseCase. get() resolves both and hands
 * them to newInstance, the single place the constructor is called. Factories made by create and
 * direct newInstance callers therefore build the object the same way.
 */
package com.dorvonix.mapping.layoutPreview;

import com.android.app.repository.CompileEffectsRepository;
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LayoutPreviewUseCase_Factory implements Factory<LayoutPreviewUseCase> {
  private final Provider<CompileEffectsRepository> compileEffectsRepositoryProvider;

  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public LayoutPreviewUseCase_Factory(
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.compileEffectsRepositoryProvider = compileEffectsRepositoryProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public LayoutPreviewUseCase get() {
    // The repository comes first and diagnostics second, matching the constructor; the parameter
    // types differ, so a swap would not compile.
    return newInstance(compileEffectsRepositoryProvider.get(), diagnosticsProvider.get());
  }

  /**
   * create only wraps the constructor, so unlike the no-dependency factories each call returns a
   * new factory object.
   */
  public static LayoutPreviewUseCase_Factory create(
      Provider<CompileEffectsRepository> compileEffectsRepositoryProvider,
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new LayoutPreviewUseCase_Factory(compileEffectsRepositoryProvider, diagnosticsProvider);
  }

  public static LayoutPreviewUseCase newInstance(
      CompileEffectsRepository compileEffectsRepository, MappingDiagnosticsUseCase diagnostics) {
    return new LayoutPreviewUseCase(compileEffectsRepository, diagnostics);
  }
}
