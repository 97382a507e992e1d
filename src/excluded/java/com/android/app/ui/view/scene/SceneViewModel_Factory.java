/*
 * Builds SceneViewModel instances from three providers. get() calls each provider once, in the
 * order SceneManager, SavedStateHandle, GetDeviceUseCase, and passes the results to newInstance,
 * which calls the view-model constructor. create is a static wrapper around the constructor, which
 * only stores the providers, so no dependency is resolved until get() runs.
 */
package com.android.app.ui.view.scene;

import androidx.lifecycle.SavedStateHandle;

import com.android.app.usecase.installations.devices.GetDeviceUseCase;
import com.dorvonix.manager.scene.SceneManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SceneViewModel_Factory implements Factory<SceneViewModel> {
  private final Provider<SceneManager> sceneManagerProvider;

  // The SavedStateHandle comes through a provider like the other dependencies, so each get() asks
  // for it again.
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<GetDeviceUseCase> getDeviceUseCaseProvider;

  public SceneViewModel_Factory(Provider<SceneManager> sceneManagerProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<GetDeviceUseCase> getDeviceUseCaseProvider) {
    this.sceneManagerProvider = sceneManagerProvider;
    this.stateProvider = stateProvider;
    this.getDeviceUseCaseProvider = getDeviceUseCaseProvider;
  }

  @Override
  public SceneViewModel get() {
    // Each call builds a new SceneViewModel and asks every provider again; if a provider throws,
    // no view model is returned.
    return newInstance(sceneManagerProvider.get(), stateProvider.get(), getDeviceUseCaseProvider.get());
  }

  public static SceneViewModel_Factory create(Provider<SceneManager> sceneManagerProvider,
      Provider<SavedStateHandle> stateProvider,
      Provider<GetDeviceUseCase> getDeviceUseCaseProvider) {
    return new SceneViewModel_Factory(sceneManagerProvider, stateProvider, getDeviceUseCaseProvider);
  }

  // Lets a caller that already holds the three dependencies build the view model without any
  // providers.
  public static SceneViewModel newInstance(SceneManager sceneManager, SavedStateHandle state,
      GetDeviceUseCase getDeviceUseCase) {
    return new SceneViewModel(sceneManager, state, getDeviceUseCase);
  }
}
