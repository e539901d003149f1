/*
 * Encrypts a password held in a SipEditText with a fresh random value from the server.
 * encryptPassword first asks RandomTask for a random using the stored token and phone. Then
 * buildEncryptResult passes the SipEditText and that random to the Encryptor and emits the
 * ciphertext together with the random it used.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.encrypt.Encryptor;
import com.lorvatix.mobile.sipedit.SipEditText;

public class EncryptPasswordTask
    extends BaseOperation<EncryptPasswordTask.EncryptPasswordParams, EncryptPasswordTask.EncryptPasswordResult> {

  public static class EncryptPasswordParams {
    public final SipEditText password;
    /**
     * Passed on to RandomTask as skipCheck; the one-argument constructor sets it to false.
     */
    public final boolean masked;

    public EncryptPasswordParams(SipEditText password) {
      this(password, false);
    }

    public EncryptPasswordParams(SipEditText password, boolean masked) {
      this.password = password;
      this.masked = masked;
    }
  }

  public static class EncryptPasswordResult {
    public final String encryptedPassword;
    /**
     * The random value the password was encrypted with, returned so the caller holds the exact
     * value that pairs with encryptedPassword.
     */
    public final String random;

    public EncryptPasswordResult(String pub1, String pub2) {
      this.encryptedPassword = pub1;
      this.random = pub2;
    }
  }

  private final RandomTask randomTask;
  private final Encryptor encryptor;

  public EncryptPasswordTask(
      AnxinSignService service,
      PreferenceStore store,
      FilePaths settings,
      RandomTask randomTask,
      Encryptor encryptor) {
    super(service, store, settings);
    this.randomTask = randomTask;
    this.encryptor = encryptor;
  }

  public Flowable<EncryptPasswordResult> encryptPassword(EncryptPasswordParams param) {

    // The token and phone fill the name and idNumber positions of RandomParams; both are read when
    // encryptPassword is called, not at subscription.
    RandomTask.RandomParams rand =
        new RandomTask.RandomParams(2, store.getToken(), store.getPhone(), param.masked);
    return randomTask.fetchRandom(rand).map(response -> {
      return buildEncryptResult(param, response);
    });
  }

  private EncryptPasswordResult buildEncryptResult(
      EncryptPasswordParams param, RandomTask.RandomResult response) throws Exception {
    // Runs inside map once per RandomResult, so no encryption happens until the random response
    // arrives, and an error from fetchRandom skips it.
    String encPass = encryptor.encryptSipTextWithRandom(param.password, response.randomInfo.random);
    return new EncryptPasswordResult(encPass, response.randomInfo.random);
  }
}
