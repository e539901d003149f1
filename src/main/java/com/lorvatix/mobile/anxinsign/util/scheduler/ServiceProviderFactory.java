package com.lorvatix.mobile.anxinsign.util.scheduler;

import dagger.internal.Factory;

public final class ServiceProviderFactory implements Factory<DefaultServiceProvider> {
    private static final ServiceProviderFactory INSTANCE = new ServiceProviderFactory();

    /**
     * Nothing is cached. Every call builds a new DefaultServiceProvider, and only the factory
     * itself is shared.
     */
    public DefaultServiceProvider get() {
        return newInstance();
    }

    public static DefaultServiceProvider newInstance() {
        return new DefaultServiceProvider();
    }

    public static ServiceProviderFactory getInstance() {
        return INSTANCE;
    }
}
