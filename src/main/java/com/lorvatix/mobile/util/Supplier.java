/*
 * Single-method source that returns a value of type T on each call.
 */
package com.lorvatix.mobile.util;

public interface Supplier<T> {
    T get();
}
