/*
 * Wraps the callback-based `UlanKey` calls for connect, certificate fetch, sign and disconnect as
 * RxJava Flowables. Each Flowable starts its key call only when subscribed. The callback becomes
 * one `onNext` followed by `onComplete`, or one `onError`, and both are skipped once the
 * subscriber has cancelled. `requireNonEmpty` is the guard the fragment applies before connecting.
 * The disconnect listener set here is forwarded straight to the key.
 */
package com.lorvatix.mobile.anxinsign.ulan;

import android.content.Context;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.ulankey.UlanKey;
import com.lorvatix.mobile.ulantoolkit.DisconnectListener;
import com.lorvatix.mobile.ulantoolkit.UlanCallback;
import com.lorvatix.mobile.ulantoolkit.certificate.Certificate;
import com.lorvatix.mobile.ulantoolkit.common.CertType;
import com.lorvatix.mobile.ulantoolkit.common.CertUsage;
import com.lorvatix.mobile.ulantoolkit.common.CodeException;
import com.lorvatix.mobile.ulantoolkit.common.ConnectionProps;
import com.lorvatix.mobile.ulantoolkit.common.SignParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.List;

public class UlanManager {
    /**
     * The single key instance behind every call, supplied through the constructor.
     */
    private final UlanKey ulanKey;

    public UlanManager(UlanKey ulanKey)
    {
        this.ulanKey = ulanKey;
    }

    /**
     * Replaces the key's disconnect listener; the fragment sets it in `onCreateView`.
     */
    public void setDisconnectListener(DisconnectListener disconnectListener)
    {
        this.ulanKey.setDisconnectListener(disconnectListener);
    }

    /**
     * The context is used only to build the error text for the empty-key code. The emitter carries
     * `ConnectionProps`.
     */
    private void connectUlans(List list, boolean recordMode, Context context, final FlowableEmitter emitter)
            throws Exception {
        this.ulanKey.connects(list,
                new UlanCallback() {
                    @Override
                    public void onResult(Object o) {
                        handleProps((ConnectionProps) o);
                    }

                    // Emits the props once and completes.
                    public void handleProps(ConnectionProps props) {
                        if (!emitter.isCancelled()) {
                            emitter.onNext(props);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(CodeException e) {
                        if (!emitter.isCancelled()) {
                            // This code becomes the same record or ID hint that `requireNonEmpty`
                            // uses, chosen by `recordMode`. Other codes pass through as the
                            // original `CodeException`.
                            if (e.getCode() == 545685505) {
                                if (recordMode) {
                                    String message = (String) context.getResources().getText(R.string.ulan_record_null);
                                    emitter.onError(new Throwable(message));
                                } else {
                                    String message = (String) context.getResources().getText(R.string.ulan_id_null);
                                    emitter.onError(new Throwable(message));
                                }
                            } else {
                                emitter.onError(e);
                            }

                        }
                    }
                });
    }

    /**
     * `BUFFER` keeps the single item until downstream requests it. No key call happens until
     * subscription.
     */
    public Flowable<ConnectionProps> connect(List<String> list, Context context, boolean recordMode) {
        return Flowable.create(emitter -> connectUlans(list, recordMode, context, emitter),
                BackpressureStrategy.BUFFER);
    }

    /**
     * Emits the signature string from the key, or passes the key's `CodeException` on unchanged.
     */
    private void signInternal(SignParams params, final FlowableEmitter emitter)
            throws Exception {
        this.ulanKey.sign(params, new UlanCallback() {
            @Override
            public void onResult(Object o) {
                handleSignature((String) o);
            }

            public void handleSignature(String signature) {
                if (!emitter.isCancelled()) {
                    emitter.onNext(signature);
                    emitter.onComplete();
                }
            }

            @Override
            public void onError(CodeException e) {
                if (!emitter.isCancelled()) {
                    emitter.onError(e);
                }
            }
        });
    }

    public Flowable<String> sign(SignParams params) {
        return Flowable.create(emitter -> signInternal(params, emitter),
                BackpressureStrategy.BUFFER);
    }

    /**
     * One certificate per subscription. A `CodeException` reaches the subscriber as is, which lets
     * the fragment read its code for the SM2 retry.
     */
    public Flowable<Certificate> fetchCertificate(CertType certType, CertUsage certUsage) {
        return Flowable.create(emitter -> fetchCertificateInternal(certType, certUsage, emitter),
                BackpressureStrategy.BUFFER);
    }

    private void fetchCertificateInternal(CertType certType, CertUsage certUsage,
                                          final FlowableEmitter emitter)
            throws Exception {
        this.ulanKey.fetchCertificate(certType, certUsage, new UlanCallback() {
            @Override
            public void onResult(Object o) {
                handleCertificate((Certificate) o);
            }

            public void handleCertificate(Certificate certificate) {
                if (!emitter.isCancelled()) {
                    emitter.onNext(certificate);
                    emitter.onComplete();
                }
            }

            @Override
            public void onError(CodeException e) {
                if (!emitter.isCancelled()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits the key's Boolean result; errors pass on unchanged.
     */
    private void disconnectInternal(final FlowableEmitter emitter)
            throws Exception {
        this.ulanKey.disconnect(new UlanCallback() {
            @Override
            public void onResult(Object o) {
                handleDisconnect((Boolean) o);
            }

            public void handleDisconnect(Boolean result) {
                if (!emitter.isCancelled()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }

            @Override
            public void onError(CodeException e) {
                if (!emitter.isCancelled()) {
                    emitter.onError(e);
                }
            }
        });
    }

    public Flowable<Boolean> disconnect() {
        return Flowable.create(emitter -> disconnectInternal(emitter),
                BackpressureStrategy.BUFFER);
    }

    /**
     * Checked when called, not on subscribe. A non-empty list is emitted as is; an empty one
     * becomes an error carrying the record or ID hint. `idList` must not be null, since `size()`
     * is called on it.
     */
    public Flowable<List<String>> requireNonEmpty(List<String> idList, Context context, boolean recordMode) {
        if (idList.size() > 0) {
            return Flowable.just(idList);
        }
        String errorHint =
                context.getString(recordMode ? R.string.ulan_record_null : R.string.ulan_id_null);

        return Flowable.error(new Throwable(errorHint));
    }
}
