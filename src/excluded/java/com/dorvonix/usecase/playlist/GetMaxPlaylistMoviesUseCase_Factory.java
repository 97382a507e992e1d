/*
 * Supplies GetMaxPlaylistMoviesUseCase objects through Dagger's Factory interface; with no
 * dependencies to inject, create() always returns the one factory held in InstanceHolder.
 */
package com.dorvonix.usecase.playlist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetMaxPlaylistMoviesUseCase_Factory implements Factory<GetMaxPlaylistMoviesUseCase> {
  @Override
  public GetMaxPlaylistMoviesUseCase get() {
    // Each call builds a new use case, since newInstance() calls the constructor directly.
    return newInstance();
  }

  public static GetMaxPlaylistMoviesUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMaxPlaylistMoviesUseCase newInstance() {
    return new GetMaxPlaylistMoviesUseCase();
  }

  private static final class InstanceHolder {
    private static final GetMaxPlaylistMoviesUseCase_Factory INSTANCE = new GetMaxPlaylistMoviesUseCase_Factory();
  }
}
