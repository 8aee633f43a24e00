/*
 * Drives the keyboard-page editor and the view helpers as a user would. Dialogs are answered by
 * polling callbacks posted on the main looper. These must be posted before the call that opens a
 * dialog, because that call does not return until the dialog is answered. The paste helper turns
 * the cell at row 0, column 0 into a source key, pastes it onto row 1, column 2, and reads the
 * result back. Other tests check text colours, label styling, padding and backgrounds, the
 * multi-line note dialog, and the speech button filling an edit text from a recognizer result.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Editing the keyboard pages, colours and view styling, the custom views. */
@RunWith(RobolectricTestRunner.class)
public class ScreenHelpersTest {

	/** Answers the next list dialog with the given item, as a person would. */
	static void answerList(int item) {
		// Retries every 50 ms until the newest dialog is showing and has list items. The retries
		// run on the main looper, while the blocked call waits for its answer.
		Handler h = new Handler(Looper.getMainLooper());
		h.postDelayed(new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// A dialog with no items, such as a message box, is not clicked; the poll simply
				// tries again.
				if (d != null && d.isShowing() && shadowOf(d).getItems() != null)
					shadowOf(d).clickOnItem(item);
				else
					h.postDelayed(this, 50);
			}
		}, 50);
	}

	/** Presses the given button of the next message boxes, as many as given. */
	static void answerButton(int which, int times) {
		// Each press counts down from times and marks the dialog as last, so the same dialog is
		// never pressed twice. Polling stops once no presses are left. With times 0 it still
		// checks once and may press one dialog.
		Handler h = new Handler(Looper.getMainLooper());
		h.postDelayed(new Runnable() {
			int left = times;
			AlertDialog last;

			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// Dialogs without the asked-for button are skipped until one that has it appears.
				if (d != null && d != last && d.isShowing() && d.getButton(which) != null) {
					last = d;
					d.getButton(which).performClick();
					left--;
				}
				if (left > 0)
					h.postDelayed(this, 50);
			}
		}, 50);
	}

	/** Pastes a key of the given type, value and amount onto row 1, column 2 of the page, the item given picked from its list; the pasted row. */
	static SQL.CursorWrapper paste(Map settings, ButtonWrapper key, int tipo, int valore, double importo, int item) throws Exception {
		// Overwrites the source cell with the given type, value and amount, the text 'Copiato' and
		// colour 3, so each paste copies known fields.
		main.database.ExecNonQuery2("update pagine set tipo = ?, valore = ?, importo = ?, testo = 'Copiato', colore = 3 where pagina = ? and riga = 0 and colonna = 0",
				Common.ArrayToList(new Object[] { tipo, valore, importo, main._pagenumber }));
		SQL.CursorWrapper copy = new SQL.CursorWrapper();
		copy.setObject(main.database.ExecQuery2("select * from pagine where pagina = ? and riga = 0 and colonna = 0",
				new String[] { String.valueOf(main._pagenumber) }));
		// The cursor has to sit on the row before _incollatasto reads it.
		copy.setPosition(0);
		// Posted before the paste, which shows the list and waits for the pick.
		answerList(item);
		// Row and column are passed as strings, "1" and "2".
		assertTrue(mod1._incollatasto(main.processBA, settings, copy, "1", "2", key));
		SQL.CursorWrapper pasted = new SQL.CursorWrapper();
		// Reads back the target cell that the paste wrote.
		pasted.setObject(main.database.ExecQuery2("select tipo, valore, importo, testo, colore, dll from pagine where pagina = ? and riga = 1 and colonna = 2",
				new String[] { String.valueOf(main._pagenumber) }));
		pasted.setPosition(0);
		return pasted;
	}

	/**
	 * Copies only the function and the colour, so the text comes from what the paste looks up, not
	 * from 'Copiato'.
	 */
	@Test
	public void keyPastedOntoPageAndFunctionsLabelled() throws Exception {
		Program.start();
		Map settings = new Map();
		settings.Initialize();
		settings.Put("Copia la funzione", true);
		settings.Put("Copia il colore", true);
		settings.Put("Copia il testo", false);
		settings.Put("Copia la dimensione", false);
		settings.Put("Copia l'icona", false);
		settings.Put("Copia la dimensione del carattere", false);
		ButtonWrapper key = new ButtonWrapper();
		key.Initialize(main.processBA, "");
		// Department key with value 1, picking list item 2: the stored value becomes 2 and the
		// text is department 2's description.
		SQL.CursorWrapper pasted = paste(settings, key, main._t_reparto, 1, 0, 2);
		assertEquals(main._t_reparto, pasted.GetInt("tipo"));
		assertEquals(2, pasted.GetInt("valore"));
		assertEquals(main.database.ExecQuerySingleResult("select descrizione from reparti where codice = 2"), pasted.GetString("testo"));
		assertEquals(3, pasted.GetInt("colore"));
		// The key's tag joins the type, the new value 2, row 1 and column 2.
		assertEquals(main._t_reparto + ",2,1,2", key.getTag());

		// a function key: the function picked by its label
		pasted = paste(settings, key, main._t_funzione, main._f_listino, 0, 0);
		assertEquals(main._t_funzione, pasted.GetInt("tipo"));
		// Picking item 0 of the function list gives Apri Cassetto, even though the source held the
		// listino function.
		assertEquals(main._f_apricassetto, pasted.GetInt("valore"));
		assertEquals("Apri Cassetto", pasted.GetString("testo"));
		// a page key: the second page
		pasted = paste(settings, key, main._t_pagina, 1, 0, 1);
		// Item 1 of the page list is page 2.
		assertEquals(2, pasted.GetInt("valore"));
		assertEquals("Pagina 2", pasted.GetString("testo"));
		// a cash key: 0,50 euro, with its picture
		pasted = paste(settings, key, main._t_pagamento, 0, 5, 3);
		// The amount 5 in the source is replaced by the picked cash item's 0.50, and the item also
		// sets the picture.
		assertEquals(0.5, pasted.GetDouble("importo"), 0);
		assertEquals(0, pasted.GetInt("valore"));
		assertEquals("pag_04_0050.png", pasted.GetString("dll"));

		settings.Put("Copia la funzione", false);
		settings.Put("Copia il colore", false);
		SQL.CursorWrapper copy = new SQL.CursorWrapper();
		copy.setObject(main.database.ExecQuery("select * from pagine limit 1"));
		copy.setPosition(0);
		// With neither the function nor the colour copied there is nothing to paste, so the call
		// answers false.
		assertFalse(mod1._incollatasto(main.processBA, settings, copy, "1", "2", key));

		assertEquals("Reparto", mod1.getLabel(main.processBA, 1, main._t_reparto));
		// Looks up a function by its label and returns its code as a string.
		assertEquals(String.valueOf(main._f_scontototale), mod1._getfunzionestring(main.processBA, main._t_funzione, "Sconto Totale"));
	}

	@Test
	public void coloursAndStyles() throws Exception {
		Program.start();
		// Fixed before the colour checks so they don't depend on a value left by another test.
		main._v_temag = 0;
		// The text colour contrasts with the background: black on white, white on red.
		assertEquals(Common.Colors.Black, mod1._gettextcolor(main.processBA, main._c_bianco));
		assertEquals(Common.Colors.White, mod1._gettextcolor(main.processBA, main._c_rosso));
		assertEquals(-7763575, mod1._colorforlevel(main.processBA, 2));
		LabelWrapper label = new LabelWrapper();
		label.Initialize(main.processBA, "");
		// Code 14 returns light grey and also gives the label black text and a background.
		assertEquals(Common.Colors.LightGray, mod1._setlabelcolorcode(main.processBA, 14, label));
		assertEquals(Common.Colors.Black, label.getTextColor());
		assertNotNull(((TextView) label.getObject()).getBackground());
		ConcreteViewWrapper view = new ConcreteViewWrapper();
		view.setObject((TextView) label.getObject());
		// The arguments are left, top, right and bottom, so the bottom padding is 4 pixels.
		mod1.applyPixelPadding(main.processBA, view, 1, 2, 3, 4);
		assertEquals(4, ((TextView) label.getObject()).getPaddingBottom());
		mod1.setBackgroundByName(main.processBA, view, "btn3");
		assertNotNull(((TextView) label.getObject()).getBackground());
		PanelWrapper row = mod1.createTextListItem(main.processBA, 40, "Stampante");
		assertEquals("Stampante", ((TextView) ((android.view.ViewGroup) row.getObject()).getChildAt(0)).getText().toString());
		assertNotNull(mod1._getdrawable(main.processBA, R.drawable.btn1));
	}

	/** The caller of the multi-line dialog: it hides the keyboard when the dialog closes. */
	static class Caller {
		/**
		 * Set only when the dialog calls back into _hide_keyboard as it closes.
		 */
		boolean hidden;

		/**
		 * The dialog calls this method by name on its caller, so the name and signature must stay
		 * as they are.
		 */
		public String _hide_keyboard() {
			hidden = true;
			return "";
		}
	}

	@Test
	public void multiLineDialogAndSpeechButton() throws Exception {
		main m = Program.start();
		modalmline dialog = new modalmline();
		Caller caller = new Caller();
		dialog._initialize(main.processBA, caller, 16, m._activity);
		// Posted so that it runs while _showinputdialog waits: it types the text and presses the
		// first button.
		new Handler(Looper.getMainLooper()).post(() -> {
			dialog._edt.setText("l'ordine");
			((android.view.View) dialog._btns[0].getObject()).performClick();
		});
		// The apostrophe comes back as ´.
		assertEquals("l´ordine", dialog._showinputdialog("Note", "Scrivere le note", "", ""));
		assertTrue(caller.hidden);
		// Closing the dialog also hides its view.
		assertFalse(dialog._asview().getVisible());

		speakbutton speak = new speakbutton();
		speak._initialize(main.processBA, m, "speak");
		PanelWrapper base = new PanelWrapper();
		base.Initialize(main.processBA, "");
		m._activity.AddView((android.view.View) base.getObject(), 0, 0, 100, 50);
		LabelWrapper lbl = new LabelWrapper();
		lbl.Initialize(main.processBA, "");
		speak._designercreateview(base, lbl, null);
		EditTextWrapper edt = new EditTextWrapper();
		edt.Initialize(main.processBA, "");
		speak._setspeecheditext(edt);
		// The click starts a speech recognizer, which Robolectric's shadow exposes as the latest
		// one.
		speak._btn_click();
		SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		Bundle b = new Bundle();
		// A single recognition result is delivered as if the recognizer had heard it.
		b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.List.of("due caffè")));
		ShadowSpeechRecognizer s = shadowOf(r);
		s.triggerOnResults(b);
		// Idling the main looper runs the handling posted for the result.
		shadowOf(Looper.getMainLooper()).idle();
		// The edit text receives the sanitized result, not the raw words.
		assertEquals(mod1.sanitizeText(main.processBA, "due caffè"), edt.getText());
	}
}
