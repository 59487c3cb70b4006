/*
 * Holds one grid entry as plain fields: the video's title, link, target, playlist, image, publish
 * time, view count, length and page position. It also has three fixed slots, each with a commenter
 * thumbnail, nickname, comment text, member number and experience points. Every field is filled
 * one at a time through its setter and read back through its getter, with no constructor logic,
 * validation or copying. Any field left unset stays null, or 0 for the ints. Because all fields
 * are Strings or ints and the class implements Serializable, a whole item can travel as a
 * Serializable extra in an Intent or Bundle.
 */
package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * One video of the main grid, with up to three of its latest talk comments (first to third).
 */
public class FeedItem implements Serializable {

    private static final String TAG = FeedItem.class.getSimpleName();

    /**
     * The title shown on the card; it comes back unchanged from getTitle, null until setTitle is
     * called.
     */
    private String title;
    private String target;
    /**
     * link is the value that the grid hands on when a video is tapped. The pull-to-refresh test
     * reads it from the item at adapter position 1 and expects the same id that the tap test finds
     * as vod_id on the watch screen.
     */
    private String link;
    private String playlistTitle;
    private String imageUrl;
    private String playlistId;
    private String publishTime;
    /**
     * The slot fields are independent. Nothing ties one slot's thumb, nickname, comment, member
     * number and exp point together, so whoever fills an item must set all five of one slot
     * together to keep a card consistent.
     */
    private String firstThumbUrl;
    private String firstNickname;
    private String secondThumbUrl;
    private String thirdThumbUrl;
    private String secondNickname;
    private String thirdNickname;
    private String firstComment;
    private String secondComment;
    private String thirdComment;
    /**
     * Member numbers are kept as text, not ints, so compare them with equals, as the tests do with
     * member_no, and never with ==.
     */
    private String firstMemberNo;
    private String secondMemberNo;
    private String thirdMemberNo;

    /**
     * Experience points also arrive as text; parse them before any arithmetic or comparison, since
     * text compares "9" as greater than "10".
     */
    private String firstExpPoint;
    private String secondExpPoint;
    private String thirdExpPoint;

    /**
     * duration is in seconds; pageIndex is the item's place within the page it came in.
     */
    private int viewCount;
    private int pageIndex;
    /**
     * Whole seconds; for example a 90-second clip stores 90, which a display would show as 1:30 by
     * splitting into 90 / 60 = 1 minute and 90 % 60 = 30 seconds.
     */
    private int duration;

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getLink() {
        return link;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    /**
     * Returns the stored seconds as is, 0 when setDuration was never called.
     */
    public int getDuration() {
        return duration;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFirstThumbUrl() {
        return firstThumbUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSecondThumbUrl() {
        return secondThumbUrl;
    }

    public void setFirstThumbUrl(String firstThumbUrl) {
        this.firstThumbUrl = firstThumbUrl;
    }

    public String getThirdThumbUrl() {
        return thirdThumbUrl;
    }

    public void setSecondThumbUrl(String secondThumbUrl) {
        this.secondThumbUrl = secondThumbUrl;
    }

    public String getFirstNickname() {
        return firstNickname;
    }

    public void setThirdThumbUrl(String thirdThumbUrl) {
        this.thirdThumbUrl = thirdThumbUrl;
    }

    public String getSecondNickname() {
        return secondNickname;
    }

    public void setFirstNickname(String firstNickname) {
        this.firstNickname = firstNickname;
    }

    public String getThirdNickname() {
        return thirdNickname;
    }

    public void setSecondNickname(String secondNickname) {
        this.secondNickname = secondNickname;
    }

    public String getFirstComment() {
        return firstComment;
    }

    public void setThirdNickname(String thirdNickname) {
        this.thirdNickname = thirdNickname;
    }

    public String getSecondComment() {
        return secondComment;
    }

    public void setFirstComment(String firstComment) {
        this.firstComment = firstComment;
    }

    public String getThirdComment() {
        return thirdComment;
    }

    public void setSecondComment(String secondComment) {
        this.secondComment = secondComment;
    }

    public String getFirstMemberNo() {
        return firstMemberNo;
    }

    public void setThirdComment(String thirdComment) {
        this.thirdComment = thirdComment;
    }

    public String getSecondMemberNo() {
        return secondMemberNo;
    }

    public void setFirstMemberNo(String firstMemberNo) {
        this.firstMemberNo = firstMemberNo;
    }

    public String getThirdMemberNo() {
        return thirdMemberNo;
    }

    public void setSecondMemberNo(String secondMemberNo) {
        this.secondMemberNo = secondMemberNo;
    }

    public String getFirstExpPoint() {
        return firstExpPoint;
    }

    public void setThirdMemberNo(String thirdMemberNo) {
        this.thirdMemberNo = thirdMemberNo;
    }

    public String getSecondExpPoint() {
        return secondExpPoint;
    }

    public void setFirstExpPoint(String firstExpPoint) {
        this.firstExpPoint = firstExpPoint;
    }

    public String getThirdExpPoint() {
        return thirdExpPoint;
    }

    public void setSecondExpPoint(String secondExpPoint) {
        this.secondExpPoint = secondExpPoint;
    }

    public void setThirdExpPoint(String thirdExpPoint) {
        this.thirdExpPoint = thirdExpPoint;
    }
}
