/*
 * Registers CameraFeedViewModel with Hilt's view-model machinery through two modules: one binds
 * the view model into a map keyed by its class within the ViewModelComponent, the other adds that
 * class as a key to a key set in the ActivityRetainedComponent.
 */
package com.dorvonix.mapping.camerafeed;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = CameraFeedViewModel.class
)
public final class CameraFeedViewModel_HiltModules {
  /**
   * The outer class only groups the nested modules and is never instantiated.
   */
  private CameraFeedViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CameraFeedViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CameraFeedViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CameraFeedViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The boolean carries no choice; only the class key entered into the key set matters.
      return true;
    }
  }
}
