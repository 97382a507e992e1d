/*
 * Wraps the internal child-factory-method edge together with its factory method as a
 * DaggerExecutableElement, in an unchanging value whose equality and hash use both.
 */
package dagger.internal.codegen.validation;

import dagger.internal.codegen.model.BindingGraph;
import dagger.spi.model.DaggerExecutableElement;

final class AutoValue_SpiModelBindingGraphConverter_ChildFactoryMethodEdgeImpl
    extends SpiModelBindingGraphConverter.ChildFactoryMethodEdgeImpl {

  private final DaggerExecutableElement factoryMethod;

  /**
   * This internal edge is exposed only within this package. It takes part in equals and hashCode,
   * so equal factory methods alone do not make two edges equal.
   */
  private final BindingGraph.ChildFactoryMethodEdge internalDelegate;

  AutoValue_SpiModelBindingGraphConverter_ChildFactoryMethodEdgeImpl(
      DaggerExecutableElement factoryMethod,
      BindingGraph.ChildFactoryMethodEdge internalDelegate) {
    // Either argument being null throws a NullPointerException naming it.
    if (factoryMethod == null) {
      throw new NullPointerException("Null factoryMethod");
    }
    this.factoryMethod = factoryMethod;
    if (internalDelegate == null) {
      throw new NullPointerException("Null internalDelegate");
    }
    this.internalDelegate = internalDelegate;
  }

  @Override
  public DaggerExecutableElement factoryMethod() {
    return factoryMethod;
  }

  @Override
  BindingGraph.ChildFactoryMethodEdge internalDelegate() {
    return internalDelegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality is tested against the parent type through its accessors, so it holds across
    // concrete subclasses with the same two values.
    if (o instanceof SpiModelBindingGraphConverter.ChildFactoryMethodEdgeImpl) {
      SpiModelBindingGraphConverter.ChildFactoryMethodEdgeImpl that = (SpiModelBindingGraphConverter.ChildFactoryMethodEdgeImpl) o;
      return (this.factoryMethod.equals(that.factoryMethod()))
           && (this.internalDelegate.equals(that.internalDelegate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked example: with both field hashes 0, the result is 1000003 squared wrapped to an int,
    // -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.factoryMethod.hashCode();
    h$ *= 1000003;
    h$ ^= this.internalDelegate.hashCode();
    return h$;
  }

}
