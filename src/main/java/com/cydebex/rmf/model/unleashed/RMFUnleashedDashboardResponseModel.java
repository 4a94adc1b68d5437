package com.cydebex.rmf.model.unleashed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to hold the dashboard response.
 */
public class RMFUnleashedDashboardResponseModel implements Serializable{
	/**
	 * The counts are kept separately from the lists below. Nothing here keeps apCount, clientCount
	 * or wlanCount equal to the size of a list, so the caller must keep them in step. Java
	 * serialization of this object succeeds only if the element classes in every list are
	 * Serializable too.
	 */
	private int apCount = 0;
	private int clientCount = 0;
	private int blockedCount = 0;
	private int wlanCount = 0;

	/**
	 * The connected and disconnected counts are likewise independent of wlanConnectedList,
	 * wlanDisconnectedList, apConnectedList and apDisConnectedList.
	 */
	private int wlanConnected = 0;
	private int apConnected =0;
	private int wlanDisconnected = 0;
	private int apDisconnected = 0;
    private String groupname;
	
	/**
	 * The lists start empty rather than null, so a fresh instance can be iterated at once. Any
	 * setter can still replace a list with null.
	 */
	private List<RMFUnleashedWlanModel> wlanConnectedList = new ArrayList<>();
	private List<RMFUnleashedWlanModel> wlanDisconnectedList = new ArrayList<>();
	private List<RMFUnleashedAPModel> apConnectedList = new ArrayList<>();
	private List<RMFUnleashedAPModel> apDisConnectedList = new ArrayList<>();
	private List<RMFUnleashedClientModel> clientList = new ArrayList<>();
	private List<RMFUnleashedAPModel> allApList = new ArrayList<>();

	/**
	 * This list holds the same AP model type as the other AP lists, so one AP object may appear in
	 * several of them.
	 */
	private List<RMFUnleashedAPModel> ztMeshList = new ArrayList<>();

	/**
	 * This field is declared as ArrayList, not List, so its setter only accepts an ArrayList.
	 */
	private ArrayList<RMFUnleashedAPGroupInfo> apGroupList = new ArrayList<>();

	/**
	 * <p>Getter for the field <code>groupname</code>.</p>
	 *
	 * @return a {@link String} object.
	 */
	public String getGroupname() {
		return groupname;
	}

	/**
	 * <p>Setter for the field <code>groupname</code>.</p>
	 *
	 * @param groupname a {@link String} object.
	 */
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	/**
	 * <p>Getter for the field <code>allApList</code>.</p>
	 *
	 * @return a {@link List} object.
	 */
	public List<RMFUnleashedAPModel> getAllApList() {
		// The live list is returned, not a copy, so changes made by the caller show up in this
		// model.
		return allApList;
	}

	/**
	 * <p>Setter for the field <code>allApList</code>.</p>
	 *
	 * @param allApList a {@link List} object.
	 */
	public void setAllApList(List<RMFUnleashedAPModel> allApList) {
		// The reference is stored as given, and it may be null.
		this.allApList = allApList;
	}

	/**
	 * Gets the count of blocked devices list
	 *
	 * @return the blocked count
	 */
	public int getBlockedCount() {
		return blockedCount;
	}

	/**
	 * Set the count of blocked clients 
	 *
	 * @param blockedCount The total number of blocked client list
	 */
	public void setBlockedCount(int blockedCount) {
		this.blockedCount = blockedCount;
	}

	/**
	 * Gets the count of ap list
	 *
	 * @return the ap count
	 */
	public int getApCount() {
		return apCount;
	}

	/**
	 * Sets the count of ap list
	 *
     * @param apCount a int.
	 */
	public void setApCount(int apCount) {
		this.apCount = apCount;
	}

	/**
	 * Gets the count of client list
	 *
	 * @return the client count
	 */
	public int getClientCount() {
		return clientCount;
	}

	/**
	 * Sets the count of client list
	 *
     * @param clientCount a int.
	 */
	public void setClientCount(int clientCount) {
		this.clientCount = clientCount;
	}

	/**
	 * Gets the count of wlan list
	 *
	 * @return the wlan count
	 */
	public int getWlanCount() {
		return wlanCount;
	}

	/**
	 * Sets the count of wlan list
	 *
     * @param wlanCount a int.
	 */
	public void setWlanCount(int wlanCount) {
		this.wlanCount = wlanCount;
	}

	/**
	 * Gets the client list
	 *
	 * @return the client list
	 */
	public List<RMFUnleashedClientModel> getClientList() {
		return clientList;
	}

	/**
	 * Sets the client list
	 *
     * @param clientList a {@link List} object.
	 */
	public void setClientList(List<RMFUnleashedClientModel> clientList) {
		this.clientList = clientList;
	}

	/**
	 * <p>Getter for the field <code>wlanDisconnected</code>.</p>
	 *
	 * @return a int.
	 */
	public int getWlanDisconnected() {
		return wlanDisconnected;
	}

	/**
	 * <p>Setter for the field <code>wlanDisconnected</code>.</p>
	 *
	 * @param wlanDisconnected a int.
	 */
	public void setWlanDisconnected(int wlanDisconnected) {
		this.wlanDisconnected = wlanDisconnected;
	}

	/**
	 * <p>Getter for the field <code>apDisconnected</code>.</p>
	 *
	 * @return a int.
	 */
	public int getApDisconnected() {
		return apDisconnected;
	}

	/**
	 * <p>Setter for the field <code>apDisconnected</code>.</p>
	 *
	 * @param apDisconnected a int.
	 */
	public void setApDisconnected(int apDisconnected) {
		this.apDisconnected = apDisconnected;
	}

	/**
	 * <p>Getter for the field <code>wlanConnectedList</code>.</p>
	 *
	 * @return a {@link List} object.
	 */
	public List<RMFUnleashedWlanModel> getWlanConnectedList() {
		return wlanConnectedList;
	}

	/**
	 * <p>Setter for the field <code>wlanConnectedList</code>.</p>
	 *
	 * @param wlanConnectedList a {@link List} object.
	 */
	public void setWlanConnectedList(List<RMFUnleashedWlanModel> wlanConnectedList) {
		this.wlanConnectedList = wlanConnectedList;
	}

	/**
	 * <p>Getter for the field <code>wlanDisconnectedList</code>.</p>
	 *
	 * @return a {@link List} object.
	 */
	public List<RMFUnleashedWlanModel> getWlanDisconnectedList() {
		return wlanDisconnectedList;
	}

	/**
	 * <p>Setter for the field <code>wlanDisconnectedList</code>.</p>
	 *
	 * @param wlanDisconnectedList a {@link List} object.
	 */
	public void setWlanDisconnectedList(List<RMFUnleashedWlanModel> wlanDisconnectedList) {
		this.wlanDisconnectedList = wlanDisconnectedList;
	}

	/**
	 * <p>Getter for the field <code>apConnectedList</code>.</p>
	 *
	 * @return a {@link List} object.
	 */
	public List<RMFUnleashedAPModel> getApConnectedList() {
		return apConnectedList;
	}

	/**
	 * <p>Setter for the field <code>apConnectedList</code>.</p>
	 *
	 * @param apConnectedList a {@link List} object.
	 */
	public void setApConnectedList(List<RMFUnleashedAPModel> apConnectedList) {
		this.apConnectedList = apConnectedList;
	}

	/**
	 * <p>Getter for the field <code>apDisConnectedList</code>.</p>
	 *
	 * @return a {@link List} object.
	 */
	public List<RMFUnleashedAPModel> getApDisConnectedList() {
		return apDisConnectedList;
	}

	/**
	 * <p>Setter for the field <code>apDisConnectedList</code>.</p>
	 *
	 * @param apDisConnectedList a {@link List} object.
	 */
	public void setApDisConnectedList(List<RMFUnleashedAPModel> apDisConnectedList) {
		this.apDisConnectedList = apDisConnectedList;
	}


	/**
	 * <p>Getter for the field <code>ztMeshList</code>.</p>
	 *
	 * @return a {@link List} object.
	 */
	public List<RMFUnleashedAPModel> getZtMeshList() {
		return ztMeshList;
	}

	/**
	 * <p>Setter for the field <code>ztMeshList</code>.</p>
	 *
	 * @param ztMeshList a {@link List} object.
	 */
	public void setZtMeshList(List<RMFUnleashedAPModel> ztMeshList) {
		this.ztMeshList = ztMeshList;
	}

	/**
	 * <p>Getter for the field <code>wlanConnected</code>.</p>
	 *
	 * @return a int.
	 */
	public int getWlanConnected() {
		return wlanConnected;
	}

	/**
	 * <p>Setter for the field <code>wlanConnected</code>.</p>
	 *
	 * @param wlanConnected a int.
	 */
	public void setWlanConnected(int wlanConnected) {
		this.wlanConnected = wlanConnected;
	}

	/**
	 * <p>Getter for the field <code>apConnected</code>.</p>
	 *
	 * @return a int.
	 */
	public int getApConnected() {
		return apConnected;
	}

	/**
	 * <p>Setter for the field <code>apConnected</code>.</p>
	 *
	 * @param apConnected a int.
	 */
	public void setApConnected(int apConnected) {
		this.apConnected = apConnected;
	}

	/**
	 * <p>Getter for the field <code>apGroupList</code>.</p>
	 *
	 * @return a {@link ArrayList} object.
	 */
	public ArrayList<RMFUnleashedAPGroupInfo> getApGroupList() {
		return apGroupList;
	}

	/**
	 * <p>Setter for the field <code>apGroupList</code>.</p>
	 *
	 * @param apGroupList a {@link ArrayList} object.
	 */
	public void setApGroupList(ArrayList<RMFUnleashedAPGroupInfo> apGroupList) {
		this.apGroupList = apGroupList;
	}
    
    
}
