/*
 * Builds the SNS resource names used for push registration: the account ARN prefix is assembled
 * from the fixed region's name, and the platform application ARN extends it.
 */
package com.cydebex.rmf.sns;

import com.amazonaws.regions.Regions;

public class SNSConfig {
    public static final Regions REGION = Regions.US_WEST_2;

    public static final String AWS_ARN = "arn:aws:sns:" + REGION.getName() + ":YOUR_AWS_ACCOUNT_ID";
    public static final String PLATFORM_APPLICATION_ARN = AWS_ARN + ":app/GCM/UnleashedAndroid";

    /**
     * Each protocol keeps the exact text the service expects, which toString returns in place of
     * the constant name.
     */
    public enum ProtocolType
    {
        HTTP("HTTP"),
        HTTPS("HTTPS"),
        EMAIL("Email"),
        EMAIL_JSON("Email-JSON"),
        AMAZON_SQS("Amazon SQS"),
        APPLICATION("application"),
        AWS_LAMBDA("AWS Lambda"),
        SMS("SMS");

        private final String text;

        ProtocolType(String protocol) {
            this.text = protocol;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }
}
