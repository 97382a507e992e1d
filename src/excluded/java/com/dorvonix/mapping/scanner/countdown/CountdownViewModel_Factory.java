/*
 * Creates CountdownViewModel instances from a single MappingContext provider. get resolves the
 * context on each call and passes it to newInstance, which calls the constructor, so each get
 * returns a new view model. create only wraps the provider in a new factory.
 */
package com.dorvonix.mapping.scanner.countdown;

import com.dorvonix.mapping.context.MappingContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CountdownViewModel_Factory implements Factory<CountdownViewModel> {
  private final Provider<MappingContext> contextProvider;

  public CountdownViewModel_Factory(Provider<MappingContext> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CountdownViewModel get() {
    // The context is requested again on every call, so any sharing of MappingContext depends on
    // its provider.
    return newInstance(contextProvider.get());
  }

  public static CountdownViewModel_Factory create(Provider<MappingContext> contextProvider) {
    return new CountdownViewModel_Factory(contextProvider);
  }

  public static CountdownViewModel newInstance(MappingContext context) {
    return new CountdownViewModel(context);
  }
}
