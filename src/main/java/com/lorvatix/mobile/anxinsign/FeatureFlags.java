/*
 * Three boxed Boolean constants: two set to true and one to false.
 */
package com.lorvatix.mobile.anxinsign;

public final class FeatureFlags {
    public static final Boolean FLAG_ENABLED_PRIMARY = true;

    public static final Boolean FLAG_ENABLED_SECONDARY = true;

    public static final Boolean FLAG_DISABLED = false;
}
