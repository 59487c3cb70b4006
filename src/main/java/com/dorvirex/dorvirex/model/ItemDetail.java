package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * Plain serializable holder. Fields not set remain null.
 */
public class ItemDetail implements Serializable {

    private String title;
    private String code;
    private String subtitle;
    private String body;

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
