/*
 * Stand-in for the Tencent XG push SDK's XGPushShowedResult (no registry serves the SDK): a
 * notification the SDK has shown, with the members the app reads.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String title;
    private final String content;
    private final String customContent;
    private final int notificationId;

    public XGPushShowedResult(String title, String content, String customContent, int notificationId) {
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

    /**
     * The custom key-value pairs of the push as a JSON object text.
     */
    public String getCustomContent() {
        return customContent;
    }

    /**
     * The id of the shown notification (the SDK's own spelling).
     */
    public int getNotifactionId() {
        return notificationId;
    }
}
