/*
 * Prints, on the printer held by main, one operations summary for each cash device described in an
 * inventory string. A broadcast receiver starts this service, and
 * ResumableSub_StampaRiepilogoGestioneGlory does the printing as a state machine that resume
 * drives. The sub splits _stringainventario into device entries and keys them by device number. It
 * waits while main is paused, then parses each entry into a recycler map and a stacker map. It
 * prints both sections with their totals and a grand total. Any exception in the sub is logged
 * through Common.LogImpl and mod1.writeLog instead of being rethrown.
 */
package melroNo.ital;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.Arrays;

/**
 * Android service whose statics hold processBA, which the resumable sub needs for Sleep, IsPaused
 * and LastException.
 */
public class starter extends Service {
	/**
	 * Receives broadcasts meant for the starter service and forwards each of them to it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			// Targets this service class explicitly, so the wrapped broadcast is delivered to
			// starter and not to any other component.
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null intent is not wrapped, so the service receives no "b4a_internal_intent" extra
			// in that case.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// The start is delegated to the B4A StarterHelper, with the service intent built above
			// and BA.class passed along.
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}
    /**
     * Static reference to a starter instance, shared across the process.
     */
    static starter mostCurrent;
	/**
	 * Process-wide BA used by the sub below for sleeping, the pause check, logging and exception
	 * storage.
	 */
	public static BA processBA;
    public main _main = null;
    public mod1 _mod1 = null;

    /**
     * Runs the summary print as a resumable sub: each numbered case is one step, and the fields
     * below keep loop and parse state across Sleep calls.
     */
    public static class ResumableSub_StampaRiepilogoGestioneGlory extends BA.ResumableSub {
        /**
         * Each limitN/stepN pair is the bound and step of one For loop; step is always 1 here, so
         * each loop runs upward from 0.
         */
        int limit12;
        int limit25;
        int limit40;
        int limit48;
        int limit64;
        int limit85;
        int step12;
        int step25;
        int step40;
        int step48;
        int step64;
        int step85;
        /**
         * Name of the sub, put in front of every logged error message.
         */
        String _nomesub = "";
        /**
         * Device number (as text) mapped to that device's payload; a later entry with the same
         * number replaces the earlier one.
         */
        Map _inventaridispositivi = null;
        /**
         * Device entries, obtained by splitting the whole inventory string on the inventory
         * separator.
         */
        String[] _inventaritemp = null;
        /**
         * One device entry split into number and payload; only a split with exactly two parts is
         * used.
         */
        String[] _dispositivotemp = null;
        /**
         * Index of the device loops, reused first for the entries and then for the map.
         */
        int _i = 0;
        // Index of the inner loops, kept apart from the device index _i
        int _j = 0;
        /**
         * Running item count over both sections of one device; reset for each device.
         */
        int _qtatotale = 0;
        /**
         * Recycler total plus stacker total of the current device, printed as TOT. Generale.
         */
        double _totalegenerale = 0.0;
        /**
         * Recycler rows keyed by field 0 of each row, holding the whole row split on "_".
         */
        Map _strutturainventario = null;
        int _numerodispositivo = 0;
        /**
         * Stacker rows, built the same way as the recycler map from the second half of the
         * payload.
         */
        Map _strutturainventariostacker = null;
        /**
         * Comma-separated recycler rows of the current payload.
         */
        String[] _msg = null;
        String[] _msg2 = null;
        /**
         * Payload split on the section separator: index 0 holds recycler rows and index 1, when
         * present, holds stacker rows.
         */
        String[] _msg3 = null;
        /**
         * Comma-separated stacker rows; filled only when the payload has a second section.
         */
        String[] _msg4 = null;
        /**
         * Sum of the amount column of the section being printed; reset at the start of each
         * section.
         */
        double _stotale = 0.0;
        int _x = 0;
        String[] _sfield = null;
        String _sdes = "";
        starter parent;
        /**
         * Input text, which must be set before the first resume; a null value makes trim throw,
         * and that exception is logged in case 77.
         */
        String _stringainventario;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State machine: Sleep suspends the sub and a later resume continues from the saved state.
            while (true) {
                try {
                    while (true) {
                        // Cases chain by setting state and continuing; cases 79 and above are the
                        // loop tests and increments jumped to from the loop bodies.
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                _nomesub = "StampaRiepilogoGestioneGlory";
                                continue;
                            case 1:
                                // Opens the Try: catchState 77 sends any exception to the catch
                                // step, and state 78 is where the sub always ends.
                                state = 78;
                                catchState = 77;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 77;
                                // The empty arrays are placeholders that the Split result replaces
                                // straight away.
                                _inventaridispositivi = new Map();
                                _inventaritemp = new String[0];
                                Arrays.fill(_inventaritemp, "");
                                _dispositivotemp = new String[0];
                                Arrays.fill(_dispositivotemp, "");
                                // Example:
                                // "3@_@_NDISPOSITIVO_@_@P1@_@_SeparatoreInventario_@_@5@_@_NDISPOSITIVO_@_@P2"
                                // yields two device entries.
                                _inventaritemp = Regex.Split("@_@_SeparatoreInventario_@_@", _stringainventario.trim());
                                continue;
                            case 4:
                                state = 9;
                                if (_inventaritemp.length > 0) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                state = 9;
                                // The map is initialized only when there are entries; case 8
                                // instead breaks out, which ends this call of resume.
                                _inventaridispositivi.Initialize();
                                continue;
                            case 8:
                                state = 9;
                                break;
                            case 9:
                                // For i = 0 To inventariTemp.Length - 1
                                state = 20;
                                // Loop over every entry, with test in case 79, body from case 11
                                // and increment in case 80.
                                step12 = 1;
                                limit12 = _inventaritemp.length - 1;
                                _i = 0;
                                state = 79;
                                continue;
                            case 11:
                                state = 12;
                                // Example: "3@_@_NDISPOSITIVO_@_@P1" gives ["3", "P1"], so device
                                // 3 gets payload P1.
                                _dispositivotemp = Regex.Split("@_@_NDISPOSITIVO_@_@", _inventaritemp[_i]);
                                continue;
                            case 12:
                                state = 19;
                                // An entry without the marker, or with it twice, gives a length
                                // other than 2 and is skipped.
                                if (_dispositivotemp.length == 2) {
                                    state = 14;
                                }
                                continue;
                            case 14:
                                state = 15;
                                continue;
                            case 15:
                                state = 18;
                                // Both the number and the payload must be non-blank after trim
                                // before the entry is kept.
                                if (!_dispositivotemp[0].trim().equals("") && !_dispositivotemp[1].trim().equals("")) {
                                    state = 17;
                                }
                                continue;
                            case 17:
                                state = 18;
                                // The untrimmed number is stored as the key, and case 29 later
                                // converts it to a number.
                                _inventaridispositivi.Put(_dispositivotemp[0], _dispositivotemp[1]);
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 80;
                                continue;
                            case 20:
                                state = 75;
                                // With no valid device, control goes to case 74, whose break ends
                                // the call without reaching the pause wait or any printing.
                                if (_inventaridispositivi.getSize() > 0) {
                                    state = 22;
                                    continue;
                                }
                                state = 74;
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                // Wait while the main activity is paused
                                state = 26;
                                // Polls main's pause state; case 25 sleeps one second and comes
                                // back here through case 81 until main is no longer paused.
                                if (Common.IsPaused(processBA, main.getObject())) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 23;
                                // Sleep schedules a later resume; state 81 is saved so that
                                // resuming goes back to the pause test.
                                Common.Sleep(processBA, this, 1000);
                                state = 81;
                                break;
                            case 26:
                                state = 27;
                                // One more fixed one-second wait after main is no longer paused,
                                // before any printing starts.
                                Common.Sleep(processBA, this, 1000);
                                state = 82;
                                break;
                            case 27:
                                // For i = 0 To inventariDispositivi.Size - 1
                                state = 72;
                                step25 = 1;
                                // Second loop over the map in insertion order, using GetKeyAt and
                                // GetValueAt with the same index.
                                limit25 = _inventaridispositivi.getSize() - 1;
                                _i = 0;
                                state = 83;
                                continue;
                            case 29:
                                state = 30;
                                // All per-device state is reset here, so no totals or rows carry
                                // over from the previous device.
                                _qtatotale = 0;
                                _totalegenerale = 0.0;
                                _strutturainventario = new Map();
                                _strutturainventario.Initialize();
                                _numerodispositivo = 0;
                                _strutturainventariostacker = new Map();
                                _strutturainventariostacker.Initialize();
                                _msg = new String[0];
                                Arrays.fill(_msg, "");
                                _msg2 = new String[0];
                                Arrays.fill(_msg2, "");
                                _msg3 = new String[0];
                                Arrays.fill(_msg3, "");
                                _msg4 = new String[0];
                                Arrays.fill(_msg4, "");
                                _msg3 = Regex.Split("@_@_SEPARATORE_@_@",
                                        BA.ObjectToString(_inventaridispositivi.GetValueAt(_i)));
                                // A key that is not numeric makes the conversion throw, which ends
                                // the whole sub through case 77.
                                _numerodispositivo = (int) BA.ObjectToNumber(_inventaridispositivi.GetKeyAt(_i));
                                // Splits the recycler half on commas; a trailing comma gives a
                                // blank item, which case 33 skips.
                                _msg = Regex.Split(",", _msg3[0]);
                                continue;
                            case 30:
                                state = 37;
                                step40 = 1;
                                limit40 = _msg.length - 1;
                                _j = 0;
                                state = 85;
                                continue;
                            case 32:
                                state = 33;
                                continue;
                            case 33:
                                state = 36;
                                // Blank items are skipped, so "a,,b" adds only two rows.
                                if (!_msg[_j].trim().equals("")) {
                                    state = 35;
                                }
                                continue;
                            case 35:
                                state = 36;
                                _msg2 = Regex.Split("_", _msg[_j]);
                                // The row is keyed by its field 0, so two rows with the same field
                                // 0 keep only the later one.
                                _strutturainventario.Put(_msg2[0], _msg2);
                                continue;
                            case 36:
                                state = 86;
                                continue;
                            case 37:
                                state = 48;
                                // The stacker section is optional; with a single part, the stacker
                                // map stays empty.
                                if (_msg3.length > 1) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 40;
                                _msg4 = Regex.Split(",", _msg3[1]);
                                continue;
                            case 40:
                                state = 47;
                                step48 = 1;
                                limit48 = _msg4.length - 1;
                                _j = 0;
                                state = 87;
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 46;
                                if (!_msg4[_j].trim().equals("")) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 46;
                                _msg2 = Regex.Split("_", _msg4[_j]);
                                // Stacker rows are keyed the same way as recycler rows, so they
                                // follow the same duplicate rule.
                                _strutturainventariostacker.Put(_msg2[0], _msg2);
                                continue;
                            case 46:
                                state = 88;
                                continue;
                            case 47:
                                state = 48;
                                continue;
                            case 48:
                                // Nothing to print for this device: go on with the next one
                                state = 71;
                                // A device with neither recycler nor stacker rows prints nothing
                                // and skips even the open and close calls.
                                if (_strutturainventario.getSize() == 0 && _strutturainventariostacker.getSize() == 0) {
                                    continue;
                                }
                                state = 50;
                                continue;
                            case 50:
                                state = 51;
                                // Opens a printer document with main._v_intestanf, and case 70
                                // closes it with _nf_chiudi once the device is done.
                                main._printer._nf_apri(main._v_intestanf);
                                main._printer._nf_testo("Riepilogo Operazioni CM(ID: "
                                        + BA.NumberToString(_numerodispositivo) + "):", 4);
                                main._printer._nf_testo(" ", 1);
                                continue;
                            case 51:
                                state = 60;
                                // An empty recycler section still prints its total line as 0.00 in
                                // case 59.
                                if (_strutturainventario.getSize() != 0) {
                                    state = 53;
                                    continue;
                                }
                                state = 59;
                                continue;
                            case 53:
                                state = 54;
                                main._printer._nf_testo("Riciclatori:", 2);
                                main._printer._nf_testo("Taglio      Qta    Importo", 1);
                                main._printer._nf_testo(" ", 1);
                                // Resets the section sum before the row loop in cases 54 to 56
                                // adds to it.
                                _stotale = 0.0;
                                continue;
                            case 54:
                                state = 57;
                                step64 = 1;
                                limit64 = _strutturainventario.getSize() - 1;
                                _x = 0;
                                state = 89;
                                continue;
                            case 56:
                                {
                                    state = 90;
                                    // The 4-element array is replaced at once by the stored row,
                                    // so a row needs at least four fields or indexing throws.
                                    _sfield = new String[4];
                                    Arrays.fill(_sfield, "");
                                    _sfield = (String[]) _strutturainventario.GetValueAt(_x);
                                    // Field 0 is divided by 100 and printed with two decimals, so
                                    // 500 gives "Euro 5.00"; a non-numeric field throws.
                                    _sdes = "Euro " + Common.NumberFormat2(Double.parseDouble(_sfield[0]) / 100.0, 1, 2,
                                            2, false);
                                    // The description, quantity (field 3) and formatted amount
                                    // (field 2) go to mod1.padRight and padLeft with widths 12, 3
                                    // and 10, to line up under the column header.
                                    String description = mod1.padRight(processBA, _sdes, 12, BA.ObjectToChar(" "));
                                    String quantity = mod1.padLeft(processBA, _sfield[3], 3, BA.ObjectToChar(" "));
                                    main._printer._nf_testo(description + quantity + " "
                                            + mod1.padLeft(processBA,
                                            Common.NumberFormat2(Double.parseDouble(_sfield[2]), 1, 2, 2, false), 10,
                                            BA.ObjectToChar(" ")), 1);
                                    // Field 2 is the amount summed into the section total; field 3
                                    // is parsed as a double and then truncated into the int count.
                                    _stotale += Double.parseDouble(_sfield[2]);
                                    _qtatotale = (int) (_qtatotale + Double.parseDouble(_sfield[3]));
                                    continue;
                                }
                            case 57:
                                state = 60;
                                main._printer._nf_testo(" ", 1);
                                // Example: rows with amounts 50.00 and 20.00 print the recycler
                                // total 70.00.
                                main._printer._nf_testo("TOT. Riciclatori"
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(_stotale, 1, 2, 2, false), 16, BA.ObjectToChar(" ")),
                                        2);
                                // The grand total starts from the recycler sum, and the stacker
                                // sum is added to it in case 67.
                                _totalegenerale = _stotale;
                                continue;
                            case 59:
                                state = 60;
                                main._printer._nf_testo("TOT. Riciclatori"
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(0.0, 1, 2, 2, false), 16, BA.ObjectToChar(" ")), 2);
                                // The grand total starts at zero when there are no recycler rows.
                                _totalegenerale = 0.0;
                                continue;
                            case 60:
                                state = 61;
                                main._printer._nf_testo(" ", 1);
                                continue;
                            case 61:
                                state = 70;
                                // Only the stacker branches, cases 67 and 69, print the grand
                                // total, so it appears once per device.
                                if (_strutturainventariostacker.getSize() != 0) {
                                    state = 63;
                                    continue;
                                }
                                state = 69;
                                continue;
                            case 63:
                                state = 64;
                                main._printer._nf_testo("Stacker:", 2);
                                main._printer._nf_testo("Taglio      Qta    Importo", 1);
                                main._printer._nf_testo(" ", 1);
                                // Reuses _stotale for the stacker sum after the recycler total has
                                // been saved into _totalegenerale.
                                _stotale = 0.0;
                                continue;
                            case 64:
                                state = 67;
                                step85 = 1;
                                limit85 = _strutturainventariostacker.getSize() - 1;
                                _x = 0;
                                state = 91;
                                continue;
                            case 66:
                                {
                                    state = 92;
                                    _sfield = new String[4];
                                    Arrays.fill(_sfield, "");
                                    // Same row layout as the recycler rows: field 0 for the value
                                    // divided by 100, field 2 for the amount, field 3 for the
                                    // quantity.
                                    _sfield = (String[]) _strutturainventariostacker.GetValueAt(_x);
                                    _sdes = "Euro " + Common.NumberFormat2(Double.parseDouble(_sfield[0]) / 100.0, 1, 2,
                                            2, false);
                                    String description = mod1.padRight(processBA, _sdes, 12, BA.ObjectToChar(" "));
                                    String quantity = mod1.padLeft(processBA, _sfield[3], 3, BA.ObjectToChar(" "));
                                    main._printer._nf_testo(description + quantity + " "
                                            + mod1.padLeft(processBA,
                                            Common.NumberFormat2(Double.parseDouble(_sfield[2]), 1, 2, 2, false), 10,
                                            BA.ObjectToChar(" ")), 1);
                                    _stotale += Double.parseDouble(_sfield[2]);
                                    _qtatotale = (int) (_qtatotale + Double.parseDouble(_sfield[3]));
                                    continue;
                                }
                            case 67:
                                state = 70;
                                main._printer._nf_testo(" ", 1);
                                main._printer._nf_testo("TOT. Stacker    "
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(_stotale, 1, 2, 2, false), 16, BA.ObjectToChar(" ")),
                                        2);
                                // Example: recycler 70.00 plus stacker 40.00 gives TOT. Generale
                                // 110.00.
                                _totalegenerale += _stotale;
                                main._printer._nf_testo("________________________________", 1);
                                main._printer._nf_testo("TOT. Generale   "
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(_totalegenerale, 1, 2, 2, false), 16,
                                        BA.ObjectToChar(" ")), 2);
                                continue;
                            case 69:
                                state = 70;
                                // Without stacker rows a zero stacker total is printed, and the
                                // grand total equals the recycler total.
                                main._printer._nf_testo("TOT. Stacker    "
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(0.0, 1, 2, 2, false), 16, BA.ObjectToChar(" ")), 2);
                                main._printer._nf_testo("________________________________", 1);
                                main._printer._nf_testo("TOT. Generale   "
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(_totalegenerale, 1, 2, 2, false), 16,
                                        BA.ObjectToChar(" ")), 2);
                                continue;
                            case 70:
                                state = 71;
                                main._printer._nf_testo(" ", 1);
                                // Closes the document opened in case 50; case 71 then goes on to
                                // the device loop increment.
                                main._printer._nf_chiudi();
                                continue;
                            case 71:
                                state = 84;
                                continue;
                            case 72:
                                state = 75;
                                continue;
                            case 74:
                                state = 75;
                                break;
                            case 75:
                                state = 78;
                                continue;
                            case 77:
                                // Catch block of the sub's Try
                                state = 78;
                                catchState = 0;
                                // LastException returns the exception that the catch below stored
                                // through setLastException before jumping here.
                                Common.LogImpl("6109641910",
                                        _nomesub + ": " + Common.LastException(processBA).getMessage(), 0);
                                mod1.writeLog(processBA,
                                        _nomesub + ": " + Common.LastException(processBA).getMessage());
                                continue;
                            case 78:
                                // Ends the sub; catchState 0 means any later exception is rethrown
                                // and no longer caught.
                                state = -1;
                                catchState = 0;
                                continue;
                            case 79:
                                state = 20;
                                // Generic For test; with step 1 it enters the body while _i <=
                                // limit12, so an empty array (limit -1) runs no body.
                                if (step12 > 0 && _i <= limit12 || step12 < 0 && _i >= limit12) {
                                    state = 11;
                                }
                                continue;
                            case 80:
                                state = 79;
                                // Increments the entry index and goes back to the test in case 79.
                                _i = _i + 0 + step12;
                                continue;
                            case 81:
                                state = 23;
                                continue;
                            case 82:
                                state = 27;
                                continue;
                            case 83:
                                state = 72;
                                // Same test for the device loop; case 84 increments _i after each
                                // device, whether it was printed or skipped.
                                if (step25 > 0 && _i <= limit25 || step25 < 0 && _i >= limit25) {
                                    state = 29;
                                }
                                continue;
                            case 84:
                                state = 83;
                                _i = _i + 0 + step25;
                                continue;
                            case 85:
                                state = 37;
                                // Recycler row loop over _j, kept apart from _i so that the device
                                // index survives the inner loop.
                                if (step40 > 0 && _j <= limit40 || step40 < 0 && _j >= limit40) {
                                    state = 32;
                                }
                                continue;
                            case 86:
                                state = 85;
                                _j = _j + 0 + step40;
                                continue;
                            case 87:
                                state = 47;
                                if (step48 > 0 && _j <= limit48 || step48 < 0 && _j >= limit48) {
                                    state = 42;
                                }
                                continue;
                            case 88:
                                state = 87;
                                _j = _j + 0 + step48;
                                continue;
                            case 89:
                                state = 57;
                                // Recycler print loop over _x, indexing the map by position.
                                if (step64 > 0 && _x <= limit64 || step64 < 0 && _x >= limit64) {
                                    state = 56;
                                }
                                continue;
                            case 90:
                                state = 89;
                                _x = _x + 0 + step64;
                                continue;
                            case 91:
                                state = 67;
                                // Stacker print loop, with the same shape as the recycler one.
                                if (step85 > 0 && _x <= limit85 || step85 < 0 && _x >= limit85) {
                                    state = 66;
                                }
                                continue;
                            case 92:
                                state = 91;
                                _x = _x + 0 + step85;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Outside a Try region the exception propagates out of resume.
                    if (catchState == 0) {
                        throw e;
                    }
                    // Inside the Try, control goes to the catch step and the outer loop keeps
                    // running the state machine.
                    state = catchState;
                    // Stored so that case 77 can read the message through Common.LastException.
                    processBA.setLastException(e);
                }
            }
        }
    }
}
