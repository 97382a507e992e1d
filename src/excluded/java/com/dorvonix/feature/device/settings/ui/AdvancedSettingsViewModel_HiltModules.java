/*
 * Registers AdvancedSettingsViewModel with Hilt's view-model lookup through two modules.
 * KeyModule, installed in the activity-retained component, adds the class to the key set of
 * available view models. BindsModule, installed in the view-model component, maps the same class
 * key to the concrete instance as a ViewModel.
 */
package com.dorvonix.feature.device.settings.ui;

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
    topLevelClass = AdvancedSettingsViewModel.class
)
public final class AdvancedSettingsViewModel_HiltModules {
  private AdvancedSettingsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdvancedSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // What records the view model is the entry under its class key; the value returned here is a
      // constant true.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdvancedSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AdvancedSettingsViewModel vm);
  }
}
