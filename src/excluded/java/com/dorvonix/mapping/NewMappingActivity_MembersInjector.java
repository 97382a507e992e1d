/*
 * Fills NewMappingActivity's diagnostics field. injectMembers takes one value from the provider
 * per call and hands it to injectDiagnostics, which assigns the field directly. That assignment
 * needs the field to be non-private and visible in this package.
 */
package com.dorvonix.mapping;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class NewMappingActivity_MembersInjector implements MembersInjector<NewMappingActivity> {
  private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

  public NewMappingActivity_MembersInjector(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  public static MembersInjector<NewMappingActivity> create(
      Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
    return new NewMappingActivity_MembersInjector(diagnosticsProvider);
  }

  @Override
  public void injectMembers(NewMappingActivity instance) {
    // Each call asks the provider again, so injecting two activities may give each a separate use
    // case unless the binding is scoped.
    injectDiagnostics(instance, diagnosticsProvider.get());
  }

  @InjectedFieldSignature("com.dorvonix.mapping.NewMappingActivity.diagnostics")
  public static void injectDiagnostics(NewMappingActivity instance,
      MappingDiagnosticsUseCase diagnostics) {
    instance.diagnostics = diagnostics;
  }
}
