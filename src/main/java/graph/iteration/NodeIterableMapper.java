package graph.iteration;

import nodes.Node;

import search.GraphSearch;

/**
 * Casts the object to a {@link Node} and returns its iterable from {@link NodeTraversal}.
 */
class NodeIterableMapper implements GraphSearch.Neighbors {
  public static final NodeIterableMapper INSTANCE = new NodeIterableMapper();

  @Override
  public Iterable getNeighbors(Object src) {
    return NodeTraversal.neighborsOf((Node)src);
  }

  public NodeIterableMapper() {}
}
