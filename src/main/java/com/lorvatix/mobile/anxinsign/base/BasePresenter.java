package com.lorvatix.mobile.anxinsign.base;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.scheduler.ServiceProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds what every presenter works with: its screen, the server, the account store and the
 * schedulers. Subscriptions go into disposables, which onStop() clears.
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter {

    protected final V view;
    protected final AnxinSignService service;
    protected final PreferenceStore store;
    protected final ServiceProvider serviceProvider;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    protected BasePresenter(V view, AnxinSignService service, PreferenceStore store,
                            ServiceProvider serviceProvider) {
        this.view = view;
        this.service = service;
        this.store = store;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        disposables.clear();
    }
}
