/*
 * Registers CameraOptionsViewModel with Hilt's view model lookup through two nested modules.
 * KeyModule, installed in the activity-retained component, adds a true entry under the view
 * model's class key to the key set, which marks the class as injectable. BindsModule, installed in
 * the view model component, maps the same key to the concrete instance, so the two keys must name
 * the same class.
 */
package com.dorvonix.mapping.scanner.cameraOptions;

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
    topLevelClass = CameraOptionsViewModel.class
)
public final class CameraOptionsViewModel_HiltModules {
  private CameraOptionsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CameraOptionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CameraOptionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CameraOptionsViewModel vm);
  }
}
