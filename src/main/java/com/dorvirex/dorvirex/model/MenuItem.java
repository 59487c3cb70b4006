package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * Serializable holder with no validation. Strings not set stay null and enabled defaults to false.
 */
public class MenuItem implements Serializable {

    private String label;
    private String description;
    private String url;
    private String iconUrl;
    private String key;
    private String value;

    private String footer;
    private boolean enabled;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFooter() {
        return footer;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

}
