package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static String currentSubName = "";

	public static boolean exportKeyboard(BA ba, boolean askConfirm) throws Exception {
		int answer;
		boolean success = false;

		try {
			Map keyboardConfig;
			RandomAccessFile keyboardFile;

			currentSubName = "Sub EsportaKeyboard";

			// Ask confirm if requested.

			if (askConfirm) {
				answer = Common.Msgbox2(
						BA.ObjectToCharSequence(
								"Confermi l'esportazione della configurazione della tastiera nel file \n"
										+ Common.File.getDirRootExternal() + "/keyboard.txt ?"),
						BA.ObjectToCharSequence(mostCurrent.mainForm.programName),
						"Si", "", "No",
						mostCurrent.mainForm.iconBitmap.getObject(), ba);
			} else {
				// Without confirmation the export always runs, silently.
				answer = DialogResponse.POSITIVE;
			}

			// Configure file.

			if (answer == DialogResponse.POSITIVE) {
				keyboardFile = new RandomAccessFile();


				// Deleting the old file first means every export starts from an empty file instead
				// of writing over a previous one in place.
				if (Common.File.Exists(Common.File.getDirRootExternal(), "keyboard.txt")) {
					Common.File.Delete(Common.File.getDirRootExternal(), "keyboard.txt");
				}

				keyboardFile.Initialize2(Common.File.getDirRootExternal(), "keyboard.txt", false, false);

				// The layout is fixed: the "anagra" marker, then the settings map, then, only when
				// pages exist, the "pagine" marker and the list of pages. Each object is
				// compressed and written where the previous one ended.
				keyboardFile.WriteObject(
						"anagra", true,
						keyboardFile.CurrentPosition);

				keyboardConfig = new Map();
				keyboardConfig.Initialize();
				keyboardConfig.Put("Programma", mostCurrent.mainForm.programName);
				keyboardConfig.Put("Versione", "1");
				keyboardConfig.Put("nRows", mostCurrent.mainForm.rowCount);
				keyboardConfig.Put("nRowGrid", mostCurrent.mainForm.gridRowCount);
				keyboardConfig.Put("nCols", mostCurrent.mainForm.columnCount);
				keyboardConfig.Put("nColGrid", mostCurrent.mainForm.gridColumnCount);

				// Write globals configuration.

				if (askConfirm)
					Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Esportazione in corso ..."), false);

				// Lets the progress dialog appear before the blocking writes start.
				Common.DoEvents();
				Common.DoEvents();

				keyboardFile.WriteObject(
						keyboardConfig.getObject(), true,
						keyboardFile.CurrentPosition);

				// Write pages configuration.

				List keyPages = new List();
				SQL.CursorWrapper pages = new SQL.CursorWrapper();

				pages.setObject(
						mostCurrent.mainForm.sqlConnection.
								ExecQuery("Select chiave from pagine "));

				// With no pages, the file ends right after the settings map.
				if (pages.getRowCount() > 0) {
					int ix;

					keyboardFile.WriteObject(
							"pagine", true,
							keyboardFile.CurrentPosition);

					keyPages.Initialize();

					for (ix = 0; ix <= pages.getRowCount() - 1; ix++) {
						Map pageConfig;

						pages.setPosition(ix);
						pageConfig =
								mostCurrent.dbUtil.
										queryFirstRowAsMap(
												ba,
												mostCurrent.mainForm.sqlConnection,
												"Select * from pagine " +
														"where chiave =" +
														Common.SmartStringFormatter("", pages.GetString("chiave")),
												(String[]) Common.Null);
						// Each page keeps every column except "chiave".
						if (pageConfig.ContainsKey("chiave"))
							pageConfig.Remove("chiave");
						keyPages.Add(pageConfig.getObject());
					}

					keyboardFile.WriteObject(
							keyPages.getObject(), true,
							keyboardFile.CurrentPosition);
				}

				pages.Close();

				// End of export.

				if (askConfirm) {
					Common.ProgressDialogHide();
					Common.Msgbox2(
							BA.ObjectToCharSequence("Esportazione tastiera ultimata."),
							BA.ObjectToCharSequence(mostCurrent.mainForm.programName),
							"OK", "", "",
							mostCurrent.mainForm.iconBitmap.getObject(), ba);
				}
			}

			// Restores the hidden system UI after the dialogs have closed.
			if (askConfirm)
				hideSystemUi(ba);

			success = true;
		} catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			// The progress dialog was only shown when confirmation was requested. Any failure is
			// logged and makes the export return false.
			if (askConfirm)
				Common.ProgressDialogHide();
			writeErrorLog(ba, Common.LastException(ba).getMessage());
			success = false;
		}

		return success;
	}
}
