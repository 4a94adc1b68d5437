/*
 * Holds one guest WLAN and guest portal configuration as plain mutable state. Almost every setting
 * is a String, a few are lists or maps, and one boolean defaults to true. Each field is reached
 * only through its own getter and setter pair, which store and return values as given, with no
 * parsing, checks or defaults. Collection fields are held by reference, so the object keeps the
 * caller's own list. clone() gives a shallow copy: its scalar fields can change independently,
 * while its lists and maps stay shared with the source.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RMFUnleashedGuestWlanServiceModel implements Cloneable {

    /**
     * From id through defautSponsorEmail, each field is a String with no initial value, so it
     * reads as null until its setter runs. Even where a name suggests a number or a flag, the
     * value is kept as text and never converted by this class.
     */
    private String id;
    private String name;
    private String onboarding;
    private String onboarding_aspect;
    private String auth_by;
    private String valid;
    private String show_tou;
    private String tou;
    private String redirect;
    private String redirect_url;
    private String title;
    private String company_logo;
    private String size;
    private String poweredby;
    private String poweredby_url;
    private String desc;
    private String self_service;
    private String self_service_sponsor_approval;
    private String self_service_access_duration;
    private String self_service_access_duration_str;
    /**
     * old_self_service, old_auth_by, oldAuth, oldNotification and oldSelfServiceSponserAuthSvr are
     * separate from their counterparts. No method copies one into the other, so a caller that
     * wants both values in step must set both.
     */
    private String old_self_service;
    private String self_service_share_number;
    private String self_service_notification;
    private String self_service_show_tac;
    private String opacity;
    private String ssid;
    /**
     * The setter keeps the caller's ArrayList itself, not a copy, and the getter returns that same
     * list. Edits made through either side show up in this object and in any clone made from it.
     */
    private ArrayList<String> rulesList;
    private String bgimage_type;
    private String bgimage_display_type;
    private String banner_type;
    private String background_color;
    private String background_opacity;
    /**
     * rule6 is kept apart from rulesList; nothing here adds it to the list or reads it from there.
     */
    private String rule6;
    private String old_auth_by;
    private String countdown_by_issued;
    private String logo_type;
    private String enable_portal;
    private String oldNotification;
    private String randomKey;
    private String oldAuth;
    private String selfServiceReauthTime;
    private String selfServiceReauthTimeStr;
    private String selfServiceSponsorAuthsvr;
    private String oldSelfServiceSponserAuthSvr;
    private String defautSponsorEmail;

    /**
     * The four wifi4eu fields are independent Strings; setting one leaves the others untouched.
     */
    private String wifi4eu;
    private String wifi4eu_network_id;
    private String wifi4eu_language;
    private String wifi4eu_debug;

    /**
     * This is the only primitive field and the only one with a starting value. A new object
     * reports true until setGuestPortalEditable(false) is called, and clone() carries the current
     * value over.
     */
    private boolean isGuestPortalEditable = true;

    /**
     * Both social media lists start as null and are stored and returned by reference. Iterating
     * them on a fresh object throws NullPointerException unless a setter has run first.
     */
    private List<RMFUnleashedSocialMediaTypeModel> socialMediaType;
    /**
     * Each entry is a HashMap of String to String. The class never reads the keys, so their
     * meaning is set by whoever fills the list.
     */
    private List<HashMap<String,String>> unknownSocialMediaTags;

    /**
     * fragmentMap and fragmentRequestData are held as whole Strings and are never split or parsed
     * by this class.
     */
    private String fragmentMap;
    private String fragmentRequestData;
    private String bannerImage;

    /**
     * Although it is declared apart from the other fields, with its accessors right after it, it
     * behaves like rulesList: the same list object is stored, returned and shared with clones.
     */
    private ArrayList<String> wellGardenList;
    public ArrayList<String> getWellGardenList() {
        return wellGardenList;
    }

    public void setWellGardenList(ArrayList<String> wellGardenList) {
        this.wellGardenList = wellGardenList;
    }

    public String getWifi4eu() {
        return wifi4eu;
    }

    public void setWifi4eu(String wifi4eu) {
        this.wifi4eu = wifi4eu;
    }

    /**
     * These accessors keep the field's underscores, so bean-style property lookup sees the name
     * wifi4eu_network_id rather than a camel-case form.
     */
    public String getWifi4eu_network_id() {
        return wifi4eu_network_id;
    }

    public void setWifi4eu_network_id(String wifi4eu_network_id) {
        this.wifi4eu_network_id = wifi4eu_network_id;
    }

    public String getWifi4eu_language() {
        return wifi4eu_language;
    }

    public void setWifi4eu_language(String wifi4eu_language) {
        this.wifi4eu_language = wifi4eu_language;
    }

    public String getWifi4eu_debug() {
        return wifi4eu_debug;
    }

    public void setWifi4eu_debug(String wifi4eu_debug) {
        this.wifi4eu_debug = wifi4eu_debug;
    }

    public String getOldNotification() {
        return oldNotification;
    }

    public void setOldNotification(String oldNotification) {
        this.oldNotification = oldNotification;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public String getOldAuth() {
        return oldAuth;
    }

    public void setOldAuth(String oldAuth) {
        this.oldAuth = oldAuth;
    }

    public String getSelfServiceReauthTime() {
        return selfServiceReauthTime;
    }

    public void setSelfServiceReauthTime(String selfServiceReauthTime) {
        this.selfServiceReauthTime = selfServiceReauthTime;
    }

    public String getSelfServiceReauthTimeStr() {
        return selfServiceReauthTimeStr;
    }

    public void setSelfServiceReauthTimeStr(String selfServiceReauthTimeStr) {
        this.selfServiceReauthTimeStr = selfServiceReauthTimeStr;
    }

    public String getSelfServiceSponsorAuthsvr() {
        return selfServiceSponsorAuthsvr;
    }

    public void setSelfServiceSponsorAuthsvr(String selfServiceSponsorAuthsvr) {
        this.selfServiceSponsorAuthsvr = selfServiceSponsorAuthsvr;
    }

    /**
     * The accessor name spells Sponser, while selfServiceSponsorAuthsvr spells Sponsor. They are
     * two distinct properties, so a name-based mapper must use each spelling exactly as written.
     */
    public String getOldSelfServiceSponserAuthSvr() {
        return oldSelfServiceSponserAuthSvr;
    }

    public void setOldSelfServiceSponserAuthSvr(String oldSelfServiceSponserAuthSvr) {
        this.oldSelfServiceSponserAuthSvr = oldSelfServiceSponserAuthSvr;
    }

    public String getDefautSponsorEmail() {
        return defautSponsorEmail;
    }

    public void setDefautSponsorEmail(String defautSponsorEmail) {
        this.defautSponsorEmail = defautSponsorEmail;
    }

    public String getEnable_portal() {
        return enable_portal;
    }

    public void setEnable_portal(String enable_portal) {
        this.enable_portal = enable_portal;
    }

    public String getLogo_type() {
        return logo_type;
    }

    public void setLogo_type(String logo_type) {
        this.logo_type = logo_type;
    }

    public String getRule6() {
        return rule6;
    }

    public void setRule6(String rule6) {
        this.rule6 = rule6;
    }

    public String getOld_auth_by() {
        return old_auth_by;
    }

    public void setOld_auth_by(String old_auth_by) {
        this.old_auth_by = old_auth_by;
    }

    public String getBackground_opacity() {
        return background_opacity;
    }

    public void setBackground_opacity(String background_opacity) {
        this.background_opacity = background_opacity;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public String getOld_self_service() {
        return old_self_service;
    }

    public void setOld_self_service(String old_self_service) {
        this.old_self_service = old_self_service;
    }

    public String getBgimage_display_type() {
        return bgimage_display_type;
    }

    public void setBgimage_display_type(String bgimage_display_type) {
        this.bgimage_display_type = bgimage_display_type;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public String getBgimage_type() {
        return bgimage_type;
    }

    public void setBgimage_type(String bgimage_type) {
        this.bgimage_type = bgimage_type;
    }

    public String getFragmentRequestData() {
        return fragmentRequestData;
    }

    public void setFragmentRequestData(String fragmentRequestData) {
        this.fragmentRequestData = fragmentRequestData;
    }

    public String getFragmentMap() {
        return fragmentMap;
    }

    public void setFragmentMap(String fragmentMap) {
        this.fragmentMap = fragmentMap;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getSelf_service_access_duration() {
        return self_service_access_duration;
    }

    public void setSelf_service_access_duration(String self_service_access_duration) {
        this.self_service_access_duration = self_service_access_duration;
    }

    public String getSelf_service_access_duration_str() {
        return self_service_access_duration_str;
    }

    public void setSelf_service_access_duration_str(String self_service_access_duration_str) {
        this.self_service_access_duration_str = self_service_access_duration_str;
    }

    public String getSelf_service_share_number() {
        return self_service_share_number;
    }

    public void setSelf_service_share_number(String self_service_share_number) {
        this.self_service_share_number = self_service_share_number;
    }

    public String getSelf_service_notification() {
        return self_service_notification;
    }

    public void setSelf_service_notification(String self_service_notification) {
        this.self_service_notification = self_service_notification;
    }

    public String getSelf_service_show_tac() {
        return self_service_show_tac;
    }

    public void setSelf_service_show_tac(String self_service_show_tac) {
        this.self_service_show_tac = self_service_show_tac;
    }

    /**
     * Returns the stored list itself, which may be null; callers that modify it change this object
     * directly.
     */
    public ArrayList<String> getRulesList() {
        return rulesList;
    }

    public void setRulesList(ArrayList<String> rulesList) {
        this.rulesList = rulesList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnboarding() {
        return onboarding;
    }

    public void setOnboarding(String onboarding) {
        this.onboarding = onboarding;
    }

    public String getOnboarding_aspect() {
        return onboarding_aspect;
    }

    public void setOnboarding_aspect(String onboarding_aspect) {
        this.onboarding_aspect = onboarding_aspect;
    }

    public String getAuth_by() {
        return auth_by;
    }

    public void setAuth_by(String auth_by) {
        this.auth_by = auth_by;
    }

    public String getCountdown_by_issued() {
        return countdown_by_issued;
    }

    public void setCountdown_by_issued(String countdown_by_issued) {
        this.countdown_by_issued = countdown_by_issued;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getShow_tou() {
        return show_tou;
    }

    public void setShow_tou(String show_tou) {
        this.show_tou = show_tou;
    }

    public String getTou() {
        return tou;
    }

    public void setTou(String tou) {
        this.tou = tou;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPoweredby() {
        return poweredby;
    }

    public void setPoweredby(String poweredby) {
        this.poweredby = poweredby;
    }

    public String getPoweredby_url() {
        return poweredby_url;
    }

    public void setPoweredby_url(String poweredby_url) {
        this.poweredby_url = poweredby_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSelf_service() {
        return self_service;
    }

    public void setSelf_service(String self_service) {
        this.self_service = self_service;
    }

    public String getSelf_service_sponsor_approval() {
        return self_service_sponsor_approval;
    }

    public void setSelf_service_sponsor_approval(String self_service_sponsor_approval) {
        this.self_service_sponsor_approval = self_service_sponsor_approval;
    }

    /**
     * Relies on Object.clone, which copies every field value into a new instance of the same
     * runtime class without running any constructor. The Strings and the boolean end up
     * independent, but the ArrayList, List and HashMap fields point at the same objects as the
     * source.
     */
    @Override
    public Object clone(){
        RMFUnleashedGuestWlanServiceModel o = null;
        try{
            // The cast holds because super.clone() returns an object of this object's runtime
            // class, which is this class or a subclass of it.
            o = (RMFUnleashedGuestWlanServiceModel ) super.clone();
        }catch(CloneNotSupportedException e) {
            // Object.clone throws CloneNotSupportedException only when the class does not
            // implement Cloneable. This class implements it, so this null return is not taken for
            // any instance of this class or its subclasses.
            return null;
        }
        return o;
    }

    public List<RMFUnleashedSocialMediaTypeModel> getSocialMediaType() {
        return socialMediaType;
    }

    public void setSocialMediaType(List<RMFUnleashedSocialMediaTypeModel> socialMediaType) {
        this.socialMediaType = socialMediaType;
    }


    public List<HashMap<String, String>> getUnknownSocialMediaTags() {
        return unknownSocialMediaTags;
    }

    public void setUnknownSocialMediaTags(List<HashMap<String, String>> unknownSocialMediaTags) {
        this.unknownSocialMediaTags = unknownSocialMediaTags;
    }

    /**
     * Named isGuestPortalEditable, with no get prefix, so bean introspection sees a boolean
     * property called guestPortalEditable that matches the setter below.
     */
    public boolean isGuestPortalEditable() {
        return isGuestPortalEditable;
    }

    public void setGuestPortalEditable(boolean guestPortalEditable) {
        isGuestPortalEditable = guestPortalEditable;
    }
}
