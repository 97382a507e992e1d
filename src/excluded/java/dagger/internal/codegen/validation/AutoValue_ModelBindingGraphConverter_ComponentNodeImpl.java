/*
 * Records one component node of a binding graph: its component path, whether it is a subcomponent,
 * whether it is a real component, its entry-point requests, its scopes, and the internal
 * ComponentNode it wraps. Construction rejects null references, and the values never change
 * afterwards. equals and hashCode span all six values, so nodes can serve as keys in hash-based
 * collections.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.BindingGraph;
import dagger.model.ComponentPath;
import dagger.model.DependencyRequest;
import dagger.model.Scope;

final class AutoValue_ModelBindingGraphConverter_ComponentNodeImpl
    extends ModelBindingGraphConverter.ComponentNodeImpl {

  private final ComponentPath componentPath;

  private final boolean isSubcomponent;

  private final boolean isRealComponent;

  private final ImmutableSet<DependencyRequest> entryPoints;

  private final ImmutableSet<Scope> scopes;

  /**
   * This wrapped internal node is exposed only within this package through delegate(). It still
   * counts toward equality and the hash, so equal public values alone do not make two nodes equal.
   */
  private final BindingGraph.ComponentNode delegate;

  AutoValue_ModelBindingGraphConverter_ComponentNodeImpl(
      ComponentPath componentPath,
      boolean isSubcomponent,
      boolean isRealComponent,
      ImmutableSet<DependencyRequest> entryPoints,
      ImmutableSet<Scope> scopes,
      BindingGraph.ComponentNode delegate) {
    // Only the four reference arguments are null-checked; the two flags are primitives and are
    // stored directly.
    if (componentPath == null) {
      throw new NullPointerException("Null componentPath");
    }
    this.componentPath = componentPath;
    this.isSubcomponent = isSubcomponent;
    this.isRealComponent = isRealComponent;
    if (entryPoints == null) {
      throw new NullPointerException("Null entryPoints");
    }
    this.entryPoints = entryPoints;
    if (scopes == null) {
      throw new NullPointerException("Null scopes");
    }
    this.scopes = scopes;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public ComponentPath componentPath() {
    return componentPath;
  }

  @Override
  public boolean isSubcomponent() {
    return isSubcomponent;
  }

  @Override
  public boolean isRealComponent() {
    return isRealComponent;
  }

  @Override
  public ImmutableSet<DependencyRequest> entryPoints() {
    return entryPoints;
  }

  @Override
  public ImmutableSet<Scope> scopes() {
    return scopes;
  }

  @Override
  BindingGraph.ComponentNode delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching is against the abstract parent type through its accessors, so equality holds across
    // concrete subclasses. entryPoints and scopes compare as sets, ignoring order.
    if (o instanceof ModelBindingGraphConverter.ComponentNodeImpl) {
      ModelBindingGraphConverter.ComponentNodeImpl that = (ModelBindingGraphConverter.ComponentNodeImpl) o;
      return (this.componentPath.equals(that.componentPath()))
           && (this.isSubcomponent == that.isSubcomponent())
           && (this.isRealComponent == that.isRealComponent())
           && (this.entryPoints.equals(that.entryPoints()))
           && (this.scopes.equals(that.scopes()))
           && (this.delegate.equals(that.delegate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in, in equals order, by multiplying by 1000003 and XORing in its hash;
    // the flags add 1231 for true and 1237 for false. For example, an empty scopes set hashes to 0
    // under the Set contract, so its XOR step leaves the running value unchanged.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.componentPath.hashCode();
    h$ *= 1000003;
    h$ ^= this.isSubcomponent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isRealComponent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.entryPoints.hashCode();
    h$ *= 1000003;
    h$ ^= this.scopes.hashCode();
    h$ *= 1000003;
    h$ ^= this.delegate.hashCode();
    return h$;
  }

}
