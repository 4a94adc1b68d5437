/*
 * Wraps a client list response: a total count kept as a string and a list of RMFClient objects,
 * which setRmfClient stores by reference.
 */
package com.cydebex.rmf.model;

import java.util.ArrayList;

public class RMFClientListResponse {

	private String totalCount;
	private ArrayList<RMFClient> rmfClientList;
	
	
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public ArrayList<RMFClient> getRmfClient() {
		return rmfClientList;
	}
	public void setRmfClient(ArrayList<RMFClient> rmfClient) {
		this.rmfClientList = rmfClient;
	}
	
	@Override
	public String toString() {
		// Prints the count and only the first client's MAC address.
		return "totalCount "+ this.totalCount
				+ "  rmfClientList" + this.rmfClientList.get(0).getMacAddress() ;
	}
	
}
