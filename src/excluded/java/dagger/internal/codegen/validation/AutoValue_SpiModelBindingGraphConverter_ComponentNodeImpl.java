/*
 * Represents one component node in the dagger.spi.model types: component path, subcomponent and
 * real-component flags, entry-point requests, scopes, and the internal ComponentNode it wraps.
 * Nulls for reference arguments are refused at construction, and nothing changes afterwards.
 * equals and hashCode cover all six values, so the node can serve as a set member or map key.
 */
package dagger.internal.codegen.validation;

import com.google.common.collect.ImmutableSet;

import dagger.internal.codegen.model.BindingGraph;
import dagger.spi.model.ComponentPath;
import dagger.spi.model.DependencyRequest;
import dagger.spi.model.Scope;

final class AutoValue_SpiModelBindingGraphConverter_ComponentNodeImpl
    extends SpiModelBindingGraphConverter.ComponentNodeImpl {

  private final ComponentPath componentPath;

  private final boolean isSubcomponent;

  private final boolean isRealComponent;

  private final ImmutableSet<DependencyRequest> entryPoints;

  private final ImmutableSet<Scope> scopes;

  /**
   * This is the internal node behind this value, reachable only in this package through
   * internalDelegate(). It affects equality and the hash, so two nodes with equal public values
   * but different internal nodes differ.
   */
  private final BindingGraph.ComponentNode internalDelegate;

  AutoValue_SpiModelBindingGraphConverter_ComponentNodeImpl(
      ComponentPath componentPath,
      boolean isSubcomponent,
      boolean isRealComponent,
      ImmutableSet<DependencyRequest> entryPoints,
      ImmutableSet<Scope> scopes,
      BindingGraph.ComponentNode internalDelegate) {
    // The four reference arguments are null-checked in order, and the first null throws a
    // NullPointerException naming it. The two flags are primitives and are assigned unchecked.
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
    if (internalDelegate == null) {
      throw new NullPointerException("Null internalDelegate");
    }
    this.internalDelegate = internalDelegate;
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
  BindingGraph.ComponentNode internalDelegate() {
    return internalDelegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any instance of the abstract parent type is matched by reading its accessors, so equal
    // values make objects equal across subclasses. entryPoints and scopes compare as sets,
    // regardless of order.
    if (o instanceof SpiModelBindingGraphConverter.ComponentNodeImpl) {
      SpiModelBindingGraphConverter.ComponentNodeImpl that = (SpiModelBindingGraphConverter.ComponentNodeImpl) o;
      return (this.componentPath.equals(that.componentPath()))
           && (this.isSubcomponent == that.isSubcomponent())
           && (this.isRealComponent == that.isRealComponent())
           && (this.entryPoints.equals(that.entryPoints()))
           && (this.scopes.equals(that.scopes()))
           && (this.internalDelegate.equals(that.internalDelegate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is combined in equals order by multiplying by 1000003 and XORing in the field's
    // hash, with int overflow wrapping silently.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.componentPath.hashCode();
    h$ *= 1000003;
    // Each flag contributes 1231 for true or 1237 for false. A node that is a subcomponent but not
    // a real component XORs in 1231 here and 1237 at the next step.
    h$ ^= this.isSubcomponent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.isRealComponent ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.entryPoints.hashCode();
    h$ *= 1000003;
    h$ ^= this.scopes.hashCode();
    h$ *= 1000003;
    h$ ^= this.internalDelegate.hashCode();
    return h$;
  }

}
