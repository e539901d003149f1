/*
 * Base for fragments that show a PDF and place a seal image on it for signing. Subclasses supply
 * the PDF view and the seal overlay. openFile loads a file into the view and sets documentLoaded
 * once pages arrive, and the seal methods check that flag through ensureLoaded first. A seal is
 * decoded from a URI and scaled with RxJava on schedulers from serviceProvider, then shown on the
 * overlay. fillSignRequest turns an on-screen region into page coordinates for a SignRequest.
 */
package com.lorvatix.mobile.anxinsign.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;

import butterknife.BindDimen;

import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.SealImage2;
import com.lorvatix.mobile.anxinsign.api.model.SignRequest;
import com.lorvatix.mobile.anxinsign.base.AppFragment;
import com.lorvatix.mobile.anxinsign.ui.view.UserSealOverlayView;
import com.lorvatix.mobile.anxinsign.util.NoOpWidgetClickListener;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessorImpl;
import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFUnsignedSignatureWidget;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

public abstract class PdfFragment extends AppFragment {

   /**
    * Set to true by onPageLoaded. Seal operations are gated on it through ensureLoaded.
    */
   protected boolean documentLoaded;
   protected final CompositeDisposable disposables = new CompositeDisposable();
   protected final BitmapProcessor imageDecoder = new BitmapProcessorImpl();
   /**
    * Target seal height in pixels. Every seal loaded through applySealFromUri is scaled to this
    * height.
    */
   @BindDimen(R.dimen.seal_default_height)
   public int sealDefaultHeight;
   /**
    * Margin in pixels, subtracted twice from the view width to cap the seal width.
    */
   @BindDimen(R.dimen.seal_corner_size)
   public int sealCornerSize;

   protected abstract CFCAPDFViewWithSign getSignView();

   protected abstract UserSealOverlayView getSealOverlay();

   public void openFile(File file, boolean needWarp) {
      CFCAPDFViewWithSign signView = this.getSignView();
      float positionOffsetProportion;
      // When needWarp is true, the new file opens at the view's current position proportion, so
      // the reading position is kept. Otherwise it opens at proportion 0.
      if(needWarp) {
         positionOffsetProportion = signView.getPositionOffsetProportion();
      } else {
         positionOffsetProportion = 0.0F;
      }

      PdfFragment fragment = this;
      CFCAPDFView.fromFile(file).onSignatureWidgetClicked(new NoOpWidgetClickListener() {
         @Override
         public void onSignatureWidgetsClicked(MotionEvent e, int followingZIndex, List<CFCAPDFSignedSignatureWidget> signedWidgets, List<CFCAPDFUnsignedSignatureWidget> unsignedWidgets) {
            // Only touches that hit at least one signed widget are passed on. Taps on unsigned or
            // normal widgets are ignored.
            if(!signedWidgets.isEmpty()) {
               fragment.onSignatureWidgetTouched(e);
            }

         }

         @Override
         public void onNormalWidgetsClicked(MotionEvent e, int followingZIndex) {
         }
      }).setReadStyle(0).onError(error -> {
         fragment.onLoadFailed(error);
      }).onLoad(pageCount -> {
         fragment.onPageLoaded(pageCount);
      }).defaultPositionProportion(positionOffsetProportion).load(signView);
   }

   private void onLoadFailed(Throwable t) {
      this.showProgress(R.string.open_file_fail);
   }

   private void onPageLoaded(int totalPage) {
      this.documentLoaded = true;
   }

   public void openFileDefault(File file) {
      this.openFile(file, false);
   }

   protected boolean ensureLoaded() {
      // Shows pdf_is_loading while the document is not ready, and returns the flag so callers can
      // stop early.
      if(!this.documentLoaded) {
         this.showProgress(R.string.pdf_is_loading);
      }

      return this.documentLoaded;
   }

   public void applySealFromUri(Uri sealUri) {
      if(this.ensureLoaded()) {
         CFCAPDFViewWithSign signView = this.getSignView();
         UserSealOverlayView sealOverlayView = this.getSealOverlay();
         signView.resetZoom();
         PdfFragment fragment = this;
         // Decodes the URI with imageDecoder using sealDefaultHeight, then scales the bitmap to
         // computeSealWidth by sealDefaultHeight. The work runs on the getKeyService scheduler and
         // the bitmap is set on the overlay from the getNetworkService scheduler. Any failure goes
         // to handleError.
         disposables.add(Observable.just(sealUri).map(uri -> {
            return fragment.decodeSealUri(uri);
         }).map(bitmap -> {
            return fragment.decodeSealBitmap(bitmap);
         }).subscribeOn(serviceProvider.getKeyService()).observeOn(serviceProvider.getNetworkService()).subscribe(sealOverlayView::setImageBitmap, error -> {
            fragment.handleError(error);
         }));
      }
   }

   private Bitmap decodeSealUri(Uri uri) throws Exception {
      return this.imageDecoder.decodeFromUri(this.getActivity().getContentResolver(), uri, 0, this.sealDefaultHeight);
   }

   private Bitmap decodeSealBitmap(Bitmap bitmap) throws Exception {
      int width = this.computeSealWidth(bitmap);
      return this.imageDecoder.scaleBitmap(bitmap, width, this.sealDefaultHeight);
   }

   public void applyDefaultSeal() {
      this.applySealFromUri(Uri.fromFile(dataStore.getSealAnxinSignFile()));
   }

   // Width keeping the seal's aspect ratio at the default height, capped by the view width minus both corners
   private int computeSealWidth(Bitmap sealBitmap) {
      CFCAPDFViewWithSign signView = this.getSignView();
      // Example: a default height of 100 and a 300x150 bitmap give a width of 200. With a
      // 180-pixel view and 20-pixel corners the cap is 140, so 140 is returned. Before the view is
      // measured its width is 0, the cap is negative, and the uncapped 200 is used.
      int suitedSealWidth = signView.getWidth() - this.sealCornerSize * 2;
      int actualSealWidth = (int)((double)((double)this.sealDefaultHeight * 1.0D) * (double)sealBitmap.getWidth() / (double)sealBitmap.getHeight());
      return suitedSealWidth <= 0?actualSealWidth:Math.min(suitedSealWidth, actualSealWidth);
   }

   public void clearSealOverlay() {
      UserSealOverlayView sealOverlayView = this.getSealOverlay();
      // Tolerates a subclass that returns no overlay.
      if(sealOverlayView != null) {
         sealOverlayView.setImageDrawable(null);
      }

   }

   protected abstract void onSignatureWidgetTouched(MotionEvent event);

   public boolean fillSealImage(RectF region, SealImage2 sealImage) {
      // Screen coordinates are truncated toward zero into an integer Rect, and the method always
      // reports success.
      sealImage.region = new Rect((int)region.left, (int)region.top, (int)region.right, (int)region.bottom);
      return true;
   }

   public boolean fillSignRequest(RectF region, SignRequest request) {
      CFCAPDFViewWithSign signView = this.getSignView();
      // The left-bottom and right-top screen corners are mapped to document points, each with its
      // page index and that page's size.
      CFCAPDFView.DocumentPoint p0 = signView.toRealDocumentPoint(region.left, region.bottom);
      CFCAPDFView.DocumentPoint p1 = signView.toRealDocumentPoint(region.right, region.top);
      int pageNum = p0.page;
      int pageWidth = (int)p0.pageWidth;
      int pageHeight = (int)p0.pageHeight;
      int x0 = (int)p0.x;
      int y0 = (int)p0.y;
      int page1 = p1.page;
      int x1 = (int)p1.x;
      int y1 = (int)p1.y;
      // Both corners must lie on the same page and inside its bounds
      if(pageNum != page1) {
         // A region spanning two pages is rejected and no request fields are written.
         this.showProgress(R.string.double_spread);
         return false;
      } else if(x0 < 0 || y1 < 0 || x1 > pageWidth || y0 > pageHeight) {
         this.showProgress(R.string.out_of_range);
         return false;
      } else {
         request.signLocationLBX = String.valueOf(x0);
         // Y values are stored as pageHeight minus y. For example, y0 = 700 on an 800-high page
         // gives 100.
         request.signLocationLBY = String.valueOf(pageHeight - y0);
         request.signLocationRUX = String.valueOf(x1);
         request.signLocationRUY = String.valueOf(pageHeight - y1);
         // The page index is zero-based here, while the request carries 1-based numbers, so index
         // 0 is sent as "1".
         request.pageNo = String.valueOf(pageNum + 1);
         return true;
      }
   }
}
