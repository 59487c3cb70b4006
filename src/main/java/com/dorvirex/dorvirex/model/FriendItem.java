/*
 * Holds one friends-list entry as four Strings (member number, relation state, nickname and
 * thumbnail URL), each null until its setter runs.
 */
package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * A member in a friends list. state is "0" (asked of me), "1" (friend) or "2" (asked by me).
 */
public class FriendItem implements Serializable {

    private String memberNo;
    /**
     * The state is kept as text, so compare it with equals("1"), not ==; the main-screen test
     * builds a pending request with "0".
     */
    private String state;
    private String nickname;
    private String thumbUrl;

    public String getMemberNo() {
        return memberNo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
