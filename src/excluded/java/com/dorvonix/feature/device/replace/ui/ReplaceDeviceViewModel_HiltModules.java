/*
 * Registers ReplaceDeviceViewModel with Hilt through two map entries keyed by its class.
 */
package com.dorvonix.feature.device.replace.ui;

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
    topLevelClass = ReplaceDeviceViewModel.class
)
public final class ReplaceDeviceViewModel_HiltModules {
  private ReplaceDeviceViewModel_HiltModules() {
  }

  /**
   * Installed in the activity-retained component, this adds the class to the key set that Hilt
   * checks for known view models.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReplaceDeviceViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to ReplaceDeviceViewModel as a ViewModel inside the view model component,
     * so requests for that key build this class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReplaceDeviceViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ReplaceDeviceViewModel vm);
  }
}
