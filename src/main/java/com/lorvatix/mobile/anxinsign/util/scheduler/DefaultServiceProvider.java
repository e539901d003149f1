package com.lorvatix.mobile.anxinsign.util.scheduler;

import a.a.x;

/**
 * 默认提供的Service
 */
public class DefaultServiceProvider implements ServiceProvider {

    @Override
    public x getCryptoService() {
        // Crypto and key services both come from a.a.i.a_2, while network comes from a.a.a.b.a_2.
        return a.a.i.a_2.a();
    }

    @Override
    public x getKeyService() {
        return a.a.i.a_2.b();
    }

    @Override
    public x getNetworkService() {
        return a.a.a.b.a_2.a();
    }

}
