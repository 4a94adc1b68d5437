/*
 * Gson model for the unleashedv1 and unleashedv3 replies. It holds every Unlappstatus field plus
 * an announcement topic string, an analytics string, a supportedanalytics list and a nested
 * Unlappstatusv1Video object. Fields map to lowercase JSON keys through @SerializedName, and any
 * key missing from the reply leaves its field null.
 */
package com.pelteza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Unlappstatusv1 {
    @SerializedName("announcementtopicarn")
    private String announcementtopicarn = null;
    @SerializedName("analytics")
    private String analytics = null;
    @SerializedName("latestappsupportedaps")
    private List<String> latestappsupportedaps = null;
    @SerializedName("latestappver")
    private String latestappver = null;
    @SerializedName("message")
    private String message = null;
    @SerializedName("needupgrade")
    private Integer needupgrade = null;
    @SerializedName("supportedaps")
    private List<String> supportedaps = null;
    /**
     * Its accessors are named getSupportedAnalytics and SetSupportedAnalytics, with a capital S on
     * the setter, rather than following the field's lowercase spelling.
     */
    @SerializedName("supportedanalytics")
    private List<String> supportedanalytics = null;
    @SerializedName("video")
    private Unlappstatusv1Video video = null;

    /**
     * Boxed Integer, null when the key is absent, so check it before unboxing.
     */
    public Integer getNeedupgrade() {
        return this.needupgrade;
    }

    public void setNeedupgrade(Integer needupgrade) {
        this.needupgrade = needupgrade;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The list getters return the stored list, not a copy, and the setters keep the caller's list
     * as given.
     */
    public List<String> getSupportedaps() {
        return this.supportedaps;
    }

    public void setSupportedaps(List<String> supportedaps) {
        this.supportedaps = supportedaps;
    }

    public String getLatestappver() {
        return this.latestappver;
    }

    public void setLatestappver(String latestappver) {
        this.latestappver = latestappver;
    }

    public List<String> getLatestappsupportedaps() {
        return this.latestappsupportedaps;
    }

    public void setLatestappsupportedaps(List<String> latestappsupportedaps) {
        this.latestappsupportedaps = latestappsupportedaps;
    }

    /**
     * The video value is read as its own nested object and is null when the reply has no video
     * key.
     */
    public Unlappstatusv1Video getVideo() {
        return this.video;
    }

    public void setVideo(Unlappstatusv1Video video) {
        this.video = video;
    }

    public String getAnnouncementtopicarn() {
        return this.announcementtopicarn;
    }

    public void setAnnouncementtopicarn(String announcementtopicarn) {
        this.announcementtopicarn = announcementtopicarn;
    }

    public String getAnalytics() {
        return this.analytics;
    }

    public void setAnalytics(String analytics) {
        this.analytics = analytics;
    }

    public List<String> getSupportedAnalytics() {
        return this.supportedanalytics;
    }

    public void SetSupportedAnalytics(List<String> supportedAnalytics) {
        this.supportedanalytics = supportedAnalytics;
    }
}
