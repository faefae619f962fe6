package graph.iteration;

import nodes.ContainerNode;
import nodes.Node;

/**
 * The edges that the mappers hand to a depth-first search: a container's children and a node's
 * neighbours.
 */
final class NodeTraversal {

  static Iterable childrenOf(NodeTraversal owner, ContainerNode node) {
    return node.getChildren();
  }

  static Iterable neighborsOf(Node node) {
    return node.getNeighbors();
  }
}
