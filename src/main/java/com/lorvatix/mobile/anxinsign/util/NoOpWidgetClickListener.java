/*
 * Implements OnWidgetClickedListener with empty bodies for both normal and signature widget taps,
 * so it can be registered wherever a listener is required but clicks should have no effect.
 */
package com.lorvatix.mobile.anxinsign.util;

import android.view.MotionEvent;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFUnsignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.listener.OnWidgetClickedListener;

import java.util.List;

public class NoOpWidgetClickListener implements OnWidgetClickedListener {
    @Override
    public void onNormalWidgetsClicked(MotionEvent event, int pageIndex) {

    }

    @Override
    public void onSignatureWidgetsClicked(MotionEvent event, int pageIndex,
                                          List<CFCAPDFSignedSignatureWidget> signedSignatureWidgetList,
                                          List<CFCAPDFUnsignedSignatureWidget> unsignedSignatureWidgetList) {

    }
}
