package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * Serializable holder. Coordinates, dates and rating are stored as strings with no parsing or
 * format checks.
 */
public class VenueDetail implements Serializable {

    private static final String TAG = VenueDetail.class.getSimpleName();

    private String title;
    private String subtitle;
    private String summary;
    private String description;
    private String imageUrl;
    private String extra;
    private String videoUrl;
    private String address;
    private String state;
    private String phone;
    private String city;
    private String zip;
    private String country;
    /**
     * Not parsed, so values outside the valid coordinate range are accepted.
     */
    private String latitude;
    private String longitude;
    /**
     * Start and end dates are not checked against each other.
     */
    private String startDate;
    private String endDate;
    private String website;
    private String fax;

    private String notes;
    private String tags;
    private String rating;

    /**
     * count, pageSize and page default to 0, and no range is enforced on them.
     */
    private int count;
    private int pageSize;
    private int page;

    public String getTitle() {
        return title;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPage() {
        return page;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getState() {
        return state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZip() {
        return zip;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getWebsite() {
        return website;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFax() {
        return fax;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getNotes() {
        return notes;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getTags() {
        return tags;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRating() {
        return rating;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
