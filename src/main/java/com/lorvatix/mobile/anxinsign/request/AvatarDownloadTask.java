/*
 * Fetches the user's profile from the server and, when it carries a photo, decodes it from Base64
 * and writes it to a PNG file. fetchAvatar chains the steps: unwrap loginInfo, drop profiles with
 * an empty photo, take the photo string and decode it to bytes. saveAvatar then decodes a bitmap,
 * saves it to the token-specific profile file and emits that file. When the photo is empty the
 * filter drops the item and the Flowable completes without emitting, so subscribers must handle
 * getting no result.
 */
package com.lorvatix.mobile.anxinsign.request;

import io.reactivex.Flowable;

import android.graphics.Bitmap;

import com.lorvatix.mobile.anxinsign.api.AnxinSignService;
import com.lorvatix.mobile.anxinsign.api.model.ProfilePhotoInfo;
import com.lorvatix.mobile.anxinsign.api.request.RequestFactory;
import com.lorvatix.mobile.anxinsign.api.response.LoginInfoResponse;
import com.lorvatix.mobile.anxinsign.storage.spi.FilePaths;
import com.lorvatix.mobile.anxinsign.storage.spi.PreferenceStore;
import com.lorvatix.mobile.anxinsign.util.Base64Utils;
import com.lorvatix.mobile.anxinsign.util.RxUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.lorvatix.mobile.anxinsign.util.bitmap.BitmapProcessor;

import java.io.File;

public class AvatarDownloadTask
    extends BaseOperation<BaseOperation.EmptyRequest, AvatarDownloadTask.AvatarDownloadResult> {
  public static class AvatarDownloadResult {
    public final File avatarFile;

    public AvatarDownloadResult(File avatarFile) {
      this.avatarFile = avatarFile;
    }
  }

  /**
   * Decodes raw image bytes into a Bitmap and writes bitmaps out as PNG for saveAvatar.
   */
  private final BitmapProcessor imageCodec;

  public AvatarDownloadTask(
      AnxinSignService service,
      PreferenceStore store,
      FilePaths settings,
      BitmapProcessor imageCodec) {
    super(service, store, settings);

    this.imageCodec = imageCodec;
  }

  /**
   * The request argument is not read; the profile request is built from the stored token and user
   * name when fetchAvatar is called.
   */
  public Flowable<AvatarDownloadResult> fetchAvatar(EmptyRequest request) {
      return service.getProfile(RequestFactory.createBaseRequest(store.getToken(), store.getUserName()))
              .lift(new RxUtils.ResultTransformer<>())
              .map(AvatarDownloadTask::unwrapProfile)
              .filter(AvatarDownloadTask::hasAvatar)
              .map(AvatarDownloadTask::extractAvatarData)
              .map(AvatarDownloadTask::decodeBase64)
              .map(this::saveAvatar);
  }

  /**
   * A null loginInfo here makes map signal a NullPointerException under RxJava 2, since map may
   * not emit null.
   */
  private static ProfilePhotoInfo unwrapProfile(LoginInfoResponse response) throws Exception {
    return response.loginInfo;
  }

  private static boolean hasAvatar(ProfilePhotoInfo profilePhotoInfo) throws Exception {
    return !StringUtils.isEmpty(profilePhotoInfo.profilePhoto);
  }

  private static String extractAvatarData(ProfilePhotoInfo profilePhotoInfo) throws Exception {
    return profilePhotoInfo.profilePhoto;
  }

  private static byte[] decodeBase64(String base64Avatar) throws Exception {
    return Base64Utils.decode(base64Avatar, 2);
  }

  private AvatarDownloadResult saveAvatar(byte[] avatarData) throws Exception {
    // The destination file is chosen from the token read at save time, not from the token used
    // when fetchAvatar was called.
    File serverAvatar = settings.getProfileFile(store.getToken());
    Bitmap bmp = imageCodec.decodeBytes(avatarData);
    try {
      imageCodec.saveAsPng(bmp, serverAvatar);
    } finally {
      // The bitmap is recycled after saving and must not be used afterwards. If saveAsPng
      // throws, it is still recycled; if decodeBytes throws, there is no bitmap to recycle.
      bmp.recycle();
    }
    return new AvatarDownloadResult(serverAvatar);
  }
}
