/*
 * Subclasses the support library FileProvider without overriding or adding anything.
 */
package com.lorvatix.mobile.anxinsign.util.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
