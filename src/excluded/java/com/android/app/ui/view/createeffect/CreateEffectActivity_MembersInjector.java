/*
 * Sets the bufferBuilder field on a CreateEffectActivity after the activity exists. The value
 * comes from a stored provider, so injection happens after construction rather than through a
 * constructor.
 */
package com.android.app.ui.view.createeffect;

import com.dorvonix.tools.compile.effectsnative.BufferBuilder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class CreateEffectActivity_MembersInjector implements MembersInjector<CreateEffectActivity> {
  private final Provider<BufferBuilder> bufferBuilderProvider;

  public CreateEffectActivity_MembersInjector(Provider<BufferBuilder> bufferBuilderProvider) {
    this.bufferBuilderProvider = bufferBuilderProvider;
  }

  public static MembersInjector<CreateEffectActivity> create(
      Provider<BufferBuilder> bufferBuilderProvider) {
    return new CreateEffectActivity_MembersInjector(bufferBuilderProvider);
  }

  @Override
  public void injectMembers(CreateEffectActivity instance) {
    // Asks the provider once per injection; whether the BufferBuilder is shared or new depends on
    // how the provider is bound.
    injectBufferBuilder(instance, bufferBuilderProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.view.createeffect.CreateEffectActivity.bufferBuilder")
  public static void injectBufferBuilder(CreateEffectActivity instance,
      BufferBuilder bufferBuilder) {
    // Assigns the field directly, so bufferBuilder must stay visible to this package for the write
    // to compile.
    instance.bufferBuilder = bufferBuilder;
  }
}
