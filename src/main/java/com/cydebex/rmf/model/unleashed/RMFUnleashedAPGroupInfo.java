/*
 * Holds one AP group's details as Strings: id, name, description, counts, associated stations, and
 * two parallel sets of radio settings with the _11ng and _11na suffixes, each made of radio_type,
 * ieee80211_radio_type, channel, channelization, tx_power, mix_mode, wlangroup_id, wlan_num,
 * prot_mode and vap_enabled. It also owns a list of RMFUnleashedAPModel entries for the group's
 * APs. Accessors only read or assign fields, with no parsing.
 */
package com.cydebex.rmf.model.unleashed;

import java.util.ArrayList;

public class RMFUnleashedAPGroupInfo
{

    private String id;
    private String name;
    private String description;
    /**
     * num_ap and num_sta are counts kept as Strings; nothing here ties num_ap to the size of
     * groupAPs, so the two can disagree.
     */
    private String num_ap;
    private String num_sta;
    /**
     * assoc_stas is a single String, not a list, and is set independently of num_sta.
     */
    private String assoc_stas;
    /**
     * The ten _11ng fields and the ten _11na fields below pair up one to one, each pair sharing a
     * name apart from the suffix, with matching accessor names.
     */
    private String radio_type_11ng;
    private String ieee80211_radio_type_11ng;
    private String channel_11ng;
    private String channelization_11ng;
    private String tx_power_11ng;
    private String mix_mode_11ng;
    private String wlangroup_id_11ng;
    private String wlan_num_11ng;
    private String prot_mode_11ng;
    /**
     * vap_enabled_11ng is a String, so an enabled test must compare text, and it stays null until
     * set.
     */
    private String vap_enabled_11ng;
    private String radio_type_11na;
    private String ieee80211_radio_type_11na;
    private String channel_11na;
    private String channelization_11na;
    private String tx_power_11na;
    private String mix_mode_11na;
    private String wlangroup_id_11na;
    private String wlan_num_11na;
    private String prot_mode_11na;
    private String vap_enabled_11na;

    /**
     * groupAPs starts as an empty list, so getGroupAPs returns a non-null list until setGroupAPs
     * replaces it; passing null there makes the getter return null.
     */
    private ArrayList<RMFUnleashedAPModel> groupAPs = new ArrayList<RMFUnleashedAPModel>();


    /**
     * The accessors below assign and return fields directly; strings are stored as passed, null or
     * empty values included.
     */
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Since num_ap is text, a caller adding counts must parse it, for example "3" gives 3, and
     * must handle null or non-numeric text.
     */
    public String getNum_ap()
    {
        return num_ap;
    }

    public void setNum_ap(String num_ap)
    {
        this.num_ap = num_ap;
    }

    public String getNum_sta()
    {
        return num_sta;
    }

    public void setNum_sta(String num_sta)
    {
        this.num_sta = num_sta;
    }

    public String getAssoc_stas()
    {
        return assoc_stas;
    }

    public void setAssoc_stas(String assoc_stas)
    {
        this.assoc_stas = assoc_stas;
    }

    public String getRadio_type_11ng()
    {
        return radio_type_11ng;
    }

    public void setRadio_type_11ng(String radio_type_11ng)
    {
        this.radio_type_11ng = radio_type_11ng;
    }

    public String getIeee80211_radio_type_11ng()
    {
        return ieee80211_radio_type_11ng;
    }

    public void setIeee80211_radio_type_11ng(String ieee80211_radio_type_11ng)
    {
        this.ieee80211_radio_type_11ng = ieee80211_radio_type_11ng;
    }

    /**
     * channel_11ng and channelization_11ng are separate values; nothing here checks them against
     * each other.
     */
    public String getChannel_11ng()
    {
        return channel_11ng;
    }

    public void setChannel_11ng(String channel_11ng)
    {
        this.channel_11ng = channel_11ng;
    }

    public String getChannelization_11ng()
    {
        return channelization_11ng;
    }

    public void setChannelization_11ng(String channelization_11ng)
    {
        this.channelization_11ng = channelization_11ng;
    }

    /**
     * tx_power_11ng is stored as given, with no unit or range applied.
     */
    public String getTx_power_11ng()
    {
        return tx_power_11ng;
    }

    public void setTx_power_11ng(String tx_power_11ng)
    {
        this.tx_power_11ng = tx_power_11ng;
    }

    public String getMix_mode_11ng()
    {
        return mix_mode_11ng;
    }

    public void setMix_mode_11ng(String mix_mode_11ng)
    {
        this.mix_mode_11ng = mix_mode_11ng;
    }

    public String getWlangroup_id_11ng()
    {
        return wlangroup_id_11ng;
    }

    public void setWlangroup_id_11ng(String wlangroup_id_11ng)
    {
        this.wlangroup_id_11ng = wlangroup_id_11ng;
    }

    public String getWlan_num_11ng()
    {
        return wlan_num_11ng;
    }

    public void setWlan_num_11ng(String wlan_num_11ng)
    {
        this.wlan_num_11ng = wlan_num_11ng;
    }

    public String getProt_mode_11ng()
    {
        return prot_mode_11ng;
    }

    public void setProt_mode_11ng(String prot_mode_11ng)
    {
        this.prot_mode_11ng = prot_mode_11ng;
    }

    public String getVap_enabled_11ng()
    {
        return vap_enabled_11ng;
    }

    public void setVap_enabled_11ng(String vap_enabled_11ng)
    {
        this.vap_enabled_11ng = vap_enabled_11ng;
    }

    public String getRadio_type_11na()
    {
        return radio_type_11na;
    }

    public void setRadio_type_11na(String radio_type_11na)
    {
        this.radio_type_11na = radio_type_11na;
    }

    public String getIeee80211_radio_type_11na()
    {
        return ieee80211_radio_type_11na;
    }

    public void setIeee80211_radio_type_11na(String ieee80211_radio_type_11na)
    {
        this.ieee80211_radio_type_11na = ieee80211_radio_type_11na;
    }

    public String getChannel_11na()
    {
        return channel_11na;
    }

    public void setChannel_11na(String channel_11na)
    {
        this.channel_11na = channel_11na;
    }

    public String getChannelization_11na()
    {
        return channelization_11na;
    }

    public void setChannelization_11na(String channelization_11na)
    {
        this.channelization_11na = channelization_11na;
    }

    public String getTx_power_11na()
    {
        return tx_power_11na;
    }

    public void setTx_power_11na(String tx_power_11na)
    {
        this.tx_power_11na = tx_power_11na;
    }

    public String getMix_mode_11na()
    {
        return mix_mode_11na;
    }

    public void setMix_mode_11na(String mix_mode_11na)
    {
        this.mix_mode_11na = mix_mode_11na;
    }

    public String getWlangroup_id_11na()
    {
        return wlangroup_id_11na;
    }

    public void setWlangroup_id_11na(String wlangroup_id_11na)
    {
        this.wlangroup_id_11na = wlangroup_id_11na;
    }

    public String getWlan_num_11na()
    {
        return wlan_num_11na;
    }

    public void setWlan_num_11na(String wlan_num_11na)
    {
        this.wlan_num_11na = wlan_num_11na;
    }

    public String getProt_mode_11na()
    {
        return prot_mode_11na;
    }

    public void setProt_mode_11na(String prot_mode_11na)
    {
        this.prot_mode_11na = prot_mode_11na;
    }

    public String getVap_enabled_11na()
    {
        return vap_enabled_11na;
    }

    public void setVap_enabled_11na(String vap_enabled_11na)
    {
        this.vap_enabled_11na = vap_enabled_11na;
    }

    /**
     * The live list is returned, so adding to it changes this group's contents.
     */
    public ArrayList<RMFUnleashedAPModel> getGroupAPs()
    {
        return groupAPs;
    }

    /**
     * The caller's list reference is kept, not copied, so later edits to that list show here.
     */
    public void setGroupAPs(ArrayList<RMFUnleashedAPModel> groupAPs)
    {
        this.groupAPs = groupAPs;
    }


}
