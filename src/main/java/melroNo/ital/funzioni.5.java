/*
 * Runs the end-of-day closing of the till's working database. Inside transactions on main._db and
 * main._db_arc, it copies closed movement headers (headmov), their sold lines (Venduto) and their
 * payment lines (CausaliPagamenti) into the archive database. When a path is configured, it also
 * appends movements not yet stored there to a separate Venduto.db on that path. Each table is read
 * through a cursor into a list of maps, which dbutil._inseriscimappe or dbutil._accodamappe then
 * writes out; the headmov pass records which nmov values were new to the external file, and the
 * later passes use that set to choose their rows. After copying, it deletes or resets movements,
 * tables (tavoli) and print, export and booking data, keeping whatever page settings or manual
 * locks mark as not to be reset.
 */
package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public mod1 _mod1 = null;
    public dbutil _dbutil = null;
    public rpidevice _rpidevice = null;

    // Daily closing: copies the closed movements to the archive databases and clears the working tables.
    // Returns 0 when the work is handed to the device, 1 in hotel mode, 2 on error, 3 when done.
    public int _allineaarchivio(boolean _saltaarchivio, boolean _solochiusi) throws Exception {
        // The dialog is shown as non-cancelable, and DoEvents lets it be drawn before the long
        // blocking database work starts on the same thread.
        Common.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Attendere ... Allineamento dati in corso "), false);
        Common.DoEvents();
        // If the flag is still set from an earlier run, that run's transactions on both databases
        // are ended before new ones begin. A failure here is only reported, with an A1 prefix to
        // set it apart from the main error path, and the method carries on.
        if (mod1._intransazione) {
            try {
                main._db.EndTransaction();
                main._db_arc.EndTransaction();
            } catch (Exception e) {
                this.ba.setLastException(e);
                mod1._mostraerrore(getActivityBA(), "A1" + Common.LastException(getActivityBA()).getMessage());
            }
        }
        // The flag is set before the two transactions begin. This method itself never clears the
        // flag or ends the transactions it opens, on any of its return paths.
        mod1._intransazione = true;
        main._db.BeginTransaction();
        main._db_arc.BeginTransaction();
        try {
            // Records the current routine in the shared trace variable before any table is
            // touched.
            mod1._v_trace = "Public Sub AllineaArchivio";
            // In hotel mode, nothing is archived. The working tables are wiped outright, Cassetto
            // is also cleared in the archive database, and the takeaway counter is reset there
            // (not in main._db, as it is at the end) before returning 1.
            if (main._v_hotel) {
                main._tracerpta_b = false;
                main._db.ExecNonQuery("delete from Venduto");
                main._db.ExecNonQuery("delete from headmov");
                main._db.ExecNonQuery("delete from CausaliPagamenti");
                main._db.ExecNonQuery("delete from Cassetto");
                main._db_arc.ExecNonQuery("delete from Cassetto");
                main._db.ExecNonQuery("delete from daStampare");
                main._db.ExecNonQuery("delete from StampaCP");
                main._db.ExecNonQuery("delete from tmpStampa");
                main._db.ExecNonQuery("delete from HeaddaStampare");
                main._db.ExecNonQuery("delete from telefonate");
                if (main._v_azzeraasporto) {
                    main._db_arc.ExecNonQuery("update progressivi set valore = 0  where codice ='AS'");
                }
                return 1;
            }
            // The work is delegated to rpidevice's SendObsoleti only for a full closing (neither
            // flag set), when a device address is configured and data zeroing is enabled. The
            // method then returns 0 without archiving or deleting anything itself.
            if (Common.Not(_solochiusi) && Common.Not(_saltaarchivio) && !main._v_iprpi.equals("")
                    && main._v_azzeradati) {
                Common.CallSubNew(this.ba, rpidevice.getObject(), "SendObsoleti");
                return 0;
            }
            // The lists are reused for every table and re-initialized before each pass. riga is
            // re-initialized for every row, which gives it a new underlying map, so maps already
            // added to a list keep their values.
            List lista = new List();
            List listaArchivio = new List();
            Map riga = new Map();
            SQL archivio = new SQL();
            boolean usaArchivio = false;
            String percorso = main._v_percorsoazzera;

            // Prepare the archive database on the external path, asking to retry on failure
            if (Common.Not(_saltaarchivio) && main._v_azzeradati && !main._v_percorsoazzera.equals("")) {
                // Retry loop. If a non-empty Venduto.db already exists on the path, it is used as
                // is. Otherwise the copy in the default external folder is copied there; if the
                // file is still missing, the user chooses Yes to try again or No to give up.
                // Giving up leaves usaArchivio false. When giving up after an exception, the path
                // is also cleared.
                boolean fatto = false;
                while (Common.Not(fatto)) {
                    try {
                        if (File.Exists(percorso, "Venduto.db") && File.Size(percorso, "Venduto.db") != 0L) {
                            usaArchivio = true;
                            fatto = true;
                            // continue goes back to the while test, which is now false, so the
                            // loop ends with the existing file in use.
                            continue;
                        }
                        File.Copy(File.getDirDefaultExternal(), "Venduto.db", percorso, "Venduto.db");
                        if (Common.Not(File.Exists(percorso, "Venduto.db"))) {
                            int risposta = Common.Msgbox2(BA.ObjectToCharSequence("Errore nella creazione  delle strutture DB (o chiave USB non inserita) per salvataggio dato obsoleti nel percorso: "
                                    + main._v_percorsoazzera + "\nSi desidera Riprovare ?"),
                                    BA.ObjectToCharSequence(main._titolo), "Si", "", "No",
                                    main._icona.getObject(), getActivityBA());
                            if (risposta != DialogResponse.POSITIVE) {
                                fatto = true;
                            }
                        } else {
                            usaArchivio = true;
                            fatto = true;
                        }
                    } catch (Exception e) {
                        this.ba.setLastException(e);
                        int risposta = Common.Msgbox2(BA.ObjectToCharSequence("Errore nella creazione  delle strutture DB (o chiave USB non inserita) per salvataggio dato obsoleti nel percorso: "
                                + main._v_percorsoazzera + "\nSi desidera Riprovare ?"),
                                BA.ObjectToCharSequence(main._titolo), "Si", "", "No",
                                main._icona.getObject(), getActivityBA());
                        if (risposta != DialogResponse.POSITIVE) {
                            fatto = true;
                            percorso = "";
                        }
                    }
                }
            }
            // Skipping the archive always wins, even if the block above managed to prepare the
            // file.
            if (_saltaarchivio) {
                usaArchivio = false;
            }
            // Movements newly copied to the archive, keyed by nmov
            Map movimentiArchiviati = new Map();
            if (usaArchivio) {
                // A copy of Anagra.db is saved beside the archive under a name that embeds the
                // current date-time as formatted by mod1._datanomefile, so each closing keeps its
                // own snapshot.
                File.Copy(File.getDirDefaultExternal(), "Anagra.db", percorso,
                        "anagra" + mod1._datanomefile(getActivityBA(), mod1._dataora(getActivityBA())) + ".db");
                // The archive is opened without the create flag, relying on the file that the loop
                // above confirmed or copied. It is then passed to _creastrutture before any rows
                // are appended.
                archivio.Initialize(percorso, "Venduto.db", false);
                _creastrutture(archivio);
                // The map is initialized only when the archive is in use. Every later read of it
                // is guarded by usaArchivio.
                movimentiArchiviati.Initialize();
            }

            // headmov
            SQL.CursorWrapper cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._db.ExecQuery("SELECT * FROM headmov where sospeso =0 order by nmov"));
            cursore.setPosition(0);
            lista.Initialize();
            listaArchivio.Initialize();
            if (cursore.getRowCount() > 0) {
                // Walks rows 0 to rowCount-1 inclusive; for example, 5 rows give positions 0
                // through 4.
                int ultimo = cursore.getRowCount() - 1;
                for (int r = 0; r <= ultimo; r++) {
                    cursore.setPosition(r);
                    riga.Initialize();
                    riga.Put("nmov", cursore.GetLong("nmov"));
                    riga.Put("nfat", cursore.GetInt("nfat"));
                    riga.Put("nric", cursore.GetInt("nric"));
                    riga.Put("RicDaFatt", cursore.GetInt("RicDaFatt"));
                    riga.Put("cliente", cursore.GetString("cliente"));
                    riga.Put("clides", cursore.GetString("clides"));
                    riga.Put("flgNF", cursore.GetInt("flgNF"));
                    riga.Put("totale", cursore.GetDouble("totale"));
                    riga.Put("totaleNF", cursore.GetDouble("totaleNF"));
                    riga.Put("prep", cursore.GetDouble("prep"));
                    riga.Put("punti", cursore.GetDouble("punti"));
                    riga.Put("datam", cursore.GetString("datam"));
                    riga.Put("datam2", cursore.GetString("datam2"));
                    riga.Put("datam3", cursore.GetString("datam3"));
                    // The cassa column is copied only in multi-till mode; otherwise the key is
                    // absent from the header map.
                    if (main._v_multicassa) {
                        riga.Put("cassa", cursore.GetString("cassa"));
                    }
                    riga.Put("memo", cursore.GetString("memo"));
                    riga.Put("sezionale", cursore.GetString("sezionale"));
                    riga.Put("operatore", cursore.GetInt("operatore"));
                    riga.Put("tavolo", cursore.GetInt("tavolo"));
                    riga.Put("opdes", cursore.GetString("opdes"));
                    // The fiscal receipt fields are copied only when a receipt number is greater
                    // than zero. A movement with nscontrinoffm 0 gets none of these four keys.
                    if (cursore.GetInt("nscontrinoffm") > 0) {
                        riga.Put("dataeoraffm", cursore.GetString("dataeoraffm"));
                        riga.Put("nscontrinoffm", cursore.GetInt("nscontrinoffm"));
                        riga.Put("matricolacassap", cursore.GetString("matricolacassap"));
                        riga.Put("nChiusura", cursore.GetString("nChiusura"));
                    }
                    riga.Put("codLotteria", cursore.GetString("codLotteria"));
                    // A header goes to the external archive only when its nmov is not already
                    // there, and the nmov is then marked with its string form as the key. For
                    // example, if nmov 57 is already archived, the count text is "1", so neither
                    // the header nor its Venduto or CausaliPagamenti rows are appended again.
                    if (usaArchivio && archivio.ExecQuerySingleResult("select count(*) from headmov where nmov = "
                            + cursore.GetString("nmov")).equals(BA.NumberToString(0))) {
                        listaArchivio.Add(riga.getObject());
                        movimentiArchiviati.Put(cursore.GetString("nmov"), true);
                    }
                    // When zeroing is off, every closed header is kept for the archive database.
                    // Otherwise a header is kept only if its memo is one of the two prepaid or
                    // points adjustments, or if at least one of its Venduto lines passes the join
                    // filter. For example, a movement whose only lines have flgnf=1 in a reparto
                    // with NF=0 counts 0 and is left out.
                    if (Common.Not(main._v_azzeradati)
                            || cursore.GetString("memo").equals("Modifica Prepagato")
                            || cursore.GetString("memo").equals("Modifica Punti")
                            || Double.parseDouble(main._db.ExecQuerySingleResult("SELECT count(*) FROM Venduto inner join reparti on venduto.reparto = reparti.codice where not(venduto.flgnf=1 AND venduto.sospeso=0 AND reparti.NF=0) and sospeso =0 and venduto.nmov = "
                                    + BA.NumberToString(cursore.GetLong("nmov")))) > 0.0) {
                        lista.Add(riga.getObject());
                    }
                }
                // When the external archive is in use and _v_nodatiperiodo is set, the copy to
                // main._db_arc is skipped. The external archive is still appended to.
                boolean nessunDato = usaArchivio && main._v_nodatiperiodo;
                if (Common.Not(nessunDato)) {
                    // A false result from _inseriscimappe stops the whole closing with result 2,
                    // before any working data is deleted.
                    if (Common.Not(dbutil._inseriscimappe(getActivityBA(), main._db_arc, "headmov", lista))) {
                        Common.Msgbox2(BA.ObjectToCharSequence("Si sono verificati problemi durante la Chiusura Giornaliera." + "\n" + "CHIAMARE ASSISTENZA TECNICA"),
                                BA.ObjectToCharSequence(main._titolo), "OK", "", "",
                                main._icona.getObject(), getActivityBA());
                        return 2;
                    }
                }
                if (usaArchivio) {
                    dbutil._accodamappe(getActivityBA(), archivio, "headmov", listaArchivio);
                }
            }
            // Only the cursor is closed here; the list and map are reused by the next table.
            if (cursore.IsInitialized()) {
                cursore.Close();
            }

            // Venduto
            if (main._v_azzeradati) {
                cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._db.ExecQuery("SELECT venduto.* FROM Venduto inner join reparti on venduto.reparto = reparti.codice where not(venduto.flgnf=1 AND venduto.sospeso=0 AND reparti.NF=0) and sospeso =0 order by chiave"));
            } else {
                cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._db.ExecQuery("SELECT * FROM Venduto where sospeso =0 order by chiave"));
            }
            cursore.setPosition(0);
            lista.Initialize();
            if (cursore.getRowCount() > 0) {
                int ultimo = cursore.getRowCount() - 1;
                for (int r = 0; r <= ultimo; r++) {
                    cursore.setPosition(r);
                    riga.Initialize();
                    riga.Put("codice", cursore.GetString("codice"));
                    riga.Put("descrizione", cursore.GetString("descrizione"));
                    riga.Put("brep", cursore.GetInt("brep"));
                    if (main._v_turni) {
                        riga.Put("turno", cursore.GetInt("turno"));
                    }
                    riga.Put("qta", cursore.GetDouble("qta"));
                    riga.Put("prezzov", cursore.GetDouble("prezzov"));
                    riga.Put("reparto", cursore.GetInt("reparto"));
                    riga.Put("cameriere", cursore.GetInt("cameriere"));
                    riga.Put("sottoconto", cursore.GetInt("sottoconto"));
                    riga.Put("sottocontoT", cursore.GetInt("sottocontoT"));
                    riga.Put("punti", cursore.GetInt("punti"));
                    riga.Put("aliquota2", cursore.GetDouble("aliquota2"));
                    // Both the aliquota and aliquota2 keys take their value from the aliquota2
                    // column.
                    riga.Put("aliquota", cursore.GetDouble("aliquota2"));
                    riga.Put("iva", cursore.GetInt("iva"));
                    riga.Put("importo", cursore.GetDouble("importo"));
                    riga.Put("importo2", cursore.GetDouble("importo2"));
                    riga.Put("datam", cursore.GetString("datam"));
                    riga.Put("datam2", cursore.GetString("datam2"));
                    riga.Put("datam3", cursore.GetString("datam3"));
                    riga.Put("cliente", cursore.GetString("cliente"));
                    riga.Put("codint", cursore.GetString("codint"));
                    riga.Put("memo", cursore.GetString("memo"));
                    // In single-till mode, every line is stamped with this device's till number
                    // instead of the stored column.
                    if (main._v_multicassa) {
                        riga.Put("cassa", cursore.GetString("cassa"));
                    } else {
                        riga.Put("cassa", main._v_numcassa);
                    }
                    riga.Put("scop", cursore.GetDouble("scop"));
                    riga.Put("scov", cursore.GetDouble("scov"));
                    riga.Put("ingredientisumf", cursore.GetInt("ingredientisumf"));
                    riga.Put("ingredientisunf", cursore.GetInt("ingredientisunf"));
                    riga.Put("stampaesclusiva", cursore.GetInt("stampaesclusiva"));
                    riga.Put("gruppomenu", cursore.GetString("gruppomenu"));
                    riga.Put("stampante2", cursore.GetInt("stampante2"));
                    riga.Put("uscita", cursore.GetInt("uscita"));
                    riga.Put("TipoSconto", cursore.GetInt("TipoSconto"));
                    riga.Put("flgmag", cursore.GetInt("flgmag"));
                    riga.Put("flgNF", cursore.GetInt("flgNF"));
                    riga.Put("nmov", cursore.GetLong("nmov"));
                    riga.Put("nfat", cursore.GetInt("nfat"));
                    riga.Put("nric", cursore.GetInt("nric"));
                    riga.Put("totcre", cursore.GetString("totcre"));
                    lista.Add(riga.getObject());
                }
                // Same rule as for headers: a configured external archive with _v_nodatiperiodo
                // set skips the insert into main._db_arc.
                boolean nessunDato = usaArchivio && main._v_nodatiperiodo;
                if (Common.Not(nessunDato)) {
                    if (Common.Not(dbutil._inseriscimappe(getActivityBA(), main._db_arc, "Venduto", lista))) {
                        Common.Msgbox2(BA.ObjectToCharSequence("Si sono verificati problemi durante la Chiusura Giornaliera." + "\n" + "CHIAMARE ASSISTENZA TECNICA"),
                                BA.ObjectToCharSequence(main._titolo), "OK", "", "",
                                main._icona.getObject(), getActivityBA());
                        return 2;
                    }
                }
            }
            if (usaArchivio) {
                // The external archive pass rereads all non-suspended lines, without the NF
                // filter, and keeps only those whose movement was newly archived above. Its column
                // set is narrower than the archive-database copy (no importo2, gruppomenu or
                // flgmag), and cassa is always this till's number.
                cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._db.ExecQuery("SELECT * FROM Venduto where sospeso =0 order by chiave"));
                cursore.setPosition(0);
                listaArchivio.Initialize();
                if (cursore.getRowCount() > 0) {
                    int ultimo = cursore.getRowCount() - 1;
                    for (int r = 0; r <= ultimo; r++) {
                        cursore.setPosition(r);
                        riga.Initialize();
                        riga.Put("codice", cursore.GetString("codice"));
                        riga.Put("descrizione", cursore.GetString("descrizione"));
                        riga.Put("brep", cursore.GetInt("brep"));
                        if (main._v_turni) {
                            riga.Put("turno", cursore.GetInt("turno"));
                        }
                        riga.Put("qta", cursore.GetDouble("qta"));
                        riga.Put("prezzov", cursore.GetDouble("prezzov"));
                        riga.Put("reparto", cursore.GetInt("reparto"));
                        riga.Put("cameriere", cursore.GetInt("cameriere"));
                        riga.Put("sottoconto", cursore.GetInt("sottoconto"));
                        riga.Put("sottocontoT", cursore.GetInt("sottocontoT"));
                        riga.Put("punti", cursore.GetInt("punti"));
                        riga.Put("aliquota2", cursore.GetDouble("aliquota2"));
                        riga.Put("aliquota", cursore.GetDouble("aliquota2"));
                        riga.Put("iva", cursore.GetInt("iva"));
                        riga.Put("importo", cursore.GetDouble("importo"));
                        riga.Put("datam", cursore.GetString("datam"));
                        riga.Put("datam2", cursore.GetString("datam2"));
                        riga.Put("datam3", cursore.GetString("datam3"));
                        riga.Put("cliente", cursore.GetString("cliente"));
                        riga.Put("codint", cursore.GetString("codint"));
                        riga.Put("memo", cursore.GetString("memo"));
                        riga.Put("cassa", main._v_numcassa);
                        riga.Put("scop", cursore.GetDouble("scop"));
                        riga.Put("scov", cursore.GetDouble("scov"));
                        riga.Put("ingredientisumf", cursore.GetInt("ingredientisumf"));
                        riga.Put("ingredientisunf", cursore.GetInt("ingredientisunf"));
                        riga.Put("stampaesclusiva", cursore.GetInt("stampaesclusiva"));
                        riga.Put("stampante2", cursore.GetInt("stampante2"));
                        riga.Put("uscita", cursore.GetInt("uscita"));
                        riga.Put("TipoSconto", cursore.GetInt("TipoSconto"));
                        riga.Put("flgNF", cursore.GetInt("flgNF"));
                        riga.Put("nmov", cursore.GetLong("nmov"));
                        riga.Put("nfat", cursore.GetInt("nfat"));
                        riga.Put("nric", cursore.GetInt("nric"));
                        riga.Put("totcre", cursore.GetString("totcre"));
                        // The lookup uses the string form of nmov, matching the keys stored during
                        // the header pass.
                        if (usaArchivio && movimentiArchiviati.ContainsKey(cursore.GetString("nmov"))) {
                            listaArchivio.Add(riga.getObject());
                        }
                    }
                    dbutil._accodamappe(getActivityBA(), archivio, "Venduto", listaArchivio);
                }
            }
            // Closes whichever cursor was assigned last, whether from the Venduto query or from
            // the external archive pass.
            if (cursore.IsInitialized()) {
                cursore.Close();
            }

            // CausaliPagamenti
            cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._db.ExecQuery("SELECT * FROM CausaliPagamenti where sospeso =0 order by chiave"));
            cursore.setPosition(0);
            lista.Initialize();
            listaArchivio.Initialize();
            if (cursore.getRowCount() > 0) {
                // The list of payment types is read once, ordered by codice, and only when there
                // are payment rows to process. It is closed after the loop.
                SQL.CursorWrapper pagamenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._db.ExecQuery("select cassa from pagamenti order by codice"));
                int ultimo = cursore.getRowCount() - 1;
                for (int r = 0; r <= ultimo; r++) {
                    cursore.setPosition(r);
                    riga.Initialize();
                    riga.Put("nmov", cursore.GetLong("nmov"));
                    riga.Put("codice", cursore.GetString("codice"));
                    riga.Put("descrizione", cursore.GetString("descrizione"));
                    riga.Put("qta", cursore.GetDouble("qta"));
                    riga.Put("datam", cursore.GetString("datam"));
                    riga.Put("datam3", cursore.GetString("datam3"));
                    riga.Put("importo", cursore.GetDouble("importo"));
                    // The same map object is added to both lists. The NonRiscosso key set just
                    // below therefore also appears in the row appended to the external archive.
                    if (usaArchivio && movimentiArchiviati.ContainsKey(cursore.GetString("nmov"))) {
                        listaArchivio.Add(riga.getObject());
                    }
                    try {
                        // NonRiscosso is true when the cassa column of the selected payment-type
                        // row equals 1. For example, codice 3 reads position 3, the fourth row.
                        // Codes of zero or less leave the key unset, and a position that cannot be
                        // read only logs the exception, so the row is still copied without the
                        // key.
                        if (cursore.GetInt("codice") > 0) {
                            // the payment code is used as the row position in the pagamenti cursor
                            pagamenti.setPosition(cursore.GetInt("codice"));
                            riga.Put("NonRiscosso", pagamenti.GetInt("cassa") == 1);
                        }
                    } catch (Exception e) {
                        this.ba.setLastException(e);
                        Common.LogImpl("6155582829", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
                    }
                    // The filter matches the header rule minus the memo exceptions: with zeroing
                    // on, a payment row is copied only if its movement has at least one Venduto
                    // line passing the NF join.
                    if (Common.Not(main._v_azzeradati)) {
                        lista.Add(riga.getObject());
                    } else if (main._v_azzeradati
                            && Double.parseDouble(main._db.ExecQuerySingleResult("SELECT count(*) FROM Venduto inner join reparti on venduto.reparto = reparti.codice where not(venduto.flgnf=1 AND venduto.sospeso=0 AND reparti.NF=0) and sospeso =0 and venduto.nmov = "
                                    + BA.NumberToString(cursore.GetLong("nmov")))) > 0.0) {
                        lista.Add(riga.getObject());
                    }
                }
                boolean nessunDato = usaArchivio && main._v_nodatiperiodo;
                if (Common.Not(nessunDato)) {
                    if (Common.Not(dbutil._inseriscimappe(getActivityBA(), main._db_arc, "CausaliPagamenti", lista))) {
                        Common.Msgbox2(BA.ObjectToCharSequence("Si sono verificati problemi durante la Chiusura Giornaliera." + "\n" + "CHIAMARE ASSISTENZA TECNICA"),
                                BA.ObjectToCharSequence(main._titolo), "OK", "", "",
                                main._icona.getObject(), getActivityBA());
                        return 2;
                    }
                }
                if (usaArchivio) {
                    dbutil._accodamappe(getActivityBA(), archivio, "CausaliPagamenti", listaArchivio);
                }
                pagamenti.Close();
            }
            if (cursore.IsInitialized()) {
                cursore.Close();
            }

            // With only closed movements requested, just the non-suspended rows of the three
            // movement tables are deleted. Tables, suspended movements and open payments are left
            // untouched.
            if (_solochiusi) {
                main._db.ExecNonQuery("delete from venduto where sospeso=0");
                main._db.ExecNonQuery("delete from headmov where sospeso=0 ");
                main._db.ExecNonQuery("delete from CausaliPagamenti  where sospeso=0 ");
            } else {
                // A full reset happens only when no page is marked noazzera=1 and no table is
                // manually locked. Otherwise the per-table pass below keeps what those settings
                // protect.
                if (main._db.ExecQuerySingleResult("Select count(*) from Despagine where noazzera =1")
                        .equals(BA.NumberToString(0))
                        && main._db.ExecQuerySingleResult("Select count(*) from tavoli where manuallock =1 ")
                        .equals(BA.NumberToString(0))) {
                    // nothing to keep: full reset of movements and tables
                    main._db.ExecNonQuery("delete from Venduto");
                    main._db.ExecNonQuery("delete from headmov");
                    // Every table is reset to empty, gets a fresh random tPWD and has timelast
                    // stamped with the current date and time converted by mod1._datasql.
                    main._db.ExecNonQuery("update tavoli set copertiWeb=0,tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0,memo='',unlocktable=0,timelast ='"
                            + mod1._datasql(getActivityBA(),
                            DateTime.Date(mod1._dataora(getActivityBA())) + " " + DateTime.Time(mod1._dataora(getActivityBA())))
                            + "'");
                    main._tracerpta_b = false;
                } else {
                    // These steps run in order. First, suspended headers that no table references
                    // are dropped. Then Venduto lines that belong to tavolo 0 headers, or to no
                    // header at all, are removed. Finally the tavolo 0 headers themselves are
                    // deleted.
                    main._db.ExecNonQuery("delete from headmov where sospeso=1 And (Select count(*) from tavoli where tavoli.rifheadmov = headmov.nmov )=0");
                    main._db.ExecNonQuery("delete from venduto where (Select count(*) from headmov where venduto.nmov = headmov.nmov AND headmov.tavolo =0)>0 or (Select count(*) from headmov where venduto.nmov = headmov.nmov)=0");
                    main._db.ExecNonQuery("delete from headmov where headmov.tavolo =0");
                    SQL.CursorWrapper tavoli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            main._db.ExecQuery("Select tavolo,rifheadmov,manuallock from tavoli"));
                    // Computed once, so the per-table memo lookup below runs only when at least
                    // one page has chiedimemo2=2.
                    boolean conMemoDaTenere = Double.parseDouble(main._db.ExecQuerySingleResult("Select count(*) from Despagine where chiedimemo2=2")) > 0.0;
                    if (tavoli.getRowCount() > 0) {
                        int ultimo = tavoli.getRowCount() - 1;
                        for (int r = 0; r <= ultimo; r++) {
                            tavoli.setPosition(r);
                            // A table is resettable when it is listed as the value of a tipo 9
                            // entry on a page whose noazzera is 0.
                            boolean azzerabile = Double.parseDouble(main._db.ExecQuerySingleResult("Select count(*) from pagine inner join Despagine on pagine.pagina = Despagine.codice where Despagine.noazzera=0 AND tipo =9 AND valore ="
                                    + tavoli.GetString("tavolo"))) > 0.0;
                            // The memo is cleared by default. For tables listed on a chiedimemo2=2
                            // page, the fragment becomes empty, so the update leaves the memo as
                            // it is.
                            String memo = ",memo=''";
                            if (conMemoDaTenere) {
                                if (Double.parseDouble(main._db.ExecQuerySingleResult("Select count(*) from pagine inner join Despagine on pagine.pagina = Despagine.codice where Despagine.chiedimemo2=2 AND tipo =9 AND valore ="
                                        + tavoli.GetString("tavolo"))) > 0.0) {
                                    memo = "";
                                }
                            }
                            // Closed movements of a table are removed when the table references no
                            // movement, already has closed headers, or is resettable. The table
                            // row itself is reset only if it is not manually locked and either
                            // references nothing or is resettable. For example, table 12 holding
                            // suspended movement 57 on a noazzera=1 page loses its closed
                            // movements, but keeps its reference and state.
                            if (tavoli.GetString("rifheadmov").equals(BA.NumberToString(0))
                                    || Double.parseDouble(main._db.ExecQuerySingleResult("Select count(*) from headmov where sospeso=0 and headmov.tavolo ="
                                            + tavoli.GetString("tavolo"))) > 0.0
                                    || azzerabile) {
                                main._db.ExecNonQuery("delete from venduto where (Select count(*) from headmov where sospeso=0 and  venduto.nmov = headmov.nmov AND headmov.tavolo ="
                                        + tavoli.GetString("tavolo") + ")>0");
                                main._db.ExecNonQuery("delete from headmov where sospeso=0 and  headmov.tavolo ="
                                        + tavoli.GetString("tavolo"));
                                if (tavoli.GetString("manuallock").equals(BA.NumberToString(0))
                                        && (tavoli.GetString("rifheadmov").equals(BA.NumberToString(0)) || azzerabile)) {
                                    main._db.ExecNonQuery("update tavoli set copertiWeb=0,tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0"
                                            + memo + ",unlocktable=0,timelast ='"
                                            + mod1._datasql(getActivityBA(),
                                            DateTime.Date(mod1._dataora(getActivityBA())) + " " + DateTime.Time(mod1._dataora(getActivityBA())))
                                            + "' where tavolo =" + tavoli.GetString("tavolo"));
                                }
                            }
                            // Yields to the UI on rows 0, 30, 60 and so on, so the progress dialog
                            // stays responsive during long table lists.
                            if (r % 30 == 0) {
                                Common.DoEvents();
                            }
                        }
                    }
                    tavoli.Close();
                }
                // This extra pass runs only when _v_numerott is positive. If no page with codice
                // of 100 or more has noazzera=1, every table from 20000 upward is reset and its
                // closed movements deleted. Otherwise each such page that is not protected resets
                // only its own daTavolo to aTavolo range.
                if (main._v_numerott > 0) {
                    if (!(Double.parseDouble(main._db.ExecQuerySingleResult("Select count(*) from Despagine where codice >=100 and noazzera=1")) > 0.0)) {
                        // Unlike the earlier resets, this one leaves copertiWeb and tPWD
                        // unchanged.
                        main._db.ExecNonQuery("update tavoli set uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0,memo='',unlocktable=0,timelast ='"
                                + mod1._datasql(getActivityBA(),
                                DateTime.Date(mod1._dataora(getActivityBA())) + " " + DateTime.Time(mod1._dataora(getActivityBA())))
                                + "' where tavolo >=20000");
                        main._db.ExecNonQuery("delete from venduto where (Select count(*) from headmov where sospeso=0 and  venduto.nmov = headmov.nmov AND headmov.tavolo >=20000)>0");
                        main._db.ExecNonQuery("delete from headmov where sospeso=0 and  headmov.tavolo >=20000");
                    } else {
                        SQL.CursorWrapper pagine = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main._db.ExecQuery("Select noazzera,aTavolo,daTavolo from Despagine where codice >=100"));
                        int ultimo = pagine.getRowCount() - 1;
                        for (int r = 0; r <= ultimo; r++) {
                            pagine.setPosition(r);
                            if (pagine.GetInt("noazzera") != 1) {
                                // The range bounds are inclusive. For example, daTavolo 20001 and
                                // aTavolo 20050 reset both ends and every table in between.
                                main._db.ExecNonQuery("update tavoli set uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0,memo='',unlocktable=0,timelast ='"
                                        + mod1._datasql(getActivityBA(),
                                        DateTime.Date(mod1._dataora(getActivityBA())) + " " + DateTime.Time(mod1._dataora(getActivityBA())))
                                        + "' where tavolo >=" + pagine.GetString("daTavolo") + " and tavolo <="
                                        + pagine.GetString("aTavolo"));
                                main._db.ExecNonQuery("delete from venduto where (Select count(*) from headmov where sospeso=0 and  venduto.nmov = headmov.nmov AND headmov.tavolo >="
                                        + pagine.GetString("daTavolo") + " AND headmov.tavolo <="
                                        + pagine.GetString("aTavolo") + ")>0");
                                main._db.ExecNonQuery("delete from headmov where sospeso=0 and  tavolo >="
                                        + pagine.GetString("daTavolo") + " and tavolo <="
                                        + pagine.GetString("aTavolo"));
                            }
                        }
                        pagine.Close();
                    }
                }
                // In this branch all payment rows are dropped, including those of suspended
                // movements that the earlier steps kept.
                main._db.ExecNonQuery("delete from CausaliPagamenti");
            }

            // The cash drawer table is cleared in both branches, before the optional automatic
            // float is recorded.
            main._db.ExecNonQuery("delete from Cassetto");
            if (main._v_fondocassaauto > 0) {
                // automatic cash float deposit
                String operatore = Common.SmartStringFormatter("", main._operatore);
                String importo = Common.SmartStringFormatter("", main._v_fondocassaauto);
                String dataOra = Common.SmartStringFormatter("",
                        DateTime.Date(mod1._dataora(getActivityBA())) + " " + DateTime.Time(mod1._dataora(getActivityBA())));
                String prezzoUnitario = Common.SmartStringFormatter("", main._v_fondocassaauto);
                // The row records activity 'F', coin type 0, quantity 1 and list number 1, with
                // the unit price equal to the amount. For example, a float of 100 stores Importo
                // 100, Qta 1 and PrezzoUnitario 100, stamped with the current date and time and
                // this till's number.
                main._db.ExecNonQuery("\n\t\t\t\t\t\t\t\t\t\t\t\tINSERT INTO [Cassetto]\n\t\t\t\t\t\t\t\t\t\t\t\t\t([Operatore]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[TipoAttivita]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[Importo]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[DataOra]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[TipoMoneta]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[Qta]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[PrezzoUnitario]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[NumDistinta]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[Cassa]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[memo])\n\t\t\t\t\t\t\t\t\t\t\t\tVALUES\n\t\t\t\t\t\t\t\t\t\t\t\t\t("
                        + operatore + "\n\t\t,'F'\n\t\t\t\t\t\t\t\t\t\t\t\t\t," + importo + "\n\t\t,'" + dataOra
                        + "'\n\t\t\t\t\t\t\t\t\t\t\t\t\t,0\n\t\t\t\t\t\t\t\t\t\t\t\t\t,1\n\t\t\t\t\t\t\t\t\t\t\t\t\t,"
                        + prezzoUnitario + "\n\t\t\t\t\t\t\t\t\t\t\t\t\t,1\n\t\t\t\t\t\t\t\t\t\t\t\t\t,"
                        + Common.SmartStringFormatter("", main._v_numcassa) + "\n\t\t,'Versamento automatico')");
            }
            // The print queues, temporary print data, calls and invoice export tables are emptied
            // on every non-hotel closing.
            main._db.ExecNonQuery("delete from daStampare");
            main._db.ExecNonQuery("delete from StampaCP");
            main._db.ExecNonQuery("delete from tmpStampa");
            main._db.ExecNonQuery("delete from HeaddaStampare");
            main._db.ExecNonQuery("delete from telefonate");
            main._db.ExecNonQuery("delete from ExportFattureHead");
            main._db.ExecNonQuery("delete from ExportFattureDett");

            // bookings older than yesterday
            dateutils._period unGiornoPrima = new dateutils._period();
            // A period of minus one day, added to the current time, gives the same clock time
            // yesterday. Only its date parts are used below.
            unGiornoPrima.Days = -1;
            long ieri = dateutils._addperiod(getActivityBA(), mod1._dataora(getActivityBA()), unGiornoPrima);
            // Each part is padded to at least two digits (month 3 becomes 03), which builds a
            // yyyy-MM-dd 00:00:00 text that is compared as a string. Bookings before yesterday's
            // midnight are deleted, so yesterday's and later bookings remain.
            main._db.ExecNonQuery("delete from Prenota where data < '"
                    + Common.NumberFormat2(DateTime.GetYear(ieri), 2, 0, 0, false) + "-"
                    + Common.NumberFormat2(DateTime.GetMonth(ieri), 2, 0, 0, false) + "-"
                    + Common.NumberFormat2(DateTime.GetDayOfMonth(ieri), 2, 0, 0, false) + " 00:00:00'");
            // Every print configuration counter restarts at 1.
            main._db.ExecNonQuery("update confstampe set counter = 1");
            // The archive connection is closed only on this success path; earlier returns leave it
            // open.
            if (usaArchivio && archivio.IsInitialized()) {
                archivio.Close();
            }
            // Here the takeaway counter is reset in main._db, whereas the hotel branch resets it
            // in the archive database.
            if (main._v_azzeraasporto) {
                main._db.ExecNonQuery("update progressivi set valore = 0  where codice ='AS'");
            }
            Common.ProgressDialogHide();
            return 3;
        } catch (Exception e) {
            this.ba.setLastException(e);
            mod1._mostraerrore(getActivityBA(), Common.LastException(getActivityBA()).getMessage());
            Common.ProgressDialogHide();
            return 2;
        }
    }
}
