// Stand-in for the maker's PDF viewer (absent): opens a PDF file, reads its page count and page
// size, shows the pages as plain sheets stacked top to bottom at the view's width (with the seals
// the engine put on them, each one's image in its area), scrolls by dragging, maps screen points
// to page points and reports taps with the signature fields under them. It draws no page content.
package com.lorvatix.mobile.pdfreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFUnsignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.listener.OnWidgetClickedListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CFCAPDFView extends View {
    /** Whether seal areas reserved in the document are hidden (the stand-in keeps none). */
    public static boolean HIDE_RESERVED_SEAL_AREA;

    static final String SEAL_MARK = "\n%AnxinSeal ";
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    public static class DocumentPoint {
        public int page;
        public float pageWidth;
        public float pageHeight;
        public float x;
        public float y;
    }

    public interface OnErrorListener {
        void onError(Throwable error);
    }

    public interface OnLoadCompleteListener {
        void loadComplete(int pageCount);
    }

    /** A seal the engine wrote into the file: where it is, its image and the bytes it signs. */
    static class Seal {
        int page;
        RectF rect;
        long time;
        String location;
        Bitmap image;
        int signedLength;
        byte[] block;
    }

    protected File file;
    protected byte[] data;
    protected int pageCount;
    protected float pageWidth = 595;
    protected float pageHeight = 842;
    protected final List<Seal> seals = new ArrayList<>();
    private float positionProportion;
    private OnWidgetClickedListener widgetListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    private float downX;
    private float downY;
    private float lastY;

    public CFCAPDFView(Context context) {
        super(context);
    }

    public CFCAPDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CFCAPDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public static class Configurator {
        private final File file;
        private OnWidgetClickedListener widgetListener;
        private OnErrorListener errorListener;
        private OnLoadCompleteListener loadListener;
        private float proportion;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onSignatureWidgetClicked(OnWidgetClickedListener listener) {
            this.widgetListener = listener;
            return this;
        }

        /** Reading style; the stand-in has one (pages top to bottom). */
        public Configurator setReadStyle(int style) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Configurator defaultPositionProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public void load(CFCAPDFView view) {
            view.widgetListener = widgetListener;
            try {
                view.open(file);
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return;
            }
            view.positionProportion = Math.max(0, Math.min(1, proportion));
            view.invalidate();
            if (loadListener != null) {
                loadListener.loadComplete(view.pageCount);
            }
        }
    }

    void open(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file: " + file.getName());
        }
        int pages = 0;
        Matcher pageMatcher = PAGE.matcher(text);
        while (pageMatcher.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("no pages in " + file.getName());
        }
        Matcher box = MEDIA_BOX.matcher(text);
        if (box.find()) {
            pageWidth = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
            pageHeight = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
        }
        List<Seal> found = new ArrayList<>();
        int at = text.indexOf(SEAL_MARK);
        while (at >= 0) {
            int end = text.indexOf('\n', at + 1);
            String[] parts = text.substring(at + SEAL_MARK.length(), end < 0 ? text.length() : end)
                    .split(" ");
            if (parts.length == 9) {
                Seal seal = new Seal();
                seal.page = Integer.parseInt(parts[0]);
                seal.rect = new RectF(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
                        Float.parseFloat(parts[3]), Float.parseFloat(parts[4]));
                seal.time = Long.parseLong(parts[5]);
                seal.location = new String(Base64.decode(parts[6], Base64.NO_WRAP),
                        StandardCharsets.UTF_8);
                byte[] image = Base64.decode(parts[7], Base64.NO_WRAP);
                seal.image = BitmapFactory.decodeByteArray(image, 0, image.length);
                seal.signedLength = text.lastIndexOf(' ', end < 0 ? text.length() : end);
                seal.block = Base64.decode(parts[8], Base64.NO_WRAP);
                found.add(seal);
            }
            at = text.indexOf(SEAL_MARK, at + 1);
        }
        this.file = file;
        this.data = bytes;
        this.pageCount = pages;
        seals.clear();
        seals.addAll(found);
    }

    private float scale() {
        return getWidth() > 0 ? getWidth() / pageWidth : 1f;
    }

    private float scrollOffset() {
        float range = pageCount * pageHeight * scale() - getHeight();
        return range > 0 ? positionProportion * range : 0;
    }

    public float getPositionOffsetProportion() {
        return positionProportion;
    }

    /** The stand-in does not zoom: the pages always fill the view's width. */
    public void resetZoom() {
        invalidate();
    }

    public DocumentPoint toRealDocumentPoint(float x, float y) {
        float scale = scale();
        float docY = (y + scrollOffset()) / scale;
        DocumentPoint point = new DocumentPoint();
        point.page = (int) Math.floor(docY / pageHeight);
        point.pageWidth = pageWidth;
        point.pageHeight = pageHeight;
        point.x = x / scale;
        point.y = docY - point.page * pageHeight;
        return point;
    }

    List<Seal> sealsAt(float x, float y) {
        DocumentPoint point = toRealDocumentPoint(x, y);
        List<Seal> hit = new ArrayList<>();
        for (Seal seal : seals) {
            if (seal.page == point.page && seal.rect.contains(point.x, point.y)) {
                hit.add(seal);
            }
        }
        return hit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float range = pageCount * pageHeight * scale() - getHeight();
                if (range > 0) {
                    positionProportion = Math.max(0, Math.min(1,
                            positionProportion + (lastY - event.getY()) / range));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (data != null && widgetListener != null
                        && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    int page = toRealDocumentPoint(event.getX(), event.getY()).page;
                    List<CFCAPDFSignedSignatureWidget> signed = new ArrayList<>();
                    for (Seal seal : sealsAt(event.getX(), event.getY())) {
                        signed.add(new CFCAPDFSignedSignatureWidget(seal.page, seal.rect));
                    }
                    if (signed.isEmpty()) {
                        widgetListener.onNormalWidgetsClicked(event, page);
                    } else {
                        widgetListener.onSignatureWidgetsClicked(event, page, signed,
                                Collections.<CFCAPDFUnsignedSignatureWidget>emptyList());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (data == null) {
            return;
        }
        float scale = scale();
        float top = -scrollOffset();
        for (int i = 0; i < pageCount; i++) {
            float y = top + i * pageHeight * scale;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, y + 2, getWidth(), y + pageHeight * scale - 2, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        for (Seal seal : seals) {
            float y = top + seal.page * pageHeight * scale;
            area.set(seal.rect.left * scale, y + seal.rect.top * scale,
                    seal.rect.right * scale, y + seal.rect.bottom * scale);
            if (seal.image != null) {
                canvas.drawBitmap(seal.image, null, area, null);
            }
            canvas.drawRect(area, paint);
        }
    }
}
