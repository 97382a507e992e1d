/*
 * Dagger factory for BufferBuilder that hands the builder a lazy handle to a TextEffectManager
 * instead of a ready instance.
 */
package com.dorvonix.tools.compile.effectsnative;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BufferBuilder_Factory implements Factory<BufferBuilder> {
  private final Provider<TextEffectManager> textEffectManagerProvider;

  public BufferBuilder_Factory(Provider<TextEffectManager> textEffectManagerProvider) {
    this.textEffectManagerProvider = textEffectManagerProvider;
  }

  @Override
  public BufferBuilder get() {
    // DoubleCheck.lazy wraps the provider, so no TextEffectManager is created until the builder
    // first calls get on the handle, and later calls return that same instance; each new
    // BufferBuilder gets its own wrapper.
    return newInstance(DoubleCheck.lazy(textEffectManagerProvider));
  }

  public static BufferBuilder_Factory create(
      Provider<TextEffectManager> textEffectManagerProvider) {
    return new BufferBuilder_Factory(textEffectManagerProvider);
  }

  public static BufferBuilder newInstance(Lazy<TextEffectManager> textEffectManagerLazy) {
    return new BufferBuilder(textEffectManagerLazy);
  }
}
