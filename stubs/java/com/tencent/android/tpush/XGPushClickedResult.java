/*
 * Stand-in for the Tencent XG push SDK's XGPushClickedResult (no registry serves the SDK): a shown
 * notification the user opened.
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String title;
    private final String content;
    private final String customContent;
    private final int notificationId;

    public XGPushClickedResult(String title, String content, String customContent, int notificationId) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public long getMsgId() {
        return notificationId;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [title=" + title + ", content=" + content + "]";
    }
}
