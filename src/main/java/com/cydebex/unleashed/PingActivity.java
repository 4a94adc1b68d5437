/*
 * Runs a three-packet ping against an IPv4 address, IPv6 address or host name typed by the user,
 * and shows the output as HTML that builds up in a scrolling text view. The ping button, or the
 * keyboard's done, go or send action, checks the input on the UI thread. A background thread then
 * either pings a literal address directly or resolves a host name first and then pings it. Output
 * lines are appended to a shared StringBuilder, and the whole buffer is drawn again on the UI
 * thread after each append. stopFlag, set by the stop button, stops the worker from adding output
 * and from resetting the UI when it finishes.
 */
package com.cydebex.unleashed;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydebex.rmf.logger.RMFLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

public class PingActivity extends BaseActivity {

    private EditText ipEditText;
    private ProgressBar progressBar;
    private LinearLayout pingWrapperLayout;
    private TextView pingTextView, pingHeaderTextView, stopTextView, clearTextView, pingDetailTextView;
    private ScrollView pingDetailScrollLayout;
    /**
     * Set by executePingCmd on the worker thread, and read and set to null by commandEndHandler
     * and onDestroy on the UI thread.
     */
    private Process process;
    /**
     * When true, the worker reads ping output but does not display it, and skips its final
     * commandEndHandler because the stop handler has already run it.
     */
    private boolean stopFlag;
    /**
     * Holds the whole session transcript as HTML across several pings; only the clear button
     * empties it.
     */
    private final StringBuilder buffer = new StringBuilder();
    private final String BREAK_POINTS = "<br><br>";
    /**
     * Allows 1 to 255 characters in total, labels of up to 63 characters that start and end with a
     * letter or digit, inner hyphens and an optional trailing dot; "a-b.example" matches, while
     * "-a" and "my_host" do not.
     */
    public static final Pattern HOST_NAME_REGEX_PATTERN = Pattern.compile("^(?=.{1,255}$)[0-9A-Za-z](?:(?:[0-9A-Za-z]|-){0,61}[0-9A-Za-z])?(?:\\.[0-9A-Za-z](?:(?:[0-9A-Za-z]|-){0,61}[0-9A-Za-z])?)*\\.?$");

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_ping_layout);
        ipEditText = (EditText) findViewById(R.id.ip_edit_text);
        ipEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the editor action, so the keyboard does not also handle
                // it.
                return ipTextClick(actionId);
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.ip_progress_bar);
        pingWrapperLayout = (LinearLayout) findViewById(R.id.ping_detail_layout);
        pingDetailScrollLayout = (ScrollView) findViewById(R.id.ping_scroll_layout);
        pingDetailScrollLayout.setSmoothScrollingEnabled(true);
        pingHeaderTextView = (TextView) findViewById(R.id.ping_header_text_view);
        pingDetailTextView = (TextView) findViewById(R.id.ping_detail_text_view);
        pingTextView = (TextView) findViewById(R.id.ping_text_view);
        pingTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pingButtonClick();
            }
        });
        stopTextView = (TextView) findViewById(R.id.stop_text_view);
        stopTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the reset, so that when readLine ends after the process
                // is destroyed the worker adds nothing and does not reset again.
                stopFlag = true;
                commandEndHandler();
            }
        });
        clearTextView = (TextView) findViewById(R.id.clear_text_view);
        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearButtonClick();
            }
        });
    }

    private boolean ipTextClick(int actionId) {
        boolean isValidClicked = false;
        // Any other action returns false and falls through to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
            hideSoftKeyboard1(PingActivity.this);
            // Routing through performClick makes a keyboard submit and a button tap share
            // pingButtonClick.
            pingTextView.performClick();
            isValidClicked = true;
        }
        return isValidClicked;
    }

    private void pingButtonClick() {
        hideSoftKeyboard1(PingActivity.this);
        // The text is checked before trimming, so input made only of spaces passes here and is
        // rejected in pingButtonHandler after trim.
        if (ipEditText != null && ipEditText.getText().toString().isEmpty()) {
            showMessageAlert(PingActivity.this, null, getString(R.string.blank_ip_host_name_error_msg), getString(R.string.ok_button_label));
        } else {
            pingButtonHandler();
        }
    }

    private void clearButtonClick() {
        // With the buffer empty, the next executePingCmd hides the clear button and adds no
        // separator.
        buffer.delete(0, buffer.length());
        ipEditText.setCursorVisible(true);
        ipEditText.setEnabled(true);
        pingDetailTextView.setText("");
        clearTextView.setVisibility(View.GONE);
    }

    public void isHostNameResolving(final String hostName) {
        try {
            // This is a blocking DNS lookup, so it runs on the worker thread; if it fails, the
            // catch block reports the host as unreachable without starting ping.
            InetAddress.getByName(hostName);
            sendAnalyticsData("Ping Screen", "Ping", "Ping to domain name", hostName);
            executePingCmd(hostName);
        } catch (Exception e) {
            RMFLogger.getInstance().error("" + e);
            if (!stopFlag) {
                // This header goes into the buffer directly and is only displayed with the failure
                // message that the next line appends.
                buffer.append("PING \"" + hostName + "\"" + BREAK_POINTS);
                updatePingTextView(getResources().getString(R.string.ping_fail_response).replace("####", hostName) + BREAK_POINTS);
                // commandEndHandler changes views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commandEndHandler();
                    }
                });
            }
        }
    }

    private void commandEndHandler() {
        ipEditText.setBackground(getResources().getDrawable(R.drawable.ip_text_view_rectangle_transparent));
        ipEditText.setEnabled(true);
        ipEditText.setCursorVisible(true);
        ipEditText.setEnabled(true);
        stopTextView.setVisibility(View.GONE);
        pingTextView.setVisibility(View.VISIBLE);
        pingHeaderTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        // A local copy keeps the check and the destroy on one object even if the worker sets the
        // field to null in between.
        Process running = process;
        if (running != null) {
            try {
                // exitValue throws IllegalThreadStateException while ping is still running; that
                // is logged, and the finally block destroys the process either way.
                running.exitValue();
            } catch (Exception ex) {
                RMFLogger.getInstance().error(ex.getMessage());
            } finally {
                running.destroy();
                process = null;
            }
        }
    }

    private void pingButtonHandler() {
        // Surrounding spaces are trimmed, so "  " becomes empty and is rejected below.
        final String address = ipEditText.getText().toString().trim();
        ipEditText.setBackground(getResources().getDrawable(R.drawable.ip_text_view_rectangle));
        ipEditText.setEnabled(false);
        ipEditText.setCursorVisible(false);
        stopTextView.setVisibility(View.VISIBLE);
        pingTextView.setVisibility(View.GONE);
        pingWrapperLayout.setVisibility(View.VISIBLE);
        pingHeaderTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Empty input and input ending in a dot are rejected before any thread starts, even though
        // HOST_NAME_REGEX_PATTERN accepts a trailing dot.
        if (address == null || address.isEmpty() || address.endsWith(".")) {
            commandEndHandler();
            showErrorDialog(getString(R.string.invalid_host_name_ip_error_msg));
        } else {
            // The flag is reset before the worker starts, so an earlier stop does not silence this
            // run.
            stopFlag = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isValidIp(address)) {
                        executePingCmd(address);
                        sendAnalyticsData("Ping Screen", "Ping", "Ping to IP", address);
                    } else if (HOST_NAME_REGEX_PATTERN.matcher(address).matches()) {
                        isHostNameResolving(address);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commandEndHandler();
                                showErrorDialog(getString(R.string.invalid_host_name_ip_error_msg));
                            }
                        });
                    }
                }
            }).start();
        }
    }

    private static boolean isValidIp(String ip) {
        return InetAddressUtils.isIPv4Address(ip) || InetAddressUtils.isIPv6Address(ip);
    }

    /**
     * Called only from the worker thread, either directly or by way of isHostNameResolving.
     */
    public void executePingCmd(final String ip) {
        if (buffer.length() > 0) {
            clearTextView.setVisibility(View.VISIBLE);
        } else {
            clearTextView.setVisibility(View.GONE);
        }
        // When earlier output exists, a separator is added so that runs appear as separate blocks.
        if (buffer.length() > 1) {
            buffer.append(BREAK_POINTS);
        }
        try {
            String response;
            sendAnalyticsData("Ping Screen", "Ping", "Ping started", "Ping started");
            // -c 3 limits ping to three echo requests, so the process ends without needing the
            // stop button.
            process = Runtime.getRuntime().exec("/system/bin/ping -c 3 " + ip);
            if (process != null) {
                BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while ((response = stdInput.readLine()) != null) {
                    if (response.trim().isEmpty())
                        continue;
                    // Reading stops at the round-trip summary line, which contains "avg", so that
                    // line and anything after it are never shown.
                    if (response.contains("avg")) {
                        break;
                    }
                    if (!stopFlag) {
                        updatePingTextView(response + BREAK_POINTS);
                        // A summary such as "3 packets transmitted, 2 received, 33% packet loss"
                        // adds a timestamped Done line and a reachability heading.
                        if (response.contains("% packet loss")) {
                            updatePingTextView("\u2014 " + "Done" + " " + "(" + getDateTime() + ")" + BREAK_POINTS);
                            addPercentageCalculatedString(response);
                        }
                    }
                }
                process.waitFor();
            }
        } catch (Exception e) {
            RMFLogger.getInstance().error(e.getMessage());
        } finally {
            Process running = process;
            if (running != null) {
                running.destroy();
                process = null;
            }
        }
        // When the run was stopped, the stop handler has already reset the UI.
        if (!stopFlag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commandEndHandler();
                }
            });
        }
    }

    private void addPercentageCalculatedString(String result) {
        if (result != null && !result.trim().isEmpty()) {
            String data = isIPorHostName(ipEditText.getText().toString());
            // This is checked first because "100% packet loss" also contains "% packet loss".
            if (result.contains("100% packet loss")) {
                updatePingTextView("<h4>" + data + " " + ipEditText.getText() + " is unreachable !" + "</h4>");
            } else
                if (result.contains("% packet loss")) {
                    updatePingTextView("<h4>" + data + " " + ipEditText.getText() + " was reachable " + calculateSuccessPercentage(result) + "% !" + "</h4>");
                }
        }
    }

    /**
     * Each append draws the whole buffer again instead of adding only the new text.
     */
    private void updatePingTextView(final String data) {
        if (data != null && !data.isEmpty()) {
            buffer.append(data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    threadExecution();
                }
            });
        }
    }

    private void threadExecution() {
        // Html.fromHtml turns the <br> separators and <h4> headings into formatting, and every
        // "pipe 3" is removed from the text first.
        pingDetailTextView.setText(Html.fromHtml(buffer.toString().replaceAll("pipe 3", "")));
        clearTextView.setVisibility(View.VISIBLE);
        // post waits until the new text has been laid out, so getBottom gives the new height when
        // scrolling.
        pingDetailScrollLayout.post(new Runnable() {
            @Override
            public void run() {
                pingDetailScrollLayout.smoothScrollTo(0, pingDetailTextView.getBottom());
            }
        });
    }

    private String getDateTime() {
        String dateTime = "";
        try {
            // This gives day/month/year, a comma, then the time with 24-hour HH followed by an
            // AM/PM marker; if formatting fails, an empty string is returned.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy , HH:mm:ss a", Locale.US);
            Date now = new Date(System.currentTimeMillis());
            dateTime = sdf.format(now);
        } catch (Exception ex) {
            RMFLogger.getInstance().error(ex.getMessage());
        }
        return dateTime;
    }

    private int calculateSuccessPercentage(String result) {
        int percentage = 0;
        if (result != null && !result.isEmpty()) {
            // For "3 packets transmitted, 2 received, 33% packet loss, time 2003ms", the third
            // piece gives 33 and the method returns 67.
            String[] values = result.split(",");
            if (values != null && values.length > 0) {
                for (int index = 0; index < values.length; index++) {
                    if (values[index] != null && !values[index].trim().isEmpty() && values[index].contains("% packet loss")) {
                        try {
                            // A decimal value such as "33.3" throws NumberFormatException; it is
                            // logged and the loop goes on, so the result can end up 0.
                            int successPer = Integer.parseInt(values[index].substring(0, values[index].lastIndexOf('%')).trim());
                            if (successPer == 0)
                                return 100;
                            else
                                return (100 - successPer);
                        } catch (NumberFormatException ex) {
                            RMFLogger.getInstance().error(ex.getMessage());
                        }
                    }
                }
            }
        }
        return percentage;
    }

    private String isIPorHostName(String text) {
        // Only dotted IPv4 matches; the anchors make find match the whole text, so an IPv6 address
        // is labeled "Host".
        Pattern pIPPorts = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
        Matcher m = pIPPorts.matcher(text);
        return m.find() ? "IP" : "Host";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This kills the ping child so it does not outlive the activity; the worker's readLine
        // then reaches end of stream.
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
