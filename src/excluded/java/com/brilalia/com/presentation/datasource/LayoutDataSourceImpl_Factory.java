/*
 * Supplies LayoutDataSourceImpl objects to Dagger from a single Context provider. get() resolves
 * the Context on each call and passes it through newInstance to the constructor, while create
 * wraps a given provider in a new factory.
 */
package com.brilalia.com.presentation.datasource;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LayoutDataSourceImpl_Factory implements Factory<LayoutDataSourceImpl> {
  private final Provider<Context> contextProvider;

  public LayoutDataSourceImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LayoutDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static LayoutDataSourceImpl_Factory create(Provider<Context> contextProvider) {
    return new LayoutDataSourceImpl_Factory(contextProvider);
  }

  public static LayoutDataSourceImpl newInstance(Context context) {
    return new LayoutDataSourceImpl(context);
  }
}
