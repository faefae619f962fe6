/*
 * A callable that also contains declarations, reporting suspend status, value parameters, return
 * type and original.
 */
package model;

import java.util.List;

public interface FunctionDescriptor extends CallableDescriptor, DeclarationContainer {
   boolean isSuspend();

   List getFunctionValueParameters();

   Descriptor getReturnType();

   OriginalDescriptor getOriginal();
}
