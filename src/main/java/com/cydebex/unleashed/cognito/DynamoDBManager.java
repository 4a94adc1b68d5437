/*
 * Wraps DynamoDB calls around a client taken from a static clientManager on an activity class.
 * Each method fetches that client and skips the work when it is null. Service errors are handed to
 * the manager's wipeCredentialsOnAuthError instead of being rethrown. Table methods create,
 * describe and delete AnnouncementsProduction, and record methods build a fresh DynamoDBMapper per
 * call to scan, load, save or delete items. The two nested classes map getters onto table
 * attributes through mapper annotations. The stats write uses DashboardDataActivity's manager and
 * the other methods use AnnouncmentListActivity's, so the matching static manager must be set
 * before a call.
 */
package com.cydebex.unleashed.cognito;

import android.util.Log;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBScanExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeDefinition;
import com.amazonaws.services.dynamodbv2.model.CreateTableRequest;
import com.amazonaws.services.dynamodbv2.model.DeleteTableRequest;
import com.amazonaws.services.dynamodbv2.model.DescribeTableRequest;
import com.amazonaws.services.dynamodbv2.model.DescribeTableResult;
import com.amazonaws.services.dynamodbv2.model.KeySchemaElement;
import com.amazonaws.services.dynamodbv2.model.KeyType;
import com.amazonaws.services.dynamodbv2.model.ProvisionedThroughput;
import com.amazonaws.services.dynamodbv2.model.ResourceNotFoundException;
import com.amazonaws.services.dynamodbv2.model.ScalarAttributeType;
import com.cydebex.rmf.model.unleashed.RMFUnleashedAnnoucementModel;
import com.cydebex.unleashed.AnnouncmentListActivity;
import com.cydebex.unleashed.DashboardDataActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Table and record operations on DynamoDB for announcements and Unleashed
 * statistics.
 */
public class DynamoDBManager {

	private static final String TAG = "DynamoDBManager";

	/**
	 * Builds a request for AnnouncementsProduction with a string hash key named Id and 10 read and
	 * 5 write capacity units, then sends it only if a client exists.
	 */
	public static void createTable() {
		Log.d(TAG, "Create table called");

		final AmazonDynamoDBClient ddb = AnnouncmentListActivity.clientManager.ddb();

		// The table's hash key is a string attribute named Id.
		KeySchemaElement kse = new KeySchemaElement().withAttributeName("Id").withKeyType(
				KeyType.HASH);
		AttributeDefinition ad = new AttributeDefinition().withAttributeName(
				"Id").withAttributeType(ScalarAttributeType.S);
		ProvisionedThroughput pt = new ProvisionedThroughput().withReadCapacityUnits(10l)
				.withWriteCapacityUnits(5l);
		final CreateTableRequest request =
				new CreateTableRequest().withTableName("AnnouncementsProduction")
						.withKeySchema(kse).withAttributeDefinitions(ad)
						.withProvisionedThroughput(pt);

		try {
			Log.d(TAG, "Sending Create table request");
			// When the client is null nothing is sent, yet the next log line still runs, so the
			// log alone does not show that a request went out.
			if (ddb != null) {
				ddb.createTable(request);
			}
			Log.d(TAG, "Create request response successfully recieved");
		} catch (AmazonServiceException ex) {
			Log.e(TAG, "Error sending create table request", ex);
			// The error is logged and passed on, and the method returns normally either way, so
			// the caller receives no failure signal.
			AnnouncmentListActivity.clientManager
					.wipeCredentialsOnAuthError(ex);
		}
	}

	/**
	 * Returns the status string from DescribeTable, or an empty string when the client is null,
	 * the table is not found, the status is null or any exception is caught.
	 */
	public static String getTestTableStatus() {
		// ResourceNotFoundException extends AmazonServiceException, so its handler has to come
		// first to compile, and a missing table therefore bypasses the credential handling.
		try {
			final AmazonDynamoDBClient ddb = AnnouncmentListActivity.clientManager.ddb();
			final DescribeTableRequest request =
					new DescribeTableRequest().withTableName("AnnouncementsProduction");
			if (ddb != null) {
				final DescribeTableResult result = ddb.describeTable(request);
				String status = result.getTable().getTableStatus();
				return status == null ? "" : status;
			}
		} catch (ResourceNotFoundException rnfe) {
			// table not found: report an empty status
		} catch (AmazonServiceException ex) {
			AnnouncmentListActivity.clientManager
					.wipeCredentialsOnAuthError(ex);
		} catch (Exception e) {
		}

		return "";
	}

	/**
	 * Scans the whole table and returns the items newest first. It returns null when there is no
	 * client or the scan throws, and an empty list when the table has no items.
	 */
	public static ArrayList<RMFUnleashedAnnoucementModel> getAnnouncementList() {
		AmazonDynamoDBClient ddb = AnnouncmentListActivity.clientManager.ddb();
		if (ddb != null) {
			DynamoDBMapper mapper = new DynamoDBMapper(ddb);

			final DynamoDBScanExpression scanExpression = new DynamoDBScanExpression();
			try {
				PaginatedScanList<RMFUnleashedAnnoucementModel> result = mapper.scan(
						RMFUnleashedAnnoucementModel.class, scanExpression);
				ArrayList<RMFUnleashedAnnoucementModel> resultList = new ArrayList<RMFUnleashedAnnoucementModel>();
				// Iterating the paginated result fetches later pages on demand, so this copy pulls
				// every item into memory and network errors surface here, inside the try.
				for (RMFUnleashedAnnoucementModel announcement : result) {
					resultList.add(announcement);
				}
				if (resultList != null && resultList.size() != 0) {
					// here sorting by timestamp, newest first
					Collections.sort(resultList,
							new Comparator<RMFUnleashedAnnoucementModel>() {
								public int compare(RMFUnleashedAnnoucementModel lhs,
										RMFUnleashedAnnoucementModel rhs) {
									// The arguments are swapped so that larger timestamps come
									// first, e.g. 300, 100, 200 becomes 300, 200, 100.
									// Long.compare avoids the overflow a subtraction of longs
									// could hit.
									return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
								}
							});
				}
				return resultList;
			} catch (AmazonServiceException ex) {
				AnnouncmentListActivity.clientManager
						.wipeCredentialsOnAuthError(ex);
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Looks up the item whose hash key Id is the user number as text, e.g. 42 becomes "42". It
	 * returns null for no client, a missing item or a caught service error.
	 */
	public static AnnouncementListModel getAnnouncementListModel(int userNo) {
		AmazonDynamoDBClient ddb = AnnouncmentListActivity.clientManager.ddb();
		if (ddb != null) {
			DynamoDBMapper mapper = new DynamoDBMapper(ddb);
			// Only AmazonServiceException is caught here, unlike the scan above, so other runtime
			// exceptions reach the caller.
			try {
				AnnouncementListModel model = mapper.load(
						AnnouncementListModel.class, String.valueOf(userNo));
				return model;
			} catch (AmazonServiceException ex) {
				AnnouncmentListActivity.clientManager
						.wipeCredentialsOnAuthError(ex);
			}
		}

		return null;
	}

	/**
	 * Creates the item, or updates the existing one with the same Id; the caller cannot tell
	 * whether the write happened.
	 */
	public static void updateannouncementListModel(
			final AnnouncementListModel updateannouncementListModel) {
		AmazonDynamoDBClient ddb = AnnouncmentListActivity.clientManager.ddb();
		if (ddb != null) {
			DynamoDBMapper mapper = new DynamoDBMapper(ddb);
			try {
				mapper.save(updateannouncementListModel);
			} catch (AmazonServiceException ex) {
				AnnouncmentListActivity.clientManager
						.wipeCredentialsOnAuthError(ex);
			}
		}
	}

	/**
	 * Deletes the AnnouncementsProduction item identified by the model's Id, which must be set for
	 * the mapper to build the key.
	 */
	public static void deleteUser(
			AnnouncementListModel deleteannouncementListModel) {
		AmazonDynamoDBClient ddb = AnnouncmentListActivity.clientManager.ddb();
		if (ddb != null) {
			DynamoDBMapper mapper = new DynamoDBMapper(ddb);
			try {
				mapper.delete(deleteannouncementListModel);
			} catch (AmazonServiceException ex) {
				AnnouncmentListActivity.clientManager
						.wipeCredentialsOnAuthError(ex);
			}
		}
	}

	/**
	 * Clean up. Delete the table.
	 */
	public static void cleanUp() {
		final AmazonDynamoDBClient ddb = AnnouncmentListActivity.clientManager.ddb();
		final DeleteTableRequest request =
				new DeleteTableRequest().withTableName("AnnouncementsProduction");
		// Deleting the table drops every announcement item with it. Once the table is gone,
		// getTestTableStatus returns an empty string.
		if (ddb != null) {
			try {
				ddb.deleteTable(request);
			} catch (AmazonServiceException ex) {
				AnnouncmentListActivity.clientManager
						.wipeCredentialsOnAuthError(ex);
			}
		}

	}

	/**
	 * Mapper model for AnnouncementsProduction with Id as the string hash key; the other four
	 * getters map to attributes of the same names, and the mapper fills items through the public
	 * setters and the implicit no-arg constructor.
	 */
	@DynamoDBTable(tableName = "AnnouncementsProduction")
	public static class AnnouncementListModel {

		private String Id;
		private String Description;
		/**
		 * A primitive long, so an item stored without Timestamp loads as 0 and sorts after any
		 * positive timestamp in getAnnouncementList.
		 */
		private long Timestamp;
		private String Value;
		private String Type;

		/**
		 * @return the id
		 */
		@DynamoDBHashKey(attributeName = "Id")
		public String getId() {
			return Id;
		}

		/**
		 * @param Id
		 *            the id to set
		 */
		public void setId(String Id) {
			this.Id = Id;
		}

		/**
		 * @return the description
		 */
		@DynamoDBAttribute(attributeName = "Description")
		public String getDescription() {
			return Description;
		}

		/**
		 * @param Description
		 *            the description to set
		 */
		public void setDescription(String Description) {
			this.Description = Description;
		}

		@DynamoDBAttribute(attributeName = "Timestamp")
		public long getTimestamp() {
			return Timestamp;
		}

		public void setTimestamp(long Timestamp) {
			this.Timestamp = Timestamp;
		}

		@DynamoDBAttribute(attributeName = "Value")
		public String getValue() {
			return Value;
		}

		public void setValue(String Value) {
			this.Value = Value;
		}

		@DynamoDBAttribute(attributeName = "Type")
		public String getType() {
			return Type;
		}

		public void setType(String Type) {
			this.Type = Type;
		}
	}

	/**
	 * Returns "success" once the save call completes, or an empty string when the client is null
	 * or a service error is caught.
	 */
	public static String saveORUpdateRecordIntoUnleashStatsTable(
			UnleashedStatsTableModel mUnleashedStatsTableModel) {
		// This method reads the client from DashboardDataActivity's manager, not the announcement
		// activity's.
		AmazonDynamoDBClient ddb = DashboardDataActivity.clientManager.ddb();
		String isSuccess = "";
		if (ddb != null) {
			DynamoDBMapper mapper = new DynamoDBMapper(ddb);
			try {
				mapper.save(mUnleashedStatsTableModel);
				isSuccess = "success";
			} catch (AmazonServiceException ex) {
				DashboardDataActivity.clientManager
						.wipeCredentialsOnAuthError(ex);
			}
		}
		return isSuccess;
	}

	/**
	 * Mapper model for UnleashedStatsProd, keyed by the string UnleashedId; each annotated getter
	 * names its stored attribute.
	 */
	@DynamoDBTable(tableName = "UnleashedStatsProd")
	public static class UnleashedStatsTableModel {
		private String UnleashedId;
		/**
		 * The counts are primitive ints, so a record saved without setting them stores 0 rather
		 * than omitting the attribute.
		 */
		private int wlancount;
		private int apcount;
		private String apmodeltypedistribution;
		private String indoorvsoutdoor;
		private String unleashedversion;
		private String lastupdatedtime;

		@DynamoDBAttribute(attributeName = "lastupdatedtime")
		public String getLastUpdateTime() {
			return lastupdatedtime;
		}

		public void setLastupdatedTime(String updatedtime) {
			this.lastupdatedtime = updatedtime;
		}

		@DynamoDBHashKey(attributeName = "UnleashedId")
		public String getUnleashedId() {
			return UnleashedId;
		}

		public void setUnleashedId(String unleashedId) {
			this.UnleashedId = unleashedId;
		}

		@DynamoDBAttribute(attributeName = "wlancount")
		public int getWlancount() {
			return wlancount;
		}

		public void setWlancount(int wlancount) {
			this.wlancount = wlancount;
		}

		@DynamoDBAttribute(attributeName = "apcount")
		public int getApcount() {
			return apcount;
		}

		public void setApcount(int apcount) {
			this.apcount = apcount;
		}

		@DynamoDBAttribute(attributeName = "apmodeltypedistribution")
		public String getApmodeltypedistribution() {
			return apmodeltypedistribution;
		}

		public void setApmodeltypedistribution(String apmodeltypedistribution) {
			this.apmodeltypedistribution = apmodeltypedistribution;
		}

		@DynamoDBAttribute(attributeName = "indoorvsoutdoor")
		public String getIndoorvsoutdoor() {
			return indoorvsoutdoor;
		}

		public void setIndoorvsoutdoor(String indoorvsoutdoor) {
			this.indoorvsoutdoor = indoorvsoutdoor;
		}

		@DynamoDBAttribute(attributeName = "unleashedversion")
		public String getUnleashedversion() {
			return unleashedversion;
		}

		public void setUnleashedversion(String unleashedversion) {
			this.unleashedversion = unleashedversion;
		}
	}
}
