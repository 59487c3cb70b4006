/*
 * Holds one talk comment as seven Strings: sequence, member number, comment text, time, nickname,
 * thumbnail URL and experience points, each with a getter and setter and null until set. Because
 * the class is not Serializable, it cannot be put into an Intent or Bundle as a Serializable
 * extra; pass its fields between screens instead.
 */
package com.dorvirex.dorvirex.model;

/**
 * One talk comment on the watch screen. Unlike the other models, this class does not implement
 * Serializable.
 */
public class TalkItem {

    private static final String TAG = TalkItem.class.getSimpleName();

    /**
     * The sequence is text, so sorting by it compares characters and puts "10" before "9" unless
     * the values are parsed to numbers first.
     */
    private String seq;
    private String memberNo;
    private String comment;
    private String time;
    private String nickname;
    private String thumbUrl;
    private String expPoint;


    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getExpPoint() {
        return expPoint;
    }

    public void setExpPoint(String expPoint) {
        this.expPoint = expPoint;
    }
}
