/*
 * Callback that ClickableItemDecoration fires on an item click, with the position and column
 * recorded when offsets were last computed.
 */
package com.lorvatix.mobile.anxinsign.util.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener {

    /**
     * 单击事件
     *
     * @param itemIndex 位次
     * @param column    列索引
     */
    void onItemClick(Context context, View view, int itemIndex, int column, RecyclerView.State state);
}
