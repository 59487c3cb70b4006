package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * Serializable holder. Strings not set stay null and both flags default to false.
 */
public class UserAccount implements Serializable {

    private static final String TAG = UserAccount.class.getSimpleName();

    private String userId;

    private String email;
    private String nickname;

    private boolean notifyEnabled;

    private boolean active;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isActive() {
        return active;
    }

}
