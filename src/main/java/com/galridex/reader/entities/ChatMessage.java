/*
 * Carries one chat entry as a mutable bean: sender id, name and avatar, the message text, an admin
 * flag and a long date. All of them are read and written through plain getters and setters with no
 * checks.
 */
package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * One message of the (older) live-class chat list.
 */
public class ChatMessage implements Serializable {
    private String id;
    private String uid;
    private String uname;
    private String avatar;
    private String txt;
    private boolean isadmin;
    /**
     * A long that stays 0 until set. The class fixes no unit for it.
     */
    private long date;

    public ChatMessage() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public boolean isIsadmin() {
        return isadmin;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
