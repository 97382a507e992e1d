/*
 * Caches four values that the superclass derives from a binding-graph network: nodes grouped by
 * class, bindings grouped by component path, a node comparator, and the strongly connected node
 * sets. The network and the full-graph flag go straight to the superclass constructor. Each getter
 * computes its value through the superclass on first use and then returns the stored copy. A null
 * from the superclass is rejected rather than stored.
 */
package dagger.internal.codegen.binding;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.graph.ImmutableNetwork;
import com.google.errorprone.annotations.concurrent.LazyInit;

import dagger.internal.codegen.model.BindingGraph.Edge;
import dagger.internal.codegen.model.BindingGraph.Node;
import dagger.internal.codegen.model.ComponentPath;

import java.util.Comparator;

final class AutoValue_BindingGraph_TopLevelBindingGraph extends $AutoValue_BindingGraph_TopLevelBindingGraph {

  /**
   * The cache fields are volatile so that the unlocked first read in each getter sees a fully
   * published value. They are transient, so they are left out of serialization and rebuilt on
   * demand.
   */
  @LazyInit
  private transient volatile ImmutableListMultimap<ComponentPath, BindingNode> bindingsByComponent;

  @LazyInit
  private transient volatile Comparator<Node> nodeOrder;

  @LazyInit
  private transient volatile ImmutableSetMultimap<Class<? extends Node>, ? extends Node> nodesByClass;

  @LazyInit
  private transient volatile ImmutableList<ImmutableSet<Node>> stronglyConnectedNodes;

  AutoValue_BindingGraph_TopLevelBindingGraph(
      ImmutableNetwork<Node, Edge> network,
      boolean fullBindingGraph) {
    super(network, fullBindingGraph);
  }

  @Override
  public ImmutableSetMultimap<Class<? extends Node>, ? extends Node> nodesByClass() {
    // The outer null check skips locking once the value is set. The inner check under
    // synchronized(this) stops two threads that both saw null from computing the value twice.
    if (nodesByClass == null) {
      synchronized (this) {
        if (nodesByClass == null) {
          nodesByClass = super.nodesByClass();
          // The field was just assigned null, so it stays unset after this throw and the next call
          // tries the computation again.
          if (nodesByClass == null) {
            throw new NullPointerException("nodesByClass() cannot return null");
          }
        }
      }
    }
    return nodesByClass;
  }

  @Override
  ImmutableListMultimap<ComponentPath, BindingNode> getBindingsByComponent() {
    if (bindingsByComponent == null) {
      synchronized (this) {
        if (bindingsByComponent == null) {
          bindingsByComponent = super.getBindingsByComponent();
          if (bindingsByComponent == null) {
            throw new NullPointerException("bindingsByComponent() cannot return null");
          }
        }
      }
    }
    return bindingsByComponent;
  }

  @Override
  Comparator<Node> getNodeOrder() {
    if (nodeOrder == null) {
      synchronized (this) {
        if (nodeOrder == null) {
          nodeOrder = super.getNodeOrder();
          if (nodeOrder == null) {
            throw new NullPointerException("nodeOrder() cannot return null");
          }
        }
      }
    }
    return nodeOrder;
  }

  /**
   * Uses the same lazy, lock-guarded caching as the other getters, so each call returns the same
   * list instance once it is computed.
   */
  @Override
  public ImmutableList<ImmutableSet<Node>> stronglyConnectedNodes() {
    if (stronglyConnectedNodes == null) {
      synchronized (this) {
        if (stronglyConnectedNodes == null) {
          stronglyConnectedNodes = super.stronglyConnectedNodes();
          if (stronglyConnectedNodes == null) {
            throw new NullPointerException("stronglyConnectedNodes() cannot return null");
          }
        }
      }
    }
    return stronglyConnectedNodes;
  }
}
