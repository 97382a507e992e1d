/*
 * Immutable value holder that pairs a test type element with the set of bind-value elements found
 * on it. The constructor rejects null for either argument. Equality, hash and string form are all
 * built from exactly those two fields.
 */
package dagger.hilt.android.processor.internal.bindvalue;

import com.google.common.collect.ImmutableSet;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_BindValueMetadata extends BindValueMetadata {

  private final XTypeElement testElement;

  private final ImmutableSet<BindValueElement> bindValueElements;

  AutoValue_BindValueMetadata(
      XTypeElement testElement,
      ImmutableSet<BindValueElement> bindValueElements) {
    if (testElement == null) {
      throw new NullPointerException("Null testElement");
    }
    this.testElement = testElement;
    if (bindValueElements == null) {
      throw new NullPointerException("Null bindValueElements");
    }
    this.bindValueElements = bindValueElements;
  }

  @Override
  ImmutableSet<BindValueElement> a() {
    return bindValueElements;
  }

  @Override
  XTypeElement c() {
    return testElement;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BindValueMetadata) {
      BindValueMetadata that = (BindValueMetadata) o;
      // Reads the other object through c() and a() rather than its fields, so any
      // BindValueMetadata with matching values counts as equal.
      return this.testElement.equals(that.c())
          && this.bindValueElements.equals(that.a());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplying before each XOR makes field order matter. Starting from 1, the first step gives
    // 1000003 ^ testElement.hashCode(), and int overflow wraps silently.
    h$ *= 1000003;
    h$ ^= testElement.hashCode();
    h$ *= 1000003;
    h$ ^= bindValueElements.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "BindValueMetadata{"
        + "testElement=" + testElement + ", "
        + "bindValueElements=" + bindValueElements
        + "}";
  }

}
