package com.lorvatix.mobile.anxinsign.util.encrypt;

public final class EncryptorFactory implements dagger.internal.Factory {
    private static final EncryptorFactory INSTANCE = new EncryptorFactory();

    /**
     * Returns a new DefaultEncryptor on every call. Only the factory
     * instance is shared.
     */
    public DefaultEncryptor get() {
        return newInstance();
    }

    public static DefaultEncryptor newInstance() {
        return new DefaultEncryptor();
    }

    public static EncryptorFactory getInstance() {
        return INSTANCE;
    }
}
