/*
 * Immutable pair of a test element and its base element, both required to be non-null, with value
 * equality over the two.
 */
package dagger.hilt.processor.internal.root;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_TestRootMetadata extends TestRootMetadata {

  private final XTypeElement testElement;

  private final XTypeElement baseElement;

  AutoValue_TestRootMetadata(
      XTypeElement testElement,
      XTypeElement baseElement) {
    // testElement is checked before baseElement, so when both are null the exception reads "Null
    // testElement".
    if (testElement == null) {
      throw new NullPointerException("Null testElement");
    }
    this.testElement = testElement;
    if (baseElement == null) {
      throw new NullPointerException("Null baseElement");
    }
    this.baseElement = baseElement;
  }

  @Override
  XTypeElement getBaseElement() {
    return baseElement;
  }

  @Override
  XTypeElement getTestElement() {
    return testElement;
  }

  @Override
  public String toString() {
    return "TestRootMetadata{"
        + "testElement=" + testElement + ", "
        + "baseElement=" + baseElement
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any TestRootMetadata by comparing testElement and baseElement through its getters.
    if (o instanceof TestRootMetadata) {
      TestRootMetadata that = (TestRootMetadata) o;
      return this.testElement.equals(that.getTestElement())
          && this.baseElement.equals(that.getBaseElement());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects get equal codes; with int
    // wrapping, the result is ((1000003 ^ testElement.hashCode()) * 1000003) ^
    // baseElement.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= testElement.hashCode();
    h$ *= 1000003;
    h$ ^= baseElement.hashCode();
    return h$;
  }

}
