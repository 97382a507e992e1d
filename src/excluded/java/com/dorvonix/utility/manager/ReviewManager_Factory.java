/*
 * Builds ReviewManager objects from a Context provider that the metadata marks with Hilt's
 * ApplicationContext qualifier. get() resolves that Context and calls newInstance(), which runs
 * the constructor, so each call returns a new ReviewManager.
 */
package com.dorvonix.utility.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReviewManager_Factory implements Factory<ReviewManager> {
  private final Provider<Context> contextProvider;

  public ReviewManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewManager get() {
    return newInstance(contextProvider.get());
  }

  public static ReviewManager_Factory create(Provider<Context> contextProvider) {
    return new ReviewManager_Factory(contextProvider);
  }

  // Static, so a caller that already holds a Context can build the object without a provider.
  public static ReviewManager newInstance(Context context) {
    return new ReviewManager(context);
  }
}
