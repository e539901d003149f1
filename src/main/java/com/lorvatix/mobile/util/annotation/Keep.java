package com.lorvatix.mobile.util.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or member whose name must survive shrinking, because it is reached by name.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
