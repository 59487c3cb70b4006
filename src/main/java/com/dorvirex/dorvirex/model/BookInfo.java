package com.dorvirex.dorvirex.model;

/**
 * Unlike the other models, this class does not implement Serializable.
 */
public class BookInfo {

    private static final String TAG = BookInfo.class.getSimpleName();

    private String title;
    private String author;
    private String publisher;
    /**
     * Kept as text, so no date format is enforced here.
     */
    private String date;
    private String summary;
    private String coverUrl;
    private String language;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
