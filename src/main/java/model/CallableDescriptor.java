/*
 * A declaration with visibility and annotations that names its dispatch receiver's class.
 */
package model;

public interface CallableDescriptor extends DeclarationDescriptor, VisibilityDescriptor, Annotated {
   ClassLikeDescriptor getDispatchReceiver();
}
