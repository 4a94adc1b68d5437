/*
 * Lazily creates one shared instance that builds a new platform SpeechRecognizer for the given
 * Context on each request.
 */
package com.cydebex.rmf.voiceRecognition;

import android.content.Context;
import android.speech.SpeechRecognizer;

public class RMFSpeechRecognition {

	private static RMFSpeechRecognition speechRecognition = null;
	
	public static RMFSpeechRecognition getInstance() {
		if (speechRecognition == null) {
			speechRecognition = new RMFSpeechRecognition();
		}
		return speechRecognition;
	}

	public SpeechRecognizer initializeSpeechRecog(Context mContext) {
		return SpeechRecognizer
				.createSpeechRecognizer(mContext);
	}

	

}
