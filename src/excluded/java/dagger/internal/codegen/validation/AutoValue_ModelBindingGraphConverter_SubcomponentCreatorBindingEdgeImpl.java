/*
 * Holds the set of declaring modules for a subcomponent creator binding edge, together with the
 * internal edge it wraps, as an unchanging value with equality over both.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.BindingGraph;

import javax.lang.model.element.TypeElement;

final class AutoValue_ModelBindingGraphConverter_SubcomponentCreatorBindingEdgeImpl
    extends ModelBindingGraphConverter.SubcomponentCreatorBindingEdgeImpl {

  /**
   * This set is compared with set equality, so module order does not matter. An empty set is
   * accepted and contributes a hash of 0 under the Set contract.
   */
  private final ImmutableSet<TypeElement> declaringModules;

  private final BindingGraph.SubcomponentCreatorBindingEdge delegate;

  AutoValue_ModelBindingGraphConverter_SubcomponentCreatorBindingEdgeImpl(
      ImmutableSet<TypeElement> declaringModules,
      BindingGraph.SubcomponentCreatorBindingEdge delegate) {
    // A null in either argument throws a NullPointerException naming that argument, so the
    // accessors never return null.
    if (declaringModules == null) {
      throw new NullPointerException("Null declaringModules");
    }
    this.declaringModules = declaringModules;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public ImmutableSet<TypeElement> declaringModules() {
    return declaringModules;
  }

  @Override
  BindingGraph.SubcomponentCreatorBindingEdge delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any instance of the parent type with equal modules and delegate counts as equal, regardless
    // of its concrete class.
    if (o instanceof ModelBindingGraphConverter.SubcomponentCreatorBindingEdgeImpl) {
      ModelBindingGraphConverter.SubcomponentCreatorBindingEdgeImpl that = (ModelBindingGraphConverter.SubcomponentCreatorBindingEdgeImpl) o;
      return (this.declaringModules.equals(that.declaringModules()))
           && (this.delegate.equals(that.delegate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The running value starts at 1, is multiplied by 1000003 before each field, and each field's
    // hash is XORed in, in equals order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.declaringModules.hashCode();
    h$ *= 1000003;
    h$ ^= this.delegate.hashCode();
    return h$;
  }

}
