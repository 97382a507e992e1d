/*
 * Final subclass that passes its five root-metadata arguments unchanged to its superclass
 * constructor and adds only a rootType field.
 */
package dagger.hilt.processor.internal.root;

import com.google.errorprone.annotations.concurrent.LazyInit;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_AggregatedRootMetadata extends $AutoValue_AggregatedRootMetadata {

  /**
   * Transient, so it is left out of the serialized form; volatile, so a value written by one
   * thread is seen by other threads.
   */
  @LazyInit private transient volatile RootType rootType;

  AutoValue_AggregatedRootMetadata(
      XTypeElement earlyEntryPointElement,
      XTypeElement testInjectorElement,
      XTypeElement testElement,
      XTypeElement originatingRootElement,
      boolean requiresTestComponent) {
    super(
        earlyEntryPointElement,
        testInjectorElement,
        testElement,
        originatingRootElement,
        requiresTestComponent);
  }
}
