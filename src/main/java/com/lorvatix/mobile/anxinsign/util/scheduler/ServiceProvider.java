package com.lorvatix.mobile.anxinsign.util.scheduler;

import a.a.x;

/**
 * Supplies the x instances for crypto, key and network work, one getter for each kind.
 */
public interface ServiceProvider {
    x getCryptoService();

    x getKeyService();

    x getNetworkService();
}
