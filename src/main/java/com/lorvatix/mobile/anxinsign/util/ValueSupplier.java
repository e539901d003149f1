package com.lorvatix.mobile.anxinsign.util;

/**
 * Object-based supplier for a single value.
 */
public interface ValueSupplier<T> {
    /**
     * Returns the value being supplied.
     */
    T get();
}
