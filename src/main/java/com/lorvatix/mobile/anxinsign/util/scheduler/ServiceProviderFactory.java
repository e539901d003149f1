package com.lorvatix.mobile.anxinsign.util.scheduler;

public final class ServiceProviderFactory implements dagger.a.c {
    private static final ServiceProviderFactory INSTANCE = new ServiceProviderFactory();

    @Override
    public Object b() {
        return get();
    }

    /**
     * Nothing is cached. Every call, including through b(), builds a new DefaultServiceProvider,
     * and only the factory itself is shared.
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
