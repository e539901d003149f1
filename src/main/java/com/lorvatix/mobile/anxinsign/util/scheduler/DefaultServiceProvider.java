package com.lorvatix.mobile.anxinsign.util.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 默认提供的Service
 */
public class DefaultServiceProvider implements ServiceProvider {

    @Override
    public Scheduler getCryptoService() {
        // Crypto and key services both come from Schedulers, while network comes from AndroidSchedulers.
        return Schedulers.computation();
    }

    @Override
    public Scheduler getKeyService() {
        return Schedulers.io();
    }

    @Override
    public Scheduler getNetworkService() {
        return AndroidSchedulers.mainThread();
    }

}
