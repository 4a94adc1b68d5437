/*
 * Holds complete SQL statements and statement prefixes for the app's tables. The create statements
 * match the entries that RMFDataBaseManager runs in onCreate. The select strings are whole
 * statements for getAllDataFromTable, which runs raw SQL with no bound arguments. The where and
 * drop strings end just before a value or table name the caller appends.
 */
package com.cydebex.rmf.database;

/**
 * This class contains all the query applied for the operation on database
 * 
 */
public class RMFSQLQuery
{
	/**
	 * The id column is filled automatically when an insert leaves it out.
	 */
	public static final String QUERY_CREATE_NOTIFICATION_TABLE = " CREATE TABLE notification ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,type INTEGER,timeOfNotification TEXT ,message TEXT ,macAddress TEXT ,readStatus INTEGER ) ";
	public static final String QUERY_CREATE_ACCESSPOINT_TABLE = " CREATE TABLE rmfAccessPoint ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,ssid TEXT ,rootAssociation TEXT ,imageURL TEXT  ) ";
	public static final String QUERY_CREATE_WLAN_STATUS_TABLE = " CREATE TABLE rmfWlanStatus ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,totalCount INTEGER,FOREIGN KEY  ( serialNumber ) REFERENCES rmfAccessPoint ( serialNumber )  ) ";
	public static final String QUERY_CREATE_RMF_AP_RADIO_STATUS = " CREATE TABLE rmfApRadioStatus ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,txPower TEXT ,channel INTEGER,channelWidth INTEGER,wlanCount INTEGER,mode TEXT ,FOREIGN KEY  ( serialNumber ) REFERENCES rmfAccessPoint ( serialNumber )  ) ";
	public static final String QUERY_CREATE_WLAN_SERVICE_TABLE = " CREATE TABLE rmfWlanService ( serialNumber TEXT ,ssid TEXT ,serviceName TEXT ,wlanType TEXT ,wlanSecurity TEXT ,pskPassPhase TEXT ,maxClient TEXT ,enableBalancing TEXT ,vlanID TEXT ,FOREIGN KEY  ( serialNumber ) REFERENCES rmfWlanStatus ( serialNumber )  ) ";
	public static final String Query_CREATE_RMF_AP_EXTENDED_STATUS = " CREATE TABLE rmfApExtendedStatus ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,internalIP TEXT ,externalIP TEXT ,hops TEXT ,tunnelType TEXT ,name TEXT ,upTime BIGINT,FOREIGN KEY  ( serialNumber ) REFERENCES rmfAccessPoint ( serialNumber )  ) ";
	public static final String QUERY_CREATE_RMF_AP_STATUS = " CREATE TABLE rmfApStatus ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,ApModel TEXT ,MacAddress TEXT ,RegistrationStatus TEXT ,ConnectionStatus TEXT ,ConfigStatus TEXT ,LastSeenByVSCG TEXT ,Severity TEXT ,Location TEXT ,FOREIGN KEY  ( serialNumber ) REFERENCES rmfAccessPoint ( serialNumber )  ) ";
	
	public static final String QUERY_CREATE_RMF_ROOT_ASSOCIATION = " CREATE TABLE rmfRootAssociation ( Parent TEXT ,Current TEXT ,Childs TEXT  ) "; 

	
	/**
	 * Inner joins keep an access point only when rmfWlanStatus, rmfApRadioStatus,
	 * rmfApExtendedStatus and rmfApStatus all have a row with its serialNumber. The row holds one
	 * serialNumber column from each joined table.
	 */
	public static final String QUERY_RETREIVE_AP_DATA = "Select * from rmfAccessPoint INNER JOIN rmfWlanStatus ON rmfAccessPoint.serialNumber=rmfWlanStatus.serialNumber INNER JOIN rmfApRadioStatus ON rmfAccessPoint.serialNumber=rmfApRadioStatus.serialNumber INNER JOIN rmfApExtendedStatus ON rmfAccessPoint.serialNumber=rmfApExtendedStatus.serialNumber INNER JOIN rmfApStatus ON rmfAccessPoint.serialNumber=rmfApStatus.serialNumber";
	/**
	 * Appended after QUERY_RETREIVE_AP_DATA with a serial number after the equals sign;
	 * QUERY_RETREIVE_AP_DATA + QUERY_WHERE_FOR_AP + 3 limits the join to serial number 3.
	 */
	public static final String QUERY_WHERE_FOR_AP = "  where rmfAccessPoint.serialNumber=";
	public static final String QUERY_SELECT_NOTIFICATION_TABLE = "SELECT  * FROM notification";
	/**
	 * Ends with a space so that a table name can be appended directly.
	 */
	public static final String QUERY_DROP_NOTIFICATION_TABLE = "DROP TABLE IF EXISTS ";
	/**
	 * The value is inserted into the text without quoting, and Current is a TEXT column, so a
	 * string value has to carry its own quotes.
	 */
	public static final String QUERY_WHERE_FOR_CURRENT = "  where Current=";
	
	public static final String QUERY_CREATE_RMF_USER = " CREATE TABLE User ( userName TEXT ,userType TEXT ,email TEXT ,contact TEXT ,address TEXT ,password TEXT  ) ";
	public static final String QUERY_SELECT_USER_TABLE = "SELECT  * FROM User";

	
	/**
	 * Same id rule as the notification table.
	 */
	public static final String QUERY_CREATE_EVENT_TABLE = " CREATE TABLE Event ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,type TEXT ,eventType INTEGER,description TEXT ,severity TEXT  ) ";
	public static final String QUERY_SELECT_EVENT_TABLE = "Select * from Event" ;
	
	public static final String QUERY_CREATE_WLAN_SERVICE_NAME_TABLE = " CREATE TABLE rmfWlanServiceName ( serviceName TEXT ,ssid TEXT ,wlanType TEXT ,wlanSecurity TEXT ,pskPassPhase TEXT ,maxClient TEXT ,enableBalancing TEXT ,vlanID TEXT  ) ";

}
