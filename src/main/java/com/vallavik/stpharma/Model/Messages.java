/*
 * Holds one chat message as mutable String fields, read and written through getters and setters
 * that do no checking, so any field may be null. The three constructors fill different subsets:
 * the empty one sets nothing, the one-argument one sets only from, and the eleven-argument one
 * sets everything except from and timeForWeb. Even the seen flag and the timestamps are kept as
 * text, so callers parse or compare them themselves.
 */
package com.vallavik.stpharma.Model;

public class Messages {
    private String from;
    private String groupId;
    private String message;
    private String messageImage;
    private String profileimageurl;
    private String receiverId;
    private String seen;
    private String senderId;
    private String sendername;
    private String status;
    private String timeForWeb;
    private String timestamp;
    private String type;

    public Messages() {
    }

    /**
     * Sets only from; every other field stays null until its setter is called.
     */
    public Messages(String from) {
        this.from = from;
    }

    /**
     * The parameters come in a different order from the field declarations, with messageImage
     * first and groupId last. Every parameter is a String, so a caller that swaps two arguments
     * still compiles and silently stores values in the wrong fields. from and timeForWeb are left
     * null and must be set afterwards.
     */
    public Messages(String messageImage, String message, String type, String timestamp, String seen, String sendername, String profileimageurl, String status, String senderId, String receiverId, String groupId) {
        this.message = message;
        this.type = type;
        this.timestamp = timestamp;
        this.seen = seen;
        this.sendername = sendername;
        this.profileimageurl = profileimageurl;
        this.status = status;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.groupId = groupId;
        this.messageImage = messageImage;
    }

    public String getFrom() {
        return this.from;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getMessage() {
        return this.message;
    }

    public String getMessageImage() {
        return this.messageImage;
    }

    public String getProfileimageurl() {
        return this.profileimageurl;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public String getSendername() {
        return this.sendername;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTimeForWeb() {
        return this.timeForWeb;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns seen as the raw String it was given, not a boolean despite the is prefix. It returns
     * null when seen was never set, so callers must handle null before comparing the text.
     */
    public String isSeen() {
        return this.seen;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageImage(String messageImage) {
        this.messageImage = messageImage;
    }

    public void setProfileimageurl(String profileimageurl) {
        this.profileimageurl = profileimageurl;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeForWeb(String timeForWeb) {
        this.timeForWeb = timeForWeb;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
