package graph.iteration;

import nodes.ContainerNode;

import search.GraphSearch;

class NodeChildrenMapper implements GraphSearch.Neighbors {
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
