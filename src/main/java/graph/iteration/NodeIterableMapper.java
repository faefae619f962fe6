package graph.iteration;

import nodes.Node;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

/**
 * Casts the object to a {@link Node} and returns its iterable from {@link NodeTraversal}.
 */
class NodeIterableMapper implements DFS.Neighbors {
  public static final NodeIterableMapper INSTANCE = new NodeIterableMapper();

  @Override
  public Iterable getNeighbors(Object src) {
    return NodeTraversal.neighborsOf((Node)src);
  }

  public NodeIterableMapper() {}
}
