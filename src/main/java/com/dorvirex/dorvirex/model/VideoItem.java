/*
 * Holds one video row as six Strings (target, link, title, playlist title, image URL and time),
 * set and read through plain accessors with no checks. Because it is Serializable, a list of these
 * can be passed in an Intent or saved in a Bundle, as long as the list type is serializable too.
 */
package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * A video in the search results or in the related list of the watch screen.
 */
public class VideoItem implements Serializable {

    private static final String TAG = VideoItem.class.getSimpleName();

    private String target;
    private String link;
    private String title;
    private String playlistTitle;
    private String imageUrl;
    /**
     * Kept as display text, not a number, so no time arithmetic is done on it here.
     */
    private String time;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
