package nodes;

/**
 * A node of a graph, linked to its neighbours.
 */
public interface Node {
   Iterable getNeighbors();
}
