/*
 * Makes FeedbackLegendTipViewModel known to Hilt. BindsModule, installed in the
 * ViewModelComponent, adds the view model to the ViewModel map under its class key. KeyModule,
 * installed in the ActivityRetainedComponent, adds the same class key to the HiltViewModelMap key
 * set, which is how Hilt tells which view models it may create.
 */
package com.dorvonix.mapping.scanner.tips;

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
    topLevelClass = FeedbackLegendTipViewModel.class
)
public final class FeedbackLegendTipViewModel_HiltModules {
  private FeedbackLegendTipViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedbackLegendTipViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FeedbackLegendTipViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedbackLegendTipViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the true value carries no further meaning.
      return true;
    }
  }
}
