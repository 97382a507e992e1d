/*
 * Dagger factory for GetMaxStorableMoviesUseCase, which takes no dependencies: create() returns
 * one shared factory kept in a lazily initialized holder, and get() builds a new use case on every
 * call.
 */
package com.dorvonix.usecase.effects;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetMaxStorableMoviesUseCase_Factory implements Factory<GetMaxStorableMoviesUseCase> {
  @Override
  public GetMaxStorableMoviesUseCase get() {
    return newInstance();
  }

  public static GetMaxStorableMoviesUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMaxStorableMoviesUseCase newInstance() {
    return new GetMaxStorableMoviesUseCase();
  }

  /**
   * The holder is initialized only on the first create(), so the shared factory is made once.
   */
  private static final class InstanceHolder {
    private static final GetMaxStorableMoviesUseCase_Factory INSTANCE = new GetMaxStorableMoviesUseCase_Factory();
  }
}
