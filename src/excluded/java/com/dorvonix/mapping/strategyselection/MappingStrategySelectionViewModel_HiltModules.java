/*
 * Registers MappingStrategySelectionViewModel with Hilt's view-model lookup through two Dagger
 * modules. BindsModule, in ViewModelComponent, binds the view model into a ViewModel map under its
 * class key. KeyModule, in ActivityRetainedComponent, adds that same class key to a Boolean key
 * set. Both entries must use the same class for the two registrations to refer to one view model.
 */
package com.dorvonix.mapping.strategyselection;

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
    topLevelClass = MappingStrategySelectionViewModel.class
)
public final class MappingStrategySelectionViewModel_HiltModules {
  private MappingStrategySelectionViewModel_HiltModules() {
  }

  @Module
  @InstallIn({
      ViewModelComponent.class
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    // This is an abstract binding: Dagger maps the concrete view model to ViewModel, so no method
    // body is needed.
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MappingStrategySelectionViewModel.class)
    public abstract ViewModel binds(MappingStrategySelectionViewModel vm);
  }

  @Module
  @InstallIn({
      ActivityRetainedComponent.class
  })
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MappingStrategySelectionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
