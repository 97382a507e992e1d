/*
 * Builds UserMapper objects for Dagger from a Moshi obtained through the held provider. create
 * wraps a provider in a new factory, get resolves the Moshi and forwards it to newInstance, and
 * newInstance calls the constructor directly.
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
    "KotlinInternalInJava"
})
public final class UserMapper_Factory implements Factory<UserMapper> {
  private final Provider<Moshi> moshiProvider;

  public UserMapper_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UserMapper get() {
    // The provider is queried on each call and a new UserMapper is built every time, so no mapper
    // is shared.
    return newInstance(moshiProvider.get());
  }

  public static UserMapper_Factory create(Provider<Moshi> moshiProvider) {
    return new UserMapper_Factory(moshiProvider);
  }

  public static UserMapper newInstance(Moshi moshi) {
    return new UserMapper(moshi);
  }
}
