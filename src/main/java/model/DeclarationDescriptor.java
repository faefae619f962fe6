package model;

import java.util.Collection;

/**
 * findNestedClass looks up a class by FqName. The annotations collection is raw.
 */
public interface DeclarationDescriptor extends Declaration {
   ClassDescriptor findNestedClass(names.FqName fqName);

   Collection getAnnotations();

   boolean isExpect();
}
