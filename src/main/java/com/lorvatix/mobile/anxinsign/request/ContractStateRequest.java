/*
 * Reads the stored push messages and reports the contract state of each unread one as an integer,
 * without calling the network. Each list the message store emits is mapped through
 * extractContractStates and wrapped in a ContractStateResult. The service, preference store and
 * file paths only go to the base class.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.PushMessage;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.storage.spi.PushMessageStore;

import java.util.ArrayList;
import java.util.List;

public class ContractStateRequest extends BaseOperation<BaseOperation.EmptyRequest, ContractStateRequest.ContractStateResult> {

    /**
     * Source of the push messages; it is the only dependency this request reads from.
     */
    private final PushMessageStore contractStore;

    public ContractStateRequest(AnxinSignService service, PreferenceStore store, FilePaths settings,
                                PushMessageStore contractStore) {
        super(service, store, settings);
        this.contractStore = contractStore;
    }


    public Flowable<ContractStateResult> execute(EmptyRequest emptyRequest) {
        return contractStore.loadPushMessages()
                .map(this::extractContractStates)
                .map(ContractStateResult::new);
    }

    // Collects the contract states of all unread messages.
    private List<Integer> extractContractStates(List<PushMessage> contracts) {
        List<Integer> states = new ArrayList<>();
        for (int i = 0; i < contracts.size(); i++) {
            if (!contracts.get(i).read) {
                // The contractState value must parse as an int, so "3" gives 3. A null or
                // non-numeric value throws NumberFormatException and fails the whole Flowable
                // rather than skipping that message. Read messages are skipped, so an all-read or
                // empty list gives an empty result.
                states.add(Integer.parseInt(contracts.get(i).getCustomValue("contractState")));
            }
        }
        return states;
    }


    public static class ContractStateResult {
        public final List<Integer> states;

        public ContractStateResult(List<Integer> states) {
            this.states = states;
        }
    }
}
