package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.api.model.ContactUserIdRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.ContactsResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.RxUtils;

import java.util.List;

/**
 * 通讯录接口任务类
 */
public class ContactsTask extends BaseOperation<ContactsTask.ContactsParams, ContactsTask.ContactsResult> {

    /**
     * Needs only the shared dependencies from BaseOperation.
     */
    public ContactsTask(AnxinSignService service, PreferenceStore store, FilePaths settings) {
        super(service, store, settings);
    }

    /**
     * 通讯录/企业成员列表。
     *
     * @param params contactsQuery 查询条件
     */
    public Flowable<ContactsResult> queryContacts(final ContactsParams params) {

        // 包装通讯录查询参数并请求
        return service.getContacts(RequestFactory.createContactDetailRequest(store.getToken(), store.getUserName(), params.contactsQuery))

                // 查询通讯录结果错误处理
                .lift(new RxUtils.ResultTransformer<>())

                // 对通讯录结果解析处理
                .map(contactsResponse -> toContactsResult(contactsResponse));
    }

    /**
     * 对通讯录结果解析处理
     */
    private static ContactsResult toContactsResult(ContactsResponse contactsResponse) throws Exception {
        // The contact list is passed on as the server returned it; if the response has no list,
        // contacts is null.
        return new ContactsResult(contactsResponse.contacts);
    }


    /**
     * 通讯录出参
     */
    public static class ContactsResult {
        /**
         * Can be null or empty, depending on the response.
         */
        public final List<ContactInfo3> contacts;   //联系人列表

        public ContactsResult(List<ContactInfo3> contacts) {
            this.contacts = contacts;
        }
    }


    /**
     * 通讯录入参
     */
    public static class ContactsParams {
        /**
         * Built into the request as soon as queryContacts is called, together with the token and
         * user name read at that moment.
         */
        public final ContactUserIdRequest contactsQuery;
        public ContactsParams(ContactUserIdRequest contactsQuery){
            this.contactsQuery = contactsQuery;
        }
    }
}
