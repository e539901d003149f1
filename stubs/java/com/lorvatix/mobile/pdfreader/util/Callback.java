// Stand-in for the maker's PDF engine (absent): asynchronous answer of a signing call.
package com.lorvatix.mobile.pdfreader.util;

public interface Callback<T> {
    void onResult(T result);

    void onError(Exception error);
}
