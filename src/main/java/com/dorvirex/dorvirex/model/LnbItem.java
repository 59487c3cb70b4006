/*
 * Describes one left-menu row as plain fields: an image URL, group id, title, a game flag and a
 * subscription flag. Setters fill the row and getters read it back. Both booleans start false, so
 * a row counts as an unsubscribed non-game row until set otherwise.
 */
package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * A row of the left menu: a game (with its image) or one of its groups (with its id and whether
 * the user subscribes to it).
 */
public class LnbItem implements Serializable {

    private static final String TAG = LnbItem.class.getSimpleName();

    private String imageUrl;

    private String groupId;
    private String title;

    private boolean game;

    /**
     * The main-screen test reads isSubscribed after each toggle to confirm that the rebuilt menu
     * rows carry the new mark from the server.
     */
    private boolean subscribed;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGame(boolean game) {
        this.game = game;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

}
