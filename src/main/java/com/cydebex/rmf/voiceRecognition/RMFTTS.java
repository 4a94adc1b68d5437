/*
 * Holds one shared TextToSpeech engine behind a lazily created single instance. Two callback
 * interfaces report whether the engine finished starting. initializeTTS starts the engine and
 * records success in a flag. getTTSInstance hands back the engine at once when that flag is set;
 * otherwise it shuts down any engine held, starts a new one and answers from that engine's init
 * callback.
 */
package com.cydebex.rmf.voiceRecognition;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class RMFTTS {

	private static RMFTTS tts = null;
	/**
	 * Set only from an init callback, so it stays false until the engine reports its status.
	 */
	private boolean isIniitaliezd;
	private TextToSpeech textToSpeech;

	public static RMFTTS getInstance() {
		if (tts == null) {
			tts = new RMFTTS(); 
		}
		return tts;
	}

	public void initializeTTS(Context ctx, final initializeTTS listener) {

		textToSpeech = new TextToSpeech(ctx, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					isIniitaliezd = true;
					if (listener != null) {
						listener.onInitialize(true);
					}
				} else {
					isIniitaliezd = false;
					if (listener != null) {
						listener.onInitialize(false);
					}
					
				}
			}
		});
	}

	public void getTTSInstance(final Context ctx, final returnTTS tts) {
		if (isIniitaliezd) {
			tts.onResult(textToSpeech);
		} else {
			if (textToSpeech != null) {
				textToSpeech.shutdown();
			}
			// A one-element array lets the listener reach the engine under construction, since the
			// listener is built before the constructor returns.
			final TextToSpeech[] created = new TextToSpeech[1];
			created[0] = new TextToSpeech(ctx, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						isIniitaliezd = true;
						tts.onResult(created[0]);
					} else {
						isIniitaliezd = false;
						// On failure the callback receives null, so returnTTS implementations must
						// handle a null engine.
						tts.onResult(null);

					}
				}
			});
			textToSpeech = created[0];
		}
	}

	public interface initializeTTS {
		public void onInitialize(boolean isInitialized);
	};

	public interface returnTTS {
		public void onResult(TextToSpeech textToSpeech);
	};

}
