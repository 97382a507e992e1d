/*
 * Supplies AuthMapper objects to dependency injection by pulling a Moshi instance from its
 * provider and passing it to the mapper's constructor. create() wraps the provider once, and each
 * later get() asks it for Moshi and builds a new mapper.
 */
package com.android.app.datasource.api.mapper;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AuthMapper_Factory implements Factory<AuthMapper> {
  private final Provider<Moshi> moshiProvider;

  public AuthMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AuthMapper get() {
    // The result is not cached, so every call yields a separate mapper.
    return newInstance(moshiProvider.get());
  }

  public static AuthMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new AuthMapper_Factory(moshiProvider);
  }

  public static AuthMapper newInstance(Moshi moshi) {
    return new AuthMapper(moshi);
  }
}
