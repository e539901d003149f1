// Stand-in for the maker's PDF engine (absent): an empty signature field. The stand-in's documents
// hold none, so lists of these stay empty.
package com.lorvatix.mobile.pdfreader.core;

import android.graphics.RectF;

public class CFCAPDFUnsignedSignatureWidget {
    public final int page;
    public final RectF rect;

    public CFCAPDFUnsignedSignatureWidget(int page, RectF rect) {
        this.page = page;
        this.rect = rect;
    }
}
