/*
 * Pairs a child factory method element with the internal child-factory-method edge it wraps, as an
 * unchanging value whose equality and hash cover both.
 */
package dagger.internal.codegen.validation;

import dagger.internal.codegen.model.BindingGraph;

import javax.lang.model.element.ExecutableElement;

final class AutoValue_ModelBindingGraphConverter_ChildFactoryMethodEdgeImpl
    extends ModelBindingGraphConverter.ChildFactoryMethodEdgeImpl {

  private final ExecutableElement factoryMethod;

  private final BindingGraph.ChildFactoryMethodEdge delegate;

  AutoValue_ModelBindingGraphConverter_ChildFactoryMethodEdgeImpl(
      ExecutableElement factoryMethod,
      BindingGraph.ChildFactoryMethodEdge delegate) {
    // Both arguments are required, and a null throws a NullPointerException naming the argument.
    if (factoryMethod == null) {
      throw new NullPointerException("Null factoryMethod");
    }
    this.factoryMethod = factoryMethod;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public ExecutableElement factoryMethod() {
    return factoryMethod;
  }

  @Override
  BindingGraph.ChildFactoryMethodEdge delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any instance of the parent type with an equal factory method and delegate is equal, whatever
    // its concrete class.
    if (o instanceof ModelBindingGraphConverter.ChildFactoryMethodEdgeImpl) {
      ModelBindingGraphConverter.ChildFactoryMethodEdgeImpl that = (ModelBindingGraphConverter.ChildFactoryMethodEdgeImpl) o;
      return (this.factoryMethod.equals(that.factoryMethod()))
           && (this.delegate.equals(that.delegate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Worked example: if both field hashes were 0, the result is 1000003 * 1000003 wrapped to an
    // int, which is -721379959. Nonzero field hashes are XORed in after each multiply.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.factoryMethod.hashCode();
    h$ *= 1000003;
    h$ ^= this.delegate.hashCode();
    return h$;
  }

}
