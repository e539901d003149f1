/*
 * Loads a profile image for either a signature id or a contract id, decodes it and saves it as a
 * PNG. On subscription, execute turns the request into a ContactQuery and then a ContactRequest
 * carrying the stored token and user name, which it sends to getProfile. The reply is lifted
 * through ResultTransformer, and the profilePhoto string of its loginInfo is Base64-decoded.
 * saveImage then makes a bitmap through the BitmapProcessor and writes it to a file taken from
 * FilePaths. Both toRequestBody and saveImage test contractId first, so the query and the target
 * file follow the same id.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ContactQuery;
import com.lorvatix.mobile.anxinsign.api.model.ProfilePhotoInfo;
import com.lorvatix.mobile.anxinsign.api.request.ContactRequest;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.LoginInfoResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;
import com.lorvatix.mobile.anxinsign.util.RxUtils.ResultTransformer;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.File;

public class ImageDownloader
    extends BaseOperation<ImageDownloader.ImageRequest, ImageDownloader.ImageResult> {

  /**
   * Each static factory method sets one id and leaves the other null, and the constructor is
   * private, so these methods are the only way to build a request.
   */
  public static class ImageRequest {

    public final String signatureId;
    public final String contractId;

    private ImageRequest(String signatureId, String contractId) {
      this.signatureId = signatureId;
      this.contractId = contractId;
    }

    public static ImageRequest fromSignatureId(String signatureId) {
      return new ImageRequest(signatureId, null);
    }

    public static ImageRequest fromContractId(String contractId) {
      return new ImageRequest(null, contractId);
    }
  }

  public static class ImageResult {

    public final Bitmap bitmap;
    public final File file;

    public ImageResult(Bitmap bitmap, File file) {
      this.bitmap = bitmap;
      this.file = file;
    }
  }

  private final BitmapProcessor imageStore;

  public ImageDownloader(AnxinSignService service,
                         PreferenceStore store,
                         FilePaths settings,
                         BitmapProcessor imageStore) {
    super(service, store, settings);
    this.imageStore = imageStore;
  }

  public Flowable<ImageResult> execute(final ImageRequest request) {
    // fromCallable defers building the query until subscription, and an exception thrown there
    // reaches the subscriber as an error.
    return Flowable.fromCallable(() -> toRequestBody(request))
                     .map(this::requestImageUrl)
                     .flatMap(this.service::getProfile)
                     .lift(new ResultTransformer<>())
                     .map(ImageDownloader::extractBody)
                     .filter(ImageDownloader::hasUrl)
                     .map(ImageDownloader::getUrl)
                     .map(ImageDownloader::decodeBase64)
                     .map((byte[] bytes) -> saveImage(request, bytes));
  }

  private static ContactQuery toRequestBody(ImageRequest request) throws Exception {
    if (request.contractId != null) {
      return ContactQuery.ofContactUserId(request.contractId);
    } else {
      return ContactQuery.ofContactId(request.signatureId);
    }
  }

  private ContactRequest requestImageUrl(ContactQuery query) throws Exception {
    return RequestFactory.createContactRequest(store.getToken(), store.getUserName(), query);
  }

  private static ProfilePhotoInfo extractBody(LoginInfoResponse response) throws Exception {
    return response.loginInfo;
  }

  /**
   * Returning false makes the filter in execute drop the item, so the Flowable completes with no
   * ImageResult and nothing is decoded or saved.
   */
  private static boolean hasUrl(ProfilePhotoInfo photoInfo) throws Exception {
    return !StringUtils.isEmpty((CharSequence) photoInfo.profilePhoto);
  }

  private static String getUrl(ProfilePhotoInfo photoInfo) throws Exception {
    return photoInfo.profilePhoto;
  }

  private static byte[] decodeBase64(String imageUrl) throws Exception {
    return Base64Utils.decode(imageUrl, Base64.NO_WRAP);
  }

  private ImageResult saveImage(ImageRequest request, byte[] imageData) throws Exception {
    final Bitmap bitmap = this.imageStore.decodeBytes(imageData);

    final File imageFile;
    // A non-null contractId takes priority, as in toRequestBody: the image fetched by contact user
    // id is saved with getProfileFile, and otherwise getContactProfileFile is used with the
    // signature id.
    if (request.contractId != null) {
      imageFile = this.settings.getProfileFile(request.contractId);
    } else {
      imageFile = this.settings.getContactProfileFile(request.signatureId);
    }

    // saveAsPng runs before the result is built, so an exception there ends the stream with an
    // error and no ImageResult is emitted.
    this.imageStore.saveAsPng(bitmap, imageFile);
    return new ImageResult(bitmap, imageFile);
  }
}
