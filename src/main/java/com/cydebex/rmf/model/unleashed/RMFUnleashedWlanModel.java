/*
 * Holds the settings and traffic counters of one wireless LAN as plain mutable fields, almost all
 * of them text, reached through getters and setters that do no checks or conversion. The class is
 * an Android Parcelable: writeToParcel flattens a fixed subset of the fields into a Parcel, and
 * CREATOR rebuilds an instance through the Parcel constructor, which reads the same values back in
 * the same order. That shared order is the only thing tying the two methods together, so they must
 * change in step. Fields outside the subset exist only on the instance where they were set, and a
 * copy rebuilt from a Parcel has them null.
 */
package com.cydebex.rmf.model.unleashed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field except enable is a String, so flags, ids, counts and rates hold whatever text the
 * caller passed, including null; any parsing or range check has to happen in the code that reads
 * or fills this object.
 */
public class RMFUnleashedWlanModel implements Parcelable {
	
	/**
	 * isGuest is text rather than a boolean, so it can be null or any string; unlike enable it is
	 * not written to the Parcel.
	 */
	private String isGuest;
	/**
	 * do_802_11w, authSvrId and macAddrFormat are the last three values in the Parcel layout,
	 * written and read in that order after saePassphrase.
	 */
	private String do_802_11w;
	private String authSvrId;
	private String macAddrFormat;
	private String name;
	private String encryption;
	private String authentication;
	private String passphrase;
	private String saePassphrase;
	/**
	 * The fields from guestservice_id through band_balance, apart from id, are not parceled, so
	 * after a Parcel round trip they are null even if they were set before.
	 */
	private String guestservice_id;
	private String precedence_id;
	private String role_based_access_ctrl;
	private String close_system;
	private String self_service;
	private String local_bridge;
	private String acl_id;
	private String dvlan;
	/**
	 * id is the first value in the Parcel layout, so it has to stay first in both writeToParcel
	 * and the Parcel constructor.
	 */
	private String id;
	private String sta_info_extraction;
	private String web_auth;
	private String https_redirection;
	private String dhcpsvr_id;
	private String balance;
	private String band_balance;
	private String cipher;
	private String wepKeyIndex;
	private String wepKey;
	/**
	 * The packet and byte counters are kept as text; nothing here adds or converts them, so no
	 * numeric overflow can arise in this class, and a caller that parses them picks the numeric
	 * type and range.
	 */
	private String rxPkts;
	private String rxBytes;
	private String txPkts;
	private String txBytes;
	private String wlan_bind;
	private String ssid;
	private String assocStas;
	private String acct_upd_interval;
	private String state;
	private String acctsvr_id;
	/**
	 * xPassphrase is a separate value from passphrase; the Parcel carries both, passphrase first,
	 * each in its own slot.
	 */
	private String xPassphrase;
	/**
	 * The only primitive field: it starts false rather than null, and it is the one value the
	 * Parcel carries as an int instead of a string.
	 */
	private boolean enable;
    /**
     * hexValue, enableType and every field declared after them live only on this instance; neither
     * writeToParcel nor the Parcel constructor touches them.
     */
    private String hexValue;
    private String enableType;
    private String option82;
    private String ofdm_rate_only;
    private String mcast_filter;
    private String neighbor_report;
    private String usage;
    private String do_802_11d;
    private String max_clients_per_radio;
    private String bgscan;
    private String hotspot_id;

    private String upLinkSpeed;
    private String downLinkSpeed;
    private String tx_rate_config;
    private String max_idle_timeout;
    private String idle_timeout;
    private String fast_bss;
    private String vlan_id;
    private String ci_whitelist_id;
    private String client_isolation;
    private String guest_auth;
    private String bss_minrate;
    private String parp;
    private String en_grace_period_sets;
    private String grace_period_sets;
    private String force_dhcp;
    private String force_dhcp_timeout;
    private String dis_dgaf;
    private String authstats;
    private String option82_opt1;
    private String option82_opt2;
    private String option82_opt150;
    private String option82_opt151;
    private String called_station_id_type;
    private String description;

    private String wechat_appid;
    private String wechat_shopid;
    private String x_wechat_secretkey;
    private String wechat_force_follow;
    private String x_wechat_appsecret;
    private String data;
    private String voice;
    private String video;
    private String background;

	public String getIsGuest() {
		return isGuest;
	}

	public void setIsGuest(String isGuest) {
		this.isGuest = isGuest;
	}

	public String getDo_802_11w() {
		return do_802_11w;
	}

	public void setDo_802_11w(String do_802_11w) {
		this.do_802_11w = do_802_11w;
	}

	public String getAuthSvrId() {
		return authSvrId;
	}

	public void setAuthSvrId(String authSvrId) {
		this.authSvrId = authSvrId;
	}

	public String getMacAddrFormat() {
		return macAddrFormat;
	}

	public void setMacAddrFormat(String macAddrFormat) {
		this.macAddrFormat = macAddrFormat;
	}

	public String getHotspot_id() {
		return hotspot_id;
	}

	public void setHotspot_id(String hotspot_id) {
		this.hotspot_id = hotspot_id;
	}

	public String getOfdm_rate_only() {
		return ofdm_rate_only;
	}

	public void setOfdm_rate_only(String ofdm_rate_only) {
		this.ofdm_rate_only = ofdm_rate_only;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBss_minrate() {
		return bss_minrate;
	}

	public void setBss_minrate(String bss_minrate) {
		this.bss_minrate = bss_minrate;
	}

	public String getTx_rate_config() {
		return tx_rate_config;
	}

	public void setTx_rate_config(String tx_rate_config) {
		this.tx_rate_config = tx_rate_config;
	}

	public String getCalled_station_id_type() {
		return called_station_id_type;
	}

	public void setCalled_station_id_type(String called_station_id_type) {
		this.called_station_id_type = called_station_id_type;
	}

	public String getMax_clients_per_radio() {
		return max_clients_per_radio;
	}

	public void setMax_clients_per_radio(String max_clients_per_radio) {
		this.max_clients_per_radio = max_clients_per_radio;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getDo_802_11d() {
		return do_802_11d;
	}

	public void setDo_802_11d(String do_802_11d) {
		this.do_802_11d = do_802_11d;
	}

	public String getOption82() {
		return option82;
	}

	public void setOption82(String option82) {
		this.option82 = option82;
	}

	public String getOption82_opt1() {
		return option82_opt1;
	}

	public void setOption82_opt1(String option82_opt1) {
		this.option82_opt1 = option82_opt1;
	}

	public String getOption82_opt2() {
		return option82_opt2;
	}

	public void setOption82_opt2(String option82_opt2) {
		this.option82_opt2 = option82_opt2;
	}

	public String getOption82_opt150() {
		return option82_opt150;
	}

	public void setOption82_opt150(String option82_opt150) {
		this.option82_opt150 = option82_opt150;
	}

	public String getOption82_opt151() {
		return option82_opt151;
	}

	public void setOption82_opt151(String option82_opt151) {
		this.option82_opt151 = option82_opt151;
	}

	public String getForce_dhcp() {
		return force_dhcp;
	}

	public void setForce_dhcp(String force_dhcp) {
		this.force_dhcp = force_dhcp;
	}

	public String getForce_dhcp_timeout() {
		return force_dhcp_timeout;
	}

	public void setForce_dhcp_timeout(String force_dhcp_timeout) {
		this.force_dhcp_timeout = force_dhcp_timeout;
	}

	public String getDis_dgaf() {
		return dis_dgaf;
	}

	public void setDis_dgaf(String dis_dgaf) {
		this.dis_dgaf = dis_dgaf;
	}

	public String getParp() {
		return parp;
	}

	public void setParp(String parp) {
		this.parp = parp;
	}

	public String getAuthstats() {
		return authstats;
	}

	public void setAuthstats(String authstats) {
		this.authstats = authstats;
	}

	public String getSta_info_extraction() {
		return sta_info_extraction;
	}

	public void setSta_info_extraction(String sta_info_extraction) {
		this.sta_info_extraction = sta_info_extraction;
	}

	public String getIdle_timeout() {
		return idle_timeout;
	}

	public void setIdle_timeout(String idle_timeout) {
		this.idle_timeout = idle_timeout;
	}

	public String getMax_idle_timeout() {
		return max_idle_timeout;
	}

	public void setMax_idle_timeout(String max_idle_timeout) {
		this.max_idle_timeout = max_idle_timeout;
	}

	public String getWeb_auth() {
		return web_auth;
	}

	public void setWeb_auth(String web_auth) {
		this.web_auth = web_auth;
	}

	public String getEn_grace_period_sets() {
		return en_grace_period_sets;
	}

	public void setEn_grace_period_sets(String en_grace_period_sets) {
		this.en_grace_period_sets = en_grace_period_sets;
	}

	public String getGrace_period_sets() {
		return grace_period_sets;
	}

	public void setGrace_period_sets(String grace_period_sets) {
		this.grace_period_sets = grace_period_sets;
	}

	public String getAcctsvr_id() {
		return acctsvr_id;
	}

	public void setAcctsvr_id(String acctsvr_id) {
		this.acctsvr_id = acctsvr_id;
	}

	public String getAcct_upd_interval() {
		return acct_upd_interval;
	}

	public void setAcct_upd_interval(String acct_upd_interval) {
		this.acct_upd_interval = acct_upd_interval;
	}

	public String getCi_whitelist_id() {
		return ci_whitelist_id;
	}

	public void setCi_whitelist_id(String ci_whitelist_id) {
		this.ci_whitelist_id = ci_whitelist_id;
	}

	public String getClient_isolation() {
		return client_isolation;
	}

	public void setClient_isolation(String client_isolation) {
		this.client_isolation = client_isolation;
	}

	public String getAcl_id() {
		return acl_id;
	}

	public void setAcl_id(String acl_id) {
		this.acl_id = acl_id;
	}

	public String getVlan_id() {
		return vlan_id;
	}

	public void setVlan_id(String vlan_id) {
		this.vlan_id = vlan_id;
	}

	public String getHttps_redirection() {
		return https_redirection;
	}

	public void setHttps_redirection(String https_redirection) {
		this.https_redirection = https_redirection;
	}

	public String getGuest_auth() {
		return guest_auth;
	}

	public void setGuest_auth(String guest_auth) {
		this.guest_auth = guest_auth;
	}

	public String getSelf_service() {
		return self_service;
	}

	public void setSelf_service(String self_service) {
		this.self_service = self_service;
	}

	public String getLocal_bridge() {
		return local_bridge;
	}

	public void setLocal_bridge(String local_bridge) {
		this.local_bridge = local_bridge;
	}

	public String getDhcpsvr_id() {
		return dhcpsvr_id;
	}

	public void setDhcpsvr_id(String dhcpsvr_id) {
		this.dhcpsvr_id = dhcpsvr_id;
	}

	public String getBgscan() {
		return bgscan;
	}

	public void setBgscan(String bgscan) {
		this.bgscan = bgscan;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBand_balance() {
		return band_balance;
	}

	public void setBand_balance(String band_balance) {
		this.band_balance = band_balance;
	}

	public String getFast_bss() {
		return fast_bss;
	}

	public void setFast_bss(String fast_bss) {
		this.fast_bss = fast_bss;
	}

	public String getPrecedence_id() {
		return precedence_id;
	}

	public void setPrecedence_id(String precedence_id) {
		this.precedence_id = precedence_id;
	}

	public String getRole_based_access_ctrl() {
		return role_based_access_ctrl;
	}

	public void setRole_based_access_ctrl(String role_based_access_ctrl) {
		this.role_based_access_ctrl = role_based_access_ctrl;
	}

	public String getClose_system() {
		return close_system;
	}

	public void setClose_system(String close_system) {
		this.close_system = close_system;
	}

	public String getDvlan() {
		return dvlan;
	}

	public void setDvlan(String dvlan) {
		this.dvlan = dvlan;
	}

	public String getGuestservice_id() {
		return guestservice_id;
	}

	public void setGuestservice_id(String guestservice_id) {
		this.guestservice_id = guestservice_id;
	}

	public String getVoice() {
		return voice;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getNeighbor_report() {
		return neighbor_report;
	}

	public void setNeighbor_report(String neighbor_report) {
		this.neighbor_report = neighbor_report;
	}

	public String getMcast_filter() {
		return mcast_filter;
	}

	public void setMcast_filter(String mcast_filter) {
		this.mcast_filter = mcast_filter;
	}

	public String getSaePassphrase() {
		return saePassphrase;
	}

	public void setSaePassphrase(String saePassphrase) {
		this.saePassphrase = saePassphrase;
	}

	public String getUpLinkSpeed() {
        return upLinkSpeed;
    }

    public void setUpLinkSpeed(String upLinkSpeed) {
        this.upLinkSpeed = upLinkSpeed;
    }

    public String getDownLinkSpeed() {
        return downLinkSpeed;
    }

    public void setDownLinkSpeed(String downLinkSpeed) {
        this.downLinkSpeed = downLinkSpeed;
    }

    public String getWlan_bind() {
        return wlan_bind;
    }

    public void setWlan_bind(String wlan_bind) {
        this.wlan_bind = wlan_bind;
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so this explicit
     * constructor is what lets code build an empty instance and fill it through setters; it leaves
     * every String null and enable false.
     */
    public RMFUnleashedWlanModel() {

    }
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEncryption() {
		return encryption;
	}
	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}
	public String getAuthentication() {
		return authentication;
	}
	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}
	public String getPassphrase() {
		return passphrase;
	}
	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}
	public String getCipher() {
		return cipher;
	}
	public void setCipher(String cipher) {
		this.cipher = cipher;
	}
	public String getWepKeyIndex() {
		return wepKeyIndex;
	}
	public void setWepKeyIndex(String wepKeyIndex) {
		this.wepKeyIndex = wepKeyIndex;
	}
	public String getWepKey() {
		return wepKey;
	}
	public void setWepKey(String wepKey) {
		this.wepKey = wepKey;
	}
	public String getRxPkts() {
		return rxPkts;
	}
	public void setRxPkts(String rxPkts) {
		this.rxPkts = rxPkts;
	}
	public String getRxBytes() {
		return rxBytes;
	}
	public void setRxBytes(String rxBytes) {
		this.rxBytes = rxBytes;
	}
	public String getTxPkts() {
		return txPkts;
	}
	public void setTxPkts(String txPkts) {
		this.txPkts = txPkts;
	}
	public String getTxBytes() {
		return txBytes;
	}
	public void setTxBytes(String txBytes) {
		this.txBytes = txBytes;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getAssocStas() {
		return assocStas;
	}

	public void setAssocStas(String assocStas) {
		this.assocStas = assocStas;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getxPassphrase() {
		return xPassphrase;
	}

	public void setxPassphrase(String xPassphrase) {
		this.xPassphrase = xPassphrase;
	}

    /**
     * Returns the primitive field, so the result is false when setEnable was never called, not
     * null as with the String getters.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Rebuilds an instance from the values writeToParcel stored. A Parcel holds values with no
     * field names, so each readString takes the next string in sequence; if, for example, the
     * reads of name and ssid were swapped, the SSID text would land in name and the name text in
     * ssid, and one read too many or too few shifts every value after it. The int for enable sits
     * between wlan_bind and saePassphrase, so a string read there would misread the layout from
     * that point on.
     */
    public RMFUnleashedWlanModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		ssid = in.readString();
		assocStas = in.readString();
		state = in.readString();
		encryption = in.readString();
		authentication = in.readString();
		passphrase = in.readString();
		xPassphrase = in.readString();
		cipher = in.readString();
		wepKeyIndex = in.readString();
		wepKey = in.readString();
		rxPkts = in.readString();
		rxBytes = in.readString();
		txPkts = in.readString();
		txBytes = in.readString();
        wlan_bind = in.readString();
        // readInt returns the 1 or 0 that writeToParcel stored; the comparison maps 1 to true and
        // any other value, 0 included, to false.
        enable = (in.readInt() == 1);
        // New values belong after macAddrFormat at the end of both this constructor and
        // writeToParcel, in the same order, so the positions of the existing values stay
        // unchanged.
        saePassphrase = in.readString();
        do_802_11w = in.readString();
        authSvrId = in.readString();
        macAddrFormat = in.readString();
	}
	
	/**
	 * Returns 0 because the parceled values are only strings and one int, with no file descriptors
	 * among them.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(ssid);
		dest.writeString(assocStas);
		dest.writeString(state);
		dest.writeString(encryption);
		dest.writeString(authentication);
		dest.writeString(passphrase);
		dest.writeString(xPassphrase);
		dest.writeString(cipher);
		dest.writeString(wepKeyIndex);
		dest.writeString(wepKey);
		dest.writeString(rxPkts);
		dest.writeString(rxBytes);
		dest.writeString(txPkts);
		dest.writeString(txBytes);
        dest.writeString(wlan_bind);
        // The boolean is encoded as 1 for true and 0 for false, which the Parcel constructor
        // decodes by comparing with 1.
        dest.writeInt(enable ? 1 : 0);
        dest.writeString(saePassphrase);
        dest.writeString(do_802_11w);
        dest.writeString(authSvrId);
        dest.writeString(macAddrFormat);
	}
	
	/**
	 * The Parcelable contract requires a public static final field named CREATOR; the platform
	 * looks it up by that name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<RMFUnleashedWlanModel> CREATOR = new Parcelable.Creator<RMFUnleashedWlanModel>() {
		
		@Override
		public RMFUnleashedWlanModel[] newArray(int size) {
			return new RMFUnleashedWlanModel[size];
		}
		
		@Override
		public RMFUnleashedWlanModel createFromParcel(Parcel source) {
			return new RMFUnleashedWlanModel(source);
		}
	};

	/**
	 * enableType and hexValue are plain stores with no checks; neither is parceled, so both are
	 * lost on a copy rebuilt from a Parcel.
	 */
	public void setEnableType(String t) {
	    enableType = t;
    }

    public void setHexValue(String t) {
        hexValue = t;
    }

    public String getEnableType(){
	    return enableType;
    }

    public String getHexValue() {
        return hexValue;
    }

    /**
     * This accessor pair and the four that follow only store and return their field; none of these
     * values is parceled, so a rebuilt copy has them null.
     */
    public String getWechat_appid() {
        return wechat_appid;
    }

    public void setWechat_appid(String wechat_appid) {
        this.wechat_appid = wechat_appid;
    }

    public String getWechat_shopid() {
        return wechat_shopid;
    }

    public void setWechat_shopid(String wechat_shopid) {
        this.wechat_shopid = wechat_shopid;
    }

    public String getX_wechat_secretkey() {
        return x_wechat_secretkey;
    }

    public void setX_wechat_secretkey(String x_wechat_secretkey) {
        this.x_wechat_secretkey = x_wechat_secretkey;
    }

    public String getWechat_force_follow() {
        return wechat_force_follow;
    }

    public void setWechat_force_follow(String wechat_force_follow) {
        this.wechat_force_follow = wechat_force_follow;
    }

    public String getX_wechat_appsecret() {
        return x_wechat_appsecret;
    }

    public void setX_wechat_appsecret(String x_wechat_appsecret) {
        this.x_wechat_appsecret = x_wechat_appsecret;
    }
}
