/*
 * Holds an access point's WLAN list together with a separate total count. setWlans keeps the given
 * list reference, and totalCount is never derived from the list's size.
 */
package com.cydebex.rmf.model;

import java.util.List;

public class RMFAPWlanStatus {
	private List<RMFWlanService> wlans;
	private int totalCount;

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setWlans(List<RMFWlanService> wlans) {
		this.wlans = wlans;
	}

	public List<RMFWlanService> getWlans() {
		return wlans;
	}
}
