/*
 * Single-method function from T to R that declares no checked exceptions.
 */
package com.lorvatix.mobile.anxinsign.util;

public interface Transformer<T, R> {
	R apply(T t);
}
