/*
 * Base ConstraintLayout for FxPreview that performs Hilt field injection from within its
 * constructors. Each constructor runs the superclass constructor and then inject(). inject()
 * obtains the view component lazily through componentManager(), casts it to
 * FxPreview_GeneratedInjector and passes this view in as an FxPreview. Injection finishes before
 * any FxPreview constructor body runs, and the injected flag makes any later inject() call do
 * nothing.
 */
package com.android.app.ui.widget.wizard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Top-level widget class for widget FxPreview.
 *
 */
public abstract class Hilt_FxPreview extends ConstraintLayout implements GeneratedComponentManagerHolder {

  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_FxPreview(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_FxPreview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  /**
   * Create Component Manager for manual Hilt
   *
   * @return the view's component manager
   */
  protected ViewComponentManager createComponentManager() {
    // The false argument builds the view component without fragment bindings.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on first use, so the constructors' inject() call is what normally builds the
    // manager.
    if (this.componentManager == null) {
      this.componentManager = createComponentManager();
    }
    return this.componentManager;
  }

  protected void inject() {
    // Setting the flag before injecting keeps repeated or re-entrant calls from injecting twice.
    if (!injected) {
      injected = true;
      ((FxPreview_GeneratedInjector) this.generatedComponent()).injectFxPreview(((FxPreview) UnsafeCasts.<FxPreview>unsafeCast(this)));
    }
  }
}
