package model;

public abstract class TypeChecks
{

    // true when the type has an inner type and is marked nullable
    public static final boolean isNullableType(Descriptor type)
    {
        // Any descriptor that is not a NullableType yields false.
        NullableType nullableType = type instanceof NullableType ? (NullableType) type : null;
        return nullableType != null && nullableType.getInnerType() != null ? nullableType.isMarkedNullable() : false;
    }
}
