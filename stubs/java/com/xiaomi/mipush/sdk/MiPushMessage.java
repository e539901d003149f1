/*
 * Stand-in for the Mi push SDK's MiPushMessage (no registry serves the SDK): one push as the
 * receiver gets it.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * An immutable record of one push that MiPushClient passes as a Serializable broadcast extra; its
 * text form leaves out the content, description and user account.
 */
public class MiPushMessage implements Serializable {
    private final String messageId;
    private final String content;
    private final String alias;
    private final String userAccount;
    private final String topic;
    private final String title;
    private final String description;

    public MiPushMessage(String messageId, String title, String description, String content,
                         String alias, String userAccount, String topic) {
        this.messageId = messageId;
        this.title = title;
        this.description = description;
        this.content = content;
        this.alias = alias;
        this.userAccount = userAccount;
        this.topic = topic;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", title=" + title + ", topic=" + topic
                + ", alias=" + alias + "}";
    }
}
