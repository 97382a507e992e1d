/*
 * Holds an assisted parameter's qualifier string and type name as an immutable value; the
 * constructor rejects either being null, and equality and hashing both depend on the two fields
 * together.
 */
package dagger.internal.codegen.binding;

import com.squareup.javapoet.TypeName;

final class AutoValue_AssistedInjectionAnnotations_AssistedParameter extends AssistedInjectionAnnotations.AssistedParameter {

  private final String qualifier;

  private final TypeName typeName;

  AutoValue_AssistedInjectionAnnotations_AssistedParameter(
      String qualifier,
      TypeName typeName) {
    if (qualifier == null) {
      throw new NullPointerException("Null qualifier");
    }
    this.qualifier = qualifier;
    if (typeName == null) {
      throw new NullPointerException("Null typeName");
    }
    this.typeName = typeName;
  }

  @Override
  TypeName getTypeName() {
    return typeName;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any AssistedParameter, not only this class, and reads the other side through its
    // accessors, so other implementations compare by the same two fields.
    if (o instanceof AssistedInjectionAnnotations.AssistedParameter) {
      AssistedInjectionAnnotations.AssistedParameter that =
          (AssistedInjectionAnnotations.AssistedParameter) o;
      return this.qualifier.equals(that.qualifier())
          && this.typeName.equals(that.getTypeName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field's hash is folded in by multiplying by 1000003 and then XOR-ing, so the same field
    // hashes in a different order give a different result.
    h$ *= 1000003;
    h$ ^= qualifier.hashCode();
    h$ *= 1000003;
    h$ ^= typeName.hashCode();
    return h$;
  }

  @Override
  public String qualifier() {
    return qualifier;
  }

}
