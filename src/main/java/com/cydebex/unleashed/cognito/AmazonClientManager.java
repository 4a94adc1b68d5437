package com.cydebex.unleashed.cognito;

import android.content.Context;
import android.util.Log;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.cydebex.rmf.utils.AWSConfiguration;

/**
 * Holds the DynamoDB client, signed in through the Cognito identity pool. The client is made on
 * first use; ddb() is null when it cannot be made.
 */
public class AmazonClientManager {

    private static final String TAG = "AmazonClientManager";

    private final Context context;
    private CognitoCachingCredentialsProvider credentialsProvider;
    private AmazonDynamoDBClient ddb;

    public AmazonClientManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public AmazonDynamoDBClient ddb() {
        if (ddb == null) {
            try {
                credentialsProvider = new CognitoCachingCredentialsProvider(context,
                        AWSConfiguration.AMAZON_COGNITO_IDENTITY_POOL_ID, AWSConfiguration.AMAZON_COGNITO_REGION);
                ddb = new AmazonDynamoDBClient(credentialsProvider);
                ddb.setRegion(Region.getRegion(AWSConfiguration.AMAZON_COGNITO_REGION));
            } catch (Exception e) {
                Log.e(TAG, "Unable to create the DynamoDB client", e);
                ddb = null;
            }
        }
        return ddb;
    }

    /**
     * After an authentication failure the cached credentials are dropped, so the next ddb() signs
     * in again. Returns whether the failure was one.
     */
    public boolean wipeCredentialsOnAuthError(AmazonServiceException ex) {
        String code = ex != null ? ex.getErrorCode() : null;
        if (code != null && (code.equals("IncompleteSignature") || code.equals("InvalidClientTokenId")
                || code.equals("InvalidSignatureException") || code.equals("ExpiredToken")
                || code.equals("ExpiredTokenException") || code.equals("AccessDeniedException")
                || code.equals("UnrecognizedClientException") || code.equals("RequestExpired"))) {
            if (credentialsProvider != null) {
                credentialsProvider.clearCredentials();
            }
            ddb = null;
            return true;
        }
        return false;
    }
}
