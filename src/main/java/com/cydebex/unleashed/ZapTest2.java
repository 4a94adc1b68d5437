/*
 * Runs one network measurement off the UI thread and turns its readings file into averaged results
 * stored in a shared TestResultDTO. onPreExecute notifies the listener, creates the data directory
 * and logger file, and binds the readings and error files. doInBackground builds the arguments for
 * MeterActivity2.zap from the DTO, then hands the native result code to compileResult.
 * compileResult parses the readings, fills the DTO in place and calls the uplink or downlink
 * listener callback. onPostExecute then reports success (code 0) or the error code to the same
 * listener.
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

class ZapTest2 extends AsyncTask<Void, Void, Integer> {
	private File myFile;
	private File myError;
	private TestResultDTO result;
	/**
	 * Both lists are created fresh in doInBackground and filled by compileResult, so compileResult
	 * must only run after doInBackground has started.
	 */
	private ArrayList<Float> bandwidth = null;
	private ArrayList<Float> packetloss = null;
	/**
	 * Set to true when the test starts; no shown path sets it back except setZapRunning.
	 */
	private boolean zapRunning = false;
	private ProgressUpdateListener progressListener;
	private final Logger log = Logger.getLogger(MeterActivity2.class);

	public ZapTest2(Context context, ProgressUpdateListener listener,
			TestResultDTO result) {
		progressListener = listener;
		this.result = result;

	}

	public void setZapRunning(boolean zapRunning) {
		this.zapRunning = zapRunning;

	}

	public boolean getZapRunningState() {
		return zapRunning;

	}

	public Status getCurrentStatus() {
		return this.getStatus();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		String updownlink = "";
		bandwidth = new ArrayList<Float>();
		packetloss = new ArrayList<Float>();
		String link = result.getLink();
		String host = result.getSourceIP();
		String server = result.getDestinationIP();
		String scanTime = result.getScanTime();
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH_mm_ss", Locale.ENGLISH);
		Calendar calendar = Calendar.getInstance();
		String currentTime = timeFormat.format(calendar.getTime());
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyy", Locale.ENGLISH);
		String currentDate = dateFormat.format(new Date());
		int resCode = 0;

		// Uplink adds the "-R" flag. Downlink, and any other link value, passes an empty string in
		// that argument slot.
		if (link.equalsIgnoreCase("Uplink"))
			updownlink = "-R";
		else if (link.equalsIgnoreCase("Downlink"))
			updownlink = "";

		zapRunning = true;

		// TCP passes "-t" where UDP passes an empty string. With any other protocol zap is never
		// called and resCode stays 0, so compileResult still parses whatever is in the readings
		// file.
		if ("tcp".equalsIgnoreCase(result.getProtocol())) {
			// Argument order is host (-d), server (-s), scan time (-X), readings path, direction
			// flag, protocol flag, errors path, then an output path filled with the HH_mm_ss time
			// and the MMddyyyy date.
			resCode = MeterActivity2.zap("-d" + host, "-s" + server, "-X"
					+ scanTime, Constants.READINGS_FILE_PATH, updownlink, "-t",
					Constants.ERRORS_FILE_PATH, String.format(Constants.OUTPUT_FILE_PATH,
							currentTime, currentDate));
		}
		if ("udp".equalsIgnoreCase(result.getProtocol())) {
			resCode = MeterActivity2.zap("-d" + host, "-s" + server, "-X"
					+ scanTime, Constants.READINGS_FILE_PATH, updownlink, "",
					Constants.ERRORS_FILE_PATH, String.format(Constants.OUTPUT_FILE_PATH,
							currentTime, currentDate));
		}

		// AsyncTask skips onPostExecute for a cancelled task, so a cancelled run reports its raw
		// code here, from the background thread, without parsing any readings.
		if (!isCancelled()) {
			resCode = compileResult(resCode);
		} else {
			// Returning cancel status code to activity
			if (resCode == 0) {
				if (progressListener != null) {
					progressListener.onZAPTestSuccess();
				}
			} else {
				if (progressListener != null) {
					progressListener.onZAPTestError(resCode);
				}
			}
		}

		return resCode;
	}
 
	@Override
	protected void onPostExecute(Integer result) {

		// 0 means success. Any other value, including 14 from compileResult, goes to
		// onZAPTestError.
		if (result == 0) {
			if (progressListener != null)
				progressListener.onZAPTestSuccess();
		} else {
			if (progressListener != null)
				progressListener.onZAPTestError(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Unlike the other callbacks, the listener is used here without a null check, so a
		// listener is required.
		progressListener.onUIUpdateOnStart();
		progressListener.onPreExecute(result);

		// mkdir creates only the last directory level, and createNewFile needs its parent to
		// exist. Failures are only logged.
		File speedflex = new File(Constants.DATA_DIR_PATH);
		File loggerFilePath = new File(Constants.LOGGER_FILE_PATH);
		try {
			if (!speedflex.exists())
				speedflex.mkdir();

			if (!loggerFilePath.exists())
				loggerFilePath.createNewFile();

		} catch (Exception e) {
			log.info(e);
		}

		myFile = new File(Constants.READINGS_FILE_PATH);
		myError = new File(Constants.ERRORS_FILE_PATH);

	}

	/**
	 * Parses only when zap returned 0; any other code is returned unchanged. Returns 0 after a
	 * callback with filled results, or 14 when the readings can't produce a result.
	 */
	int compileResult(int resCode) {
		if (resCode == 0) {
			try {

				FileInputStream fIn = new FileInputStream(myFile);
				BufferedReader myReader = new BufferedReader(
						new InputStreamReader(fIn,StandardCharsets.UTF_8));
				String aDataRow = "";
				StringBuilder aBuffer = new StringBuilder();

				while ((aDataRow = myReader.readLine()) != null) {
					aBuffer.append(aDataRow + "\n");
				}
				myReader.close();

				// Records are separated by '#' and the piece after the last '#' is dropped. For
				// example, "12.5$0$95#10.5$2$90#\n" yields bandwidth [12.5, 10.5], packet loss [2]
				// and percentile "90". The last record's percentile wins.
				String[] ary = aBuffer.toString().split("#");
				String percentile = null;
				int j;
				for (j = 0; j < ary.length - 1; j++) {
					// each record is bandwidth$packetloss$percentile
					String[] bandloss = null;
					bandloss = ary[j].split("\\$");
					if (bandloss.length > 0) {
						for (int i = 0; i < bandloss.length; i++) {
							if (i == 0) {
								bandwidth
										.add(Float.parseFloat(bandloss[0]));

							} else if (i == 1) {
								// Zero-loss samples are left out, so the average loss covers only
								// the samples that lost packets.
								if (Float.parseFloat(bandloss[1]) != 0.0) {
									packetloss.add(Float
											.parseFloat(bandloss[1]));

								}
							} else if (i == 2) {
								percentile = bandloss[2];
							}
						}

					}

				}
				float totalbw = 0;
				float totalpl = 0;

				for (j = 0; j < bandwidth.size(); j++) {
					totalbw = totalbw + bandwidth.get(j);

				}
				
	for (int k = 0; k < packetloss.size(); k++) {
					totalpl = totalpl + packetloss.get(k);
				}

				// With no bandwidth samples this is 0/0, which gives NaN and sends the code to the
				// failure branch below.
				float avgBandwidth = totalbw
						/ Float.parseFloat(Integer.toString(bandwidth.size()));

				float avgPacketLoss = 0;

				if (!packetloss.isEmpty()) {
					avgPacketLoss = totalpl
							/ Float.parseFloat(Integer.toString(packetloss
									.size()));
				}

				DecimalFormat f = Utils.getDoubleZeroFormatter();
				result.setReadingsSignalStrength(
						f.format(avgBandwidth).replace(",", ""));

				// The cast truncates, so an average loss of 2.7 is stored as "2".
				int packetLoss = (int) avgPacketLoss;
				result.setSpeed_pktloss(Integer.toString(packetLoss));

				// Success needs both an existing file at the DTO's file path and a numeric
				// bandwidth average.
				if (new File(result.getFilepath()).exists()
						&& !Float.isNaN(avgBandwidth)) {

					String host = result.getSourceIP();
				    String server = result.getDestinationIP();
					result.setPercentile(percentile);
					// An exact "Downlink" swaps source and destination in the DTO. Any other value
					// keeps the original order and goes to the uplink callback.
					if (result.getLink().equals("Downlink")) {
						result.setDestinationIP(host);
						result.setSourceIP(server);
						progressListener.updateDownLinkTest(result);
						return resCode;
					} else {
						result.setDestinationIP(server);
						result.setSourceIP(host);
						progressListener.updateUpLinkTest(result);
						return resCode;
					}

				} else {
					// The failure path reads the error file into the buffer, then zeroes both
					// readings and returns 14.
					FileInputStream fIn1 = new FileInputStream(myError);
					BufferedReader myReader1 = new BufferedReader(
							new InputStreamReader(fIn1,StandardCharsets.UTF_8));
					aDataRow = "";
					aBuffer.delete(0, aBuffer.length());

					while ((aDataRow = myReader1.readLine()) != null) {
						aBuffer.append(aDataRow + "\n");
					}

					myReader1.close();
					fIn1.close();
					fIn1 = null;

					result.setReadingsSignalStrength(Integer.toString(0));
					result.setSpeed_pktloss(Integer.toString(0));
					resCode = 14;
					return resCode;
				}

			} catch (Exception e) {
				log.info(e);
				result.setReadingsSignalStrength(Integer.toString(0));
				result.setSpeed_pktloss(Integer.toString(0));
				resCode = 14;
			}
		}
		return resCode;
	}

}
