// Stand-in for the maker's PDF engine (absent): handle that stops a pending call.
package com.lorvatix.mobile.pdfreader.util;

public interface Cancelable {
    void cancel();
}
