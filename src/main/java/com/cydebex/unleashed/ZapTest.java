/*
 * Runs a throughput test off the main thread by calling MeterActivity.zap with the link,
 * addresses, scan time and protocol taken from a TestResultDTO. onPreExecute notifies the
 * listener, creates the data directory and log file, and sets the readings and errors files that
 * compileResult later reads. After the run, the readings file is split into records by '#' and
 * fields by '$' (bandwidth, packet loss, percentile). Those values are averaged, written into the
 * DTO and passed to the listener as an uplink or downlink result. Code 0 is reported as success;
 * any other code, including 14 for unusable output, is reported as an error.
 */
package com.cydebex.unleashed;

import android.content.Context;
import android.os.AsyncTask;

import com.cydebex.unleashed.model.TestResultDTO;
import com.cydebex.unleashed.utils.Constants;
import com.cydebex.unleashed.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

class ZapTest extends AsyncTask<Void, Void, Integer> {


    private TestResultDTO result;
    /**
     * Both lists are made fresh at the start of each doInBackground run and filled only by
     * compileResult.
     */
    private ArrayList<Float> bandwidth = null;
    private ArrayList<Float> packetloss = null;
    private ProgressUpdateListener progressListener;
    /**
     * Set true when the test starts; inside this class only setZapRunning changes it afterwards.
     */
    private boolean zapRunning = false;
    private final Logger log = Logger.getLogger(MeterActivity.class);

    private File myFile;
    private File myError;

    public ZapTest(Context context, ProgressUpdateListener listener,TestResultDTO result) {
        this.progressListener = listener;
        this.result = result;
    }

    public void setZapRunning(boolean zapRunning) {
        this.zapRunning=zapRunning;
    }

    public boolean getZapRunningState(){
        return zapRunning;
    }

    public Status getCurrentStatus(){
        return this.getStatus();
    }

    @Override
    protected Integer doInBackground(Void... params) {

        bandwidth = new ArrayList<Float>();
        packetloss = new ArrayList<Float>();
        String link = result.getLink();
        String host = result.getSourceIP();
        String server = result.getDestinationIP();
        String scanTime = result.getScanTime();
        String updownlink ="";

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH_mm_ss", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        String currentTime = timeFormat.format(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyy", Locale.ENGLISH);
        String currentDate = dateFormat.format(new Date());
        // Uplink adds the "-R" argument; Downlink and any other link value pass an empty string.
        // The link must not be null here.
        if (link.equalsIgnoreCase("Uplink")) {
            updownlink = "-R";
        } else if (link.equalsIgnoreCase("Downlink")) {
            updownlink = "";
        }
        // If the protocol is neither tcp nor udp, zap is never called and res stays 0, so
        // compileResult still tries to read the readings file.
        int res = 0;
        zapRunning=true;
        if ("tcp".equalsIgnoreCase(result.getProtocol())) {
            // tcp passes "-t" where udp passes an empty string; the output path is formatted with
            // the time as HH_mm_ss and then the date as MMddyyyy.
            res = MeterActivity.zap("-d" + host, "-s" + server, "-X" + scanTime, Constants.READINGS_FILE_PATH, updownlink, "-t", Constants.ERRORS_FILE_PATH, String.format(Constants.OUTPUT_FILE_PATH,currentTime,currentDate));
        }
        if ("udp".equalsIgnoreCase(result.getProtocol())) {
            res = MeterActivity.zap("-d" + host, "-s" + server, "-X" + scanTime, Constants.READINGS_FILE_PATH, updownlink, "", Constants.ERRORS_FILE_PATH, String.format(Constants.OUTPUT_FILE_PATH,currentTime,currentDate));
        }


        // AsyncTask skips onPostExecute for a cancelled task, so a cancelled run notifies the
        // listener here instead, from the background thread and without parsing results.
        if (!isCancelled()) {
            res = compileResult(res);
        } else {
            if (res == 0) {
                if (progressListener != null) {

                    progressListener.onZAPTestSuccess();
                }
            } else {

                if (progressListener != null) {

                    progressListener.onZAPTestError(res);
                }
            }
        }
        return res;
    }

    @Override
    protected void onPostExecute(Integer result) {

        if (result == 0) {

            if (progressListener != null) {
                progressListener.onZAPTestSuccess();
            }
        } else {
            if (progressListener != null) {
                progressListener.onZAPTestError(result);
            }
        }
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        // The listener must be non-null here, since these two calls are made without the null
        // checks used in the other callbacks.
        progressListener.onUIUpdateOnStart();
        progressListener.onPreExecute(result);

        File speedflex = new File(Constants.DATA_DIR_PATH);
        File loggerFilePath = new File(Constants.LOGGER_FILE_PATH);
        try {
            // mkdir creates only the last path level; any failure here is only logged.
            if (!speedflex.exists())
                speedflex.mkdir();

            if (!loggerFilePath.exists())
                loggerFilePath.createNewFile();

        }catch (Exception e){
            log.info(e);
        }
        // Set here because onPreExecute runs before doInBackground, and compileResult needs both
        // files.
        myFile = new File(Constants.READINGS_FILE_PATH);
        myError = new File(Constants.ERRORS_FILE_PATH);

    }

    int compileResult(int res) {
        try {
            // Read the readings file and update the TestResultDTO values
            if (res == 0) {

                FileInputStream fIn = new FileInputStream(myFile);
                BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn, StandardCharsets.UTF_8));
                StringBuilder aBuffer = new StringBuilder();
                String aDataRow = "";
                String percentile = null;
                float avgBandwidth;
                float avgPacketLoss;

                while ((aDataRow = myReader.readLine()) != null) {
                    aBuffer.append(aDataRow).append("\n");
                }

                myReader.close();
                // Example: the line "12.5$0.0$90#8.0$1.5$95#" plus the added newline splits into
                // "12.5$0.0$90", "8.0$1.5$95" and "\n".
                String[] ary = aBuffer.toString().split("#");

                int j;
                // Stopping at length - 1 skips the piece after the last '#', the trailing newline
                // in the example.
                for (j = 0; j < ary.length - 1; j++) {

                    String[] bandloss = ary[j].split("\\$");

                    if (bandloss.length > 0) {
                        for (int i = 0; i < bandloss.length; i++) {
                            if (i == 0) {
                                bandwidth.add(Float.parseFloat(bandloss[0]));
                            } else if (i == 1) {
                                // Zero-loss samples are dropped, so the average covers only
                                // nonzero losses; in the example packetloss holds just 1.5.
                                if (Float.parseFloat(bandloss[1]) != 0.000){
                                    packetloss.add(Float.parseFloat(bandloss[1]));
                                }
                            } else if (i == 2) {
                                // Each record with a third field overwrites this, so the last one
                                // wins ("95" in the example).
                                percentile = bandloss[2];
                            }
                        }
                    }
                }

                float totalbw = 0;
                float totalpl = 0;

                for (j = 0; j < bandwidth.size(); j++) {

                    totalbw += bandwidth.get(j);
                }

                for (int k = 0; k < packetloss.size(); k++) {

                    totalpl += packetloss.get(k);
                }

                // Example: (12.5 + 8.0) / 2 = 10.25; with no bandwidth samples this is 0/0, which
                // is NaN and leads to the error branch below.
                avgBandwidth = totalbw / bandwidth.size();


                if (!packetloss.isEmpty()) {
                    avgPacketLoss = totalpl / packetloss.size();
                } else {
                    avgPacketLoss = 0;
                }

                DecimalFormat  f = Utils.getDoubleZeroFormatter();
                // Any commas in the formatted number are removed before storing it.
                result.setReadingsSignalStrength(f.format(avgBandwidth).replace(",", ""));
                // The average is truncated, so 1.5 is stored as "1".
                result.setSpeed_pktloss(Integer.toString((int) avgPacketLoss));

                // Success also needs the DTO's file path to exist; otherwise the values set just
                // above are overwritten with 0.
                if (new File(result.getFilepath()).exists() && !Float.isNaN(avgBandwidth)) {
                    String host = result.getSourceIP();
                    String server = result.getDestinationIP();
                    result.setPercentile(percentile);

                    // An exact, case-sensitive match: Downlink stores the source and destination
                    // addresses swapped, and every other link keeps them as they were.
                    if (result.getLink().equals("Downlink")) {
                        result.setDestinationIP(host);
                        result.setSourceIP(server);
                        progressListener.updateDownLinkTest(result);
                    } else {
                        result.setDestinationIP(server);
                        result.setSourceIP(host);
                        progressListener.updateUpLinkTest(result);
                    }
                } else {

                    FileInputStream fIn1 = new FileInputStream(myError);
                    BufferedReader myReader1 = new BufferedReader(
                            new InputStreamReader(fIn1, StandardCharsets.UTF_8));
                    String aDataRow1 = "";
                    aBuffer.delete(0,aBuffer.length());
                    while ((aDataRow1 = myReader1.readLine()) != null) {
                        aBuffer.append(aDataRow1).append("\n");
                    }
                    myReader1.close();
                    fIn1.close();
                    // Both values are zeroed and code 14 is returned, which onPostExecute reports
                    // as an error.
                    result.setReadingsSignalStrength(Integer.toString(0));
                    result.setSpeed_pktloss(Integer.toString(0));
                    res = 14;
                }
            }

        } catch (Exception e) {
            // Any exception, such as a missing file or an unparsable float, is logged, both values
            // are zeroed and res becomes 14.
            log.info(e);
            result.setReadingsSignalStrength(Integer.toString(0));
            result.setSpeed_pktloss(Integer.toString(0));
            res = 14;
        }

        return res;
    }
}
