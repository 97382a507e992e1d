/*
 * Immutable value holder describing one annotated field: the field, the annotation's class name,
 * optional qualifier and map-key annotations, and an optional getter method. Every constructor
 * argument must be non-null, so an absent qualifier, map key or getter is Optional.empty(), never
 * null. equals, hashCode and toString cover all five fields, which lets these elements serve as
 * members of the ImmutableSet held by BindValueMetadata.
 */
package dagger.hilt.android.processor.internal.bindvalue;

import com.squareup.javapoet.ClassName;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XAnnotation;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XFieldElement;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMethodElement;

import java.util.Optional;

final class AutoValue_BindValueMetadata_BindValueElement extends BindValueMetadata.BindValueElement {

  private final XFieldElement fieldElement;

  private final ClassName annotationName;

  private final Optional<XAnnotation> qualifier;

  private final Optional<XAnnotation> mapKey;

  private final Optional<XMethodElement> getterElement;

  AutoValue_BindValueMetadata_BindValueElement(
      XFieldElement fieldElement,
      ClassName annotationName,
      Optional<XAnnotation> qualifier,
      Optional<XAnnotation> mapKey,
      Optional<XMethodElement> getterElement) {
    // Checks run in parameter order, so the exception names the first null argument even when
    // later ones are also null.
    if (fieldElement == null) {
      throw new NullPointerException("Null fieldElement");
    }
    this.fieldElement = fieldElement;
    if (annotationName == null) {
      throw new NullPointerException("Null annotationName");
    }
    this.annotationName = annotationName;
    if (qualifier == null) {
      throw new NullPointerException("Null qualifier");
    }
    this.qualifier = qualifier;
    if (mapKey == null) {
      throw new NullPointerException("Null mapKey");
    }
    this.mapKey = mapKey;
    if (getterElement == null) {
      throw new NullPointerException("Null getterElement");
    }
    this.getterElement = getterElement;
  }

  @Override
  ClassName b() {
    return annotationName;
  }

  @Override
  XFieldElement d() {
    return fieldElement;
  }

  @Override
  Optional<XMethodElement> e() {
    return getterElement;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BindValueMetadata.BindValueElement) {
      BindValueMetadata.BindValueElement that = (BindValueMetadata.BindValueElement) o;
      // Reads the other object's values through d(), b(), g(), f() and e(), so equality holds with
      // any BindValueElement that has matching values. Optional.equals treats two empty optionals
      // as equal, so two fields without a qualifier still compare equal.
      return this.fieldElement.equals(that.d())
          && this.annotationName.equals(that.b())
          && this.qualifier.equals(that.g())
          && this.mapKey.equals(that.f())
          && this.getterElement.equals(that.e());
    }
    return false;
  }

  @Override
  Optional<XAnnotation> f() {
    return mapKey;
  }

  @Override
  Optional<XAnnotation> g() {
    return qualifier;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field's hash, so swapping two
    // field values changes the result. Starting from 1, the first step gives 1000003 ^
    // fieldElement.hashCode(), and int overflow wraps silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= fieldElement.hashCode();
    h$ *= 1000003;
    h$ ^= annotationName.hashCode();
    h$ *= 1000003;
    h$ ^= qualifier.hashCode();
    h$ *= 1000003;
    h$ ^= mapKey.hashCode();
    h$ *= 1000003;
    h$ ^= getterElement.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "BindValueElement{"
        + "fieldElement=" + fieldElement + ", "
        + "annotationName=" + annotationName + ", "
        + "qualifier=" + qualifier + ", "
        + "mapKey=" + mapKey + ", "
        + "getterElement=" + getterElement
        + "}";
  }

}
