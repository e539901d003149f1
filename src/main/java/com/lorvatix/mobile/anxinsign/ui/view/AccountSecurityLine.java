/*
 * Account-settings row that inflates account_security_line into itself and binds its four child
 * views with ButterKnife. It sets the label, hint, hint color and content visibility once from XML
 * attributes, and the public setters change the content and hint afterwards.
 */
package com.lorvatix.mobile.anxinsign.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvatix.mobile.anxinsign.R;

public class AccountSecurityLine extends LineViewGroup {

    @BindView(R.id.icon)
    View icon;
    @BindView(R.id.text_label)
    TextView textLabel;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_hint)
    TextView textHint;

    /**
     * Only the attribute constructor is defined, so creating the row in code needs an
     * AttributeSet; passing null reads every default.
     */
    public AccountSecurityLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View root = inflate(context, R.layout.account_security_line, this);
        ButterKnife.bind(this, root);

        // The indexes 0 to 3 below must follow the entry order of
        // R.styleable.AccountSecurityLine.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AccountSecurityLine);

        String label = attributes.getString(3);
        String hint = attributes.getString(1);
        // When the color attribute is absent the hint falls back to color_aid; a missing label or
        // hint string reads as null and leaves that text empty.
        int hintColor = attributes.getColor(2,
                ContextCompat.getColor(context, R.color.color_aid));
        boolean showContent = attributes.getBoolean(0, false);
        attributes.recycle();

        textLabel.setText(label);
        textHint.setText(hint);
        textHint.setTextColor(hintColor);

        // INVISIBLE rather than GONE keeps the content view's space in the row even while it is
        // hidden.
        textContent.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);

        ((LayoutParams) textContent.getLayoutParams()).setAlignRight(true);
        ((LayoutParams) textHint.getLayoutParams()).setAlignRight(true);
        ((LayoutParams) icon.getLayoutParams()).setAlignRight(true);
    }

    public void setContent(String content) {
        textContent.setText(content);
    }

    public void setHint(String hint) {
        textHint.setText(hint);
    }
    
    /**
     * The int is a string resource id, not text; a number that is not a resource throws
     * Resources.NotFoundException.
     */
    public void setHint(int hint) {
        textHint.setText(hint);
    }

    public void setHintColor(int color) {
        textHint.setTextColor(color);
    }
}
