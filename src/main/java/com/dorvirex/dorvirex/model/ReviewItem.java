package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * Serializable review holder. Strings not set stay null.
 */
public class ReviewItem implements Serializable {

    private static final String TAG = ReviewItem.class.getSimpleName();

    private String title;
    private String comment;
    private String writer;
    /**
     * Timestamps are kept as strings, so their order is not checked.
     */
    private String createdAt;
    private String updatedAt;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
