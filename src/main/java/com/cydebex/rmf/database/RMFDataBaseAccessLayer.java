package com.cydebex.rmf.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.cydebex.rmf.model.RMFAPExtendedStatus;
import com.cydebex.rmf.model.RMFAPRadioStatus;
import com.cydebex.rmf.model.RMFAPStatus;
import com.cydebex.rmf.model.RMFAPWlanStatus;
import com.cydebex.rmf.model.RMFAccessPoint;
import com.cydebex.rmf.model.RMFEvent;
import com.cydebex.rmf.model.RMFNotification;
import com.cydebex.rmf.model.RMFRootAssociationModel;
import com.cydebex.rmf.model.RMFUserModel;
import com.cydebex.rmf.model.RMFWlanService;
import com.cydebex.rmf.plugins.RMFAPPlugin;
import com.cydebex.rmf.utils.RMFUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RMFDataBaseAccessLayer {
	private static RMFDataBaseAccessLayer instance;
	private RMFDataBaseManager dbManager;
	// Columns of the notification table
	private static final int INDEX_ID = 0;
	private static final int INDEX_TYPE = 1;
	private static final int INDEX_DATE = 2;
	private static final int INDEX_MESSAGE = 3;
	private static final int INDEX_MAC_ADDRESS = 4;
	private static final int INDEX_READ_STATUS = 5;

	private RMFDataBaseAccessLayer() {
		this.dbManager = RMFDataBaseManager.getInstance();
	}

	/**
	 * This used to give instance of class RMFDataBaseAccessLaye..
	 * 
	 * @return instance of class RMFDataBaseAccessLayer..
	 */
	public static RMFDataBaseAccessLayer getInstance() {
		if (instance == null) {
			instance = new RMFDataBaseAccessLayer();
		}
		return instance;
	}

	/**
	 * This function is used to delete single notification..
	 * 
	 * @param notification
	 *            : Notification object to be deleted..
	 */
	public Boolean deleteNotification(RMFNotification notification) {
		return dbManager.deleteData("notification",
				new String[] { String.valueOf(notification.getID()) },
				"id");
	}

	/**
	 * This function is used to delete all notifications..
	 */
	public Boolean deleteAllNotifications() {
		return (dbManager != null) ? dbManager
				.deleteAllDataFromTable("notification")
				: Boolean.valueOf(false);
	}

	/**
	 * This function is used to add notification in database..
	 * 
	 * @param notification
	 *            : Notification object to be added in to database..
	 */
	public void insertNotification(RMFNotification notification,
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (notification != null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("type", notification.getType());
			initialValues.put("macAddress",
					notification.getMacAddress());
			initialValues.put("message",
					notification.getMessage());
			initialValues.put("timeOfNotification",
					notification.getTimeOfNotification());
			initialValues.put("readStatus",
					notification.getReadStatus());
			dbManager.insertData(initialValues,
					"notification", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used get single notification based on passed
	 * notification_id..
	 * 
	 * @param notification_id
	 *            : ID of the notification to be returned..
	 */
	public void getNotification(int notification_id,
			RMFDatabaseHandler<RMFNotification> rmfDatabaseHandler) {
		Cursor cursor = dbManager.getData(String.valueOf(notification_id),
				"notification", null, "id");
		if (cursor != null && cursor.moveToFirst()) {
			RMFNotification notification = new RMFNotification();
			notification.setType(Integer.parseInt(cursor
					.getString(INDEX_TYPE)));
			notification.setTimeOFNotification(cursor
					.getString(INDEX_DATE));
			notification.setMessage(cursor.getString(INDEX_MESSAGE));
			notification.setMacAddress(cursor
					.getString(INDEX_MAC_ADDRESS));
			notification.setReadStatus(Integer.parseInt(cursor
					.getString(INDEX_READ_STATUS)));
			notification.setID(Integer.parseInt(cursor.getString(INDEX_ID)));
			rmfDatabaseHandler.onSuccess(notification);
		} else {
			rmfDatabaseHandler.onFailure(0, new Error(), null);
		}
	}

	/**
	 * This function is used to update notification in the database with passed
	 * notification..
	 * 
	 * @param notification
	 *            : Notification object which needs to be updated into database..
	 */
	public int updateNotification(RMFNotification notification) {
		int updateStatus = 1;
		if (notification != null) {
			ContentValues values = new ContentValues();
			values.put("timeOfNotification",
					notification.getTimeOfNotification());
			values.put("macAddress",
					notification.getMacAddress());
			values.put("message", notification.getMessage());
			values.put("readStatus",
					notification.getReadStatus());
			values.put("type", notification.getType());
			updateStatus = dbManager.updateData(values,
					"notification",
					new String[] { String.valueOf(notification.getID()) },
					"id");
		}
		return updateStatus;
	}

	/**
	 * This function is used to get all notifications present in the table..
	 * 
	 */
	public void getAllNotifications(
			RMFDatabaseHandler<List<RMFNotification>> rmfDatabaseHandler) {

		Cursor cursor = dbManager.getAllDataFromTable("SELECT  * FROM notification");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				List<RMFNotification> notificationList = new ArrayList<RMFNotification>();
				do {
					RMFNotification notification = new RMFNotification();
					notification.setType(Integer.parseInt(cursor
							.getString(INDEX_TYPE)));
					notification.setTimeOFNotification(cursor
							.getString(INDEX_DATE));
					notification.setMessage(cursor.getString(INDEX_MESSAGE));
					notification.setMacAddress(cursor
							.getString(INDEX_MAC_ADDRESS));
					notification.setReadStatus(Integer.parseInt(cursor
							.getString(INDEX_READ_STATUS)));
					notification.setID(Integer.parseInt(cursor
							.getString(INDEX_ID)));
					notificationList.add(notification);
				} while (cursor.moveToNext());
				rmfDatabaseHandler.onSuccess(notificationList);
			} else {
				rmfDatabaseHandler.onFailure(1, new Error(), null);
			}
		}
	}

	/**
	 * This function is used to add data in RMFAccessPoint table..
	 * 
	 * @param rmfAccessPoint
	 *            : model object of RMFAccessPoint which needs to be added in
	 *            the database..
	 */
	public void insertApDataModel(RMFAccessPoint rmfAccessPoint,
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (rmfAccessPoint != null) {
			ContentValues accessPoint = new ContentValues();
			accessPoint.put("serialNumber",
					rmfAccessPoint.getSerialNumber());
			accessPoint.put("ssid",
					rmfAccessPoint.getSsid());
			accessPoint.put("rootAssociation",
					rmfAccessPoint.getRootAssociation());
			accessPoint.put("imageURL",
					rmfAccessPoint.getImageUrl());
			insertWlanStatus(rmfAccessPoint.getSerialNumber(), rmfAccessPoint
					.getRmfAPWlanStatus(), rmfDatabaseHandler);
			insertAPExtendedStatus(rmfAccessPoint.getSerialNumber(),
					rmfAccessPoint.getRmfAPExtendedStatus(),
					rmfDatabaseHandler);
			insertAPRadioStatus(rmfAccessPoint.getSerialNumber(),
					rmfAccessPoint.getRmfAPRadioStatus(), rmfDatabaseHandler);
			insertAPStatus(rmfAccessPoint.getSerialNumber(),
					rmfAccessPoint.getRmfAPStatus(), rmfDatabaseHandler);
			RMFDataBaseManager.getInstance().insertData(accessPoint,
					"rmfAccessPoint", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used to insert data to rmfAPWlanStatus table..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the passed
	 *            rmfAPWlanStatus..
	 * @param rmfapWlanStatus
	 *            : model object of RMFAPWlanStatus which needs to be added in
	 *            the database..
	 * @param rmfDatabaseHandler
	 *            : callback when data gets inserted or if error occurs..
	 */
	public void insertWlanStatus(String serialName,
			RMFAPWlanStatus rmfapWlanStatus,
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (rmfapWlanStatus != null) {
			ContentValues wlanStatus = new ContentValues();
			wlanStatus.put("serialNumber", serialName);
			wlanStatus.put("totalCount", rmfapWlanStatus.getTotalCount());
			insertWlanService(serialName, rmfapWlanStatus.getWlans(),
					rmfDatabaseHandler);
			RMFDataBaseManager.getInstance().insertData(wlanStatus,
					"rmfWlanStatus", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used to insert data into RMFWlanService table..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the passed
	 *            RMFWlanService..
	 * @param rmfWlanService
	 *            : list of RMFWlanService which needs to be added in the
	 *            database..
	 */
	public void insertWlanService(String serialName,
			List<RMFWlanService> rmfWlanService,
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		for (RMFWlanService rmfwlanService : rmfWlanService) {
			ContentValues accessPointWlanService = new ContentValues();
			accessPointWlanService.put("serialNumber", serialName);
			accessPointWlanService.put("ssid", rmfwlanService.getSsid());
			accessPointWlanService.put("serviceName", rmfwlanService.getName());
			accessPointWlanService.put("wlanType", rmfwlanService.getWlanType());
			accessPointWlanService.put("wlanSecurity", rmfwlanService.getWlanSecurity());
			accessPointWlanService.put("pskPassPhase", rmfwlanService.getPskPassPhrase());
			accessPointWlanService.put("maxClient", rmfwlanService.getMaxClientsOnWlanPerRadio());
			accessPointWlanService.put("enableBalancing", rmfwlanService.getEnableBandBalancing());
			accessPointWlanService.put("vlanID", rmfwlanService.getVlanId());
			RMFDataBaseManager.getInstance().insertData(accessPointWlanService,
					"rmfWlanService", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used to insert data into rmfApExtendedStatus table..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the
	 *            rmfapExtendedStatus..
	 * @param rmfapExtendedStatus
	 *            : model object of RMFAPExtendedStatus which needs to be added
	 *            in the database..
	 */
	public void insertAPExtendedStatus(String serialName,
			RMFAPExtendedStatus rmfapExtendedStatus,
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (!RMFUtils.checkNullable(rmfapExtendedStatus)) {
			ContentValues accessPointExtendedStatus = new ContentValues();
			accessPointExtendedStatus.put("serialNumber", serialName);
			accessPointExtendedStatus.put("internalIP", rmfapExtendedStatus.getInternalIp());
			accessPointExtendedStatus.put("externalIP", rmfapExtendedStatus.getExternalIp());
			accessPointExtendedStatus.put("hops", rmfapExtendedStatus.getHops());
			accessPointExtendedStatus.put("tunnelType", rmfapExtendedStatus.getTunnelType());
			accessPointExtendedStatus.put("name", rmfapExtendedStatus.getName());
			accessPointExtendedStatus.put("upTime", rmfapExtendedStatus.getUpTime());
			RMFDataBaseManager.getInstance().insertData(accessPointExtendedStatus,
					"rmfApExtendedStatus", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used to insert data in rmfApRadioStatus table..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the
	 *            rmfapRadioStatus..
	 * @param rmfapRadioStatus
	 *            : model object of RMFAPRadioStatus which needs to be added in
	 *            the database..
	 */
	public void insertAPRadioStatus(String serialName,
			RMFAPRadioStatus rmfapRadioStatus,
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (!RMFUtils.checkNullable(rmfapRadioStatus)) {
			ContentValues accessPointRadioStatus = new ContentValues();
			accessPointRadioStatus.put("serialNumber", serialName);
			accessPointRadioStatus.put("txPower", rmfapRadioStatus.getTxPower());
			accessPointRadioStatus.put("channel", rmfapRadioStatus.getChannel());
			accessPointRadioStatus.put("channelWidth", rmfapRadioStatus.getChannelWidth());
			accessPointRadioStatus.put("wlanCount", rmfapRadioStatus.getWlanCount());
			accessPointRadioStatus.put("mode", rmfapRadioStatus.getMode());
			RMFDataBaseManager.getInstance().insertData(accessPointRadioStatus,
					"rmfApRadioStatus", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used to insert data in rmfApStatus table..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the
	 *            rmfapStatus..
	 * @param rmfapStatus
	 *            : model object of RMFAPStatus which needs to be added in the
	 *            database..
	 */
	public void insertAPStatus(String serialName, RMFAPStatus rmfapStatus,
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (!RMFUtils.checkNullable(rmfapStatus)) {
			ContentValues accessPointStatus = new ContentValues();
			accessPointStatus.put("serialNumber", serialName);
			accessPointStatus.put("ApModel", rmfapStatus.getModel());
			accessPointStatus.put("MacAddress", rmfapStatus.getMacAddress());
			accessPointStatus.put("RegistrationStatus", rmfapStatus.getRegistrationStatus());
			accessPointStatus.put("ConnectionStatus", rmfapStatus.getConnectionStatus());
			accessPointStatus.put("ConfigStatus", rmfapStatus.getConfigStatus());
			accessPointStatus.put("LastSeenByVSCG", rmfapStatus.getLastSeenByVscg());
			accessPointStatus.put("Severity", rmfapStatus.getSwver());
			accessPointStatus.put("Location", rmfapStatus.getLocation());
			RMFDataBaseManager.getInstance().insertData(accessPointStatus,
					"rmfApStatus", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used to get list of RMFAccessPoint objects from the
	 * table..
	 * 
	 * @param serialNumber
	 *            : serial number of the preferred access point which needs to
	 *            be returned in the list of rmfAccessPoints..
	 * @param sortingParameter
	 *            : parameter by which list needs to be sorted in ascending or
	 *            descending order..
	 * @param ascOrDesc
	 *            : string saying whether the list needs to be return in
	 *            ascending or descending order..
	 * @param rmfApFilter
	 *            : hashmap of {name,value} pairs; not applied to the query..
	 */
	public List<RMFAccessPoint> getAPDataModelList(
			RMFDatabaseHandler<List<RMFAccessPoint>> rmfDatabaseHandler,
			String serialNumber, RMFAPPlugin.RMFAPSortingParameter sortingParameter,
			String ascOrDesc, Map<String, String> rmfApFilter) {

		List<RMFAccessPoint> accessPointList = null;
		Cursor cursor = null;
		String query = "Select * from rmfAccessPoint INNER JOIN rmfWlanStatus ON rmfAccessPoint.serialNumber=rmfWlanStatus.serialNumber INNER JOIN rmfApRadioStatus ON rmfAccessPoint.serialNumber=rmfApRadioStatus.serialNumber INNER JOIN rmfApExtendedStatus ON rmfAccessPoint.serialNumber=rmfApExtendedStatus.serialNumber INNER JOIN rmfApStatus ON rmfAccessPoint.serialNumber=rmfApStatus.serialNumber";

		// The WHERE clause has to precede ORDER BY
		if (serialNumber != null) {
			query = query + "  where rmfAccessPoint.serialNumber="
					+ DatabaseUtils.sqlEscapeString(serialNumber);
		}
		if (!RMFUtils.checkNullable(sortingParameter)) {
			if (ascOrDesc != null) {
				if (ascOrDesc.equalsIgnoreCase(" ASC ")) {
					ascOrDesc = " ASC ";
				} else if (ascOrDesc
						.equalsIgnoreCase(" DESC ")) {
					ascOrDesc = " DESC ";
				}
				query = query
						+ " ORDER BY  "
						+ sortAccToParameter(sortingParameter)
						+ " " + ascOrDesc;
			} else {
				query = query
						+ " ORDER BY  "
						+ sortAccToParameter(sortingParameter)
						+ " " + " ASC ";
			}
		}

		if (RMFDataBaseManager.getInstance() != null) {
			cursor = RMFDataBaseManager.getInstance().getAllDataFromTable(query);
		}
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				accessPointList = new ArrayList<RMFAccessPoint>();
				do {
					RMFAccessPoint rmfAccessPoint = new RMFAccessPoint();
					rmfAccessPoint.setSerialNumber(cursor.getString(cursor.getColumnIndex("serialNumber")));
					rmfAccessPoint.setImageUrl(cursor.getString(cursor.getColumnIndex("imageURL")));
					rmfAccessPoint.setRootAssociation(cursor.getString(cursor.getColumnIndex("rootAssociation")));
					rmfAccessPoint.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));

					RMFAPExtendedStatus rmfAPExtendedStatus = new RMFAPExtendedStatus();
					rmfAPExtendedStatus.setExternalIp(cursor.getString(cursor.getColumnIndex("externalIP")));
					rmfAPExtendedStatus.setHops(cursor.getString(cursor.getColumnIndex("hops")));
					rmfAPExtendedStatus.setInternalIp(cursor.getString(cursor.getColumnIndex("internalIP")));
					rmfAPExtendedStatus.setName(cursor.getString(cursor.getColumnIndex("name")));
					rmfAPExtendedStatus.setTunnelType(cursor.getString(cursor.getColumnIndex("tunnelType")));
					rmfAPExtendedStatus.setUpTime(cursor.getLong(cursor.getColumnIndex("upTime")));
					rmfAccessPoint.setRmfAPExtendedStatus(rmfAPExtendedStatus);

					RMFAPRadioStatus rmfAPRadioStatus = new RMFAPRadioStatus();
					rmfAPRadioStatus.setChannel(cursor.getInt(cursor.getColumnIndex("channel")));
					rmfAPRadioStatus.setChannelWidth(cursor.getInt(cursor.getColumnIndex("channelWidth")));
					rmfAPRadioStatus.setMode(cursor.getString(cursor.getColumnIndex("mode")));
					rmfAPRadioStatus.setTxPower(cursor.getString(cursor.getColumnIndex("txPower")));
					rmfAPRadioStatus.setWlanCount(cursor.getInt(cursor.getColumnIndex("wlanCount")));
					rmfAccessPoint.setRmfAPRadioStatus(rmfAPRadioStatus);

					RMFAPStatus rmfAPStatus = new RMFAPStatus();
					rmfAPStatus.setConfigStatus(cursor.getString(cursor.getColumnIndex("ConfigStatus")));
					rmfAPStatus.setConnectionStatus(cursor.getString(cursor.getColumnIndex("ConnectionStatus")));
					rmfAPStatus.setLastSeenByVscg(cursor.getString(cursor.getColumnIndex("LastSeenByVSCG")));
					rmfAPStatus.setLocation(cursor.getString(cursor.getColumnIndex("Location")));
					rmfAPStatus.setMacAddress(cursor.getString(cursor.getColumnIndex("MacAddress")));
					rmfAPStatus.setModel(cursor.getString(cursor.getColumnIndex("ApModel")));
					rmfAPStatus.setRegistrationStatus(cursor.getString(cursor.getColumnIndex("RegistrationStatus")));
					rmfAPStatus.setSwverity(cursor.getString(cursor.getColumnIndex("Severity")));
					rmfAccessPoint.setRmfAPStatus(rmfAPStatus);

					RMFAPWlanStatus rmfAPWlanStatus = new RMFAPWlanStatus();
					rmfAPWlanStatus.setTotalCount(cursor.getInt(cursor.getColumnIndex("totalCount")));
					rmfAPWlanStatus.setWlans(getAllWlanServiceList(cursor.getString(cursor.getColumnIndex("serialNumber"))));
					rmfAccessPoint.setRmfAPWlanStatus(rmfAPWlanStatus);

					accessPointList.add(rmfAccessPoint);
				} while (cursor.moveToNext());

				rmfDatabaseHandler.onSuccess(accessPointList);

			} else {
				rmfDatabaseHandler.onFailure(1, new Error(), null);
			}
			cursor.close();
		}
		return accessPointList;
	}

	/**
	 * This function is used to get all the WlanService details of the preferred
	 * Access Point..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint for which list of
	 *            WlanService needs to be get..
	 */
	private List<RMFWlanService> getAllWlanServiceList(
			String serialName) {
		List<RMFWlanService> wlanServiceList = null;
		Cursor cursor = dbManager.getData(serialName, "rmfWlanService", null,
				"serialNumber");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				wlanServiceList = new ArrayList<RMFWlanService>();
				do {
					RMFWlanService rmfwlanService = new RMFWlanService();
					rmfwlanService.setName(cursor.getString(cursor.getColumnIndex("serviceName")));
					rmfwlanService.setPskPassPhrase(cursor.getString(cursor.getColumnIndex("pskPassPhase")));
					rmfwlanService.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
					rmfwlanService.setWlanSecurity(cursor.getString(cursor.getColumnIndex("wlanSecurity")));
					rmfwlanService.setWlanType(cursor.getString(cursor.getColumnIndex("wlanType")));
					rmfwlanService.setEnableBandBalancing(cursor.getInt(cursor.getColumnIndex("enableBalancing")) == 1 ? true : false);
					rmfwlanService.setMaxClientsOnWlanPerRadio(cursor.getInt(cursor.getColumnIndex("maxClient")));
					rmfwlanService.setVlanId(cursor.getInt(cursor.getColumnIndex("vlanID")));
					wlanServiceList.add(rmfwlanService);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return wlanServiceList;
	}

	/**
	 * This method is used to update model.
	 * 
	 * @param rmfAccessPoint
	 *            : Model to be updated.
	 */
	public int updateRMFAP(RMFAccessPoint rmfAccessPoint) {
		int updateStatus = 1;
		if (!RMFUtils.checkNullable(rmfAccessPoint)) {
			ContentValues accessPoint = new ContentValues();
			accessPoint.put("serialNumber",
					rmfAccessPoint.getSerialNumber());
			accessPoint.put("ssid", rmfAccessPoint.getSsid());
			accessPoint.put("rootAssociation",
					rmfAccessPoint.getRootAssociation());
			accessPoint.put("imageURL",
					rmfAccessPoint.getImageUrl());
			updateWlanStatus(rmfAccessPoint.getSerialNumber(), rmfAccessPoint
					.getRmfAPWlanStatus());
			updateAPExtendedStatus(rmfAccessPoint.getSerialNumber(),
					rmfAccessPoint.getRmfAPExtendedStatus());
			updateAPRadioStatus(rmfAccessPoint.getSerialNumber(),
					rmfAccessPoint.getRmfAPRadioStatus());
			updateAPStatus(rmfAccessPoint.getSerialNumber(),
					rmfAccessPoint.getRmfAPStatus());
			updateStatus = dbManager.updateData(
					accessPoint,
					"rmfAccessPoint",
					new String[] { rmfAccessPoint.getSerialNumber() },
					"serialNumber");
		}
		return updateStatus;
	}

	/**
	 * This function is used to update rmfAPWlanStatus table with passed
	 * rmfapWlanStatus value values..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the passed
	 *            rmfAPWlanStatus..
	 * @param rmfapWlanStatus
	 *            : model object of rmfapWlanStatus which needs to be updated..
	 */
	public int updateWlanStatus(String serialName,
			RMFAPWlanStatus rmfapWlanStatus) {
		int updateStatus = 1;
		if (!RMFUtils.checkNullable(rmfapWlanStatus)) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("serialNumber", serialName);
			initialValues.put("totalCount",
					rmfapWlanStatus.getTotalCount());
			updateWlanService(serialName, rmfapWlanStatus.getWlans());
			updateStatus = dbManager.updateData(initialValues,
					"rmfWlanStatus",
					new String[] { serialName },
					"serialNumber");
		}
		return updateStatus;
	}

	/**
	 * This function is used to update data in RMFWlanService table..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the passed
	 *            RMFWlanService..
	 * @param rmfWlanService
	 *            : list of RMFWlanService objects needs to be updated..
	 */
	public int updateWlanService(String serialName,
			List<RMFWlanService> rmfWlanService) {
		if (rmfWlanService == null) {
			return 1;
		}
		for (RMFWlanService rmfwlanService : rmfWlanService) {
			ContentValues accessPointWlanService = new ContentValues();
			accessPointWlanService.put("serialNumber",
					serialName);
			accessPointWlanService.put("ssid",
					rmfwlanService.getSsid());
			accessPointWlanService.put("serviceName",
					rmfwlanService.getName());
			accessPointWlanService.put("wlanType",
					rmfwlanService.getWlanType());
			accessPointWlanService.put("wlanSecurity",
					rmfwlanService.getWlanSecurity());
			accessPointWlanService.put("pskPassPhase",
					rmfwlanService.getPskPassPhrase());
			accessPointWlanService.put("maxClient",
					rmfwlanService.getMaxClientsOnWlanPerRadio());
			accessPointWlanService.put("enableBalancing",
					rmfwlanService.getEnableBandBalancing());
			accessPointWlanService.put("vlanID",
					rmfwlanService.getVlanId());
			// Each service updates its own row: the serial's row with the service's ssid (an AP's
			// wlans carry their bssid there). updateData adds the last " = ?" to the column text.
			dbManager.updateData(accessPointWlanService,
					"rmfWlanService", new String[] {
							serialName, rmfwlanService.getSsid() }, "serialNumber = ? AND ssid");
		}
		return 1;
	}

	/**
	 * This function is used to update in rmfApExtendedStatus table with passed
	 * rmfapExtendedStatus..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the passed
	 *            rmfapExtendedStatus..
	 * @param rmfapExtendedStatus
	 *            : model object of rmfapExtendedStatus which needs to be
	 *            updated..
	 */
	public int updateAPExtendedStatus(String serialName,
			RMFAPExtendedStatus rmfapExtendedStatus) {
		int updateStatus = 1;
		if (!RMFUtils.checkNullable(rmfapExtendedStatus)) {
			ContentValues values = new ContentValues();
			values.put("serialNumber", serialName);
			values.put("internalIP",
					rmfapExtendedStatus.getInternalIp());
			values.put("externalIP",
					rmfapExtendedStatus.getExternalIp());
			values.put("hops",
					rmfapExtendedStatus.getHops());
			values.put("tunnelType",
					rmfapExtendedStatus.getTunnelType());
			values.put("name",
					rmfapExtendedStatus.getName());
			values.put("upTime",
					rmfapExtendedStatus.getUpTime());
			updateStatus = dbManager.updateData(values,
					"rmfApExtendedStatus",
					new String[] { serialName },
					"serialNumber");
		}
		return updateStatus;
	}

	/**
	 * This function is used to update in rmfApRadioStatus table with passed
	 * rmfapRadioStatus..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the passed
	 *            rmfapRadioStatus..
	 * @param rmfapRadioStatus
	 *            : model object of rmfapRadioStatus which needs to be updated..
	 */
	public int updateAPRadioStatus(String serialName,
			RMFAPRadioStatus rmfapRadioStatus) {
		int updateStatus = 1;
		if (!RMFUtils.checkNullable(rmfapRadioStatus)) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("serialNumber", serialName);
			initialValues.put("txPower",
					rmfapRadioStatus.getTxPower());
			initialValues.put("channel",
					rmfapRadioStatus.getChannel());
			initialValues.put("channelWidth",
					rmfapRadioStatus.getChannelWidth());
			initialValues.put("wlanCount",
					rmfapRadioStatus.getWlanCount());
			initialValues.put("mode",
					rmfapRadioStatus.getMode());
			updateStatus = dbManager.updateData(initialValues,
					"rmfApRadioStatus",
					new String[] { serialName },
					"serialNumber");
		}
		return updateStatus;
	}

	/**
	 * This function is used to update in rmfApStatus table with passed
	 * rmfapStatus..
	 * 
	 * @param serialName
	 *            : serialNumber of the AccessPoint corresponding to the passed
	 *            rmfapStatus..
	 * @param rmfapStatus
	 *            : model object of rmfapStatus which needs to be updated..
	 */

	public int updateAPStatus(String serialName, RMFAPStatus rmfapStatus) {
		int updateStatus = 1;
		if (!RMFUtils.checkNullable(rmfapStatus)) {
			ContentValues values = new ContentValues();
			values.put("serialNumber", serialName);
			values.put("ApModel", rmfapStatus.getModel());
			values.put("MacAddress", rmfapStatus.getMacAddress());
			values.put("RegistrationStatus", rmfapStatus.getRegistrationStatus());
			values.put("ConnectionStatus", rmfapStatus.getConnectionStatus());
			values.put("ConfigStatus", rmfapStatus.getConfigStatus());
			values.put("LastSeenByVSCG", rmfapStatus.getLastSeenByVscg());
			values.put("Severity", rmfapStatus.getSwver());
			values.put("Location", rmfapStatus.getLocation());
			updateStatus = dbManager.updateData(values,
					"rmfApStatus", new String[] { serialName },
					"serialNumber");
		}
		return updateStatus;
	}

	/**
	 * This method is used to Which parameter by which sorting for AP list will
	 * do..
	 * 
	 * @return sortingParameter : parameter by which sorting will occur..
	 */
	private String sortAccToParameter(
			RMFAPPlugin.RMFAPSortingParameter sortingParameter) {
		String orderBy;
		switch (sortingParameter) {
		case kSortingParameterMacAddress:
			orderBy = "MacAddress";
			break;
		case kSortingParameterSerialNumber:
			orderBy = "serialNumber";
			break;
		case kSortingParameterWlanCount:
			orderBy = "wlanCount";
			break;
		default:
			orderBy = "serialNumber";
			break;
		}
		return orderBy;
	}

	/**
	 * This method is used to save root-association details.
	 * 
	 * @param rootAssociationModel
	 *            : Model to be stored.
	 */
	public void insertRMFRootAssociation(
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler,
			RMFRootAssociationModel rootAssociationModel) {

		if (!RMFUtils.checkNullable(rootAssociationModel)) {
			for (String childName : rootAssociationModel.getChilds()) {
				ContentValues values = new ContentValues();
				values.put("Parent", rootAssociationModel.getParent());
				values.put("Current", rootAssociationModel.getCurrent());
				values.put("Childs", childName);
				dbManager.insertData(values, "rmfRootAssociation", rmfDatabaseHandler);
			}
		}
	}

	/**
	 * This method is used to get root-association details.
	 * 
	 * @param nameSearch
	 *            : Compare value.
	 * @return model object.
	 */
	public RMFRootAssociationModel getRMFRootAssociation(String nameSearch) {
		RMFRootAssociationModel rootAssociationModel = null;

		if (!RMFUtils.checkNullable(nameSearch) && !nameSearch.isEmpty()) {
			rootAssociationModel = new RMFRootAssociationModel();
			Cursor cursor = dbManager.getData(nameSearch, "rmfRootAssociation",
					null, "Current");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					ArrayList<String> arrayList = new ArrayList<String>();
					do {
						rootAssociationModel.setParent(cursor.getString(cursor.getColumnIndex("Parent")));
						rootAssociationModel.setCurrent(cursor.getString(cursor.getColumnIndex("Current")));
						arrayList.add(cursor.getString(cursor.getColumnIndex("Childs")));
					} while (cursor.moveToNext());
					rootAssociationModel.setChilds(arrayList);
				}
			}

		}
		return rootAssociationModel;

	}

	/**
	 * This method is used to update model.
	 * 
	 * @param rootAssociationModel
	 *            : Model to be updated.
	 */
	public int updateRootAssociation(RMFRootAssociationModel rootAssociationModel) {
		int updateStatus = 1;
		if (!RMFUtils.checkNullable(rootAssociationModel)) {
			// Each child updates its own row: the current's row with that child. updateData adds
			// the last " = ?" to the column text.
			for (String childName : rootAssociationModel.getChilds()) {
				ContentValues values = new ContentValues();
				values.put("Parent", rootAssociationModel.getParent());
				values.put("Current", rootAssociationModel.getCurrent());
				values.put("Childs", childName);
				updateStatus = dbManager.updateData(values, "rmfRootAssociation",
						new String[] { rootAssociationModel.getCurrent(), childName }, "Current = ? AND Childs");
			}
		}
		return updateStatus;
	}

	/**
	 * This method is used delete data from table RootAssociation.
	 * 
	 * @param nameSearch
	 *            : serialName Which used to delete entry from RootAssociation
	 *            table.
	 */
	public Boolean deleteRootAssociation(String nameSearch) {
		return dbManager.deleteData("rmfRootAssociation", new String[] { nameSearch },
				"Current");
	}

	/**
	 * This method is used delete data from table RootAssociation.
	 * 
	 */
	public Boolean deleteAllRootAssociation() {
		return dbManager.deleteAllDataFromTable("rmfRootAssociation");
	}

	/**
	 * This method is used to insert data into table WlanServiceName.
	 * 
	 * @param rmfWlanService
	 *            : WlanService Instance
	 */
	public void insertWlanService(RMFWlanService rmfWlanService,
			RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (rmfWlanService != null) {
			ContentValues serviceData = new ContentValues();
			serviceData.put("ssid", rmfWlanService.getSsid());
			serviceData.put("serviceName", rmfWlanService.getName());
			serviceData.put("wlanType", rmfWlanService.getWlanType());
			serviceData.put("wlanSecurity", rmfWlanService.getWlanSecurity());
			serviceData.put("pskPassPhase", rmfWlanService.getPskPassPhrase());
			serviceData.put("maxClient", rmfWlanService.getMaxClientsOnWlanPerRadio());
			serviceData.put("enableBalancing", rmfWlanService.getEnableBandBalancing());
			serviceData.put("vlanID", rmfWlanService.getVlanId());
			RMFDataBaseManager.getInstance().insertData(serviceData, "rmfWlanServiceName",
					rmfDatabaseHandler);
		}
	}

	/**
	 * This method is used update data in table rmfWlanServiceName.
	 * 
	 * @param serialName
	 *            : Name of service
	 * @param rmfWlanService
	 *            : WlanService Instance
	 * @return always 1
	 */
	public int updateWlanServiceName(String serialName, RMFWlanService rmfWlanService) {
		if (rmfWlanService != null) {
			ContentValues values = new ContentValues();
			values.put("ssid", rmfWlanService.getSsid());
			values.put("serviceName", rmfWlanService.getName());
			values.put("wlanType", rmfWlanService.getWlanType());
			values.put("wlanSecurity", rmfWlanService.getWlanSecurity());
			values.put("pskPassPhase", rmfWlanService.getPskPassPhrase());
			values.put("maxClient", rmfWlanService.getMaxClientsOnWlanPerRadio());
			values.put("enableBalancing", rmfWlanService.getEnableBandBalancing());
			values.put("vlanID", rmfWlanService.getVlanId());
			dbManager.updateData(values, "rmfWlanServiceName", new String[] { serialName },
					"serviceName");
		}
		return 1;
	}

	/**
	 * This method is used to get data from table WlanServiceName.
	 * 
	 * @param name
	 *            : service name used to get data from table WlanServiceName.
	 */
	public RMFWlanService getWlanService(String name) {
		RMFWlanService rmfWlanService = null;
		Cursor cursor = null;
		if (dbManager != null) {
			cursor = dbManager.getData(name, "rmfWlanServiceName", null,
					"serviceName");
		}
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					rmfWlanService = new RMFWlanService();
					rmfWlanService.setName(cursor.getString(cursor.getColumnIndex("serviceName")));
					rmfWlanService.setPskPassPhrase(cursor.getString(cursor.getColumnIndex("pskPassPhase")));
					rmfWlanService.setSsid(cursor.getString(cursor.getColumnIndex("ssid")));
					rmfWlanService.setWlanSecurity(cursor.getString(cursor.getColumnIndex("wlanSecurity")));
					rmfWlanService.setWlanType(cursor.getString(cursor.getColumnIndex("wlanType")));
					rmfWlanService.setEnableBandBalancing(cursor.getInt(cursor.getColumnIndex("enableBalancing")) == 1 ? true : false);
					rmfWlanService.setMaxClientsOnWlanPerRadio(cursor.getInt(cursor.getColumnIndex("maxClient")));
					rmfWlanService.setVlanId(cursor.getInt(cursor.getColumnIndex("vlanID")));
				} while (cursor.moveToNext());
			}
		}
		return rmfWlanService;
	}

	/**
	 * This method is used to delete data from table WlanServiceName.
	 * 
	 */
	public Boolean deleteAllServiceDetail() {
		return dbManager.deleteAllDataFromTable("rmfWlanServiceName");
	}

	/**
	 * This method is used delete data from table table WlanServiceName.
	 * 
	 * @param serialName
	 *            : Name which used to delete entry from table WlanServiceName.
	 */
	public Boolean deleteServiceData(String serialName) {
		return RMFDataBaseManager.getInstance().deleteData("rmfWlanServiceName",
				new String[] { serialName }, "serviceName");
	}

	/**
	 * This function is used delete data from table Event..
	 * 
	 * @param event
	 *            : Event item which used to delete entry from table event.
	 */
	public Boolean deleteEvent(RMFEvent event) {
		return dbManager.deleteData("Event", new String[] { String.valueOf(event.getId()) },
				"id");
	}

	/**
	 * This function is used to delete all Event from table.
	 * 
	 */
	public Boolean deleteAllEvent() {
		return dbManager.deleteAllDataFromTable("Event");
	}

	/**
	 * This function is used to add event in to table.
	 * 
	 * @param event
	 *            : Event item, which used to add entry in database..
	 */
	public void insertEvent(RMFEvent event, RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (event != null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("description", event.getEventDescription());
			initialValues.put("severity", event.getSeverity());
			initialValues.put("eventType", event.getEventTypeId());
			initialValues.put("type", event.getType());
			dbManager.insertData(initialValues, "Event", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used get single event based on passed Event id..
	 * 
	 * @param eventID
	 *            :ID of event item, which used to get entry from database..
	 */
	public void getEvent(int eventID, RMFDatabaseHandler<RMFEvent> rmfDatabaseHandler) {
		Cursor cursor = dbManager.getData(String.valueOf(eventID), "Event", null,
				"id");
		if (cursor != null && cursor.moveToFirst()) {
			RMFEvent event = new RMFEvent();
			event.setType(cursor.getString(cursor.getColumnIndex("type")));
			event.setEventDescription(cursor.getString(cursor.getColumnIndex("description")));
			event.setSeverity(cursor.getString(cursor.getColumnIndex("severity")));
			event.setId(cursor.getInt(cursor.getColumnIndex("id")));
			event.setEventTypeId(cursor.getInt(cursor.getColumnIndex("eventType")));
			rmfDatabaseHandler.onSuccess(event);
		} else {
			rmfDatabaseHandler.onFailure(0, new Error(), null);
		}
	}

	/**
	 * This function is used to update event in the database with passed event..
	 * 
	 * @param event
	 *            : Event item, which used to update entry in database..
	 */
	public int updateEvent(RMFEvent event) {
		int updateStatus = 1;
		if (event != null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("description", event.getEventDescription());
			initialValues.put("severity", event.getSeverity());
			initialValues.put("eventType", event.getEventTypeId());
			initialValues.put("type", event.getType());
			updateStatus = dbManager.updateData(initialValues, "Event",
					new String[] { String.valueOf(event.getId()) }, "id");
		}
		return updateStatus;
	}

	/**
	 * This function is used to get all events present in the table..
	 * 
	 */
	public void getAllEvents(RMFDatabaseHandler<List<RMFEvent>> rmfDatabaseHandler) {
		Cursor cursor = dbManager.getAllDataFromTable("Select * from Event");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				List<RMFEvent> EventList = new ArrayList<RMFEvent>();
				do {
					RMFEvent event = new RMFEvent();
					event.setType(cursor.getString(cursor.getColumnIndex("type")));
					event.setEventDescription(cursor.getString(cursor.getColumnIndex("description")));
					event.setSeverity(cursor.getString(cursor.getColumnIndex("severity")));
					event.setId(cursor.getInt(cursor.getColumnIndex("id")));
					event.setEventTypeId(cursor.getInt(cursor.getColumnIndex("eventType")));
					EventList.add(event);
				} while (cursor.moveToNext());
				rmfDatabaseHandler.onSuccess(EventList);
			} else {
				rmfDatabaseHandler.onFailure(1, new Error(), null);
			}
		}

	}

	/**
	 * This function is used to delete all User from User table.
	 * 
	 */
	public Boolean deleteUser() {
		return dbManager.deleteAllDataFromTable("User");
	}

	/**
	 * This function is used to add user in User table.
	 * 
	 * @param user
	 *            : User instance
	 * @param rmfDatabaseHandler
	 *            : callback when data inserted successfully or failed..
	 */
	public void insertUser(RMFUserModel user, RMFDatabaseHandler<Boolean> rmfDatabaseHandler) {
		if (user != null) {
			ContentValues values = new ContentValues();
			values.put("address", user.getAddress());
			values.put("userName", user.getUserName());
			values.put("userType", user.getRoleType());
			values.put("email", user.getEmail());
			values.put("contact", user.getContactNumber());
			values.put("password", user.getPassword());
			dbManager.insertData(values, "User", rmfDatabaseHandler);
		}
	}

	/**
	 * This function is used to get user from User table.
	 * 
	 * @param rmfDatabaseHandler
	 *            : callback when data found successfully or failed..
	 */
	public void getUser(RMFDatabaseHandler<RMFUserModel> rmfDatabaseHandler) {
		Cursor cursor = dbManager.getAllDataFromTable("SELECT  * FROM User");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				RMFUserModel user = new RMFUserModel();
				user.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
				user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				user.setAddress(cursor.getString(cursor.getColumnIndex("address")));
				user.setContactNumber(cursor.getString(cursor.getColumnIndex("contact")));
				user.setRoleType(cursor.getInt(cursor.getColumnIndex("userType")));
				rmfDatabaseHandler.onSuccess(user);
			} else {
				rmfDatabaseHandler.onFailure(0, new Error(), null);
			}
		} else {
			rmfDatabaseHandler.onFailure(0, new Error(), null);
		}
	}
}
