/*
 * Loads the stored push messages from a local PushMessageStore and emits each loaded list wrapped
 * as a CardListResult; the server service passed to the base class is not used here.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;

import java.util.List;

public class CardListTask extends BaseOperation<BaseOperation.EmptyRequest, CardListTask.CardListResult> {

  public static class CardListResult {
    public final List<PushMessage> cards;

    public CardListResult(List<PushMessage> messages) {
      cards = messages;
    }
  }

  /**
   * The local source that fetchCards reads from; it is its only data source.
   */
  private final PushMessageStore source;

  public CardListTask(
      AnxinSignService service,
      PreferenceStore store,
      FilePaths settings,
      PushMessageStore source) {
    super(service, store, settings);
    this.source = source;
  }

  /**
   * The request is ignored; every list that loadPushMessages emits becomes one CardListResult, and
   * its errors pass through unchanged.
   */
  public Flowable<CardListResult> fetchCards(EmptyRequest request) {
    return source.loadPushMessages().map(CardListResult::new);
  }
}
