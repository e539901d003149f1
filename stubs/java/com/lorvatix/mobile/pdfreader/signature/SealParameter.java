// Stand-in for the maker's PDF engine (absent): what one seal needs — the seal's place (taken from
// the view's screen rectangle into page points), its image, the files, and the signer.
package com.lorvatix.mobile.pdfreader.signature;

import android.graphics.Rect;
import android.graphics.RectF;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;

public class SealParameter {
    public int page;
    /** Seal rectangle in page points, origin at the page's top left. */
    public RectF pageRect;
    public int freeZone;
    public int signType;
    public byte[] sealImage;
    public String srcFile;
    public String destFile;
    public String location;
    public SignatureFunction signHandle;

    public static class Builder {
        private final SealParameter parameter = new SealParameter();
        private Rect sealRect;

        public Builder setSealRect(Rect rect) {
            this.sealRect = rect;
            return this;
        }

        public Builder setFreeZone(int freeZone) {
            parameter.freeZone = freeZone;
            return this;
        }

        public Builder setSignType(int signType) {
            parameter.signType = signType;
            return this;
        }

        public Builder setSealImage(byte[] image) {
            parameter.sealImage = image;
            return this;
        }

        public Builder setSrcFile(String srcFile) {
            parameter.srcFile = srcFile;
            return this;
        }

        public Builder setDestFile(String destFile) {
            parameter.destFile = destFile;
            return this;
        }

        public Builder setLocation(String location) {
            parameter.location = location;
            return this;
        }

        public Builder setSignHandle(SignatureFunction signHandle) {
            parameter.signHandle = signHandle;
            return this;
        }

        public SealParameter create(CFCAPDFViewWithSign view) {
            CFCAPDFView.DocumentPoint p0 = view.toRealDocumentPoint(sealRect.left, sealRect.top);
            CFCAPDFView.DocumentPoint p1 = view.toRealDocumentPoint(sealRect.right, sealRect.bottom);
            if (p0.page != p1.page) {
                throw new IllegalArgumentException("seal spans two pages");
            }
            parameter.page = p0.page;
            parameter.pageRect = new RectF(p0.x, p0.y, p1.x, p1.y);
            return parameter;
        }
    }
}
