/*
 * Immutable record of a root type element, the element it originated from, and whether it is a
 * test root, compared on all three.
 */
package dagger.hilt.processor.internal.root;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_Root extends Root {

  private final XTypeElement element;

  private final XTypeElement originatingRootElement;

  private final boolean isTestRoot;

  AutoValue_Root(
      XTypeElement element,
      XTypeElement originatingRootElement,
      boolean isTestRoot) {
    // Only the two element arguments are null-checked; isTestRoot is a primitive and cannot be
    // null.
    if (element == null) {
      throw new NullPointerException("Null element");
    }
    this.element = element;
    if (originatingRootElement == null) {
      throw new NullPointerException("Null originatingRootElement");
    }
    this.originatingRootElement = originatingRootElement;
    this.isTestRoot = isTestRoot;
  }

  @Override
  XTypeElement getElement() {
    return element;
  }

  @Override
  boolean isTestRoot() {
    return isTestRoot;
  }

  @Override
  XTypeElement getOriginatingRootElement() {
    return originatingRootElement;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Root is accepted, and the other side's values are read through its getters.
    if (o instanceof Root) {
      Root that = (Root) o;
      return this.element.equals(that.getElement())
          && this.originatingRootElement.equals(that.getOriginatingRootElement())
          && this.isTestRoot == that.isTestRoot();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= element.hashCode();
    h$ *= 1000003;
    h$ ^= originatingRootElement.hashCode();
    h$ *= 1000003;
    // Folds in the flag with 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses.
    h$ ^= isTestRoot ? 1231 : 1237;
    return h$;
  }

}
