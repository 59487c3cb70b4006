/*
 * Plain Serializable bean with no logic. Every field starts as null, 0 or false and changes only
 * through its setter, so readers must expect unset values. Being Serializable, with only String
 * and primitive fields, an item can travel in an Intent or Bundle extra.
 */
package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * One event of the My eXP timeline: a play (type 1, with the video image) or a talk (type 2, with
 * the comment), by a friend or by the user.
 */
public class ExpItem implements Serializable {

    /**
     * ExpItemClickListener sends this as img_id or vod_id, depending on target.
     */
    private String link;
    /**
     * Compared with "img" when the row is tapped; a null target fails there, so it must be set
     * first.
     */
    private String target;
    private String thumbUrl;
    private String videoTitle;
    /**
     * Also sent as img_url when the target is "img".
     */
    private String videoImageUrl;
    private String comment;
    private String nickname;
    private String time;
    private int type;
    /**
     * Tells friend entries from the user's own, which a holder shows on separate sides.
     */
    private boolean fromFriend;

    public void setType(int type) {
        this.type = type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setFromFriend(boolean fromFriend) {
        this.fromFriend = fromFriend;
    }

    public boolean isFromFriend() {
        return fromFriend;
    }

    public int getType() {
        return type;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getLink() {
        return link;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getTarget() {
        return target;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment() {
        return comment;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTime() {
        return time;
    }
}
