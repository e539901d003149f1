package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.ContactInfo3;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.storage.spi.ContactStore;
import com.lorvatix.mobile.anxinsign.ui.adapter.ContactAdapter;
import com.lorvatix.mobile.anxinsign.ui.view.LineViewGroup;
import com.lorvatix.mobile.anxinsign.ui.view.PinnedHeaderListView;
import com.lorvatix.mobile.anxinsign.ui.view.SideBar;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;

import dagger.android.support.AndroidSupportInjection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 为添加签署方使用的通讯录界面
 */
public class ContactsForAddSignerFragment extends AppFragment {
  /**
   * Argument key for the carbon-copy flag. onCreate reads it back, and missing arguments leave
   * carbonCopy false.
   */
  private static final String ARG_CC = "ARG_CC";

  public ContactStore contactRepository;

  @BindView(R.id.input_edit_search) SearchView searchView;
  @BindView(R.id.contacts_list_view) PinnedHeaderListView contactsListView;
  @BindView(R.id.contacts_tips) TextView contactsTips;
  @BindView(R.id.contacts_sidebar) SideBar contactsSidebar;
  @BindView(R.id.empty_stub) ViewStub emptyStub;
  @BindView(R.id.layout_confirm_add) LineViewGroup layoutConfirmAdd;

  private Unbinder unbinder;

  /**
   * A BehaviorSubject keeps the latest query and replays it to a new subscriber. So when the view
   * is re-created and setupSearch subscribes again, the last non-empty query is searched again.
   */
  private final BehaviorSubject<String> searchSubject = BehaviorSubject.create();
  private Disposable searchDisposable = Disposables.empty();
  private final CompositeDisposable searchDisposables = new CompositeDisposable();
  private final CompositeDisposable loadDisposables = new CompositeDisposable();

  private boolean carbonCopy;
  private OnContactsSelectedListener listener;
  ContactAdapter contactsAdapter;

  /**
   * The host context must implement OnContactsSelectedListener. A wrong host fails here at attach
   * time instead of on the first confirm tap.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (OnContactsSelectedListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement Listener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Create a new instance of ContactsForAddSignerFragment
   * @param carbonCopy 是否抄送
   * @return 当前界面的Fragment
   */
  public static ContactsForAddSignerFragment newInstance(boolean carbonCopy) {
    ContactsForAddSignerFragment fragment = new ContactsForAddSignerFragment();
    Bundle args = new Bundle();
    args.putBoolean(ARG_CC, carbonCopy);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so contactRepository is set before any superclass
    // creation code runs.
    AndroidSupportInjection.inject(this);
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      carbonCopy = getArguments().getBoolean(ARG_CC, false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (carbonCopy) {
      showStatusRes(R.string.add_cc_title);
    } else {
      showStatusRes(R.string.add_signer_title);
    }
    View view = inflater.inflate(R.layout.fragment_contacts_for_add_signer, container, false);
    unbinder = ButterKnife.bind(this, view);
    setupSearch();
    setupContactsList();
    return view;
  }

  private void setupSearch() {
    // This relies on the SearchView's inner search_edit_frame sitting in a LinearLayout, because
    // the layout params are cast to that type. Zeroing the left margin removes the frame's indent.
    LinearLayout searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
    ((LinearLayout.LayoutParams) searchEditFrame.getLayoutParams()).leftMargin = 0;
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override public boolean onQueryTextSubmit(String query) {
        searchSubject.onNext(query);
        return true;
      }

      // Empty text also goes into the subject, but the throttled stream filters it out. Clearing
      // the box therefore reloads recent contacts straight away instead of running a search.
      @Override public boolean onQueryTextChange(String newText) {
        searchSubject.onNext(newText);
        if (StringUtils.isEmpty(newText)) {
          loadAllContacts();
        }
        return true;
      }
    });
    // Drops the pipeline left from an earlier view, so only one subscription delivers search
    // results.
    if (!searchDisposable.isDisposed()) {
      searchDisposable.dispose();
    }
    // Emits a query only after 500 ms with no newer text. Typing "a", "ab", "abc" quickly runs a
    // single search for "abc".
    searchDisposable = searchSubject.throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                                    .filter(ContactsForAddSignerFragment::isNotEmpty)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::searchContacts, RxUtils.errorConsumer());
  }

  /**
   * Keeps empty queries away from searchContacts, since empty text is handled by loadAllContacts.
   */
  private static boolean isNotEmpty(String s) throws Exception {
    return s.length() > 0;
  }

  // 设置联系人列表并且设置列表分类的小字母的侧边栏及其点击点选事件的监听回调接口
  private void setupContactsList() {
    contactsAdapter = ContactAdapter.createSelectable();
    contactsListView.setAdapter(contactsAdapter);
    contactsSidebar.setOnBarTextListener(new SideBar.OnBarTextListener() {
      @Override public void onBarTextSelected(String s) {
        contactsTips.setText(s);
        contactsTips.setVisibility(View.VISIBLE);
        // The sidebar letter is mapped to an adapter position, and the list jumps there.
        int position = contactsAdapter.getPositionForLetter(s);
        contactsListView.setSelection(position);
      }

      @Override public void onTouchReleased() {
        // INVISIBLE rather than GONE keeps the tip's layout space, so the layout doesn't shift on
        // each touch.
        contactsTips.setVisibility(View.INVISIBLE);
      }
    });
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override protected void onEnterAnimationEnd(Animation animation) {
    super.onEnterAnimationEnd(animation);
    // Contacts load only after the enter animation ends, not in onStart. Loading work therefore
    // never overlaps the transition.
    loadContacts();
  }

  /**
   * 加载联系人
   */
  public void loadContacts() {
    showMessage(getString(R.string.loading));
    // onStop clears this, and nothing restarts the load on a later onStart. Both outcomes dismiss
    // the loading message.
    loadDisposables.add(
        contactRepository.loadContacts()
                         .compose(RxUtils.applySchedulers(Schedulers.io(),
                                                          AndroidSchedulers.mainThread()))
                         .subscribe(this::onContactsLoaded, this::onContactsLoadFailed));
  }

  private void onContactsLoaded(List<ContactInfo3> contacts) throws Exception {
      dismissProgress();
      showContactList(contacts);
  }

  private void onContactsLoadFailed(Throwable throwable) throws Exception {
      dismissProgress();
      handleError(throwable);
  }

  // 显示搜索结果
  private void showSearchResults(List<ContactInfo3> contacts) {
    contactsAdapter.setContacts(contacts);
    contactsSidebar.setVisibility(contacts.size() == 0 ? View.GONE : View.VISIBLE);
  }

  // 显示联系人列表
  private void showContactList(List<ContactInfo3> contacts) {
    contactsAdapter.setContacts(contacts);
    // An empty full list hides the search box, list, sidebar and confirm row. Only a later
    // non-empty load brings them back.
    if(contacts.size() == 0){
      showEmptyState();
    }else{
      showContentState();
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Cancels in-flight loads and searches. The debounce subscription in searchDisposable stays
    // alive until onDestroyView.
    loadDisposables.clear();
    searchDisposables.clear();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    if (!searchDisposable.isDisposed()) {
      searchDisposable.dispose();
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      if (carbonCopy) {
        showStatusRes(R.string.add_cc_title);
      } else {
        showStatusRes(R.string.add_signer_title);
      }
    }

  }

  /**
   * With nothing selected, a message is shown and the listener is not called.
   */
  @OnClick(R.id.layout_confirm_add) public void onContactsAdd() {
    if (contactsAdapter.getSelectedContacts().size() == 0) {
      showProgress(R.string.no_selected_contacts);
      return;
    }
    if (listener != null && isAdded()) {
      List<ContactInfo3> contacts = contactsAdapter.getSelectedContacts();
      for (ContactInfo3 contact : contacts) {
        // pendingFlag is set to 1 for carbon-copy recipients and to 0 for signers, on each
        // selected contact before it is handed to the host.
        if (carbonCopy) {
          contact.pendingFlag = 1;
        } else {
          contact.pendingFlag = 0;
        }
      }
      listener.onContactsSelected(contacts);
    }
  }

  // 联动搜索联系人
  private void searchContacts(String query) {
    // searchContacts and loadAllContacts share searchDisposables. Clearing first cancels whichever
    // request is pending, so an older result can't overwrite a newer one.
    searchDisposables.clear();
    searchDisposables.add(
        contactRepository.loadContactsOf(query)
                         .compose(RxUtils.applySchedulers(Schedulers.io(),
                                                          AndroidSchedulers.mainThread()))
                         .subscribe(this::showSearchResults, this::handleError));
  }

  // 加载所有联系人
  private void loadAllContacts() {
    searchDisposables.clear();
    searchDisposables.add(
        contactRepository.loadRecentContacts()
                         .compose(RxUtils.applySchedulers(Schedulers.io(),
                                                          AndroidSchedulers.mainThread()))
                         .subscribe(this::showSearchResults, this::handleError)
    );
  }

  private void showEmptyState() {
      // contacts content
      searchView.setVisibility(View.GONE);
      contactsListView.setVisibility(View.GONE);
      contactsSidebar.setVisibility(View.GONE);
      layoutConfirmAdd.setVisibility(View.GONE);

      // empty state
      if (emptyStub.getParent() != null) {
          emptyStub.inflate();
      }else{
          emptyStub.setVisibility(View.VISIBLE);
      }

  }

  private void showContentState() {
      searchView.setVisibility(View.VISIBLE);
      contactsListView.setVisibility(View.VISIBLE);
      contactsSidebar.setVisibility(View.VISIBLE);
      layoutConfirmAdd.setVisibility(View.VISIBLE);

      // empty state
      if (emptyStub.getParent() == null) {
          // A stub that was never inflated has nothing on screen to hide.
          emptyStub.setVisibility(View.GONE);
      }
  }

  /**
   * Implemented by the host activity, which receives the chosen contacts with pendingFlag already
   * set.
   */
  public interface OnContactsSelectedListener {
    void onContactsSelected(List<ContactInfo3> contacts);
  }
}
