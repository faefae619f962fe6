/*
 * A member descriptor giving its static flag, container, parameters, descriptor name and JVM name.
 */
package model;

import java.util.List;

public interface MemberDescriptor extends Descriptor {
   boolean isStatic();

   ContainerDescriptor getContainingDeclaration();

   List getValueParameters();

   String getDescriptorName();

   String getJvmName();
}
