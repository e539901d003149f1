/*
 * Adds a contact on the server and returns the contact id data the server sends back. execute
 * turns the request's ContactInfo3 into a ContactInfo and wraps it with the stored token and user
 * name through RequestFactory. It sends that with addContact, passes the reply through
 * RxUtils.ResultTransformer and maps it into an AddContactResult.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactIdRequest;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.request.ContactInfoRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ContactResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

/**
 * 添加联系人
 */
public class AddContactTask extends BaseOperation<AddContactTask.AddContactRequest,
        AddContactTask.AddContactResult> {

    public AddContactTask(AnxinSignService signService, PreferenceStore signer, FilePaths storage) {
        super(signService, signer, storage);
    }

    public Flowable<AddContactResult> execute(AddContactRequest request) {
        // Flowable.just rejects null at once, so a request whose contact is null makes execute
        // throw rather than return a failing Flowable. The later steps run on subscription, so the
        // token and user name are read then.
        return Flowable.just(request.contact)
                .map(AddContactTask::toRequest)
                .map(this::buildContactInfoRequest)
                .flatMap(service::addContact)
                .lift(new RxUtils.ResultTransformer<>())
                .map(AddContactTask::toResult);
    }

    /**
     * Only the user name, ident type code and ident number are copied into the ContactInfo that
     * goes to the server.
     */
    private static ContactInfo toRequest(ContactInfo3 contact) throws Exception {
        return new ContactInfo(
                contact.userName,
                contact.identTypeCode,
                contact.identNo
        );
    }

    private ContactInfoRequest buildContactInfoRequest(ContactInfo contactInfo) throws Exception {
        return RequestFactory.createContactInfoRequest(store.getToken(), store.getUserName(),
                contactInfo);
    }

    /**
     * Runs only on items that come out of ResultTransformer; a null contact in the reply makes map
     * emit a NullPointerException error instead of a result.
     */
    private static AddContactResult toResult(ContactResponse response) throws Exception {
        return new AddContactResult(response.contact);
    }

    public static class AddContactResult {
        public final ContactIdRequest result;

        public AddContactResult(ContactIdRequest result) {
            this.result = result;
        }
    }

    public static class AddContactRequest {
        public final ContactInfo3 contact;

        public AddContactRequest(ContactInfo3 contact) {
            this.contact = contact;
        }
    }
}
