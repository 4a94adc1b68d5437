/*
 * Holds radio settings as text in public fields that also have matching getters and setters. Both
 * routes reach the same storage, so a value written directly to a field is what its getter
 * returns, and the reverse holds too. Nothing is validated or converted, and every field starts
 * null because none has an initializer.
 */
package com.cydebex.rmf.model.unleashed;

public class RadioModel {
	/**
	 * Public, like every field in this class, so callers can skip the setters entirely. No code
	 * runs when a value changes.
	 */
	public String channel_range;
	/**
	 * The indoor and outdoor ranges each come in a _0 and a _20 form. All four are separate
	 * strings with no link to each other or to channel_range.
	 */
	public String channel_indoor_range_0;
	public String channel_indoor_range_20;
	public String channel_outdoor_range_0;
	public String channel_outdoor_range_20;
	public String radio_type;
	public String channelization;
	/**
	 * channel, channel_outdoor and the three select fields are independent, so setting
	 * channel_select leaves channel untouched.
	 */
	public String channel;
	public String channel_outdoor;
	public String channel_indoor_select;
	public String channel_outdoor_select;
	public String channel_select;
	/**
	 * auto_channel_set and channel_set are kept side by side, and nothing in this class chooses
	 * between them.
	 */
	public String auto_channel_set;
	public String channel_set;
	/**
	 * Stored as text, so a value such as "12" is not range-checked, and empty or non-numeric
	 * strings are accepted.
	 */
	public String tx_power;
	public String mix_mode;
	/**
	 * Kept as a plain string. This class does not look anything up with it.
	 */
	public String wlangroup_id;
	public String vap_enabled;
	public String wmm_ac;
	public String prot_mode;
	public String spectralink_comp;
	
	public String getChannel_range() {
		return channel_range;
	}
	public void setChannel_range(String channel_range) {
		this.channel_range = channel_range;
	}
	public String getChannel_indoor_range_0() {
		return channel_indoor_range_0;
	}
	public void setChannel_indoor_range_0(String channel_indoor_range_0) {
		this.channel_indoor_range_0 = channel_indoor_range_0;
	}
	public String getChannel_indoor_range_20() {
		return channel_indoor_range_20;
	}
	public void setChannel_indoor_range_20(String channel_indoor_range_20) {
		this.channel_indoor_range_20 = channel_indoor_range_20;
	}
	public String getChannel_outdoor_range_0() {
		return channel_outdoor_range_0;
	}
	public void setChannel_outdoor_range_0(String channel_outdoor_range_0) {
		this.channel_outdoor_range_0 = channel_outdoor_range_0;
	}
	public String getChannel_outdoor_range_20() {
		return channel_outdoor_range_20;
	}
	public void setChannel_outdoor_range_20(String channel_outdoor_range_20) {
		this.channel_outdoor_range_20 = channel_outdoor_range_20;
	}
	public String getRadio_type() {
		return radio_type;
	}
	public void setRadio_type(String radio_type) {
		this.radio_type = radio_type;
	}
	public String getChannelization() {
		return channelization;
	}
	public void setChannelization(String channelization) {
		this.channelization = channelization;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getAuto_channel_set() {
		return auto_channel_set;
	}
	public void setAuto_channel_set(String auto_channel_set) {
		this.auto_channel_set = auto_channel_set;
	}
	public String getChannel_set() {
		return channel_set;
	}
	public void setChannel_set(String channel_set) {
		this.channel_set = channel_set;
	}
	public String getTx_power() {
		return tx_power;
	}
	public void setTx_power(String tx_power) {
		this.tx_power = tx_power;
	}
	public String getMix_mode() {
		return mix_mode;
	}
	public void setMix_mode(String mix_mode) {
		this.mix_mode = mix_mode;
	}
	public String getWlangroup_id() {
		return wlangroup_id;
	}
	public void setWlangroup_id(String wlangroup_id) {
		this.wlangroup_id = wlangroup_id;
	}
	public String getChannel_outdoor() {
		return channel_outdoor;
	}
	public void setChannel_outdoor(String channel_outdoor) {
		this.channel_outdoor = channel_outdoor;
	}
	public String getChannel_select() {
		return channel_select;
	}
	public void setChannel_select(String channel_select) {
		this.channel_select = channel_select;
	}
	public String getChannel_outdoor_select() {
		return channel_outdoor_select;
	}
	public void setChannel_outdoor_select(String channel_outdoor_select) {
		this.channel_outdoor_select = channel_outdoor_select;
	}
	public String getChannel_indoor_select() {
		return channel_indoor_select;
	}
	public void setChannel_indoor_select(String channel_indoor_select) {
		this.channel_indoor_select = channel_indoor_select;
	}
	/**
	 * Like the other getters, it returns null until the field is set by a setter or by a direct
	 * write to the public field.
	 */
	public String getWmm_ac() {
		return wmm_ac;
	}
	public void setWmm_ac(String wmm_ac) {
		this.wmm_ac = wmm_ac;
	}
	public String getProt_mode() {
		return prot_mode;
	}
	public void setProt_mode(String prot_mode) {
		this.prot_mode = prot_mode;
	}
	public String getVap_enabled() {
		return vap_enabled;
	}
	public void setVap_enabled(String vap_enabled) {
		this.vap_enabled = vap_enabled;
	}
	public String getSpectralink_comp() {
		return spectralink_comp;
	}
	public void setSpectralink_comp(String spectralink_comp) {
		this.spectralink_comp = spectralink_comp;
	}
	
}
