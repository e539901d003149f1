/*
 * A seal slot that switches between an empty state with an add button and a loaded state showing a
 * seal image. The default flag hides the add and delete buttons, and updateSealState toggles
 * between empty and loaded. loadSeal starts loading the image file into the image view, then
 * stores the seal id and default flag and switches to the loaded state. The seal id and default
 * flag go into saved instance state.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lorvatix.mobile.anxinsign.R;
import com.lorvatix.mobile.anxinsign.api.model.SealInfo;

import java.io.File;

public class UserSealView extends LineViewGroup {
    @BindView(R.id.text_add_seal)
    TextView textAddSeal;
    @BindView(R.id.text_add_seal_disable)
    TextView textAddSealDisable;
    @BindView(R.id.image_delete_seal)
    View viewDeleteSeal;
    @BindView(R.id.image_seal)
    ImageView imageSeal;
    /**
     * Default seals never show the add or delete buttons.
     */
    private boolean isDefault = false;

    private String sealId;

    public UserSealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        // Binds the annotated fields to the children inflated into this group; the casts below
        // require those children's layout params to be this group's LayoutParams type.
        ButterKnife.bind(this, inflate(context, R.layout.view_user_seal, this));

        ((LayoutParams) textAddSeal.getLayoutParams()).setCenterHorizontal(true);
        ((LayoutParams) viewDeleteSeal.getLayoutParams()).setAlignRight(true);
        ((LayoutParams) imageSeal.getLayoutParams()).setCenterHorizontal(true);
        ((LayoutParams) textAddSealDisable.getLayoutParams()).setCenterHorizontal(true);

        // Index 0 is the first attribute of R.styleable.UserSealView. The array must be recycled
        // after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserSealView, defStyleAttr, 0);
        boolean isDefault = ta.getBoolean(0, false);
        ta.recycle();
        // setDefault does nothing when the value equals the current one, so a false attribute
        // leaves visibility as inflated; updateSealState(false) then shows the empty state.
        setDefault(isDefault);
        updateSealState(false);
    }

    public void showDisabledAddButton() {
        textAddSeal.setVisibility(GONE);
        textAddSealDisable.setVisibility(VISIBLE);
    }

    public void showAddButton() {
        textAddSeal.setVisibility(VISIBLE);
        textAddSealDisable.setVisibility(GONE);
    }

    public void setDefault(boolean isDefault) {
        // Returns early when the flag is unchanged; the seal image's visibility is never touched
        // here.
        if (this.isDefault == isDefault) {
            return;
        }
        this.isDefault = isDefault;
        textAddSeal.setVisibility(isDefault ? GONE : VISIBLE);
        viewDeleteSeal.setVisibility(isDefault ? GONE : VISIBLE);
    }

    public void updateSealState(boolean enabled) {
        // Loaded: image shown, add button hidden, delete shown unless default. Empty: image and
        // delete hidden, add shown unless default.
        if (enabled) {
            textAddSeal.setVisibility(GONE);
            viewDeleteSeal.setVisibility(isDefault ? GONE : VISIBLE);
            imageSeal.setVisibility(VISIBLE);
        } else {
            textAddSeal.setVisibility(isDefault ? GONE : VISIBLE);
            viewDeleteSeal.setVisibility(GONE);
            imageSeal.setVisibility(GONE);
        }
    }

    public void setOnAddClickedListener(OnClickListener l) {
        textAddSeal.setOnClickListener(l);
    }

    public void setOnDeleteClickedListener(OnClickListener l) {
        viewDeleteSeal.setOnClickListener(l);
    }

    public String getSealId() {
        return sealId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public void loadSeal(File imageFile, SealInfo info) {
        // The info's seal-type check decides whether the seal is treated as default.
        loadSeal(imageFile, info.sealId, info.isSealTypeOne());
    }

    public void loadSeal(File imageFile, String sealId, boolean isDefault) {
        // Picasso loads the file asynchronously, so the id and visibility below change before the
        // image appears.
        Picasso.with(getContext())
                .load(imageFile)
                .into(imageSeal);
        setSealId(sealId);
        setDefault(isDefault);
        updateSealState(true);
    }

    /*
    BEGIN保存印章id和是否默认状态
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // The parent's state is nested under its own key so onRestoreInstanceState can unwrap it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superInstanceState", super.onSaveInstanceState());
        bundle.putBoolean("isDefault", isDefault);
        bundle.putString("sealId", sealId);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle is passed to the parent unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            isDefault = bundle.getBoolean("isDefault");
            sealId = bundle.getString("sealId");
            state = bundle.getParcelable("superInstanceState");
        }
        super.onRestoreInstanceState(state);
    }
    /*
    END
     */
}
