/*
 * Wraps SQLiteOpenHelper as one shared instance that creates the app's tables and runs insert,
 * select, update and delete calls against them. getInstance builds the helper lazily from the
 * context in RMFConfiguration, and the platform calls onCreate, which runs each statement in
 * CREATE_TABLE_QUERY_LIST in order, the first time the database is opened. Each data method opens
 * the database itself, logs the table or query through RMFLogger, and catches SQLException. It
 * does not rethrow, so failures come back as null cursors, zero counts, false, or an onFailure
 * callback in insertData.
 */
package com.cydebex.rmf.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydebex.rmf.configuration.RMFConfiguration;
import com.cydebex.rmf.logger.RMFLogger;

/**
 * This class is used to Perform database operation
 */
public class RMFDataBaseManager extends SQLiteOpenHelper
{
	// All Static variables
	// Database Name
	private static final String DATABASE_NAME = "RMFDatabase";

	// Database Version
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Stays null until a constructor call succeeds; every data method is reached through this
	 * shared helper.
	 */
	private static RMFDataBaseManager instance = null ;
	
	/**
	 * Referenced tables come before the tables that point to them, e.g. rmfAccessPoint before
	 * rmfWlanStatus, and rmfWlanStatus before rmfWlanService. These texts match the QUERY_CREATE_*
	 * constants in RMFSQLQuery.
	 */
	public static final String[] CREATE_TABLE_QUERY_LIST = { " CREATE TABLE notification ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,type INTEGER,timeOfNotification TEXT ,message TEXT ,macAddress TEXT ,readStatus INTEGER ) ", " CREATE TABLE rmfAccessPoint ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,ssid TEXT ,rootAssociation TEXT ,imageURL TEXT  ) ", " CREATE TABLE rmfWlanStatus ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,totalCount INTEGER,FOREIGN KEY  ( serialNumber ) REFERENCES rmfAccessPoint ( serialNumber )  ) ", " CREATE TABLE rmfApRadioStatus ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,txPower TEXT ,channel INTEGER,channelWidth INTEGER,wlanCount INTEGER,mode TEXT ,FOREIGN KEY  ( serialNumber ) REFERENCES rmfAccessPoint ( serialNumber )  ) ", " CREATE TABLE rmfWlanService ( serialNumber TEXT ,ssid TEXT ,serviceName TEXT ,wlanType TEXT ,wlanSecurity TEXT ,pskPassPhase TEXT ,maxClient TEXT ,enableBalancing TEXT ,vlanID TEXT ,FOREIGN KEY  ( serialNumber ) REFERENCES rmfWlanStatus ( serialNumber )  ) ", " CREATE TABLE rmfApExtendedStatus ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,internalIP TEXT ,externalIP TEXT ,hops TEXT ,tunnelType TEXT ,name TEXT ,upTime BIGINT,FOREIGN KEY  ( serialNumber ) REFERENCES rmfAccessPoint ( serialNumber )  ) ", " CREATE TABLE rmfApStatus ( serialNumber INTEGER PRIMARY KEY AUTOINCREMENT,ApModel TEXT ,MacAddress TEXT ,RegistrationStatus TEXT ,ConnectionStatus TEXT ,ConfigStatus TEXT ,LastSeenByVSCG TEXT ,Severity TEXT ,Location TEXT ,FOREIGN KEY  ( serialNumber ) REFERENCES rmfAccessPoint ( serialNumber )  ) ", " CREATE TABLE rmfRootAssociation ( Parent TEXT ,Current TEXT ,Childs TEXT  ) ", " CREATE TABLE User ( userName TEXT ,userType TEXT ,email TEXT ,contact TEXT ,address TEXT ,password TEXT  ) ",
		" CREATE TABLE Event ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,type TEXT ,eventType INTEGER,description TEXT ,severity TEXT  ) ",
		" CREATE TABLE rmfWlanServiceName ( serviceName TEXT ,ssid TEXT ,wlanType TEXT ,wlanSecurity TEXT ,pskPassPhase TEXT ,maxClient TEXT ,enableBalancing TEXT ,vlanID TEXT  ) ",
		} ;

	public RMFDataBaseManager() throws Exception
	{
		// SQLiteOpenHelper calls onCreate on first open and onUpgrade only when the stored version
		// is below DATABASE_VERSION. Any exception from reading the context propagates out to
		// getInstance.
		super(RMFConfiguration.getInstance().getContext(), DATABASE_NAME, null, DATABASE_VERSION);

	}
	
	// return the Database instance
	public static RMFDataBaseManager getInstance()
	{
		// If construction throws, the error is logged and null is returned, and the next call
		// tries again.
		if(null == instance)
		{
			try
			{
				instance  = new RMFDataBaseManager();
			}
			catch (Exception e)
			{
				RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
				e.printStackTrace();
			}
		}
		return instance ;
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
		{
			// The try surrounds the whole loop, so an SQLException stops it and later tables in
			// the list are not created; the error is only logged.
			for (String CREATE_TABLE_QUERY : CREATE_TABLE_QUERY_LIST)
			{
				db.execSQL(CREATE_TABLE_QUERY);
			}
	     
		}
		catch (SQLException e)
		{
			RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
		}
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		try
		{
			// Drop older table if existed
			String qry = "DROP TABLE IF EXISTS notification";
			RMFLogger.getInstance().info("Database Query : " + qry);
			// Only notification is dropped here before onCreate runs the full list again.
			db.execSQL(qry);

			// Create tables again
			onCreate(db);
			
		}
		catch (SQLException e)
		{
			RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
		}
	}

	// Insert data
	public void insertData(ContentValues values, String tableName, RMFDatabaseHandler<Boolean> dbHandler)
	{
		try
		{
			RMFLogger.getInstance().info("Insert value in table : " + tableName);
			
			SQLiteDatabase db = this.getWritableDatabase();
			
			// SQLiteDatabase.insert reports failure by returning -1 rather than throwing. Each
			// outcome, whether -1, success, or a caught SQLException, triggers exactly one handler
			// call, with status 0 and a new Error on failure.
			long rowId = db.insert(tableName, null, values);
			
			if (rowId == -1)
			{
				RMFLogger.getInstance().error("Insert failed in table : " + tableName);
				dbHandler.onFailure(0, new Error(), "Insert failed in table : " + tableName);
				return;
			}
			
			//Inform user about success
			dbHandler.onSuccess(true);
		}
		catch (SQLException e)
		{
			RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
			dbHandler.onFailure(0, new Error(), e.getLocalizedMessage());
		}

	}

	// get single data
	public Cursor getData(String id, String tableName, String[] columnsName, String columnForWhereCLause)
	{
		Cursor cursor = null;
		try
		{
			RMFLogger.getInstance().info("Get value from table : " + tableName);
			
			SQLiteDatabase db = this.getReadableDatabase();
			
			if(db != null)
			{
				// Builds a bound selection: with columnForWhereCLause "serialNumber" and id "5",
				// the clause is serialNumber=? and 5 is passed as its argument. The result is null
				// if the call throws, and the caller owns and must close the returned cursor.
				cursor = db.query(tableName, columnsName, columnForWhereCLause + "=?", new String[]
				{ id }, null, null, null, null);
			}
		}
		catch (SQLException e)
		{
			RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
		}
		//Return cursor data
		return cursor;
	}

	// Update a data
	public int updateData(ContentValues cv, String tableName, String[] column, String columnName)
	{
		int val = 0;
		try
		{
			RMFLogger.getInstance().info("Update datebase with table name : " + tableName);
			
			SQLiteDatabase db = this.getReadableDatabase();
			
			// The clause holds a single placeholder, so column supplies its value, e.g. {"7"} with
			// columnName "serialNumber". The return is the number of rows changed, or 0 after an
			// exception.
			val = db.update(tableName, cv, columnName + " = ?", column);
		}
		catch (SQLException e)
		{
			RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
		}
		//Return updated status
		return val;
	}

	// Delete from table
	public Boolean deleteData(String tableName, String[] column, String columnName)
	{
		boolean val = false;
		try
		{
			RMFLogger.getInstance().info("Delete value from table : " + tableName);
			
			SQLiteDatabase db = this.getWritableDatabase();
			
			// The deleted-row count is ignored, so true means only that no SQLException was
			// raised, even when no row matched.
			db.delete(tableName, columnName + " = ?", column);
			
			val = true;
		}
		catch (SQLException e)
		{
			RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
		}
		//return true if delete else false
		return val;
	}
	
	//Retrieve all data based on query
	public Cursor getAllDataFromTable(String selectQueryString)
	{
		Cursor cursor = null;
		SQLiteDatabase db;
		try
		{
			// A null query skips the database and returns null. Otherwise the text runs as given,
			// with no bound arguments, such as QUERY_SELECT_EVENT_TABLE.
			if (selectQueryString != null)
			{
				RMFLogger.getInstance().info("Database Query : " + selectQueryString);
				db = this.getWritableDatabase();
				if(db != null)
				{
					cursor = db.rawQuery(selectQueryString, null);
				}
			}
		}
		catch (SQLException e)
		{
			RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
			e.printStackTrace();
		}
		//Return all data from table
		return cursor;
	}
	
	//Delete data from table
	public Boolean deleteAllDataFromTable(String tableName)
	{
		boolean dataDeleted = false;
		SQLiteDatabase db;
		try
		{
			if(tableName != null)
			{
				// Without a WHERE clause every row of the table is removed, and the table itself
				// is kept.
				String deleteQuery = "DELETE FROM "+ tableName;
				RMFLogger.getInstance().info("Delete all value from table : " + deleteQuery);
				db = this.getWritableDatabase();
	
				if(db != null)
				{
					db.execSQL(deleteQuery);
				}
				// Set even when db is null, so true means no SQLException was raised.
				dataDeleted = true;
			}
		}
		catch (SQLException e)
		{
			RMFLogger.getInstance().error("Exception in database : " + e.getLocalizedMessage());
		}
		//return true if data delete successfully else false
		return dataDeleted;
	}
}
