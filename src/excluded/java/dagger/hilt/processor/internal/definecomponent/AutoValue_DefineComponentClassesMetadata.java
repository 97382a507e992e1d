/*
 * Immutable value recording a type element, the aggregating element it was read from, and a flag
 * saying whether it is a component. Both element references are null-checked, and equality and
 * hashing cover all three fields. equals accepts any DefineComponentClassesMetadata.
 */
package dagger.hilt.processor.internal.definecomponent;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_DefineComponentClassesMetadata extends DefineComponentClassesMetadata {

  private final XTypeElement aggregatingElement;

  private final XTypeElement element;

  private final boolean isComponent;

  AutoValue_DefineComponentClassesMetadata(
      XTypeElement aggregatingElement,
      XTypeElement element,
      boolean isComponent) {
    if (aggregatingElement == null) {
      throw new NullPointerException("Null aggregatingElement");
    }
    this.aggregatingElement = aggregatingElement;
    if (element == null) {
      throw new NullPointerException("Null element");
    }
    this.element = element;
    // A primitive boolean cannot be null, so only the two element arguments can make construction
    // fail.
    this.isComponent = isComponent;
  }

  @Override
  public XTypeElement aggregatingElement() {
    return aggregatingElement;
  }

  @Override
  boolean isComponent() {
    return isComponent;
  }

  @Override
  public XTypeElement element() {
    return element;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DefineComponentClassesMetadata) {
      DefineComponentClassesMetadata that = (DefineComponentClassesMetadata) o;
      return ((this.aggregatingElement.equals(that.aggregatingElement())))
           && ((this.element.equals(that.element())))
           && ((this.isComponent == that.isComponent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= aggregatingElement.hashCode();
    h$ *= 1000003;
    h$ ^= element.hashCode();
    h$ *= 1000003;
    // The flag adds 1231 for true and 1237 for false, the values Boolean.hashCode uses, so records
    // that differ only in isComponent usually hash differently.
    h$ ^= isComponent ? 1231 : 1237;
    return h$;
  }

  @Override
  public String toString() {
    return "DefineComponentClassesMetadata{"
        + "aggregatingElement=" + aggregatingElement + ", "
        + "element=" + element + ", "
        + "isComponent=" + isComponent
        + "}";
  }

}
