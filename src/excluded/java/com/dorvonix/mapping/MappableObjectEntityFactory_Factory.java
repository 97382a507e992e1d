/*
 * Builds MappableObjectEntityFactory from seven injected dependencies. The constructor and create
 * only store the providers, and nothing is resolved until get. get pulls one value from every
 * provider and hands them to newInstance, which calls the constructor. newInstance can also be
 * called directly with values already in hand, bypassing the providers.
 */
package com.dorvonix.mapping;

import com.android.app.repository.DeviceRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.usecase.DeleteMoviesUseCase;
import com.android.app.usecase.DeviceAutoConfigUseCase;
import com.android.app.usecase.SetLedModeUseCase;
import com.dorvonix.mapping.discontinuities.DiscontinuedObjectEntityFactory;
import com.dorvonix.repository.DeviceRuntimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MappableObjectEntityFactory_Factory implements Factory<MappableObjectEntityFactory> {
  /**
   * Providers are kept instead of values, so each dependency is resolved at get time rather than
   * when this factory is built. Whether get returns a shared or a fresh object is decided by each
   * provider's binding.
   */
  private final Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider;

  private final Provider<DeviceRepository> deviceLocalRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<DeviceAutoConfigUseCase> autoConfigProvider;

  private final Provider<SetLedModeUseCase> setLedModeUseCaseProvider;

  private final Provider<DiscontinuedObjectEntityFactory> discontinuedObjectEntityFactoryProvider;

  private final Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider;

  public MappableObjectEntityFactory_Factory(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<DeviceRepository> deviceLocalRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<DeviceAutoConfigUseCase> autoConfigProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<DiscontinuedObjectEntityFactory> discontinuedObjectEntityFactoryProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider) {
    // Null providers are not rejected here; one would fail with a NullPointerException only when
    // get dereferences it.
    this.deviceRuntimeRepositoryProvider = deviceRuntimeRepositoryProvider;
    this.deviceLocalRepositoryProvider = deviceLocalRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.autoConfigProvider = autoConfigProvider;
    this.setLedModeUseCaseProvider = setLedModeUseCaseProvider;
    this.discontinuedObjectEntityFactoryProvider = discontinuedObjectEntityFactoryProvider;
    this.deleteMoviesUseCaseProvider = deleteMoviesUseCaseProvider;
  }

  @Override
  public MappableObjectEntityFactory get() {
    // Arguments follow the constructor's parameter order. Each call asks all seven providers
    // again, so two calls build two factories whose dependencies may or may not be the same
    // objects.
    return newInstance(deviceRuntimeRepositoryProvider.get(), deviceLocalRepositoryProvider.get(), layoutRepositoryProvider.get(), autoConfigProvider.get(), setLedModeUseCaseProvider.get(), discontinuedObjectEntityFactoryProvider.get(), deleteMoviesUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It adds no caching, so each call returns a
   * new factory wrapping the given providers.
   */
  public static MappableObjectEntityFactory_Factory create(
      Provider<DeviceRuntimeRepository> deviceRuntimeRepositoryProvider,
      Provider<DeviceRepository> deviceLocalRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<DeviceAutoConfigUseCase> autoConfigProvider,
      Provider<SetLedModeUseCase> setLedModeUseCaseProvider,
      Provider<DiscontinuedObjectEntityFactory> discontinuedObjectEntityFactoryProvider,
      Provider<DeleteMoviesUseCase> deleteMoviesUseCaseProvider) {
    return new MappableObjectEntityFactory_Factory(deviceRuntimeRepositoryProvider, deviceLocalRepositoryProvider, layoutRepositoryProvider, autoConfigProvider, setLedModeUseCaseProvider, discontinuedObjectEntityFactoryProvider, deleteMoviesUseCaseProvider);
  }

  /**
   * Passes its arguments straight to the MappableObjectEntityFactory constructor in the same
   * order. A change to that constructor's parameter list must therefore be mirrored here, in get
   * and in create.
   */
  public static MappableObjectEntityFactory newInstance(
      DeviceRuntimeRepository deviceRuntimeRepository, DeviceRepository deviceLocalRepository,
      LayoutRepository layoutRepository, DeviceAutoConfigUseCase autoConfig,
      SetLedModeUseCase setLedModeUseCase,
      DiscontinuedObjectEntityFactory discontinuedObjectEntityFactory,
      DeleteMoviesUseCase deleteMoviesUseCase) {
    return new MappableObjectEntityFactory(deviceRuntimeRepository, deviceLocalRepository, layoutRepository, autoConfig, setLedModeUseCase, discontinuedObjectEntityFactory, deleteMoviesUseCase);
  }
}
