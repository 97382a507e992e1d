/*
 * Sets SceneActivity's sceneManager field from a Provider. injectMembers fetches one SceneManager
 * through the provider and passes it to the static injectSceneManager, which writes the field
 * directly. The constructor and create only store the provider.
 */
package com.android.app.ui.view.scene;

import com.dorvonix.manager.scene.SceneManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SceneActivity_MembersInjector implements MembersInjector<SceneActivity> {
  private final Provider<SceneManager> sceneManagerProvider;

  public SceneActivity_MembersInjector(Provider<SceneManager> sceneManagerProvider) {
    this.sceneManagerProvider = sceneManagerProvider;
  }

  public static MembersInjector<SceneActivity> create(
      Provider<SceneManager> sceneManagerProvider) {
    return new SceneActivity_MembersInjector(sceneManagerProvider);
  }

  @Override
  public void injectMembers(SceneActivity instance) {
    // Calls get() once per injection; whether that yields a fresh or shared SceneManager depends
    // on the provider's binding.
    injectSceneManager(instance, sceneManagerProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.scene.SceneActivity.sceneManager")
  public static void injectSceneManager(SceneActivity instance, SceneManager sceneManager) {
    // Writes the field directly, so sceneManager must be visible from this package and is set only
    // after the activity is constructed.
    instance.sceneManager = sceneManager;
  }
}
