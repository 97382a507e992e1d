/*
 * Builds ChangeRolesViewModel objects, which need no dependencies, through one factory object that
 * every caller shares.
 */
package com.android.app.ui.view.installations.changeroles;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChangeRolesViewModel_Factory implements Factory<ChangeRolesViewModel> {
  @Override
  public ChangeRolesViewModel get() {
    return newInstance();
  }

  public static ChangeRolesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChangeRolesViewModel newInstance() {
    return new ChangeRolesViewModel();
  }

  /**
   * Lazy holder: the JVM initializes this nested class, and so creates INSTANCE, on the first
   * create() call and only once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final ChangeRolesViewModel_Factory INSTANCE = new ChangeRolesViewModel_Factory();
  }
}
