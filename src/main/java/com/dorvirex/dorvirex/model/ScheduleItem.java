/*
 * Carries one schedule row as Strings plus a header flag, filled through setters and read through
 * getters with no parsing or checks. Month and day are stored separately from time, so a caller
 * that changes time must also update them to keep the three in step.
 */
package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * A row of the monthly schedule. time is the full "yyyy-MM-dd HH:mm:ss" text; month and day are
 * parts of it. firstOfDay marks the row that shows the day header.
 */
public class ScheduleItem implements Serializable {

    private String day;
    private String subtitle;
    private String title;
    private String link;
    /**
     * Stored as given; nothing here derives month or day from time, so they can disagree with it
     * if set carelessly.
     */
    private String month;
    private String time;

    private String target;
    /**
     * Defaults to false, so a row shows no day header unless a caller sets it. Set it on the first
     * row of each day when building a list in time order.
     */
    private boolean firstOfDay;

    public String getTime() {
        return time;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setFirstOfDay(boolean firstOfDay) {
        this.firstOfDay = firstOfDay;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isFirstOfDay() {
        return firstOfDay;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
