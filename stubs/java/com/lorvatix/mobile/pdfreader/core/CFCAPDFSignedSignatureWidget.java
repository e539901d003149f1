// Stand-in for the maker's PDF engine (absent): a signed signature field (page and rectangle in
// document points, origin at the page's top left).
package com.lorvatix.mobile.pdfreader.core;

import android.graphics.RectF;

public class CFCAPDFSignedSignatureWidget {
    public final int page;
    public final RectF rect;

    public CFCAPDFSignedSignatureWidget(int page, RectF rect) {
        this.page = page;
        this.rect = rect;
    }
}
