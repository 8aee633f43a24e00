// Stand-in for the B4A Phone library's Phone (with VoiceRecognition): settings, broadcasts, orientation, shell, speech.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Phone {

	/** A system setting as text ("" when it is not set). */
	public String GetSettings(String name) {
		String v = Settings.System.getString(BA.applicationContext.getContentResolver(), name);
		return v == null ? "" : v;
	}

	public void SendBroadcastIntent(Intent intent) {
		BA.applicationContext.sendBroadcast(intent);
	}

	/** Sets the requested orientation (an ActivityInfo.SCREEN_ORIENTATION_* value) of the module's activity. */
	public static void SetScreenOrientation(BA ba, int orientation) {
		Activity a = ba.context instanceof Activity ? (Activity) ba.context : BA.currentActivity;
		if (a != null)
			a.setRequestedOrientation(orientation);
	}

	/** Runs the command with its arguments, adds its output and errors to the builders (either may be null), returns the exit code. */
	public static int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws Exception {
		java.util.List<String> cmd = new ArrayList<>();
		cmd.add(command);
		if (args != null)
			cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).start();
		p.getOutputStream().close();
		CompletableFuture<String> err = CompletableFuture.supplyAsync(() -> {
			try {
				return new String(p.getErrorStream().readAllBytes());
			} catch (java.io.IOException e) {
				return "";
			}
		});
		String out = new String(p.getInputStream().readAllBytes());
		int rc = p.waitFor();
		if (stdOut != null)
			stdOut.append(out);
		if (stdErr != null)
			stdErr.append(err.get());
		return rc;
	}

	/** Speech to text; the results come as the event <prefix>_Result(success As Boolean, texts As List). */
	public static class VoiceRecognition {
		private String eventName;
		private String language;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(Locale.ROOT);
		}

		public boolean IsSupported() {
			return SpeechRecognizer.isRecognitionAvailable(BA.applicationContext);
		}

		public void setLanguage(String language) {
			this.language = language;
		}

		/**
		 * Listens through a SpeechRecognizer with no dialog in this stub, unlike B4A's
		 * VoiceRecognition, which starts the system's speech recognition activity and takes the
		 * texts from its result.
		 */
		public void Listen(BA ba) {
			SpeechRecognizer r = SpeechRecognizer.createSpeechRecognizer(ba.context != null ? ba.context : BA.applicationContext);
			r.setRecognitionListener(new RecognitionListener() {
				private void done(boolean success, java.util.List<String> texts) {
					List l = new List();
					l.Initialize();
					if (texts != null)
						for (String t : texts)
							l.Add(t);
					r.destroy();
					ba.raiseEvent(VoiceRecognition.this, eventName + "_result", success, l);
				}

				public void onResults(Bundle results) {
					done(true, results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
				}

				public void onError(int error) {
					done(false, null);
				}

				public void onReadyForSpeech(Bundle params) {
				}

				public void onBeginningOfSpeech() {
				}

				public void onRmsChanged(float rmsdB) {
				}

				public void onBufferReceived(byte[] buffer) {
				}

				public void onEndOfSpeech() {
				}

				public void onPartialResults(Bundle partialResults) {
				}

				public void onEvent(int eventType, Bundle params) {
				}
			});
			Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			if (language != null && language.length() > 0)
				i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
			r.startListening(i);
		}
	}
}
