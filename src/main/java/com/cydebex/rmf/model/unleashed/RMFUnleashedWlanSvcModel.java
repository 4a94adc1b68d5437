/*
 * Holds the settings of one wireless network service as plain text values, together with a
 * reference to a create-request command object. Every field is either a String or that command
 * reference. Each getter returns its field, and each setter assigns it with no parsing, checking
 * or side effect. No constructor sets anything, so each field reads as null until its setter runs,
 * and callers may set fields in any order. Several fields are declared among the accessors further
 * down. Their position changes nothing, since none of them has an initializer.
 */
package com.cydebex.rmf.model.unleashed;

import com.cydebex.rmf.model.RMFUnleashedWlanCreateRequestCommand;

/**
 * Relies on the implicit no-argument constructor, so a new instance starts with every field null
 * and is filled one field at a time through the setters.
 */
public class RMFUnleashedWlanSvcModel{
	/**
	 * Set only through setCreateObject. Only the reference is stored, so changes made later to
	 * that command through any other reference are visible through getCreateObject as well.
	 */
	private RMFUnleashedWlanCreateRequestCommand createObject;
	/**
	 * Like every String field in this class, it keeps the text exactly as given. A numeric or flag
	 * value stays text, so "abc" is stored as readily as "10", and any conversion falls to whoever
	 * reads it.
	 */
	private String policy_id;
	private String name;
	private String ssid;
	private String description;
	private String ofdm_rate_only;
	private String bss_minrate;
	private String tx_rate_config;
	private String called_station_id_type;
	private String authentication;
	private String encryption;
	private String is_guest;
	/**
	 * Never range-checked here. A count such as "100" is kept as text, and zero, negative or empty
	 * strings are stored unchanged.
	 */
	private String max_clients_per_radio;
	private String usage;
	private String do_802_11d;
	private String do_wmm_ac;
	private String fast_bss;
	private String ci_whitelist_id;
	private String client_isolation;
	/**
	 * Reached through getMartcast_mcast_filter and setMartcast_mcast_filter. It is a separate
	 * field from mcast_filter, so setting one leaves the other as it was.
	 */
	private String martcast_mcast_filter;
	private String acl_id;
	private String vlan_id;
	private String option82;
	private String option82_opt1;
	private String option82_opt2;
	private String option82_opt150;
	private String option82_areaName;
	/**
	 * Its accessors, getPtion82_opt151 and setPtion82_opt151, follow this exact spelling.
	 * JavaBeans introspection therefore sees a property named ption82_opt151 next to the option82
	 * ones, and callers must use that spelling.
	 */
	private String ption82_opt151;
	private String force_dhcp;
	/**
	 * Kept apart from force_dhcp. Nothing here ties the two together, so either can be null while
	 * the other holds a value.
	 */
	private String force_dhcp_timeout;
	private String dis_dgaf;
	private String parp;
	private String authstats;
	private String sta_info_extraction;
	private String enable_type;
	private String idle_timeout;
	/**
	 * No order between idle_timeout and max_idle_timeout is enforced. For example, "600" in
	 * idle_timeout and "60" in max_idle_timeout are both accepted.
	 */
	private String max_idle_timeout;
	private String wlan_bind;
	private String web_auth;
	private String en_grace_period_sets;
	private String background;
    private String dvlan;
    private String https_redirection;
    private String guest_auth;	
    
    private String dhcpsvr_id;
    private String bgscan;
    private String balance;
    private String band_balance;
    private String precedence_id;
    private String role_based_access_ctrl;
    /**
     * voice, video and data are three independent text fields, as is background further up. None
     * is derived from another, and setting one never touches the rest.
     */
    private String voice;
    private String video;
    private String data;
    private String uplink_preset;
    private String downlink_preset;
    private String neighbor_report;
    private String mcast_filter;
    /**
     * Separate from schedule_value. Each has its own accessor pair, and writing one leaves the
     * other untouched.
     */
    private String value;
    private String avp_enabled;
    private String avpdeny_id;
    private String close_system;
	private String pool_id;
	/**
	 * Independent of downlink_preset and uplink_preset. Each of the four preset fields has its own
	 * accessor pair, so setting one never changes another.
	 */
	private String perssid_downlink_preset;
	private String perssid_uplink_preset;
	private String policy6_id;
	private String policy_avp_enabled;
	private String schedule_value;
	private String devicepolicy_id;
	
	/**
	 * Returns the stored reference itself. The result is null if setCreateObject was never called
	 * or was last called with null.
	 */
	public RMFUnleashedWlanCreateRequestCommand getCreateObject() {
		return createObject;
	}
	/**
	 * Accepts null and replaces any earlier command. No copy is made, so the caller and this model
	 * share one object.
	 */
	public void setCreateObject(RMFUnleashedWlanCreateRequestCommand createObject) {
		this.createObject = createObject;
	}
	/**
	 * The accessor names follow the JavaBeans get/set pattern, so introspection derives each
	 * property name from the text after get or set. For example, getPolicy_id yields policy_id,
	 * with the underscore kept.
	 */
	public String getPolicy_id() {
		return policy_id;
	}
	/**
	 * Overwrites without comparing, so setting the same value twice or setting null is accepted,
	 * and the last call wins.
	 */
	public void setPolicy_id(String policy_id) {
		this.policy_id = policy_id;
	}
	public String getMartcast_mcast_filter() {
		return martcast_mcast_filter;
	}
	public void setMartcast_mcast_filter(String martcast_mcast_filter) {
		this.martcast_mcast_filter = martcast_mcast_filter;
	}
	public String getSchedule_value() {
		return schedule_value;
	}
	public void setSchedule_value(String schedule_value) {
		this.schedule_value = schedule_value;
	}
	public String getPolicy_avp_enabled() {
		return policy_avp_enabled;
	}
	public void setPolicy_avp_enabled(String policy_avp_enabled) {
		this.policy_avp_enabled = policy_avp_enabled;
	}
	public String getOption82_areaName() {
		return option82_areaName;
	}
	public void setOption82_areaName(String option82_areaName) {
		this.option82_areaName = option82_areaName;
	}
	public String getPolicy6_id() {
		return policy6_id;
	}
	public void setPolicy6_id(String policy6_id) {
		this.policy6_id = policy6_id;
	}
	public String getPool_id() {
		return pool_id;
	}
	public void setPool_id(String pool_id) {
		this.pool_id = pool_id;
	}
	public String getDevicepolicy_id() {
		return devicepolicy_id;
	}
	public void setDevicepolicy_id(String devicepolicy_id) {
		this.devicepolicy_id = devicepolicy_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSsid() {
		return ssid;
	}
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getOfdm_rate_only() {
		return ofdm_rate_only;
	}
	public void setOfdm_rate_only(String ofdm_rate_only) {
		this.ofdm_rate_only = ofdm_rate_only;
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
	public String getAuthentication() {
		return authentication;
	}
	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}
	public String getEncryption() {
		return encryption;
	}
	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}
	public String getIs_guest() {
		return is_guest;
	}
	public void setIs_guest(String is_guest) {
		this.is_guest = is_guest;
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
	/**
	 * Introspection derives the property name do_802_11d here, with the digits and underscores
	 * carried through unchanged.
	 */
	public String getDo_802_11d() {
		return do_802_11d;
	}
	public void setDo_802_11d(String do_802_11d) {
		this.do_802_11d = do_802_11d;
	}
	public String getDo_wmm_ac() {
		return do_wmm_ac;
	}
	public void setDo_wmm_ac(String do_wmm_ac) {
		this.do_wmm_ac = do_wmm_ac;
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
	public String getPtion82_opt151() {
		return ption82_opt151;
	}
	public void setPtion82_opt151(String ption82_opt151) {
		this.ption82_opt151 = ption82_opt151;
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
	public String getEnable_type() {
		return enable_type;
	}
	public void setEnable_type(String enable_type) {
		this.enable_type = enable_type;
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
	public String getWlan_bind() {
		return wlan_bind;
	}
	public void setWlan_bind(String wlan_bind) {
		this.wlan_bind = wlan_bind;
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
	/**
	 * Declared among the methods rather than with the fields at the top. This placement does not
	 * affect behaviour, because there is no initializer and Java sets every reference field to
	 * null before any method can run.
	 */
	private String grace_period_sets;
	public String getGrace_period_sets() {
		return grace_period_sets;
	}
	public void setGrace_period_sets(String grace_period_sets) {
		this.grace_period_sets = grace_period_sets;
	}
	
	/**
	 * Two more fields declared in the middle of the class. Like the rest, they start null and are
	 * not linked, so setting acctsvr_id leaves acct_upd_interval as it was.
	 */
	private String acctsvr_id;
	private String acct_upd_interval;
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
	public String getDvlan() {
		return dvlan;
	}
	public void setDvlan(String dvlan) {
		this.dvlan = dvlan;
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
	/**
	 * Reads self_service, which is declared further down. Java lets a method use a field declared
	 * later in the same class.
	 */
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
	/**
	 * The field behind getSelf_service and setSelf_service above.
	 */
	private String self_service;
	/**
	 * Reads guest_pass, which is declared just after this pair. It is distinct from guest_auth,
	 * which has its own field and accessors.
	 */
	public String getGuest_pass() {
		return guest_pass;
	}
	public void setGuest_pass(String guest_pass) {
		this.guest_pass = guest_pass;
	}
	private String guest_pass;
	/**
	 * Backs getLocal_bridge and setLocal_bridge, which appear earlier in the class.
	 */
	private String local_bridge;
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public String getUplink_preset() {
		return uplink_preset;
	}
	public void setUplink_preset(String uplink_preset) {
		this.uplink_preset = uplink_preset;
	}
	public String getDownlink_preset() {
		return downlink_preset;
	}
	public void setDownlink_preset(String downlink_preset) {
		this.downlink_preset = downlink_preset;
	}
	public String getPerssid_uplink_preset() {
		return perssid_uplink_preset;
	}
	public void setPerssid_uplink_preset(String perssid_uplink_preset) {
		this.perssid_uplink_preset = perssid_uplink_preset;
	}
	public String getPerssid_downlink_preset() {
		return perssid_downlink_preset;
	}
	public void setPerssid_downlink_preset(String perssid_downlink_preset) {
		this.perssid_downlink_preset = perssid_downlink_preset;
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
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getAvp_enabled() {
		return avp_enabled;
	}
	public void setAvp_enabled(String avp_enabled) {
		this.avp_enabled = avp_enabled;
	}
	public String getAvpdeny_id() {
		return avpdeny_id;
	}
	public void setAvpdeny_id(String avpdeny_id) {
		this.avpdeny_id = avpdeny_id;
	}
	public String getClose_system() {
		return close_system;
	}
	/**
	 * Like every setter here, it neither trims nor validates, so a value such as " yes " keeps its
	 * surrounding spaces.
	 */
	public void setClose_system(String close_system) {
		this.close_system = close_system;
	}
	
}
