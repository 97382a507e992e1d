/*
 * Immutable value tying a builder type to its build method and to the metadata of the component it
 * builds. The constructor rejects a null for any of the three fields. Equality, hashing and the
 * string form are all derived from those fields. equals accepts any DefineComponentBuilderMetadata
 * and reads the other object through its accessors, so values of different implementations still
 * compare by content.
 */
package dagger.hilt.processor.internal.definecomponent;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMethodElement;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_DefineComponentBuilderMetadatas_DefineComponentBuilderMetadata extends DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata {

  private final XTypeElement builder;

  private final XMethodElement buildMethod;

  private final DefineComponentMetadatas.DefineComponentMetadata componentMetadata;

  AutoValue_DefineComponentBuilderMetadatas_DefineComponentBuilderMetadata(
      XTypeElement builder,
      XMethodElement buildMethod,
      DefineComponentMetadatas.DefineComponentMetadata componentMetadata) {
    // Checks run in parameter order, so the message names the first null argument met.
    if (builder == null) {
      throw new NullPointerException("Null builder");
    }
    this.builder = builder;
    if (buildMethod == null) {
      throw new NullPointerException("Null buildMethod");
    }
    this.buildMethod = buildMethod;
    if (componentMetadata == null) {
      throw new NullPointerException("Null componentMetadata");
    }
    this.componentMetadata = componentMetadata;
  }

  @Override
  XMethodElement buildMethod() {
    return buildMethod;
  }

  @Override
  XTypeElement builder() {
    return builder;
  }

  @Override
  DefineComponentMetadatas.DefineComponentMetadata componentMetadata() {
    return componentMetadata;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata) {
      DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata that = (DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata) o;
      // Each field uses its own equals, so two separate objects describing the same builder,
      // method and component are equal.
      return ((this.builder.equals(that.builder())))
           && ((this.buildMethod.equals(that.buildMethod())))
           && ((this.componentMetadata.equals(that.componentMetadata())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field multiplies the running value by 1000003 and then XORs in its own
    // hash, in the order builder, buildMethod, componentMetadata. Objects equal under equals
    // therefore get equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= builder.hashCode();
    h$ *= 1000003;
    h$ ^= buildMethod.hashCode();
    h$ *= 1000003;
    h$ ^= componentMetadata.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "DefineComponentBuilderMetadata{"
        + "builder=" + builder + ", "
        + "buildMethod=" + buildMethod + ", "
        + "componentMetadata=" + componentMetadata
        + "}";
  }

}
