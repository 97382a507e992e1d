/*
 * Describes one dependency edge as an unchanging value: the dependency request it carries, whether
 * the edge is an entry point, and the internal edge it wraps.
 */
package dagger.internal.codegen.validation;

import dagger.internal.codegen.model.BindingGraph;
import dagger.model.DependencyRequest;

final class AutoValue_ModelBindingGraphConverter_DependencyEdgeImpl
    extends ModelBindingGraphConverter.DependencyEdgeImpl {

  private final DependencyRequest dependencyRequest;

  /**
   * This is a primitive flag, so it is stored without a null check and compared with ==.
   */
  private final boolean isEntryPoint;

  private final BindingGraph.DependencyEdge delegate;

  AutoValue_ModelBindingGraphConverter_DependencyEdgeImpl(
      DependencyRequest dependencyRequest,
      boolean isEntryPoint,
      BindingGraph.DependencyEdge delegate) {
    // The request and the delegate are required, and a null in either throws a
    // NullPointerException naming it.
    if (dependencyRequest == null) {
      throw new NullPointerException("Null dependencyRequest");
    }
    this.dependencyRequest = dependencyRequest;
    this.isEntryPoint = isEntryPoint;
    if (delegate == null) {
      throw new NullPointerException("Null delegate");
    }
    this.delegate = delegate;
  }

  @Override
  public DependencyRequest dependencyRequest() {
    return dependencyRequest;
  }

  @Override
  public boolean isEntryPoint() {
    return isEntryPoint;
  }

  @Override
  BindingGraph.DependencyEdge delegate() {
    return delegate;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any parent-type instance with the same request, flag and wrapped edge is equal; the other
    // side is read through its accessors.
    if (o instanceof ModelBindingGraphConverter.DependencyEdgeImpl) {
      ModelBindingGraphConverter.DependencyEdgeImpl that = (ModelBindingGraphConverter.DependencyEdgeImpl) o;
      return (this.dependencyRequest.equals(that.dependencyRequest()))
           && (this.isEntryPoint == that.isEntryPoint())
           && (this.delegate.equals(that.delegate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The flag adds 1231 or 1237 between the two object hashes. Multiplying by the odd number
    // 1000003 and XORing in the same delegate hash are both invertible steps. So two edges that
    // differ only in isEntryPoint always get different hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.dependencyRequest.hashCode();
    h$ *= 1000003;
    h$ ^= this.isEntryPoint ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.delegate.hashCode();
    return h$;
  }

}
