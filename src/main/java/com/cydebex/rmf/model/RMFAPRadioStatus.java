/*
 * Mutable holder for one radio's state: mode and transmit power as strings, and channel, channel
 * width and WLAN count as ints. Setters store values unchanged.
 */
package com.cydebex.rmf.model;

public class RMFAPRadioStatus {
	private String mode;
	private String txPower;
	/**
	 * The int fields default to 0 before their setters run, so 0 cannot be told apart from a value
	 * that was never set.
	 */
	private int channel;
	private int channelWidth;
	private int wlanCount;
	
	public void setTxPower(String txPower) {
		this.txPower = txPower;
	}
	
	public void setChannel(int channel) {
		this.channel = channel;
	}
	
	public void setChannelWidth(int channelWidth) {
		this.channelWidth = channelWidth;
	}

	public void setWlanCount(int wlanCount) {
		this.wlanCount = wlanCount;
	}
	
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public String getMode() {
		return mode;
	}
	
	public String getTxPower() {
		return txPower;
	}

	public int getChannel() {
		return channel;
	}

	public int getChannelWidth() {
		return channelWidth;
	}

	public int getWlanCount() {
		return wlanCount;
	}
}
