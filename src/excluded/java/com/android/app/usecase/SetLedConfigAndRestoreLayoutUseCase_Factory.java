/*
 * Dagger factory for SetLedConfigAndRestoreLayoutUseCase, which draws on the device, layout and
 * log repositories and on three use cases: SetLedModeUseCase, RestoreAnimationUseCase and
 * DeleteMoviesUseCase. Creating the factory only keeps the six providers. get resolves them in
 * declaration order, and newInstance passes them to the use case constructor, so each call returns
 * a separate object with no caching in between.
 */
package com.android.app.usecase;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SetLedConfigAndRestoreLayoutUseCase_Factory implements Factory<SetLedConfigAndRestoreLayoutUseCase> {
    private final Provider<DeviceRepository> deviceRepositoryProvider;

    /**
     * LayoutRepository is the one dependency here that SavePlaylistUseCase_Factory does not also
     * take; the other five are shared with it.
     */
    private final Provider<LayoutRepository> layoutRepositoryProvider;

    /**
     * SetLedModeUseCase comes before RestoreAnimationUseCase here, the reverse of
     * SavePlaylistUseCase_Factory, so an argument list copied between the two factories has to be
     * reordered to match each constructor.
     */
    private final Provider<SetLedModeUseCase> setLedModeUseCaseProvider;

    private final Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider;

    private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

    private final Provider<LogRepository> logRepositoryProvider;

    public SetLedConfigAndRestoreLayoutUseCase_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
                                                       Provider<LayoutRepository> layoutRepositoryProvider,
                                                       Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
                                                       Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
                                                       Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
                                                       Provider<LogRepository> logRepositoryProvider) {
        // The constructor stores each provider without checking it, so a null provider passed here
        // fails only when get dereferences it.
        this.deviceRepositoryProvider = deviceRepositoryProvider;
        this.layoutRepositoryProvider = layoutRepositoryProvider;
        this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
        this.restoreAnimationUseCaseProvider = restoreAnimationUseCaseProvider;
        this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
        this.logRepositoryProvider = logRepositoryProvider;
    }

    @Override
    public SetLedConfigAndRestoreLayoutUseCase get() {
        // Resolution runs left to right through the six providers; if, say, the restore animation
        // provider throws, the delete movies and log providers are not called. Two calls make
        // twelve lookups and return two use cases.
        return newInstance(deviceRepositoryProvider.get(), layoutRepositoryProvider.get(), setLedModeUseCaseProvider.get(), restoreAnimationUseCaseProvider.get(), deleteMoviesUseCaseProvider.get(), logRepositoryProvider.get());
    }

    public static SetLedConfigAndRestoreLayoutUseCase_Factory create(Provider<DeviceRepository> deviceRepositoryProvider,
                                                                     Provider<LayoutRepository> layoutRepositoryProvider,
                                                                     Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
                                                                     Provider<RestoreAnimationUseCase> restoreAnimationUseCaseProvider,
                                                                     Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider,
                                                                     Provider<LogRepository> logRepositoryProvider) {
        return new SetLedConfigAndRestoreLayoutUseCase_Factory(deviceRepositoryProvider, layoutRepositoryProvider, setLedModeUseCaseProvider, restoreAnimationUseCaseProvider, deleteMoviesUseCaseProvider, logRepositoryProvider);
    }

    /**
     * Provider-free construction for callers that already hold all six dependencies, taken in the
     * constructor's parameter order.
     */
    public static SetLedConfigAndRestoreLayoutUseCase newInstance(DeviceRepository deviceRepository, LayoutRepository layoutRepository,
                                                                  SetLedModeUseCase setLedModeUseCase, RestoreAnimationUseCase restoreAnimationUseCase,
                                                                  DeleteMoviesUseCase deleteMoviesUseCase, LogRepository logRepository) {
        return new SetLedConfigAndRestoreLayoutUseCase(deviceRepository, layoutRepository, setLedModeUseCase, restoreAnimationUseCase, deleteMoviesUseCase, logRepository);
    }
}
