/*
 * Creates ScannerObjectOverlayUseCase objects for Dagger, with a MappingDiagnosticsUseCase as the
 * only dependency. create or the constructor stores its Provider, and each get resolves it and
 * passes the result to newInstance, which calls the constructor.
 */
package com.dorvonix.mapping.scanner.overlays;

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScannerObjectOverlayUseCase_Factory implements Factory<ScannerObjectOverlayUseCase> {
    /**
     * Supplies the MappingDiagnosticsUseCase; it is resolved on every get, not when the factory is
     * built.
     */
    private final Provider<MappingDiagnosticsUseCase> diagnosticsProvider;

    public ScannerObjectOverlayUseCase_Factory(Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
        this.diagnosticsProvider = diagnosticsProvider;
    }

    @Override
    public ScannerObjectOverlayUseCase get() {
        return newInstance(diagnosticsProvider.get());
    }

    public static ScannerObjectOverlayUseCase_Factory create(
            Provider<MappingDiagnosticsUseCase> diagnosticsProvider) {
        return new ScannerObjectOverlayUseCase_Factory(diagnosticsProvider);
    }

    /**
     * The parameter is a resolved MappingDiagnosticsUseCase despite its Provider name.
     */
    public static ScannerObjectOverlayUseCase newInstance(
            MappingDiagnosticsUseCase diagnosticsProvider) {
        return new ScannerObjectOverlayUseCase(diagnosticsProvider);
    }
}
