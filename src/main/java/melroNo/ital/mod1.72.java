package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.util.Arrays;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static boolean isEnabled = false;
	public static String baseFolder = "";

	public static String sanitizeText(BA ba, String value) throws Exception {
		// Truncation happens before the replacements, so the result can end up shorter than 50
		// characters.
		String testoCucina = value;
		// se il testo che devo inserire è piu lungo di 50
		if (testoCucina.length() > 50) {
			modfunstr modfunstr1 = mostCurrent.funstrModule;
			testoCucina = modfunstr._left(ba, testoCucina, 50L);
		}
		// This check runs before characters are removed, so an input like "%#" still returns an
		// empty string.
		if (testoCucina.equals(""))
			testoCucina = "Inserire Testo";
		// Quotes are turned into backticks, not dropped.
		testoCucina = testoCucina.replace("'", "`");
		testoCucina = testoCucina.replace("%", "");
		testoCucina = testoCucina.replace("[", "");
		testoCucina = testoCucina.replace("#", "");
		testoCucina = testoCucina.replace(",", "");
		testoCucina = testoCucina.replace("\n", "");
		return testoCucina;
	}

	public static String importVariations(BA ba, int tavolo, String numcassa) throws Exception {
		main main1 = mostCurrent.mainModule;
		// Tables are numbered from 1 and cursor rows from 0, so table 3 reads row 2.
		main.cursor.setPosition(tavolo - 1);

		main main2 = mostCurrent.mainModule;
		if (main.cursor.GetInt("stato") == 1) {

			main main3 = mostCurrent.mainModule;
			String tableKey = main.cursor.GetString("codice");

			main main4 = mostCurrent.mainModule;
			String folder = main.folderPath + "/" + tableKey;

			new List().Initialize();
			File file1 = Common.File;
			List entries = File.ListFiles(folder);

			if (entries.getSize() > 0) {
				// Ascending sort, so variation files are handled in name order.
				entries.Sort(true);
				int limit = entries.getSize() - 1;

				for (int i = 0; i <= limit; i++) {
					String fileName = BA.ObjectToString(entries.Get(i));
					if (fileName.startsWith("V") && fileName.endsWith(".txt")) {
						String[] parts = new String[0];
						Arrays.fill(parts, "");

						Regex regex = Common.Regex;
						parts = Regex.Split("_", fileName);

						// The key is the table number plus the first name part without its leading
						// "V", e.g. table 3 and "V123456789012_..." give "3_123456789012".
						String chiavecliente = BA.NumberToString(tavolo) + "_" + parts[0].substring(1);

						// leaving this block goes straight to deleting the file
						processFile: {
							// A name that does not split into exactly 7 parts is deleted without
							// being imported.
							if (parts.length == 7) {
								// Only a first part longer than 11 characters is checked against
								// chiaviClient; a key already present skips the import and the
								// file is still deleted.
								if (parts[0].length() > 11) {
									main main5 = mostCurrent.mainModule;

									String queryResult = main.database.ExecQuerySingleResult2(
											"Select count(*) from chiaviClient where chiave = ?",
											new String[] { chiavecliente });

									// the key was already imported
									String expectedCount = BA.NumberToString(0);
									if (!queryResult.equals(expectedCount)) {
										break processFile;
									}
								}

								// The value is truncated toward zero, e.g. "2.0" gives 2; a
								// non-numeric value throws and ends the loop, leaving this file
								// and the later ones in the folder.
								int cond = (int) Double.parseDouble(parts[1]);
								boolean flagSet = parts[3].equals(BA.NumberToString(1));
								String fieldTwo = parts[2];
								String fieldFive = parts[5];

								modfunstr modfunstr1 = mostCurrent.funstrModule;

								if (importVariationFile(ba, fileName, folder, cond, flagSet, tavolo, fieldTwo,
										fieldFive, (int) modfunstr._parsenumber(ba, parts[4]))) {
									int[] args = { (int) Double.parseDouble(parts[1]) };
									String clientKey = BA.NumberToString(tavolo);
									// For cash register "1" the clients are addressed by
									// main._v_numcassa instead of the table number.
									if (numcassa.equals("1")) {
										main main5 = mostCurrent.mainModule;
										clientKey = main._v_numcassa;
									}

									// The call goes to the process-level BA when there is one.
									BA handler = ba.processBA == null ? ba : ba.processBA;
									httpclient httpclient1 = mostCurrent.httpClientModule;

									Common.CallSubNew3(handler, httpclient.getObject(), "SendVariazioneTavoloAiClient",
											args, clientKey);
								}

								// The key is recorded whether or not the import returned true, so
								// a file with the same key is never imported again.
								if (parts[0].length() > 11) {
									main main5 = mostCurrent.mainModule;
									SQL sqlDb = main.database;

									DateTime dt1 = Common.DateTime_2;
									String datePart = DateTime.Date(getAdjustedNow(ba));

									DateTime dt2 = Common.DateTime_2;
									String timePart = DateTime.Time(getAdjustedNow(ba));

									String fullDateStr = datePart + " " + timePart;

									List insertArgs = new List();
									insertArgs.Initialize();
									insertArgs.Add(chiavecliente);
									insertArgs.Add(toIsoDateTime(ba, fullDateStr));

									sqlDb.ExecNonQuery2("insert into chiaviClient(chiave,data) values(?,?)", insertArgs);
								}
							}
						}

						// Every matching file is deleted once handled, whether it was imported,
						// skipped or malformed.
						File file2 = Common.File;
						if (File.Exists(folder, fileName)) {
							File file3 = Common.File;
							File.Delete(folder, fileName);
						}
					}
				}
			}
		}
		return "";
	}

	/**
	 * Returns the first error message found, or "" when the client passes every check.
	 */
	public static String validateClient(BA ba, int tipoanagra, String nomei, String cognomei, String piva,
			String cfpi, String nazione, String codicedestinatario, String ragsoc, String prov, String indirizzo,
			String localita) throws Exception {
		// a VAT number starting with "_" and longer than 3 characters is accepted as is
		boolean PivaNonValida = Common.Not(piva.length() > 3 && piva.substring(0, 1).equals("_"))
				&& Common.Not(isValidVatNumber(ba, piva, true));
		switch (tipoanagra) {
		case 0: {
			if (nomei.trim().length() == 0)
				return "Inserire il nome del cliente.";
			if (cognomei.trim().length() == 0)
				return "Inserire il cognome del cliente.";
			if (cfpi.trim().length() == 0)
				return "Inserire il Codice Fiscale.";
			if (nazione.equals("IT") && Common.Not(isValidTaxCode(ba, cfpi.trim(), true)))
				return "Codice Fiscale non valido";

			if (codicedestinatario.trim().length() != 7)
				return "Codice Destinatario non valido(Deve essere composto da 7 caratteri).";
			break;
		}

		case 1: {
			if (nomei.trim().length() == 0)
				return "Inserire il nome del cliente.";
			if (cognomei.trim().length() == 0)
				return "Inserire il cognome del cliente.";
			if (cfpi.trim().length() == 0)
				return "Inserire il Codice Fiscale.";
			// For this type the tax code is only checked for length 16, not validated.
			if (nazione.equals("IT") && (cfpi.trim().length() != 16))
				return "Codice Fiscale non valido";
			if (PivaNonValida)
				return "Partita IVA non valida";
			if (codicedestinatario.trim().length() != 7)
				return "Codice Destinatario non valido(Deve essere composto da 7 caratteri).";
			break;
		}

		case 2: {
			if (ragsoc.trim().equals(""))
				return "Inserire la descrizione del cliente";

			if (PivaNonValida)
				return "Partita IVA non valida";

			if (codicedestinatario.trim().length() != 7)
				return "Codice Destinatario non valido(Deve essere composto da 7 caratteri).";
			break;
		}
		case 3:
		case 5: {
			if (ragsoc.trim().equals(""))
				return "Inserire la descrizione del cliente";

			if (!nazione.equals("IT"))
				return "Paese non valido. Per la tipologia Pubblica Amministrazione, l'unico paese valido \u00e8 l'Italia.";

			if (tipoanagra == 5) {
				if (Common.Not(isValidTaxCode(ba, cfpi.trim(), true)))
					return "Codice Fiscale non valido";

				if (cfpi.trim().length() != 11)
					return "Il Codice Fiscale deve essere lungo 11 caratteri (per le PA senza partita iva)";
				if (!piva.equals(""))
					return "A questa tipologia di cliente non pu\u00f2 essere legata una partita iva";

			} else if (PivaNonValida) {
				return "Partita IVA non valida";
			}

			// Public administration needs a 6-character recipient code; the other types need 7.
			if (codicedestinatario.trim().length() != 6)
				return "Codice Destinatario non valido(Per la Pubblica Amministrazione deve essere composto da 6 caratteri).";
			break;

		}
		case 4: {
			if (ragsoc.trim().equals(""))
				return "Inserire la descrizione del cliente";

			if (!nazione.equals("IT"))
				return "La persona giuridica pu\u00f2 essere selezionata sono con nazionalit\u00e0 italiana";
			if (Common.Not(isValidTaxCode(ba, cfpi.trim(), true)))
				return "Codice Fiscale non valido";

			if (cfpi.trim().length() != 11)
				return "Il Codice Fiscale deve essere lungo 11 caratteri (per le Persone giuridiche)";

			if (codicedestinatario.trim().length() != 7)
				return "Codice Destinatario non valido(Deve essere composto da 7 caratteri).";
			if (!piva.equals(""))
				return "A questa tipologia di cliente non pu\u00f2 essere legata una partita iva";
			break;
		}

		default: {
			return "Selezionare una tipologia per il cliente";
		}
		}
		// Country and address checks run only once the type-specific checks pass; an unknown type
		// returns before reaching them.
		if (nazione.equals("")) {
			return "Selezionare un paese per il cliente.";
		} else if (nazione.equals("IT") && (prov.trim().length() != 2)) {
			return "Inserire una provincia per l'indirizzo del cliente(2 lettere).";
		} else if (indirizzo.trim().length() == 0) {
			return "Inserire un indirizzo";
		} else if (localita.trim().length() == 0) {
			return "Inserire una localit\u00e0";
		} else {
			return "";
		}
	}

	public static String restoreMovementData(BA ba, String nmov, boolean isTotale) throws Exception {
		SQL database = new SQL();
		database.Initialize(baseFolder, "AnagraDoc.db", true);
		List nmovArgs = new List();
		nmovArgs.Initialize();
		nmovArgs.Add(nmov);
		// Partial mode keeps only the rows of nmov in the local database.
		if (Common.Not(isTotale)) {
			database.ExecNonQuery2("delete from venduto where nmov<>?", nmovArgs);
			database.ExecNonQuery2("delete from headmov where nmov<>?", nmovArgs);
			database.ExecNonQuery2("delete from CausaliPagamenti where nmov<>?", nmovArgs);

		} else {
			database.ExecNonQuery("DROP TABLE IF EXISTS venduto");
			database.ExecNonQuery("DROP TABLE IF EXISTS headmov ");
			database.ExecNonQuery("DROP TABLE IF EXISTS CausaliPagamenti ");
			database.ExecNonQuery("DROP TABLE IF EXISTS venduto ");

			// Attach Database B
			File file1 = Common.File;
			database.ExecNonQuery("attach database '" + File.getDirDefaultExternal() + "/venduto.db' as VendutoDB");

			// Copy Table from B to A
			database.ExecNonQuery2("CREATE TABLE venduto AS SELECT * FROM VendutoDB.venduto where nmov=?", nmovArgs);
			database.ExecNonQuery2("CREATE TABLE headmov AS SELECT * FROM VendutoDB.headmov where nmov=?", nmovArgs);
			database.ExecNonQuery2(
					"CREATE TABLE CausaliPagamenti AS SELECT * FROM VendutoDB.CausaliPagamenti where nmov=?", nmovArgs);

			// Detach Database B
			database.ExecNonQuery("DETACH DATABASE 'VendutoDB'");
		}
		database.Close();
		return "";
	}

	public static String wrapText(BA ba, String text, int width, String strwhitespaces) throws Exception {
		// Text shorter than width comes back unchanged; text exactly width long is still wrapped.
		if (text.length() >= width) {
			new List();
			List word_array = splitWords(ba, text);
			int limit = word_array.getSize() - 1;
			int remaining = width;
			text = "";
			for (int i = 0; i <= limit; i++) {
				String strword = BA.ObjectToString(word_array.Get(i));
				String strNewres;
				// The "+ 1" counts the space before the word. With width 10 and "aaaa bbbb cc",
				// remaining goes 10, 5, 0, so "cc" starts a new line.
				if (strword.length() + 1 > remaining) {
					// the word does not fit: start a new indented line
					String newLine = "\n" + strwhitespaces + strword;
					// The newline and the indent count against the width: width 10, indent "  "
					// and "hello" leave 2. A first word that does not fit makes the result start
					// with a newline.
					remaining = width - newLine.length();
					strNewres = text + newLine;
				} else {
					remaining -= strword.length() + 1;
					strNewres = !text.equals("") ? text + " " + strword : text + strword;
				}
				text = strNewres;
			}
		}
		return text;
	}

	public static String logProcedureEntry(BA ba) throws Exception {
		if (Common.Not(isEnabled)) {
			long dteNow = getAdjustedNow(ba);
			File.TextWriterWrapper file = new File.TextWriterWrapper();
			File file1 = Common.File;
			File file2 = Common.File;
			// Each call opens Log.txt in append mode and closes it again.
			file.Initialize(File.OpenOutput(File.getDirDefaultExternal() + "/LOG", "Log.txt", true).getObject());
			file.WriteLine("************************************************************");
			main main1 = mostCurrent.mainModule;
			file.WriteLine(main.logTag);
			file.WriteLine("Ingresso procedura");
			file.WriteLine(formatDateTime(ba, dteNow));
			file.WriteLine("************************************************************");
			file.Close();
		}

		return "";
	}

	public static String logMessage(BA ba, String str) throws Exception {
		if (Common.Not(isEnabled)) {
			long dteNow = getAdjustedNow(ba);
			File.TextWriterWrapper file = new File.TextWriterWrapper();
			File file1 = Common.File;
			File file2 = Common.File;
			file.Initialize(File.OpenOutput(File.getDirDefaultExternal() + "/LOG", "Log.txt", true).getObject());
			file.WriteLine("************************************************************");
			main main1 = mostCurrent.mainModule;
			file.WriteLine(main.logTag);
			file.WriteLine(formatDateTime(ba, dteNow));
			file.WriteLine(str);
			file.WriteLine("************************************************************");
			file.Close();
		}

		return "";
	}
}
