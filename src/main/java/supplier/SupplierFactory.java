/*
 * Builds Supplier wrappers: one returns a fixed value, and two memoizing variants call a delegate
 * once and cache its result, using double-checked locking on a volatile flag. memoize chooses the
 * variant by the delegate's type and returns a supplier that already memoizes unchanged. The plain
 * variant drops its delegate after the first call, while the serializable one keeps it and marks
 * its cache transient, so a deserialized copy computes the value again.
 */
package supplier;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Supplier;

public abstract class SupplierFactory {

    // Wraps a supplier so that its value is computed once and then cached.
    public static Supplier memoize(final Supplier supplier) {
        // An already memoizing supplier is returned as is, so wrapping twice adds no extra layer.
        // A null supplier falls through to the MemoizingSupplier constructor, which throws
        // NullPointerException.
        if (supplier instanceof MemoizingSupplier || supplier instanceof SerializableMemoizingSupplier)
            return supplier;

        else if (supplier instanceof Serializable)
            return new SerializableMemoizingSupplier(supplier);

        else return new MemoizingSupplier(supplier);
    }

    public static Supplier constant(Object value) {
        return new ConstantSupplier(value);
    }

    /**
     * Equality and hash follow the held value, so two constants with equal values, including two
     * nulls, compare equal.
     */
    private static class ConstantSupplier implements Supplier, Serializable {
        ConstantSupplier(Object value) {
            this.value = value;
        }

        @Override
        public Object get() {
            return value;
        }

        final Object value;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ConstantSupplier) {
                ConstantSupplier that = (ConstantSupplier) obj;
                return Objects.equals(value, that.value);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(value);
        }

        @Override
        public String toString() {
            return "Suppliers.ofInstance(" + value + ")";
        }

    }

    static class MemoizingSupplier implements Supplier {

        @Override
        public Object get() {
            // The first check runs without the lock. Writing value before the volatile flag means
            // a reader that sees initialized as true also sees the value.
            if (!initialized) {
                synchronized (this) {
                    // The check is repeated under the lock so that two threads racing past the
                    // first check call the delegate only once.
                    if (!initialized) {
                        Supplier delegate = this.delegate;
                        Objects.requireNonNull(delegate);
                        value = delegate.get();
                        initialized = true;
                        // Dropping the delegate lets it be collected; toString then reports the
                        // cached value instead.
                        this.delegate = null;
                        return value;
                    }
                }
            }
            return value;
        }

        volatile Supplier delegate;
        volatile boolean initialized;
        Object value;

        MemoizingSupplier(final Supplier delegate) {
            this.delegate = Objects.requireNonNull(delegate);
        }

        @Override
        public String toString() {
            Object description = delegate;
            if (description == null)
                description = "<supplier that returned " + value + ">";
            return "Suppliers.memoize(" + description + ")";
        }

    }

    static class SerializableMemoizingSupplier implements Supplier, Serializable {

        @Override
        public Object get() {
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        value = delegate.get();
                        initialized = true;
                        return value;
                    }
                }
            }
            return value;
        }

        final Supplier delegate;

        /**
         * Both cache fields are transient, so after deserialization they read false and null and
         * get calls the kept delegate again.
         */
        transient volatile boolean initialized;

        transient Object value;

        SerializableMemoizingSupplier(final Supplier delegate) {
            this.delegate = Objects.requireNonNull(delegate);
        }

        @Override
        public String toString() {
            // Before the first get this shows the delegate, and after it the cached value.
            Object description = initialized ? "<supplier that returned " + value + ">" : delegate;
            return "Suppliers.memoize(" + description + ")";
        }

    }
}
