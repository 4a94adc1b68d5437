/*
 * Runs a traceroute to a host name or IP typed by the user and shows the hops as HTML text that
 * grows as results arrive. The trace button, or the keyboard's Done, Go or Send action, disables
 * input and checks the address. Then, on a background thread, it either starts the trace directly
 * for an IP literal or first resolves a host name. Every line of output is appended to one shared
 * buffer, which is rendered in full on each update, so the buffer holds the whole visible log. Hop
 * rows arrive through refreshList, and a run ends through endTrace or TimeOutTrace, which pick
 * their closing message from stopFlag and restore the idle controls.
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
import com.cydebex.unleashed.utils.TraceRouteContainer;
import com.cydebex.unleashed.utils.TraceRouteWithPing;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

public class TraceActivity extends BaseActivity {

    private EditText ipEditText;
    private TextView traceHeaderTextView;
    private TextView traceDetailTextView;
    private LinearLayout traceWrapperLayout;
    private TextView stopTextView;
    private TextView traceTextView;
    private ProgressBar progressBar;
    private ScrollView traceDetailScrollLayout;
    private TextView clearTextView;
    /**
     * Set by the stop button and reset at the start of each trace; endTrace and TimeOutTrace read
     * it to print "Trace End." rather than "Trace completed.".
     */
    public boolean stopFlag;
    private TraceRouteWithPing tracerouteWithPing;
    /**
     * Used only as a hop counter: refreshList adds one entry per hop and uses the size as the hop
     * number, and both end methods clear it so the next run starts at 1.
     */
    private List<TraceRouteContainer> traces = new ArrayList<>();
    /**
     * Largest hop count handed to the traceroute helper for each run.
     */
    private final int maxTtl = 40;
    /**
     * Accumulated HTML for the whole session; the clear button empties it, and it is re-rendered
     * in full on every update.
     */
    private final StringBuilder buffer = new StringBuilder();
    /**
     * Output goes through Html.fromHtml, so line breaks must be <br> tags and spacing must be
     * &nbsp; entities. Plain newlines and repeated spaces would collapse.
     */
    private final String BREAK_POINTS = "<br><br>";
    private final String HTML_SPACE = "&nbsp;&nbsp;&nbsp;&nbsp;";

    /**
     * Wider gap used between the columns of a hop row and around the asterisks of an unanswered
     * hop.
     */
    private final String STAR_HTML_SPACE = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_trace_layout);
        setScreenName("Traceroute");

        tracerouteWithPing = new TraceRouteWithPing(TraceActivity.this);

        ipEditText = findViewById(R.id.ip_edit_text);
        // Lets the keyboard's Done, Go or Send action take the same path as tapping the trace
        // button, including its empty-input check; returning true consumes only those actions.
        ipEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
                    hideSoftKeyboard1(TraceActivity.this);
                    traceTextView.performClick();
                    handle = true;
                }
                return handle;
            }
        });
        progressBar = findViewById(R.id.ip_progress_bar);
        traceWrapperLayout = findViewById(R.id.trace_detail_layout);
        traceDetailScrollLayout = findViewById(R.id.trace_scroll_layout);
        traceDetailScrollLayout.setSmoothScrollingEnabled(true);
        traceHeaderTextView = findViewById(R.id.trace_header_text_view);
        traceDetailTextView = findViewById(R.id.trace_detail_text_view);
        traceTextView = findViewById(R.id.trace_text_view);
        traceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard1(TraceActivity.this);
                // Empty input is caught here before any controls change; whitespace-only input
                // passes this check and is rejected later, after trimming.
                if (ipEditText != null && ipEditText.getText().toString().isEmpty()) {
                    showMessageAlert(TraceActivity.this, null, getString(R.string.blank_ip_host_name_error_msg), getString(R.string.ok_button_label));
                } else {
                    traceButtonHandler();
                }
            }
        });

        stopTextView = findViewById(R.id.stop_text_view);
        stopTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must be set before endTrace, so that its posted runnable prints "Trace
                // End.".
                stopFlag = true;
                endTrace();
            }
        });

        clearTextView = findViewById(R.id.clear_text_view);
        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the shared buffer so the next run's output starts fresh, and makes the
                // address field editable again.
                buffer.delete(0, buffer.length());
                ipEditText.setCursorVisible(true);
                ipEditText.setEnabled(true);
                traceDetailTextView.setText("");
                clearTextView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resolves the name with a blocking DNS lookup, so this must run off the UI thread. The trace
     * starts and the analytics event is sent only when resolution succeeds. On failure, the
     * attempted address and a failure message are written to the log, and the controls are
     * restored on the UI thread.
     */
    public void isHostNameResolving(String hostName) {
        try {
            InetAddress.getByName(hostName);
            executeTraceCmd(hostName);
            sendAnalyticsData("Traceroute", "Traceroute", "Traceroute", hostName);
        } catch (Exception e) {
            RMFLogger.getInstance().error(e + "");
            // Appended straight to the buffer without a redraw; the following updateTraceTextView
            // call renders both lines together.
            buffer.append("Tracing route to \"" + hostName + "\"" + BREAK_POINTS);
            updateTraceTextView(getString(R.string.trace_fail_response) + BREAK_POINTS);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commandEndHandler();
                }
            });

        }
    }

    /**
     * Returns the screen to its idle state: the field is editable again, the trace button replaces
     * the stop button, and the header and progress bar are hidden. Callers on background threads
     * wrap it in runOnUiThread.
     */
    private void commandEndHandler() {
        ipEditText.setBackground(getResources().getDrawable(R.drawable.ip_text_view_rectangle_transparent));
        ipEditText.setEnabled(true);
        ipEditText.setCursorVisible(true);
        ipEditText.setEnabled(true);
        stopTextView.setVisibility(View.GONE);
        traceTextView.setVisibility(View.VISIBLE);
        traceHeaderTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches the UI into running mode, clears the previous output, then validates the trimmed
     * address. An address ending in a dot is rejected here, even though the host-name pattern
     * would accept it.
     */
    private void traceButtonHandler() {
        final String address = ipEditText.getText().toString().trim();

        ipEditText.setBackground(getResources().getDrawable(R.drawable.ip_text_view_rectangle));
        ipEditText.setEnabled(false);
        ipEditText.setCursorVisible(false);
        stopTextView.setVisibility(View.VISIBLE);
        traceTextView.setVisibility(View.GONE);
        traceWrapperLayout.setVisibility(View.VISIBLE);
        traceHeaderTextView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Reuses the clear button's handler to empty the buffer and the output view.
        clearTextView.callOnClick();

        if (address == null || address.isEmpty() || address.endsWith(".")) {
            commandEndHandler();
            showErrorDialog(getString(R.string.invalid_host_name_ip_error_msg));
        } else {
            // Validation and tracing run on a new thread because host-name resolution and the
            // trace call can block.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {

                            if (isValidIp(address)) {
                                executeTraceCmd(address);
                                sendAnalyticsData("Traceroute", "Traceroute", "Traceroute", address);
                            } else {
                                Matcher matcherDomain = HOST_NAME_REGEX_PATTERN.matcher(address);
                                if (matcherDomain.matches()) {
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
                        }
                    }
            ).start();

        }
    }

    /**
     * Accepts IPv4 or IPv6 literal text, as checked by the HTTP library's address utilities.
     */
    private static boolean isValidIp(String ipAddress) {
        return InetAddressUtils.isIPv4Address(ipAddress) || InetAddressUtils.isIPv6Address(ipAddress);
    }

    /**
     * Resets stopFlag, writes a header line for the target, and hands the address and maxTtl to
     * the traceroute helper. If starting the trace throws, the controls are restored on the UI
     * thread.
     */
    public void executeTraceCmd(String address) {
        stopFlag = false;

        if (buffer.length() > 0) {
            clearTextView.setVisibility(View.VISIBLE);
        } else {
            clearTextView.setVisibility(View.GONE);
        }

        // When earlier output remains, two double breaks separate the new run from it.
        if (buffer.length() > 1) {
            buffer.append(BREAK_POINTS).append(BREAK_POINTS);
        }

        updateTraceTextView("Tracing route to \"" + address + "\"");

        try {
            tracerouteWithPing.executeTraceRoute(address, maxTtl);
        } catch (Exception ex) {
            RMFLogger.getInstance().error(ex.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    commandEndHandler();
                }
            });
        }
    }

    /**
     * Appends the text to the buffer and re-renders the whole buffer on the UI thread; null or
     * empty text is ignored. Because the entire buffer is parsed each time, output from earlier
     * calls stays visible.
     */
    private void updateTraceTextView(final String data) {
        if (data != null && !data.isEmpty()) {

            buffer.append(data);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    traceDetailTextView.setText(Html.fromHtml(buffer.toString()));
                    clearTextView.setVisibility(View.VISIBLE);

                    // Scrolling is posted so it runs after the view has laid out the new text,
                    // which gives an up-to-date bottom position.
                    traceDetailScrollLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            traceDetailScrollLayout.smoothScrollTo(0, traceDetailTextView.getBottom());
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Formats the current time with a fixed US locale as day/month/year, then a 24-hour time
     * followed by an AM/PM marker. It returns an empty string on any exception.
     */
    private String getDateTime() {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy , HH:mm:ss a", Locale.US);
            result = sdf.format(new Date(System.currentTimeMillis()));
        } catch (Exception ex) {
            RMFLogger.getInstance().error(ex.getMessage());
        }
        return result;
    }

    /**
     * Adds one hop row to the output on the UI thread. The row number is the count of rows so far,
     * so the third call prints "3.". A null trace prints a row of asterisks for a hop with no
     * reply; otherwise the row shows host name, IP and round-trip milliseconds.
     */
    public void refreshList(final TraceRouteContainer trace) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entry itself is never read; adding it raises the size that numbers this row.
                traces.add(null);

                if (trace != null) {
                    updateTraceTextView(BREAK_POINTS + traces.size() + ".&nbsp;&nbsp;&nbsp;&nbsp;" + trace.getHostname() +
                            "  (" + trace.getIp() + ")" + STAR_HTML_SPACE + trace.getMs() + "ms");
                } else {
                    updateTraceTextView(BREAK_POINTS + traces.size() + "." +
                            STAR_HTML_SPACE + "*" + STAR_HTML_SPACE + STAR_HTML_SPACE + "*");
                }
            }
        });
    }

    /**
     * Ends a run whose last hop timed out: unless the user stopped it, a timeout line comes before
     * the completion line. It then resets the hop counter and restores the idle controls.
     */
    public void TimeOutTrace() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopFlag) {
                    updateTraceTextView(BREAK_POINTS + "Request timed out.");
                    updateTraceTextView(BREAK_POINTS + "Trace completed.");
                } else {
                    updateTraceTextView(BREAK_POINTS + "Trace End.");
                }
                traces.clear();
                commandEndHandler();
            }
        });
    }

    /**
     * Finishes a run on the UI thread. The stop button also calls it directly, after setting
     * stopFlag, which switches the closing line to "Trace End.".
     */
    public void endTrace() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!stopFlag) {
                    updateTraceTextView(BREAK_POINTS + "Trace completed.");
                } else {
                    updateTraceTextView(BREAK_POINTS + "Trace End.");
                }
                traces.clear();
                commandEndHandler();
            }
        });
    }

    /**
     * Host-name shape check: 1 to 255 characters overall, dot-separated labels of 1 to 63 letters,
     * digits or hyphens that start and end with a letter or digit, and an optional trailing dot.
     * For example, "my-host.local" matches, while "-host" and "a..b" do not.
     */
    public static final Pattern HOST_NAME_REGEX_PATTERN = Pattern.compile("^(?=.{1,255}$)[0-9A-Za-z](?:(?:[0-9A-Za-z]|-){0,61}[0-9A-Za-z])?(?:\\.[0-9A-Za-z](?:(?:[0-9A-Za-z]|-){0,61}[0-9A-Za-z])?)*\\.?$");

    private String isIPorHostName(String str) {
        String returnValue = "";
        Pattern p = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}" +
                "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
        Matcher m = p.matcher(str);
        if (m.find()) {
            returnValue = "IP";
        } else {
            returnValue = "Host";
        }

        return returnValue;
    }
}
