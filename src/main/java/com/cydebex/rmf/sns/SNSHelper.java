/*
 * Wraps one SNS client to register this device as a push endpoint and to create, publish to,
 * subscribe to, unsubscribe from and delete topics. A single lazily built instance holds the
 * client and the endpoint ARN, so registerWithSNS must succeed before the subscribe overloads that
 * read the stored ARN can do anything. Each service call runs synchronously on the calling thread.
 * Failures reach the caller in one of three ways: through the callback interfaces, by printing and
 * returning null, or, in publishToTopic and createPlatFormEndpoint, as a thrown exception.
 */
package com.cydebex.rmf.sns;

import android.content.Context;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.CreateTopicRequest;
import com.amazonaws.services.sns.model.CreateTopicResult;
import com.amazonaws.services.sns.model.DeleteTopicRequest;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.PublishRequest;
import com.amazonaws.services.sns.model.PublishResult;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;
import com.amazonaws.services.sns.model.UnsubscribeRequest;
import com.cydebex.rmf.utils.AWSConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SNSHelper {

    /**
     * Callback for the callback-style subscribeToTopic; onSuccess receives the new subscription
     * ARN.
     */
    public interface SNSNetworkInterface {

        void onSuccess(String response);

        void onFailure(Exception exception);
    }


    /**
     * Callback for deleteTopic; onSuccess is only ever called with true.
     */
    public interface SNSDeleteCallBack {

        void onSuccess(boolean response);

        void onFailure(Exception exception);
    }


    /**
     * Callback for unSubscribeToDevice; onSuccess is only ever called with true.
     */
    public interface SNSUnsubscribeCallBack {

        void onSuccess(boolean response);

        void onFailure(Exception e);

    }

    private static String TAG = SNSHelper.class.getName();
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SNSHelper instance;
    /**
     * Once set, registerWithSNS returns this value without contacting the service, whatever token
     * is passed.
     */
    private String endpointArn;
    private AWSCredentials awsCredentials;
    private AmazonSNSClient snsClient;


    private SNSHelper(Context context) {

        // The client is built for the region fixed below, while the credentials provider uses the
        // Cognito region from AWSConfiguration.
        CognitoCachingCredentialsProvider cognitoCredentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(),
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                AWSConfiguration.AMAZON_COGNITO_REGION);

        // The field is always null in a fresh object, so the client is always created here.
        if (snsClient == null) {
            snsClient = Region.getRegion(Regions.US_WEST_2)
                    .createClient(AmazonSNSClient.class, cognitoCredentialsProvider, new ClientConfiguration());
        }
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from building two. Only the first caller's context is used, and later
     * contexts are ignored.
     */
    public static SNSHelper getInstance(Context context) {

        if (instance == null)
        {
            synchronized (SNSHelper.class)
            {
                if (instance == null)
                {
                    instance = new SNSHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Same result as registerWithSNS for the given token.
     */
    public String getEndpointArn(String tok) {
        return registerWithSNS(tok);
    }

    public String registerWithSNS(String deviceToken) {

        // This is a synchronous call and must be called from a background thread or else it will block the application

        if (endpointArn == null) {
            // If creation fails with a client-side error the result is null, the field stays null,
            // and the next call tries again.
            endpointArn = createPlatFormEndpoint(deviceToken);
        }

        Log.i(TAG, "DeviceToken : " + deviceToken);
        Log.i(TAG, "EndpointArn : " + endpointArn);

        return endpointArn;
    }

    /**
     * Puts the given token on the stored endpoint and sets Enabled to true; it needs endpointArn
     * to be set first.
     */
    private void updateTokenWithExistingSNS(String fcmToken) {

        /* enable the endpoint if it is disabled
         */
        Map<String, String> attr = new HashMap<>();
        attr.put("Token", fcmToken);
        attr.put("Enabled", "true");

        SetEndpointAttributesRequest saeReq = new SetEndpointAttributesRequest()
                .withEndpointArn(endpointArn)
                .withAttributes(attr);
        snsClient.setEndpointAttributes(saeReq);

    }

    public String createPlatFormEndpoint(String deviceToken) {

        Log.d(TAG, "createPlatFormEndpoint");

        // Local variable that shadows the field; the caller decides whether to store it.
        String endpointArn = null;

        try {

            CreatePlatformEndpointRequest cpeReq = new CreatePlatformEndpointRequest()
                    .withPlatformApplicationArn(SNSConfig.PLATFORM_APPLICATION_ARN).withToken(deviceToken)
                    .withCustomUserData("Unleashed Android App");
            CreatePlatformEndpointResult cpeRes = snsClient
                    .createPlatformEndpoint(cpeReq);

            endpointArn = cpeRes.getEndpointArn();

        } catch (NotFoundException | InvalidParameterException e) {
            String message = e.getErrorMessage();

            // When the service refuses because an endpoint with this token already exists, its
            // message carries that endpoint's ARN. Group 1 captures everything from arn:aws:sns up
            // to the next space, so a message ending in "Endpoint arn:aws:sns:X already exists
            // with the same token." returns arn:aws:sns:X instead of an error.
            Pattern p = Pattern
                    .compile(".*Endpoint (arn:aws:sns[^ ]+) already exists " + "with the same token.*");
            Matcher m = p.matcher(message);
            if (m.matches()) {
                // the endpoint is already there, no need to throw the exception
                endpointArn = m.group(1);
            } else {
                // Any other NotFound or InvalidParameter error is thrown on through
                // registerWithSNS to its caller.
                throw e;
            }
        } catch (AmazonClientException ex)
        {
            // The two service errors above are caught first; any other client or service error is
            // printed here and null is returned.
            ex.printStackTrace();
        }

        return endpointArn;
    }

    /**
     * Without a stored endpoint or client, onFailure receives a plain Exception with no message.
     */
    public void subscribeToTopic(String topicArn, SNSNetworkInterface snsNetworkInterface) {

        if (endpointArn == null || snsClient == null)
        {
            snsNetworkInterface.onFailure(new Exception());
            return;
        }

        SubscribeRequest subscribeRequest = new SubscribeRequest();
        subscribeRequest.setEndpoint(endpointArn);
        subscribeRequest.setProtocol(SNSConfig.ProtocolType.APPLICATION.toString());
        subscribeRequest.setTopicArn(topicArn);

        // The request is only sent when a callback is given.
        if (snsNetworkInterface != null) {
            try {

                SubscribeResult subscribeResult = snsClient.subscribe(subscribeRequest);
                // If the result has no subscription ARN, neither callback method is called.
                if (subscribeResult != null && subscribeResult.getSubscriptionArn() != null) {
                    Log.i(TAG, "SubscribeRequest - " + snsClient.getCachedResponseMetadata(subscribeRequest));
                    snsNetworkInterface.onSuccess(subscribeResult.getSubscriptionArn());
                }
            } catch (InvalidParameterException ex) {
                snsNetworkInterface.onFailure(ex);
            } catch (AmazonServiceException ex) {
                snsNetworkInterface.onFailure(ex);
            } catch (AmazonClientException ex) {
                snsNetworkInterface.onFailure(ex);
            }
        }



    }

    /**
     * Uses the stored endpoint like the callback version, but returns the subscription ARN, or
     * null when no endpoint is stored, no client exists or the call fails.
     */
    public String subscribeToTopic(String topicArn) {

        if (endpointArn == null || snsClient == null)
        {
            return null;
        }

        SubscribeRequest subscribeRequest = new SubscribeRequest();
        subscribeRequest.setEndpoint(endpointArn);
        subscribeRequest.setProtocol(SNSConfig.ProtocolType.APPLICATION.toString());
        subscribeRequest.setTopicArn(topicArn);

        String subId = null;

        try {

            SubscribeResult subscribeResult = snsClient.subscribe(subscribeRequest);
            if (subscribeResult != null && subscribeResult.getSubscriptionArn() != null) {
                Log.i(TAG, "SubscribeRequest - " + snsClient.getCachedResponseMetadata(subscribeRequest));
                subId = subscribeResult.getSubscriptionArn();
            }
        } catch (InvalidParameterException ex) {
            ex.printStackTrace();
        } catch (AmazonServiceException ex) {
            ex.printStackTrace();
        } catch (AmazonClientException ex) {
            ex.printStackTrace();
        }

        return subId;

    }

    /**
     * Takes the endpoint ARN from the caller, so it does not need registerWithSNS to have run.
     */
    public String subscribeToTopic(String topicArn, String endPoint) {

        if (endPoint == null || snsClient == null)
        {
            return null;
        }

        SubscribeRequest subscribeRequest = new SubscribeRequest();
        subscribeRequest.setEndpoint(endPoint);
        subscribeRequest.setProtocol(SNSConfig.ProtocolType.APPLICATION.toString());
        subscribeRequest.setTopicArn(topicArn);

        String subId = null;

        try {

            SubscribeResult subscribeResult = snsClient.subscribe(subscribeRequest);
            if (subscribeResult != null && subscribeResult.getSubscriptionArn() != null) {
                Log.i(TAG, "SubscribeRequest - " + snsClient.getCachedResponseMetadata(subscribeRequest));
                subId = subscribeResult.getSubscriptionArn();
            }
        } catch (InvalidParameterException ex) {
            ex.printStackTrace();
        } catch (AmazonServiceException ex) {
            ex.printStackTrace();
        } catch (AmazonClientException ex) {
            ex.printStackTrace();
        }

        return subId;

    }

    /**
     * Returns the topic ARN, or null for a null or empty name, a missing client, or a failed call,
     * which is only printed.
     */
    public String createTopic(String topic) {

        if (snsClient == null || topic == null || topic.isEmpty())
        {
            return null;
        }

        CreateTopicRequest createTopicRequest = new CreateTopicRequest(topic);

        String topicArn = null;
        try {

            CreateTopicResult createTopicResult = snsClient.createTopic(createTopicRequest);
            if (createTopicResult != null && createTopicResult.getTopicArn() != null) {
                Log.i(TAG, "CreateTopicRequest - " + snsClient.getCachedResponseMetadata(createTopicRequest));
                topicArn = createTopicResult.getTopicArn();
            }
        } catch (InvalidParameterException ex) {
            ex.printStackTrace();
        } catch (AmazonServiceException ex) {
            ex.printStackTrace();
        } catch (AmazonClientException ex) {
            ex.printStackTrace();
        }

        return topicArn;
    }

    public void publishToTopic(String topicArn, String msg) {
        // Missing or empty input returns without any sign to the caller.
        if (snsClient == null || topicArn == null || topicArn.isEmpty() || msg == null || msg.isEmpty())
            return;

        PublishRequest publishRequest = new PublishRequest(topicArn, msg);
        // Exceptions from publish are not caught here and reach the caller.
        PublishResult publishResult = snsClient.publish(publishRequest);
        if (publishResult != null && publishResult.getMessageId() != null) {
            Log.i(TAG, "MessageId - " + publishResult.getMessageId());
        }
    }

    /**
     * A null callback is allowed; a null topic ARN or missing client returns without calling it.
     */
    public void deleteTopic(String topicArn, SNSDeleteCallBack snsDeleteCallBack) {

        if (snsClient == null  || topicArn == null)
        {
            return;
        }

        DeleteTopicRequest deleteTopicRequest = new DeleteTopicRequest();
        deleteTopicRequest.setTopicArn(topicArn);
        try {
            snsClient.deleteTopic(deleteTopicRequest);
            // Success is reported only after deleteTopic returns without throwing.
            Log.i(TAG, "DeleteTopicRequest - " + snsClient.getCachedResponseMetadata(deleteTopicRequest));
            if (snsDeleteCallBack != null)
                snsDeleteCallBack.onSuccess(true);
        } catch (InvalidParameterException ex) {
            if (snsDeleteCallBack != null) snsDeleteCallBack.onFailure(ex);
        } catch (AmazonServiceException ex) {
            if (snsDeleteCallBack != null) snsDeleteCallBack.onFailure(ex);
        } catch (AmazonClientException ex) {
            if (snsDeleteCallBack != null) snsDeleteCallBack.onFailure(ex);
        }

    }

    public void unSubscribeToDevice(String subscriptionID, SNSUnsubscribeCallBack sNSUnsubscribeCallBack) {

        // On missing input the callback, if any, gets a NullPointerException as its failure, and
        // the check below then returns.
        if((subscriptionID == null || snsClient == null) && sNSUnsubscribeCallBack != null)
            sNSUnsubscribeCallBack.onFailure(new NullPointerException());

        if (subscriptionID == null || snsClient == null) {
            return;
        }

        // The subscription ID is sent as the subscription ARN.
        UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
        unsubscribeRequest.setSubscriptionArn(subscriptionID);
        try {

            snsClient.unsubscribe(unsubscribeRequest);
            // Each error below is printed and then passed to the callback, if one was given.
            if (sNSUnsubscribeCallBack != null)
                sNSUnsubscribeCallBack.onSuccess(true);
        } catch (InvalidParameterException ex) {
            ex.printStackTrace();
            if (sNSUnsubscribeCallBack != null) sNSUnsubscribeCallBack.onFailure(ex);
        } catch (AmazonServiceException ex) {
            ex.printStackTrace();
            if (sNSUnsubscribeCallBack != null) sNSUnsubscribeCallBack.onFailure(ex);
        } catch (AmazonClientException ex) {
            ex.printStackTrace();
            if (sNSUnsubscribeCallBack != null) sNSUnsubscribeCallBack.onFailure(ex);
        }

    }

}
