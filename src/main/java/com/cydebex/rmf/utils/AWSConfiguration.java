/*
 * Holds fixed settings for AWS work: the Cognito identity pool id and region, plus constant
 * record, tag, data set and table name strings read through static fields.
 */
package com.cydebex.rmf.utils;

import com.amazonaws.regions.Regions;

/**
 * Class file storing configuration parameters related to AWS operations.
 */
public class AWSConfiguration {

	/*
	 * Amazon Cognito
	 */

	/** AWS Cognito identity pool Id */
	public static final String AMAZON_COGNITO_IDENTITY_POOL_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";
	/** AWS Region */
	public static final Regions AMAZON_COGNITO_REGION = Regions
			.fromName("us-west-2");

	/**
	 * This holds the same string as NOTIFICATION_ENDPOINT_TAG_NAME, and REMOTE_NW_RECORD_NAME
	 * equals REMOTE_NETWORK_TAG_NAME, so changing one member of either pair alone makes the two
	 * differ.
	 */
	public static final String DEVICE_ENDPOINT_RECORD_NAME = "notificationEndpoint";
	public static final String GENERAL_CONFIG_RECORD_NAME = "generalconfig";
	public static final String REMOTE_NW_RECORD_NAME = "remotenetworks";
	public static final String NOTIFICATION_ENDPOINT_TAG_NAME = "notificationEndpoint";
	public static final String ENDPOINT_ARN_TAG_NAME = "EndpointARN";
	public static final String TOPICS_TAG_NAME = "Topics";
	public static final String DATA_SET_NAME = "PremiumUser";
	public static final String UNLEASHED_STATS_TABLE_NAME_DB = "UnleashedStatsProd";
	public static final String REMOTE_NETWORK_TAG_NAME = "remotenetworks";
	public static final String TEST_TABLE_NAME_DB = "AnnouncementsProduction";
	public static final String REMOTE_CLIENT_NAME_TAG_NAME = "LabelClients";
	public static final String REMOTE_FAV_CLIENT_TAG_NAME = "FavClients";
	public static final String SOCIAL_ID_RECORD_NAME="SocialId";

}
