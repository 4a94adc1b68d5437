/*
 * Runs two HTTP calls against a customer API on AsyncTask background threads and hands each
 * outcome to a LennarAPiCallback as a LennarData. The GET looks a customer up by email and parses
 * id, wireless key and SSID from the JSON body; the PATCH marks a customer record as configured.
 * Each task's doInBackground returns either the raw body or a status code as text, and its
 * onPostExecute turns that string into a LennarData on the main thread. The singleton holds no
 * request state and every call builds a fresh task, so calls run independently of each other.
 */
package com.cydebex.unleashed.utils;

import android.net.Uri;
import android.os.AsyncTask;

import com.cydebex.rmf.model.unleashed.LennarData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LennarHttpConnectionManager {

    /**
     * Both timeouts are in milliseconds, 15 seconds each, and apply to every request of either
     * task.
     */
    public static final int CONNECTION_TIMEOUT = 15000;
    public static final int READ_TIMEOUT = 15000;

    private static LennarHttpConnectionManager sInstance;

    /**
     * Synchronized so that concurrent first calls cannot each create an instance.
     */
    public synchronized static LennarHttpConnectionManager getInstance() {

        if (sInstance == null) {
            sInstance = new LennarHttpConnectionManager();
        }
        return sInstance;
    }

    public void lennarGetAPICall(String idToken, String email, LennarAPiCallback apiCallback) {
        // The email is URL-encoded and appended as an email= parameter to
        // Constants.LENNAR_BASE_URL; the ID token goes in as the second execute parameter and is
        // sent as the raw Authorization header. A new task is built per call because an AsyncTask
        // can execute only once.
        new HttpGetRequest(apiCallback).execute(Constants.LENNAR_BASE_URL + "email=" + Uri.encode(email), idToken);
    }

    public void lennarPatchCall(String id, String customerEmail, LennarAPiCallback apiCallback) {
        // The customer id goes in as the second execute parameter, which doInBackground appends to
        // this URL as the last path segment.
        new LennatHttpPatchRequest(apiCallback).execute("https://customers-api.example/prod/customers/", id);
    }

    /**
     * Its result string is the full response body for 200, the literal "400", "403" or "404" for
     * those codes, or null for any other code or an IOException.
     */
    public class HttpGetRequest extends AsyncTask<String, Void, String> {

        public final String REQUEST_METHOD = "GET";
        private LennarAPiCallback apiCallBack;

        public HttpGetRequest(LennarAPiCallback lennarAPiCallback) {

            this.apiCallBack = lennarAPiCallback;

        }

        @Override
        protected String doInBackground(String... params) {

            // Callers must pass the URL first and the token second; with fewer parameters these
            // reads throw ArrayIndexOutOfBoundsException.
            String stringUrl = params[0];
            String idToken = params[1];
            String result = null;
            String inputLine;
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl);
                //Create a connection
                connection = (HttpURLConnection)
                        myUrl.openConnection();
                //Set methods and timeouts
                connection.setRequestProperty("Authorization", idToken);
                connection.setRequestMethod(REQUEST_METHOD);

                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);


                //Connect to our url
                connection.connect();
                // The repeated getResponseCode calls below send no new request, since
                // HttpURLConnection keeps the status after the first read.
                if (connection.getResponseCode() == 200) {

                    //Create a new InputStreamReader
                    InputStreamReader streamReader = new
                            InputStreamReader(connection.getInputStream());
                    //Create a new buffered reader and String Builder
                    reader = new BufferedReader(streamReader);
                    StringBuilder stringBuilder = new StringBuilder();
                    //Check if the line we are reading is not null
                    while ((inputLine = reader.readLine()) != null) {
                        // readLine strips line terminators, so the body is joined without
                        // newlines; JSON parsing does not need them.
                        stringBuilder.append(inputLine);
                    }
                    //Close our InputStream and Buffered reader
                    reader.close();
                    streamReader.close();
                    //Set our result equal to our stringBuilder
                    result = stringBuilder.toString();

                } else if (connection.getResponseCode() == 400) {
                    result = "400";
                } else if (connection.getResponseCode() == 403) {
                    result = "403";
                } else if (connection.getResponseCode() == 404) {
                    result = "404";
                }
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Runs on every path, including after the explicit closes above; closing an
                // already closed BufferedReader again has no effect.
                close(reader, connection);
            }
            return result;

        }

        /**
         * A null result, from an IOException or an unlisted status, becomes "" so parse can call
         * equalsIgnoreCase on it.
         */
        @Override
        protected void onPostExecute(String s) {
            //Once the result is returned from doInBackground we pass it to our local callbacks
            apiCallBack.onPostResult(parse(s == null ? "" : s));
        }

        //lennarDataParsing
        public LennarData parse(String data) {

            LennarData lennarData = null;

            // Only 403 and 404 get an error message here; "400" and "" fall through to the JSON
            // parse below.
            if (data.equalsIgnoreCase("403") || data.equalsIgnoreCase("404")) {

                lennarData = new LennarData();

                if (data.equalsIgnoreCase("403")) {
                    lennarData.setErrorCode("403");
                    lennarData.setErrorMsg("Unleashed Network has already been configured for this user");
                }
                if (data.equalsIgnoreCase("404")) {
                    lennarData.setErrorCode("404");
                    lennarData.setErrorMsg("Customer does not exist. Please enter a valid email address.");
                }
                return lennarData;
            }

            lennarData = new LennarData();

            try {
                // For "", "400" or any body that is not a JSON object, the constructor throws
                // JSONException, which is caught, so none of the setters below run and the
                // callback gets a LennarData with no id, key, SSID or error code.
                JSONObject jsonObj = new JSONObject(data);

                // optString yields "" for a missing key rather than throwing, so a valid object
                // lacking these fields still gets code 200.
                lennarData.setId(jsonObj.optString("id"));
                lennarData.setApkey(jsonObj.optString("wireless_key"));
                lennarData.setSsid(jsonObj.optString("ssid"));

                lennarData.setErrorCode("200");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return lennarData;
        }
    }

    /**
     * Unlike the GET, it takes its Authorization value from stored preferences, sends a JSON body
     * and reports only a status through LennarData.
     */
    public class LennatHttpPatchRequest extends AsyncTask<String, Void, String> {

        public final String REQUEST_METHOD = "PATCH";
        private LennarAPiCallback apiCallBack;
        /**
         * Set in doInBackground and checked in onPostExecute; each task instance runs once, so it
         * never needs resetting.
         */
        private boolean isPatched;

        public LennatHttpPatchRequest(LennarAPiCallback apiCallback) {
            this.apiCallBack = apiCallback;
        }

        @Override
        protected String doInBackground(String... params) {

            String stringUrl = params[0];
            // Here this parameter holds the customer id from lennarPatchCall; it is appended to
            // the URL path, not sent as a header.
            String idToken = params[1];
            // The Authorization header uses the refresh token kept by UnleashedPreferenceManager,
            // read here on the background thread.
            String refreshToken = UnleashedPreferenceManager.getInstance().getRefreshToken();
            String result = null;
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl + idToken);
                //Create a connection
                connection = (HttpURLConnection)
                        myUrl.openConnection();
                //Set methods and timeouts
                connection.setRequestProperty("Authorization", refreshToken);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.setDoInput(true);
                // setDoOutput must be set before the getOutputStream call below, or writing the
                // body fails.
                connection.setDoOutput(true);
                //JSONObject
                JSONObject requestJson = new JSONObject();
                try {
                    // put with a boolean and a non-null name does not throw, so the body is always
                    // {"configured":true}.
                    requestJson.put("configured", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OutputStreamWriter outStreamWriter = new OutputStreamWriter(
                        connection.getOutputStream());
                outStreamWriter.write(requestJson.toString());
                outStreamWriter.flush();
                // The body is written and closed before getResponseCode, which completes the
                // request and waits for the reply.
                outStreamWriter.close();

                if (connection.getResponseCode() == 200) {

                    InputStreamReader streamReader = new
                            InputStreamReader(connection.getInputStream());
                    //Create a new buffered reader and String Builder
                    reader = new BufferedReader(streamReader);
                    StringBuilder stringBuilder = new StringBuilder();
                    String inputLine;
                    //Check if the line we are reading is not null
                    while ((inputLine = reader.readLine()) != null) {
                        stringBuilder.append(inputLine);
                    }
                    //Close our InputStream and Buffered reader
                    reader.close();
                    streamReader.close();
                    //Set our result equal to our stringBuilder
                    result = stringBuilder.toString();
                    // Set only after the whole body has been read, so an IOException during the
                    // read leaves it false.
                    isPatched = true;
                } else if (connection.getResponseCode() == 400) {
                    result = "400";
                } else if (connection.getResponseCode() == 403) {
                    result = "403";
                } else if (connection.getResponseCode() == 404) {
                    result = "404";
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On IOException, result carries the exception message; the PATCH counts as failed.
                result = e.getMessage();
            } finally {
                close(reader, connection);
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            //Once the result is returned from doInBackground we pass it to our local callbacks
            LennarData lennarData = new LennarData();
            // A 200 whose body was read sets the code 200, as the GET does; 403 and 404 set an
            // error. A 400, any other code or an exception leaves the code unset, and a 200 body
            // is never parsed.
            if (isPatched) {
                lennarData.setErrorCode("200");
            }
            // The null check covers an unlisted status code, for which doInBackground returns
            // null, and an exception whose message is null.
            if (result != null && result.equalsIgnoreCase("403")) {
                lennarData.setErrorCode("403");
                lennarData.setErrorMsg("Unleashed Network has already been configured for this user");
            }
            if (result != null && result.equalsIgnoreCase("404")) {
                lennarData.setErrorCode("404");
                lennarData.setErrorMsg("Customer does not exist. Please enter a valid email address.");
            }
            // The callback runs on the main thread with a fresh LennarData even when none of the
            // branches above set anything.
            apiCallBack.onPostResult(lennarData);
        }
    }

    //Our callback to be used for posting results of the GET and PATCH calls
    public interface LennarAPiCallback {

        /**
         * Invoked once per request from onPostExecute, on the main thread, always with a non-null
         * LennarData.
         */
        void onPostResult(LennarData lennarData);

    }

    /**
     * Shared by the finally blocks of both tasks: it tolerates nulls left when an exception comes
     * before the reader or connection exists, and logs a close failure instead of rethrowing it,
     * so the task's result is still returned.
     */
    private static void close(BufferedReader reader, HttpURLConnection connection) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            // disconnect runs after the reader is closed and releases the connection.
            connection.disconnect();
        }
    }
}

