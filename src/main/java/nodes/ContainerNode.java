package nodes;

/**
 * A graph node that holds child nodes.
 */
public interface ContainerNode {
   Iterable getChildren();
}
