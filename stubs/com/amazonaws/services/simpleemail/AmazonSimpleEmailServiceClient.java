/*
 * Replacement for the Amazon SES module of the AWS SDK for Android (aws-android-sdk-ses), which no Maven registry
 * reachable here serves. Only SendRawEmail, which the app calls; the request goes through the served
 * aws-android-sdk-core (Query protocol, Signature V4, endpoint and region handling).
 * The default endpoint is email.us-east-1.amazonaws.com; setRegion and setEndpoint (from the core) change it.
 * A reply with an error throws AmazonServiceException.
 */
package com.amazonaws.services.simpleemail;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceClient;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.Response;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.http.DefaultErrorResponseHandler;
import com.amazonaws.http.ExecutionContext;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.http.StaxResponseHandler;
import com.amazonaws.http.UrlHttpClient;
import com.amazonaws.services.simpleemail.model.SendRawEmailRequest;
import com.amazonaws.services.simpleemail.model.SendRawEmailResult;
import com.amazonaws.transform.SimpleTypeStaxUnmarshallers;
import com.amazonaws.transform.StandardErrorUnmarshaller;
import com.amazonaws.transform.StaxUnmarshallerContext;
import com.amazonaws.transform.Unmarshaller;
import com.amazonaws.util.StringUtils;

import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class AmazonSimpleEmailServiceClient extends AmazonWebServiceClient {
    private final AWSCredentials credentials;
    private final List<Unmarshaller<AmazonServiceException, Node>> exceptionUnmarshallers =
            new ArrayList<Unmarshaller<AmazonServiceException, Node>>();

    public AmazonSimpleEmailServiceClient(AWSCredentials credentials) {
        this(credentials, new ClientConfiguration());
    }

    public AmazonSimpleEmailServiceClient(AWSCredentials credentials, ClientConfiguration configuration) {
        super(configuration, new UrlHttpClient(configuration));
        this.credentials = credentials;
        // Only the standard error unmarshaller is registered here, so every SES error reaches the
        // caller as a plain AmazonServiceException, whereas the SDK's client also turns codes such
        // as MessageRejected into their own exception subclasses.
        exceptionUnmarshallers.add(new StandardErrorUnmarshaller());
        setServiceNameIntern("ses");
        this.endpointPrefix = "email";
        setEndpoint("email.us-east-1.amazonaws.com");
    }

    public SendRawEmailResult sendRawEmail(SendRawEmailRequest sendRawEmailRequest) {
        ExecutionContext executionContext = createExecutionContext(sendRawEmailRequest);
        Request<SendRawEmailRequest> request =
                new DefaultRequest<SendRawEmailRequest>(sendRawEmailRequest, "AmazonSimpleEmailService");
        request.addParameter("Action", "SendRawEmail");
        request.addParameter("Version", "2010-12-01");
        // This stub sends only the raw message data and ignores the request's Source and
        // Destinations, which the SDK's marshaller adds as parameters when they are set.
        request.addParameter("RawMessage.Data",
                StringUtils.fromByteBuffer(sendRawEmailRequest.getRawMessage().getData()));
        request.setHttpMethod(HttpMethodName.POST);
        request.setEndpoint(endpoint);
        request.setTimeOffset(timeOffset);
        executionContext.setCredentials(credentials);
        Response<SendRawEmailResult> response = client.execute(request,
                new StaxResponseHandler<SendRawEmailResult>(new ResultUnmarshaller()),
                new DefaultErrorResponseHandler(exceptionUnmarshallers), executionContext);
        return response.getAwsResponse();
    }

    /** Reads MessageId out of the SendRawEmailResult element. */
    private static class ResultUnmarshaller implements Unmarshaller<SendRawEmailResult, StaxUnmarshallerContext> {
        @Override
        public SendRawEmailResult unmarshall(StaxUnmarshallerContext context) throws Exception {
            SendRawEmailResult result = new SendRawEmailResult();
            int originalDepth = context.getCurrentDepth();
            int targetDepth = originalDepth + 1;
            if (context.isStartOfDocument()) {
                targetDepth += 2;
            }
            while (true) {
                int event = context.nextEvent();
                if (event == XmlPullParser.END_DOCUMENT) {
                    return result;
                }
                if (event == XmlPullParser.START_TAG && context.testExpression("MessageId", targetDepth)) {
                    result.setMessageId(SimpleTypeStaxUnmarshallers.StringStaxUnmarshaller.getInstance()
                            .unmarshall(context));
                } else if (event == XmlPullParser.END_TAG && context.getCurrentDepth() < originalDepth) {
                    return result;
                }
            }
        }
    }
}
