package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TablesStateTest {

	@Test
	public void lockUnlockElapsedTimeSendFileDocumentAndShifts() throws Exception {
		Program.start();
		anywheresoftware.b4a.BA ba = main.processBA;
		// a table being edited elsewhere, a locked one, a free one, and an unknown one
		main.database.ExecNonQuery("update tavoli set inmodifica = 1 where tavolo = 3");
		main.database.ExecNonQuery("update tavoli set lock = 1 where tavolo = 4");
		assertEquals("Il tavolo risulta essere in modifica da un altro utente", mod1.getTableLockMessage(ba, "3", ""));
		assertEquals("Il tavolo risulta essere bloccato", mod1.getTableLockMessage(ba, "4", ""));
		assertEquals("", mod1.getTableLockMessage(ba, "5", ""));
		assertEquals("Errore nel salvare i dati sul tavolo 999", mod1.getTableLockMessage(ba, "999", ""));

		// table 8 joined to table 7: unlocking 7 frees both
		main.database.ExecNonQuery("update tavoli set lock = 1, unlocktable = 7 where tavolo = 8");
		mod1.insertUnlock(ba, 7);
		mod1.insertUnlock(ba, 7);
		assertEquals("1", main.database.ExecQuerySingleResult("select count(*) from unlocktbl where tavolo = 7"));
		assertTrue(mod1.unlockTable(ba, "7"));
		assertEquals("0|0", main.database.ExecQuerySingleResult("select lock || '|' || unlocktable from tavoli where tavolo = 8"));

		// minutes since the last order on the table
		String before = mod1.toIsoDateTime(ba, anywheresoftware.b4a.keywords.Common.DateTime.Date(mod1.getAdjustedNow(ba) - 25 * 60000L) + " "
				+ anywheresoftware.b4a.keywords.Common.DateTime.Time(mod1.getAdjustedNow(ba) - 25 * 60000L));
		main.database.ExecNonQuery2("update tavoli set timein = '2000-01-01 00:00:00', timelast = ? where tavolo = 6",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {before}));
		assertEquals("Da 25 minuti\n", mod1.setTableElapsedText(ba, "6", null, "Da "));

		// the file that frees the table on the server, numbered by the SEND counter
		String n = main.sqlAux.ExecQuerySingleResult("select valore from progressivi where codice = 'SEND'");
		mod1.writeSendFileForTable(ba, 6);
		String name = "V" + ("0000000000" + n).substring(n.length()) + "_6_0_1_0_0_.txt";
		assertEquals("update tavoli set inmodifica=0 where tavolo =6", anywheresoftware.b4a.objects.streams.File.ReadString(main.sendDir, name));
		assertEquals(String.valueOf(Integer.parseInt(n) + 1), main.sqlAux.ExecQuerySingleResult("select valore from progressivi where codice = 'SEND'"));

		// a document for the ServiceBox keeps one movement of the archive
		main.sqlAux.ExecNonQuery("insert into venduto(codice,qta,nmov) values('A',1,170),('B',1,171)");
		mod1.restoreMovementData(ba, "170", true);
		anywheresoftware.b4a.sql.SQL doc = new anywheresoftware.b4a.sql.SQL();
		doc.Initialize(mod1._basefolder, "AnagraDoc.db", false);
		assertEquals("A", doc.ExecQuerySingleResult("select group_concat(codice) from venduto"));
		doc.Close();

		// shifts on the order being taken: "avanti turno" 3, then turns 2 and 5
		main.database.ExecNonQuery("insert into Ventmp(codice,qta,turno) values('A',1,-3),('B',1,2),('C',1,5)");
		assertEquals(5, mod1.getTurnoRange(ba));
		assertEquals(5, mod1.getNextTurno(ba));
	}
}
