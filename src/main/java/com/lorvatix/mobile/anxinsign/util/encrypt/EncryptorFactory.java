package com.lorvatix.mobile.anxinsign.util.encrypt;

public final class EncryptorFactory implements dagger.a.c {
    private static final EncryptorFactory INSTANCE = new EncryptorFactory();

    @Override
    public Object b() {
        return get();
    }

    /**
     * Returns a new DefaultEncryptor on every call, including through b(). Only the factory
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
