/*
 * Registers ResetDeviceHelpViewModel with Hilt's view model lookup in two halves that share one
 * lazy class key. BindsModule, installed in the view model component, puts the instance into a map
 * as a ViewModel. KeyModule, installed in the activity-retained component, adds the same key to
 * the key set.
 */
package com.dorvonix.features.onboarding.reset.permissions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ResetDeviceHelpViewModel.class
)
public final class ResetDeviceHelpViewModel_HiltModules {
  /**
   * Private, so the outer class serves only as a holder for the nested modules.
   */
  private ResetDeviceHelpViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ResetDeviceHelpViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ResetDeviceHelpViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ResetDeviceHelpViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // For the key set only the map key matters; true just marks the entry as present.
      return true;
    }
  }
}
