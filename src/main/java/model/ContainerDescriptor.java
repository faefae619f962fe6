package model;

/**
 * A descriptor that contains members; a MemberDescriptor names its containing one.
 */
public interface ContainerDescriptor {
}
