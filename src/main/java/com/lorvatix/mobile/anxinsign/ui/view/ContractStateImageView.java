/*
 * Builds, inside a frame, a contract-state icon, a download or pause button, an expiry warning and
 * a circular progress ring from an inflated layout. The state code 0 to 5 picks the state icon and
 * the colour family of the ring, download and pause drawables. downloadState picks which button
 * shows, and setProress drives the ring. The download icon is chosen from state when
 * setDownloadState runs, so after a state change setDownloadState must be called again to recolour
 * it. All three fields survive instance saving through a Bundle.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;

public class ContractStateImageView extends FrameLayout {

    @BindView(R.id.image_state)
    ImageView imageState;
    @BindView(R.id.image_download)
    ImageView imageDownload;
    @BindView(R.id.image_warning) ImageView imageWarning;

    @BindView(R.id.circular_progress) ProgressBar circularProgressView;

    int downloadState;
    int state;
    boolean willExpire;

    public ContractStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.contract_image_view, this);
        // Binding must follow inflate, because the bound ids belong to the inflated children.
        ButterKnife.bind(this);
    }

    public void setState(int state) {
        // Refreshes only the state icon and the ring; the download button keeps its old drawable
        // until setDownloadState runs again.
        this.state = state;
        imageState.setImageDrawable(getStateDrawable());
        circularProgressView.setProgressDrawable(getProgressDrawable());
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
        if(downloadState == 4){//下载完成
            imageDownload.setVisibility(INVISIBLE);
        }else if(downloadState == 2){//正在下载
            imageDownload.setVisibility(VISIBLE);
            imageDownload.setImageDrawable(getPauseDrawable());
        }else{//暂停或者未开始
            imageDownload.setVisibility(VISIBLE);
            imageDownload.setImageDrawable(getDownloadDrawable());
        }
    }

    public int getDownloadState(){
        return downloadState;
    }

    public void setProress(float progress) {
        // Values under 100 show the ring with the fraction truncated, so 42.7 shows 42; 100 or
        // more pins the ring full and hides it.
        if (progress < 100) {
            circularProgressView.setVisibility(VISIBLE);
            circularProgressView.setProgress((int)progress);
        } else {
            circularProgressView.setProgress(100);
            circularProgressView.setVisibility(INVISIBLE);
        }
    }

    public void setWillExpire(boolean willExpire) {
        this.willExpire = willExpire;
        imageWarning.setVisibility(willExpire?VISIBLE:INVISIBLE);
    }

    private Drawable getStateDrawable() {
        int res = getStateDrawableRes();
        // Unknown states give -1 from the lookup, which yields null and clears the image.
        if (res < 0) {
            return null;
        }
        return ContextCompat.getDrawable(getContext(), res);
    }

    private int getStateDrawableRes() {
        // State 0 has an icon here, but the ring, download and pause lookups below all return null
        // for it.
        switch (state) {
            case 0:
                return R.drawable.list_icon_test;
            case 1:
                return R.drawable.list_icon_sign;
            case 2:
                return R.drawable.list_icon_ongoing;
            case 3:
                return R.drawable.list_icon_finished;
            case 4:
                return R.drawable.list_icon_refused;
            case 5:
                return R.drawable.list_icon_expired;
            default:
                return -1;
        }
    }

    /**
     * 获取进度条背景
     */
    private Drawable getProgressDrawable() {
        switch (state) {
            case 1:
                return ContextCompat.getDrawable(getContext(), R.drawable.progress_circular_wait_me_sign);
            case 2:
                return ContextCompat.getDrawable(getContext(), R.drawable.progress_circular_wait_others_sign);
            case 3:
                return ContextCompat.getDrawable(getContext(), R.drawable.progress_circular_done);
            case 4:
            case 5:
                return ContextCompat.getDrawable(getContext(), R.drawable.progress_circular_gray);
            default:
                return null;
        }
    }

    /**
     * 获取下载图标
     */
    private Drawable getDownloadDrawable(){
        switch (state) {
            case 1:
                return ContextCompat.getDrawable(getContext(), R.drawable.list_icon_download);
            case 2:
                return ContextCompat.getDrawable(getContext(), R.drawable.list_icon_download_blue);
            case 3:
                return ContextCompat.getDrawable(getContext(), R.drawable.list_icon_download_green);
            case 4:
            case 5:
                return ContextCompat.getDrawable(getContext(), R.drawable.list_icon_download_grey);
            default:
                return null;

        }
    }

    /**
     * 获取暂停图标
     */
    private Drawable getPauseDrawable(){
        switch (state) {
            case 1:
                return ContextCompat.getDrawable(getContext(), R.drawable.list_icon_pause);
            case 2:
                return ContextCompat.getDrawable(getContext(), R.drawable.list_icon_pause_blue);
            case 3:
                return ContextCompat.getDrawable(getContext(), R.drawable.list_icon_pause_green);
            case 4:
            case 5:
                return ContextCompat.getDrawable(getContext(), R.drawable.list_icon_pause_grey);
            default:
                return null;
        }
    }

    /**
     * 保存数据
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is nested under superParcelable so that onRestoreInstanceState can
        // unwrap it; the keys here must match the ones read there.
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putInt("contractState", this.state);
        bundle.putInt("downloadState", this.downloadState);
        bundle.putBoolean("willExpire", this.willExpire);
        bundle.putParcelable("superParcelable", superState);
        return bundle;
    }

    /**
     * 恢复数据
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The parameter shadows the field, so this.state is the contract state while state is
            // reassigned below to the nested parent state, which is what the superclass expects.
            // Missing keys fall back to state 0, download state 1 and no warning.
            this.state = bundle.getInt("contractState", 0);
            this.downloadState = bundle.getInt("downloadState", 1);
            this.willExpire = bundle.getBoolean("willExpire");
            state = bundle.getParcelable("superParcelable");
        }
        super.onRestoreInstanceState(state);
    }
}
