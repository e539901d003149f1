package com.lorvatix.mobile.anxinsign.util.scheduler;

import io.reactivex.Scheduler;

/**
 * Supplies the Scheduler instances for crypto, key and network work, one getter for each kind.
 */
public interface ServiceProvider {
    Scheduler getCryptoService();

    Scheduler getKeyService();

    Scheduler getNetworkService();
}
