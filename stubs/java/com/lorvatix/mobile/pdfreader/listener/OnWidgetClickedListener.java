// Stand-in for the maker's PDF engine (absent): taps on the page, with the signature fields under them.
package com.lorvatix.mobile.pdfreader.listener;

import android.view.MotionEvent;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFUnsignedSignatureWidget;

import java.util.List;

public interface OnWidgetClickedListener {
    void onNormalWidgetsClicked(MotionEvent event, int pageIndex);

    void onSignatureWidgetsClicked(MotionEvent event, int pageIndex,
                                   List<CFCAPDFSignedSignatureWidget> signedSignatureWidgetList,
                                   List<CFCAPDFUnsignedSignatureWidget> unsignedSignatureWidgetList);
}
