/*
 * DFS neighbor function that casts each node to ContainerNode and takes its children from
 * NodeTraversal.childrenOf with the owning traversal; any other node type throws
 * ClassCastException.
 */
package graph.iteration;

import nodes.ContainerNode;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

class NodeChildrenMapper implements DFS.Neighbors {
  private final NodeTraversal owner;

  public NodeChildrenMapper(final NodeTraversal owner) {
    this.owner = owner;
  }

  @Override
  public Iterable getNeighbors(Object src) {
     return NodeTraversal.
            childrenOf(this.owner, (ContainerNode)src);
  }
}
