/*
 * Gson model with the same keys as Unlappstatusv1 except analytics and supportedanalytics, and it
 * reuses Unlappstatusv1Video for its video field. Like the other models, it binds each field to a
 * lowercase JSON key and leaves absent keys null. CloneFromRuckusMobileAppClient's
 * appstatusUnleashedv2Get returns Unlappstatusv1, not this class.
 */
package com.pelteza.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Unlappstatusv2 {
    @SerializedName("announcementtopicarn")
    private String announcementtopicarn = null;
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
     * The nested type is Unlappstatusv1Video, shared with Unlappstatusv1, so a change to it
     * affects both models.
     */
    @SerializedName("video")
    private Unlappstatusv1Video video = null;

    /**
     * Boxed Integer, null if needupgrade is absent, so check it before unboxing.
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

    /**
     * Returns the stored list reference, so edits the caller makes reach this object.
     */
    public List<String> getLatestappsupportedaps() {
        return this.latestappsupportedaps;
    }

    public void setLatestappsupportedaps(List<String> latestappsupportedaps) {
        this.latestappsupportedaps = latestappsupportedaps;
    }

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
}
