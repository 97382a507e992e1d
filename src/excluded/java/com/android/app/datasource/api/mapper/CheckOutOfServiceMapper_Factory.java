/*
 * Supplies CheckOutOfServiceMapper objects to dependency injection, each built from the Context
 * that appContextProvider yields at the moment get() is called. create() stores the provider, and
 * both get() and the static newInstance() end in the same single constructor call.
 */
package com.android.app.datasource.api.mapper;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata ties that Context to the application-context qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CheckOutOfServiceMapper_Factory implements Factory<CheckOutOfServiceMapper> {
  private final Provider<Context> appContextProvider;

  public CheckOutOfServiceMapper_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CheckOutOfServiceMapper get() {
    return newInstance(appContextProvider.get());
  }

  public static CheckOutOfServiceMapper_Factory create(Provider<Context> appContextProvider) {
    return new CheckOutOfServiceMapper_Factory(appContextProvider);
  }

  public static CheckOutOfServiceMapper newInstance(Context appContext) {
    return new CheckOutOfServiceMapper(appContext);
  }
}
