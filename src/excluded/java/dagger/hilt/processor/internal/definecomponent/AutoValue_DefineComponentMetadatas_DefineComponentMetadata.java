/*
 * Immutable value describing a component type, its ordered list of scope types and the optional
 * metadata of a parent component. The parent is itself such a value, so parents form a chain that
 * ends where parentMetadata is empty. The constructor takes scopes before parentMetadata and
 * null-checks every argument, so an absent parent must be passed as Optional.empty(), not null.
 */
package dagger.hilt.processor.internal.definecomponent;

import com.google.common.collect.ImmutableList;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

import java.util.Optional;

final class AutoValue_DefineComponentMetadatas_DefineComponentMetadata extends DefineComponentMetadatas.DefineComponentMetadata {

  private final XTypeElement component;

  private final Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata;

  private final ImmutableList<XTypeElement> scopes;

  AutoValue_DefineComponentMetadatas_DefineComponentMetadata(
      XTypeElement component,
      ImmutableList<XTypeElement> scopes,
      Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata) {
    if (component == null) {
      throw new NullPointerException("Null component");
    }
    this.component = component;
    if (scopes == null) {
      throw new NullPointerException("Null scopes");
    }
    this.scopes = scopes;
    if (parentMetadata == null) {
      throw new NullPointerException("Null parentMetadata");
    }
    this.parentMetadata = parentMetadata;
  }

  @Override
  XTypeElement component() {
    return component;
  }

  @Override
  Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata() {
    return parentMetadata;
  }

  @Override
  ImmutableList<XTypeElement> scopes() {
    return scopes;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DefineComponentMetadatas.DefineComponentMetadata) {
      DefineComponentMetadatas.DefineComponentMetadata that = (DefineComponentMetadatas.DefineComponentMetadata) o;
      // scopes compare as an ordered list, so the same scopes in another order make two values
      // unequal. The parentMetadata comparison calls equals on the parent, walking up the chain.
      return ((this.component.equals(that.component())))
           && ((this.scopes.equals(that.scopes())))
           && ((this.parentMetadata.equals(that.parentMetadata())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= component.hashCode();
    h$ *= 1000003;
    h$ ^= scopes.hashCode();
    h$ *= 1000003;
    // Hashing the Optional hashes the parent and, through it, each ancestor. An empty parent
    // contributes 0.
    h$ ^= parentMetadata.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // The parent is printed in full, so a deep chain gives a nested string.
    return "DefineComponentMetadata{"
        + "component=" + component + ", "
        + "scopes=" + scopes + ", "
        + "parentMetadata=" + parentMetadata
        + "}";
  }

}
