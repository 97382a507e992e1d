/*
 * Implements Dagger's MembersInjector for FxPreview. It holds a Provider of BufferBuilder, and
 * each injectMembers call takes one instance from it and writes it into the view's
 * nativeBufferBuilder field through the static injectNativeBufferBuilder helper. That helper can
 * also be called directly with a BufferBuilder obtained elsewhere.
 */
package com.android.app.ui.widget.wizard;

import com.dorvonix.tools.compile.effectsnative.BufferBuilder;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class FxPreview_MembersInjector implements MembersInjector<FxPreview> {
  private final Provider<BufferBuilder> nativeBufferBuilderProvider;

  public FxPreview_MembersInjector(Provider<BufferBuilder> nativeBufferBuilderProvider) {
    this.nativeBufferBuilderProvider = nativeBufferBuilderProvider;
  }

  public static MembersInjector<FxPreview> create(
      Provider<BufferBuilder> nativeBufferBuilderProvider) {
    return new FxPreview_MembersInjector(nativeBufferBuilderProvider);
  }

  @Override
  public void injectMembers(FxPreview instance) {
    // A fresh get() is made per injected view, so whether views share a BufferBuilder depends on
    // how the provider's binding is scoped.
    injectNativeBufferBuilder(instance, nativeBufferBuilderProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.widget.wizard.FxPreview.nativeBufferBuilder")
  public static void injectNativeBufferBuilder(FxPreview instance,
      BufferBuilder nativeBufferBuilder) {
    instance.nativeBufferBuilder = nativeBufferBuilder;
  }
}
