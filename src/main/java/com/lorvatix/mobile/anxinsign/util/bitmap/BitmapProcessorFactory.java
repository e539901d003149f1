/*
 * Dagger factory for the bitmap processor: get() and create() each build a new
 * BitmapProcessorImpl, while getInstance() always returns the one shared factory object.
 */
package com.lorvatix.mobile.anxinsign.util.bitmap;

import dagger.internal.Factory;

public final class BitmapProcessorFactory implements Factory<BitmapProcessorImpl> {
    private static final BitmapProcessorFactory INSTANCE = new BitmapProcessorFactory();

    @Override
    public BitmapProcessorImpl get() {
        return create();
    }

    public static BitmapProcessorImpl create() {
        return new BitmapProcessorImpl();
    }

    public static BitmapProcessorFactory getInstance() {
        return INSTANCE;
    }
}
