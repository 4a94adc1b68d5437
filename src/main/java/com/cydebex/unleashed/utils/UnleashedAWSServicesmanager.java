/*
 * Builds a plain-text MIME message by hand and sends it raw through
 * AmazonSimpleEmailServiceClient, on a new thread for each call. The keys come from
 * UnleashedPreferenceManager and the region from AWSConfiguration. The outcome reaches the caller
 * only through OnAWSResolvecallback. The singleton holds no state, and sendRawEmail is static, so
 * getInstance is not needed to send.
 */
package com.cydebex.unleashed.utils;

import android.content.Context;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.simpleemail.AmazonSimpleEmailServiceClient;
import com.amazonaws.services.simpleemail.model.RawMessage;
import com.amazonaws.services.simpleemail.model.SendRawEmailRequest;
import com.cydebex.rmf.logger.RMFLogger;
import com.cydebex.rmf.utils.AWSConfiguration;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Sends the setup summary e-mail through the AWS e-mail service, signed with the AWS keys the
 * controller handed out.
 */
public class UnleashedAWSServicesmanager {

    /**
     * Result of sendRawEmail: true when the service accepted the mail. Called on a worker thread.
     */
    public interface OnAWSResolvecallback {
        void onCallback(boolean isResolvable);
    }

    /**
     * Created lazily on first getInstance, without locking.
     */
    private static UnleashedAWSServicesmanager instance;

    public static UnleashedAWSServicesmanager getInstance() {
        if (instance == null) {
            instance = new UnleashedAWSServicesmanager();
        }
        return instance;
    }

    /**
     * Mails the new network's name and password from email to customerEmail, on a worker thread.
     */
    public static void sendRawEmail(Context context, final String email, final String customerEmail,
                                    final String networkName, final String password,
                                    final OnAWSResolvecallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays false on any exception, from building the client to the send itself, so
                // the callback receives false rather than an error.
                boolean sent = false;
                try {
                    AmazonSimpleEmailServiceClient client = new AmazonSimpleEmailServiceClient(
                            new BasicAWSCredentials(UnleashedPreferenceManager.getInstance().getSecretKey(),
                                    UnleashedPreferenceManager.getInstance().getSecretAccessKey()));
                    client.setRegion(Region.getRegion(AWSConfiguration.AMAZON_COGNITO_REGION));
                    // Each header ends with CRLF, and an empty line separates the headers from the
                    // body, as a raw MIME message needs. The addresses, network name and password
                    // go in as given.
                    String message = "From: " + email + "\r\n"
                            + "To: " + customerEmail + "\r\n"
                            + "Subject: Your Wi-Fi network is ready\r\n"
                            + "MIME-Version: 1.0\r\n"
                            + "Content-Type: text/plain; charset=UTF-8\r\n"
                            + "\r\n"
                            + "Your Wi-Fi network has been set up.\r\n"
                            + "\r\n"
                            + "Network name: " + networkName + "\r\n"
                            + "Password: " + password + "\r\n";
                    // UTF-8 matches the charset that the Content-Type header declares.
                    client.sendRawEmail(new SendRawEmailRequest(new RawMessage(
                            ByteBuffer.wrap(message.getBytes(StandardCharsets.UTF_8)))));
                    sent = true;
                } catch (Exception e) {
                    RMFLogger.getInstance().error("" + e);
                }
                // With a null callback the send runs fire-and-forget, and a failure shows only in
                // the log.
                if (callback != null) {
                    callback.onCallback(sent);
                }
            }
        }).start();
    }
}
