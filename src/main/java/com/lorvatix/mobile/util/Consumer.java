/*
 * Single-method callback that takes one value and returns nothing.
 */
package com.lorvatix.mobile.util;

public interface Consumer<T> {
    void accept(T t);
}
