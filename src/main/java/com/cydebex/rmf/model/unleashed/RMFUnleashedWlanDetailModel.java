/*
 * Wraps a WLAN model with two series of graph points, received and transmitted, and derives
 * chart-ready lists and totals from them. Each point's X is read as a timestamp in seconds and its
 * Y as a byte count. Each derived method walks the stored list, skips null points and builds a
 * fresh result on every call, so nothing is cached. getTotalByteList pairs the two series by
 * position.
 */
package com.cydebex.rmf.model.unleashed;

import com.cydebex.rmf.logger.RMFLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RMFUnleashedWlanDetailModel {

	private List<RMFUnleashedGraphModel> rxByteGraphDataList;
	private List<RMFUnleashedGraphModel> txByteGraphDataList;

	private RMFUnleashedWlanModel wan;

	public RMFUnleashedWlanDetailModel() {

	}

	public RMFUnleashedWlanDetailModel(RMFUnleashedWlanModel wan, List<RMFUnleashedGraphModel> rxByteGraphDataList,
			List<RMFUnleashedGraphModel> txByteGraphDataList) {
		this.wan = wan;
		this.rxByteGraphDataList = rxByteGraphDataList;
		this.txByteGraphDataList = txByteGraphDataList;
	}

	public RMFUnleashedWlanModel getWan() {
		return wan;
	}

	public void setWan(RMFUnleashedWlanModel wan) {
		this.wan = wan;
	}

	public List<RMFUnleashedGraphModel> getRxByteGraphDataList() {
		return rxByteGraphDataList;
	}

	public void setRxByteGraphDataList(List<RMFUnleashedGraphModel> rxByteGraphDataList) {
		this.rxByteGraphDataList = rxByteGraphDataList;
	}

	public List<RMFUnleashedGraphModel> getTxByteGraphDataList() {
		return txByteGraphDataList;
	}

	public void setTxByteGraphDataList(List<RMFUnleashedGraphModel> txByteGraphDataList) {
		this.txByteGraphDataList = txByteGraphDataList;
	}

	/**
	 * Null points are dropped, so index i of the result matches the i-th non-null point, not
	 * necessarily index i of the stored list. A null or empty series gives an empty list.
	 */
	public ArrayList<Long> getRxByteList() {
		ArrayList<Long> rxByteList = new ArrayList<Long>();

		if (rxByteGraphDataList != null && !rxByteGraphDataList.isEmpty()) {
			for (int i = 0; i < rxByteGraphDataList.size(); i++) {
				if (rxByteGraphDataList.get(i) != null) {
					rxByteList.add(rxByteGraphDataList.get(i).getY());
				}
			}
		}
		return rxByteList;
	}

	public ArrayList<Long> getTxByteList() {

		ArrayList<Long> txByteList = new ArrayList<Long>();

		if (txByteGraphDataList != null && !txByteGraphDataList.isEmpty()) {
			for (int i = 0; i < txByteGraphDataList.size(); i++) {
				if (txByteGraphDataList.get(i) != null) {
					txByteList.add(txByteGraphDataList.get(i).getY());
				}
			}
		}
		return txByteList;
	}

	/**
	 * Adds tx and rx values position by position over the tx length, and returns an empty result
	 * if either list is empty. When rx is shorter, each missing index throws, and the exception is
	 * logged and that index skipped; tx [10,20,30] with rx [1,2] gives [11,22]. When tx is
	 * shorter, the extra rx values are ignored.
	 */
	public ArrayList<Long> getTotalByteList() {

		ArrayList<Long> totalByteList = new ArrayList<Long>();

		List<Long> txList = getTxByteList();
		List<Long> rxList = getRxByteList();
		if (txList != null && !txList.isEmpty() && rxList != null && ! rxList.isEmpty()) {
			if (txList != null && !txList.isEmpty()) {
				for (int i = 0; i < txList.size(); i++) {
					try {
						totalByteList.add(txList.get(i) + rxList.get(i));
					} catch (IndexOutOfBoundsException e) {
						RMFLogger.getInstance().error(e.getMessage());
					}
				}
			}
		}
		return totalByteList;
	}

	public List<String> getRxTimeStampList() {

		ArrayList<String> rxTimeStampList = new ArrayList<String>();

		if (rxByteGraphDataList != null && !rxByteGraphDataList.isEmpty()) {
			for (int i = 0; i < rxByteGraphDataList.size(); i++) {
				if (rxByteGraphDataList.get(i) != null) {
					rxTimeStampList.add(convertTimeStampToHours(rxByteGraphDataList.get(i).getX()));
				}
			}
		}
		return rxTimeStampList;
	}

	public ArrayList<String> getTxTimeStampList() {

		ArrayList<String> txTimeStampList = new ArrayList<String>();
		if (txByteGraphDataList != null && !txByteGraphDataList.isEmpty()) {
			for (int i = 0; i < txByteGraphDataList.size(); i++) {
				if (txByteGraphDataList.get(i) != null) {
					txTimeStampList.add(convertTimeStampToHours(txByteGraphDataList.get(i).getX()));
				}
			}
		}
		return txTimeStampList;
	}

	/**
	 * Returns the raw X values, the timestamps in seconds before formatting, for the same non-null
	 * tx points that getTxTimeStampList formats.
	 */
	public ArrayList<Long> getTxTimeStampLongList() {

		ArrayList<Long> txTimeStampLongList = new ArrayList<Long>();
		if (txByteGraphDataList != null && !txByteGraphDataList.isEmpty()) {
			for (int i = 0; i < txByteGraphDataList.size(); i++) {
				if (txByteGraphDataList.get(i) != null) {
					txTimeStampLongList.add(txByteGraphDataList.get(i).getX());
				}
			}
		}
		return txTimeStampLongList;
	}

	/**
	 * Sums Y over the non-null points into a long starting at 0, so a null or empty series returns
	 * 0. The long sum wraps on overflow rather than failing.
	 */
	public long getTotalRxData() {
		long totalRxBytes = 0;

		if (rxByteGraphDataList != null && !rxByteGraphDataList.isEmpty()) {
			for (int i = 0; i < rxByteGraphDataList.size(); i++) {
				if (rxByteGraphDataList.get(i) != null) {
					totalRxBytes += rxByteGraphDataList.get(i).getY();
				}
			}
		}
		return totalRxBytes;
	}

	public long getTotalTxData() {
		long totalTxBytes = 0;

		if (txByteGraphDataList != null && !txByteGraphDataList.isEmpty()) {
			for (int i = 0; i < txByteGraphDataList.size(); i++) {
				if (txByteGraphDataList.get(i) != null) {
					totalTxBytes += txByteGraphDataList.get(i).getY();
				}
			}
		}
		return totalTxBytes;
	}

	/**
	 * Treats timeStamp as seconds since the epoch, formats it in UTC with US names, and keeps only
	 * the text after the pattern's single comma: the time with a leading space. For example, 3600
	 * becomes 3,600,000 ms, formats as "Thursday:January: 1:1970, 01:00" and returns " 01:00". A
	 * new formatter is built on each call, so calls share no SimpleDateFormat state.
	 */
	public static String convertTimeStampToHours(long timeStamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE:MMMM: d:yyyy, HH:mm", Locale.US);
		TimeZone tz = TimeZone.getTimeZone("UTC");
		sdf.setTimeZone(tz);

		// give a timestamp * 1000 to convert seconds to milliseconds
		// (java Date works in milliseconds!):
		Date date = new Date(timeStamp * 1000);
		return (sdf.format(date)).split(",")[1];
	}; 
}
