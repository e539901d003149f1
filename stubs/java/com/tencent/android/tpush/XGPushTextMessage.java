/*
 * Stand-in for the Tencent XG push SDK's XGPushTextMessage (no registry serves the SDK): a
 * pass-through push as the receiver gets it, with the members the app reads.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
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
}
