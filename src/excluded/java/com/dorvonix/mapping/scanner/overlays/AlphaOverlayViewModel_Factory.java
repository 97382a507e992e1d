/*
 * Builds AlphaOverlayViewModel objects for Dagger. A Provider of MappingContext is stored once,
 * and each get resolves it and passes the MappingContext to newInstance, which calls the
 * constructor.
 */
package com.dorvonix.mapping.scanner.overlays;

import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AlphaOverlayViewModel_Factory implements Factory<AlphaOverlayViewModel> {
    /**
     * Asked for a MappingContext on every get call.
     */
    private final Provider<MappingContext> contextProvider;

    public AlphaOverlayViewModel_Factory(Provider<MappingContext> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AlphaOverlayViewModel get() {
        return newInstance(contextProvider.get());
    }

    public static AlphaOverlayViewModel_Factory create(Provider<MappingContext> contextProvider) {
        return new AlphaOverlayViewModel_Factory(contextProvider);
    }

    /**
     * Takes a resolved MappingContext even though the parameter is named contextProvider.
     */
    public static AlphaOverlayViewModel newInstance(MappingContext contextProvider) {
        return new AlphaOverlayViewModel(contextProvider);
    }
}
