package com.lorvatix.mobile.util.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or member that native code looks up by name (fields it reads or writes,
 * constructors it calls), so it must keep its name and signature.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KeepForNative {
}
