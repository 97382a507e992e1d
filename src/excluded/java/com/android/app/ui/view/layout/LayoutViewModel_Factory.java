/*
 * Builds LayoutViewModel instances for Dagger from twelve dependencies. These are the application,
 * the effects, layout, device and preferences repositories, a meta-info mapper, the
 * installation-permission and layout-operation use cases, a scene manager, and three mapping
 * collaborators. The constructor stores one Provider per dependency. get() asks every provider for
 * a value and hands all twelve to newInstance, which calls the LayoutViewModel constructor in the
 * same positional order. create is the static path for building the factory from providers.
 * newInstance serves callers that already hold resolved values and bypasses the providers
 * entirely.
 */
package com.android.app.ui.view.layout;

import android.app.Application;

import com.android.app.datasource.api.mapper.MetaInfoMapper;
import com.android.app.repository.DeviceRepository;
import com.android.app.repository.EffectsRepository;
import com.android.app.repository.LayoutRepository;
import com.android.app.repository.PreferencesRepository;
import com.android.app.usecase.installations.GetInstallationPermissionsUseCase;
import com.android.app.usecase.layout.ChangeLayoutOperationsUseCase;
import com.dorvonix.manager.scene.SceneManager;
import com.dorvonix.mapping.MappableObjectEntityFactory;
import com.dorvonix.mapping.connectivity.Mapping4gUseCase;
import com.dorvonix.mapping.errorHandling.MappingErrorHandlingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LayoutViewModel_Factory implements Factory<LayoutViewModel> {
  /**
   * Named context but typed as Application, so the ViewModel receives the application object, not
   * an activity or fragment.
   */
  private final Provider<Application> contextProvider;

  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<LayoutRepository> layoutRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<MetaInfoMapper> metaInfoMapperProvider;

  /**
   * The field name differs from its type's name. Like every field here, it reaches the ViewModel
   * by its position in the argument list, not by its name.
   */
  private final Provider<GetInstallationPermissionsUseCase> getPermissionUseCaseProvider;

  private final Provider<ChangeLayoutOperationsUseCase> changeLayoutOperationsUseCaseProvider;

  private final Provider<SceneManager> sceneManagerProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Holds a Mapping4gUseCase under the name mapping4g. Only its tenth position ties it to the
   * matching constructor parameter.
   */
  private final Provider<Mapping4gUseCase> mapping4gProvider;

  private final Provider<MappableObjectEntityFactory> mappableObjectEntityFactoryProvider;

  private final Provider<MappingErrorHandlingUseCase> mappingErrorHandlingUseCaseProvider;

  /**
   * Only assigns fields. Building the factory never asks any provider for a value, so no
   * dependency is created until get() runs.
   */
  public LayoutViewModel_Factory(Provider<Application> contextProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider,
      Provider<GetInstallationPermissionsUseCase> getPermissionUseCaseProvider,
      Provider<ChangeLayoutOperationsUseCase> changeLayoutOperationsUseCaseProvider,
      Provider<SceneManager> sceneManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Mapping4gUseCase> mapping4gProvider,
      Provider<MappableObjectEntityFactory> mappableObjectEntityFactoryProvider,
      Provider<MappingErrorHandlingUseCase> mappingErrorHandlingUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.layoutRepositoryProvider = layoutRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.metaInfoMapperProvider = metaInfoMapperProvider;
    this.getPermissionUseCaseProvider = getPermissionUseCaseProvider;
    this.changeLayoutOperationsUseCaseProvider = changeLayoutOperationsUseCaseProvider;
    this.sceneManagerProvider = sceneManagerProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.mapping4gProvider = mapping4gProvider;
    this.mappableObjectEntityFactoryProvider = mappableObjectEntityFactoryProvider;
    this.mappingErrorHandlingUseCaseProvider = mappingErrorHandlingUseCaseProvider;
  }

  /**
   * Each call resolves all twelve providers left to right before constructing. If any provider
   * throws, construction stops and no ViewModel is returned. Whether the resolved values are
   * shared across calls depends on each binding's scope, not on this factory.
   */
  @Override
  public LayoutViewModel get() {
    return newInstance(contextProvider.get(), effectsRepositoryProvider.get(), layoutRepositoryProvider.get(), deviceRepositoryProvider.get(), metaInfoMapperProvider.get(), getPermissionUseCaseProvider.get(), changeLayoutOperationsUseCaseProvider.get(), sceneManagerProvider.get(), preferencesRepositoryProvider.get(), mapping4gProvider.get(), mappableObjectEntityFactoryProvider.get(), mappingErrorHandlingUseCaseProvider.get());
  }

  /**
   * Adds no caching, so two calls produce two independent factories wrapping the same providers.
   */
  public static LayoutViewModel_Factory create(Provider<Application> contextProvider,
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<LayoutRepository> layoutRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<MetaInfoMapper> metaInfoMapperProvider,
      Provider<GetInstallationPermissionsUseCase> getPermissionUseCaseProvider,
      Provider<ChangeLayoutOperationsUseCase> changeLayoutOperationsUseCaseProvider,
      Provider<SceneManager> sceneManagerProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Mapping4gUseCase> mapping4gProvider,
      Provider<MappableObjectEntityFactory> mappableObjectEntityFactoryProvider,
      Provider<MappingErrorHandlingUseCase> mappingErrorHandlingUseCaseProvider) {
    return new LayoutViewModel_Factory(contextProvider, effectsRepositoryProvider, layoutRepositoryProvider, deviceRepositoryProvider, metaInfoMapperProvider, getPermissionUseCaseProvider, changeLayoutOperationsUseCaseProvider, sceneManagerProvider, preferencesRepositoryProvider, mapping4gProvider, mappableObjectEntityFactoryProvider, mappingErrorHandlingUseCaseProvider);
  }

  /**
   * This parameter order is the contract with both get() and the LayoutViewModel constructor. If
   * the constructor gains, drops or reorders a parameter, this method, get(), create and the
   * constructor of this factory must all change together.
   */
  public static LayoutViewModel newInstance(Application context,
      EffectsRepository effectsRepository, LayoutRepository layoutRepository,
      DeviceRepository deviceRepository, MetaInfoMapper metaInfoMapper,
      GetInstallationPermissionsUseCase getPermissionUseCase,
      ChangeLayoutOperationsUseCase changeLayoutOperationsUseCase, SceneManager sceneManager,
      PreferencesRepository preferencesRepository, Mapping4gUseCase mapping4g,
      MappableObjectEntityFactory mappableObjectEntityFactory,
      MappingErrorHandlingUseCase mappingErrorHandlingUseCase) {
    return new LayoutViewModel(context, effectsRepository, layoutRepository, deviceRepository, metaInfoMapper, getPermissionUseCase, changeLayoutOperationsUseCase, sceneManager, preferencesRepository, mapping4g, mappableObjectEntityFactory, mappingErrorHandlingUseCase);
  }
}
