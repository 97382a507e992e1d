/*
 * Implements Dagger's MembersInjector for SDPatternMenuWidget. It keeps a Provider of
 * BufferBuilder, and on each injectMembers call it fetches one instance and assigns it to the
 * view's bufferBuilder field through the static injectBufferBuilder. That static method can also
 * be called directly with an already obtained BufferBuilder.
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
public final class SDPatternMenuWidget_MembersInjector implements MembersInjector<SDPatternMenuWidget> {
  private final Provider<BufferBuilder> bufferBuilderProvider;

  public SDPatternMenuWidget_MembersInjector(Provider<BufferBuilder> bufferBuilderProvider) {
    this.bufferBuilderProvider = bufferBuilderProvider;
  }

  public static MembersInjector<SDPatternMenuWidget> create(
      Provider<BufferBuilder> bufferBuilderProvider) {
    return new SDPatternMenuWidget_MembersInjector(bufferBuilderProvider);
  }

  @Override
  public void injectMembers(SDPatternMenuWidget instance) {
    // One get() per injected view; sharing between views depends on the provider's scope.
    injectBufferBuilder(instance, bufferBuilderProvider.get());
  }

  @InjectedFieldSignature("com.android.app.ui.widget.wizard.SDPatternMenuWidget.bufferBuilder")
  public static void injectBufferBuilder(SDPatternMenuWidget instance, BufferBuilder bufferBuilder) {
    instance.bufferBuilder = bufferBuilder;
  }
}
