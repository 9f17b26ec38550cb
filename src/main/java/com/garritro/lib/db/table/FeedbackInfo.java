/*
 * Maps one feedback message to table feedback_info through ORMLite, with the string id as primary
 * key. Setters cover every column, but sendType, toUid, uid and createTime have no getters, so
 * they are written and stored yet never read back through this class.
 */
package com.garritro.lib.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 意见反馈的一条消息，既是 sysfeedback/getFeedbackList 返回的列表项，也是用户库中的一行。
 * type 0 为文字，1 为图片（content 为图片地址）；sender 为 true 表示用户发出的消息。
 */
@DatabaseTable(tableName = "feedback_info")
public class FeedbackInfo {

    /**
     * id = true makes the caller supply this key; it is not generated, and a plain insert with an
     * id already in the table breaks the key's uniqueness.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String content;

    @DatabaseField
    private int type;

    @DatabaseField
    private boolean sender;

    /**
     * Only set from the legacy "feedback" table.
     */
    @DatabaseField
    private int sendType;

    @DatabaseField
    private String sendUid;

    @DatabaseField
    private String toUid;

    @DatabaseField
    private String uid;

    /**
     * Stored as free text, unlike timeStamp, so it plays no part in ordering.
     */
    @DatabaseField
    private String createTime;

    /**
     * Milliseconds; the list is ordered and paged by this column.
     */
    @DatabaseField
    private long timeStamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSender() {
        return sender;
    }

    public void setSender(boolean sender) {
        this.sender = sender;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Shows only id, type, sender, timeStamp and content; the sender and receiver IDs,
        // sendType and createTime are left out.
        return "[id[" + id + "] type[" + type + "] sender[" + sender + "] timeStamp[" + timeStamp + "] content[" + content + "]]";
    }
}
