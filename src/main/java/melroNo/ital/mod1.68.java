package melroNo.ital;

import anywheresoftware.b4a.BA;

public class mod1 {
    // ==== poli privati ====
    private static mod1 mostCurrent = new mod1();

    // ==== poli pubblici ====
    public static String callbackModule = "";

    public static String printSection(final BA ba, final anywheresoftware.b4a.sql.SQL.CursorWrapper CStampe, ckprinter prt, int id_prt, anywheresoftware.b4a.sql.SQL.CursorWrapper turno, anywheresoftware.b4a.sql.SQL.CursorWrapper archiviostampe, int v_ndaStampare, String daStampare) throws Exception {
        try {
            anywheresoftware.b4a.sql.SQL.CursorWrapper qrycercastampe = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            anywheresoftware.b4a.sql.SQL.CursorWrapper cerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
            boolean _v_stampacopia = false;
            int _iordine = 0;

            // In this mode each section is kept only if its own confstampe row has the daStampare
            // column set. Otherwise the flag is checked once, on the print being built. Both
            // queries exclude the print's own codstampa.
            if (mostCurrent.mainActivity._v_rieponly) {
                qrycercastampe = ((anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor) (mostCurrent.mainActivity.database.ExecQuery("select codstampa,id from HeaddaStampare inner join confstampe on confstampe.codice = HeaddaStampare.codstampa where confstampe." + daStampare + "=1 and  nmov = " + archiviostampe.GetString("nmov") + " and codstampa <> " + BA.NumberToString(v_ndaStampare + 1) + "  order by id asc"))));
            } else {
                qrycercastampe = ((anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor) (mostCurrent.mainActivity.database.ExecQuery("select codstampa,id from HeaddaStampare where (select count(*) from confstampe where confstampe." + daStampare + "=1 and confstampe.codice = " + BA.NumberToString(v_ndaStampare + 1) + ")>0 and  nmov = " + archiviostampe.GetString("nmov") + " and codstampa <> " + BA.NumberToString(v_ndaStampare + 1) + "  order by id asc"))));
            }
            boolean _riepasporto = (daStampare.equals("RiepAsporto"));
            if (qrycercastampe.getRowCount() > 0) {
                int limit7 = qrycercastampe.getRowCount() - 1;

                for (int iCercaStampe = 0; iCercaStampe <= limit7; iCercaStampe++) {
                    qrycercastampe.setPosition(iCercaStampe);
                    String qrystampaturno = "select count(*) from daStampare where turno = " + turno.GetString("turno") + " and id = '" + qrycercastampe.GetString("id") + "' and qta <> 0 ";

                    // A RiepAsporto summary, or a print set to TuttiTurni, counts rows from every
                    // shift instead of only the current one.
                    if (_riepasporto || CStampe.GetInt("TuttiTurni") == 1) {
                        qrystampaturno = "select count(*) from daStampare where id = '" + qrycercastampe.GetString("id") + "' and qta <> 0 ";
                    }

                    // Each row of CStampe sits at codice minus one, so row codstampa-1 holds the
                    // configuration of the section being listed. v_ndaStampare is the row of the
                    // print being built, whose codice is v_ndaStampare+1.
                    CStampe.setPosition((qrycercastampe.GetInt("codstampa")) - 1);
                    if (CStampe.GetInt("datavolo") > 0 && CStampe.GetInt("atavolo") > 0) {
                        // The table range filter is added only when the archive entry has some
                        // nonzero tavolo. A missing max counts as 0, so entries with no tables
                        // keep every row.
                        if ((int) Double.parseDouble((mostCurrent.mainActivity.database.ExecQuerySingleResult("Select case when max(tavolo) is null then 0 else max(tavolo) end from daStampare where id = '" + archiviostampe.GetString("id") + "' and qta <> 0 "))) > 0) {
                            qrystampaturno = qrystampaturno + " and (tavolo >=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object) (CStampe.GetInt("datavolo"))) + " and tavolo <=" + anywheresoftware.b4a.keywords.Common.SmartStringFormatter("", (Object) (CStampe.GetInt("atavolo"))) + ") ";
                        }
                    }

                    // CStampe must point back at the print being built, because the TuttiTurni and
                    // daStampare+"D" reads below must come from its own configuration.
                    CStampe.setPosition(v_ndaStampare);
                    if (Double.parseDouble((mostCurrent.mainActivity.database.ExecQuerySingleResult(qrystampaturno))) > 0) {
                        // The asterisk banner opens once, before the first section that has rows.
                        // It is closed after the loop only if it was opened.
                        if (anywheresoftware.b4a.keywords.Common.Not(_v_stampacopia)) {
                            prt._doc_testostile((id_prt == 1), true, true, (false), false, false, false, "");
                            prt._doc_testostampa("***************************************");
                            _v_stampacopia = true;
                        }
                        prt._doc_testostile((id_prt == 1), (CStampe.GetInt("TuttiTurni") == 1), false, (false), false, false, false, "");

                        CStampe.setPosition((qrycercastampe.GetInt("codstampa")) - 1);
                        int _layout = CStampe.GetInt("layout");
                        prt._doc_testostampa(" --> " + CStampe.GetString("descrizione"));
                        // This restores the row after the section's description was read from
                        // another row. Skipping it would read the wrong TuttiTurni and detail
                        // flags.
                        CStampe.setPosition(v_ndaStampare);
                        if (CStampe.GetInt(daStampare + "D") == 1) {
                            if (anywheresoftware.b4a.keywords.Common.Not(_riepasporto) && CStampe.GetInt("TuttiTurni") == 1) {
                                // -123 never matches a real shift, so the first row always prints its shift header
                                _iordine = -123;
                                cerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                                cerca = ((anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor) (mostCurrent.mainActivity.database.ExecQuery("select qta,descrizione,turno,codint from daStampare where id = '" + qrycercastampe.GetString("id") + "' and qta <> 0 order by turno,reparto "))));
                                if (cerca.getRowCount() > 0) {
                                    int limit42 = cerca.getRowCount() - 1;

                                    for (int iQD = 0; iQD <= limit42; iQD++) {
                                        cerca.setPosition(iQD);
                                        // Quantities that round to 0 at three decimals are
                                        // skipped, as are rows whose codint is "Turno".
                                        if (anywheresoftware.b4a.keywords.Common.Round2(cerca.GetDouble("qta"), 3) != 0 && !cerca.GetString("codint").equals("Turno")) {
                                            // Rows are ordered by turno, so a shift header prints
                                            // only when turno changes. That gives one header per
                                            // shift.
                                            if (_iordine != Double.parseDouble(cerca.GetString("turno"))) {
                                                _iordine = (int) Double.parseDouble(cerca.GetString("turno"));

                                                prt._doc_testostile((id_prt == 1), true, false, (false), false, false, (_iordine == Double.parseDouble(turno.GetString("turno"))), "");
                                                // With layout 11, shift -1 gets a "Turno Veloce"
                                                // banner. Other shifts print their absolute value,
                                                // so -2 shows as "Turno 2".
                                                if ((_layout == 11) && (cerca.GetString("turno").equals(BA.NumberToString(-1)))) {
                                                    prt._doc_testostile((id_prt == 1), true, true, (false), false, false, true, "");
                                                    prt._doc_testostampa(" **** Turno Veloce **** ");
                                                    prt._doc_testostile((id_prt == 1), true, false, (false), false, false, (_iordine == Double.parseDouble(turno.GetString("turno"))), "");
                                                } else {
                                                    prt._doc_testostampa("   Turno " + BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs((cerca.GetInt("turno")))));
                                                }
                                                prt._doc_testostile((_iordine != Double.parseDouble(turno.GetString("turno"))), (_iordine == Double.parseDouble(turno.GetString("turno"))), false, (false), false, false, false, "");
                                            }
                                            // The quantity is padded and cut to 5 characters, so
                                            // "2" becomes "2    " and "12.500" becomes "12.50".
                                            // This keeps the descriptions aligned.
                                            prt._doc_testostampa(mostCurrent.stringTools.padding(ba, 6) + mostCurrent.stringTools._left(ba, cerca.GetString("qta") + mostCurrent.stringTools.padding(ba, 5), 5) + cerca.GetString("descrizione"));
                                        }
                                    }
                                    prt._doc_testostampa(" -------------------------------- ");
                                }
                                cerca.Close();
                            } else {
                                cerca = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                                cerca = ((anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor) (mostCurrent.mainActivity.database.ExecQuery("select qta,descrizione,codint from daStampare where turno = " + turno.GetString("turno") + " and id = '" + qrycercastampe.GetString("id") + "' and qta <> 0 order by reparto "))));
                                if (cerca.getRowCount() > 0) {
                                    int limit66 = cerca.getRowCount() - 1;

                                    for (int iQD = 0; iQD <= limit66; iQD++) {
                                        cerca.setPosition(iQD);
                                        if (anywheresoftware.b4a.keywords.Common.Round2(cerca.GetDouble("qta"), 3) != 0 && !cerca.GetString("codint").equals("Turno")) {
                                            prt._doc_testostampa(mostCurrent.stringTools.padding(ba, 5) + mostCurrent.stringTools._left(ba, cerca.GetString("qta") + mostCurrent.stringTools.padding(ba, 5), 5) + cerca.GetString("descrizione"));
                                        }
                                    }
                                }
                                cerca.Close();
                            }
                        }
                    }
                }
                if (_v_stampacopia) {
                    prt._doc_testostile((id_prt == 1), true, true, (false), false, false, false, "");
                    prt._doc_testostampa("***************************************");
                }
            }
            // This is reached only when no exception occurred.
            qrycercastampe.Close();
        } catch (Exception e145) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e145);
            mod1.writeErrorLog(ba, (anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()));
        }
        ;
        return "";
    }

    public static boolean _printwaitnumber(BA ba, int _nnum) throws Exception {
        ckprinter _prt = null;//ckprinter

        try
        {
            // The printer code is v_notallon minus one. A missing printer returns false without
            // printing.
            _prt = mod1._getprinterbycode(ba,(int) (mostCurrent.mainActivity._v_notallon-1));
            if (_prt== null) { 
                if (true) return false;};
            _prt._doc_inizio();
            _prt._doc_paginizio(false);
            _prt._doc_testostile(false,true,true,false,false,false,false,"");
            _prt._doc_testogiustifica((int) (1));
            _prt._doc_testostampa("------------------------------------");
            if (mostCurrent.mainActivity._v_disconnettiprt) { 
                // The till number is shown as a letter, 64+1 giving "A", so number 7 at till 1
                // prints "A7".
                _prt._doc_testostampa("Attendere il proprio numero: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (64+(double)(Double.parseDouble(mostCurrent.mainActivity._v_numcassa)))))+BA.NumberToString(_nnum));
            }else {
                _prt._doc_testostampa("Attendere il proprio numero: "+BA.NumberToString(_nnum));
            };
            _prt._doc_testostampa("------------------------------------");
            _prt._doc_pagfine(false);
            _prt._doc_fine();
            if (mostCurrent.mainActivity._v_disconnettiprt) { 
                // When v_disconnettiprt is set, the printer is released after each ticket.
                _prt.disconnectPrinter();};
            if (true) return true;
        }
        catch (Exception e16) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e16);
            mod1.writeErrorLog(ba,(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()));
        };
        return false;
    }

public static String  _printlines(BA ba,String _arg,ckprinter _prt,String _impostazioni) throws Exception{
String[] _cose = null;
int _i = 0;
// Text is printed one line per CRLF-separated piece. Text without CRLF prints as a single line.
if (_arg.contains(anywheresoftware.b4a.keywords.Common.CRLF)) { 
_cose = new String[(int) (0)];
java.util.Arrays.fill(_cose,"");
_cose = anywheresoftware.b4a.keywords.Common.Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_arg);
{
final int step3 = 1;
final int limit3 = (int) (_cose.length-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_prt._doc_testostampa(_cose[_i]);
 }
};
 }else {
_prt._doc_testostampa(_arg);
 };
// The image named after _impostazioni with ".buf" is printed after the text, and only if that file
// exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImgStampe",_impostazioni+".buf")) { 
_prt._doc_img(_impostazioni+".buf",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImgStampe");
 };
return "";
}
public static String  _startcallbackactivity(BA ba,String _activity) throws Exception{
// The name is stored before the activity starts, so the started activity can read callbackModule.
callbackModule = _activity;
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA == null ? ba : ba.processBA,(Object)(_activity));
return "";
}
public static anywheresoftware.b4a.objects.collections.List  _stringtolist(BA ba,String _x) throws Exception{
anywheresoftware.b4a.objects.collections.List _a = null;
int _l = 0;
_a = new anywheresoftware.b4a.objects.collections.List();
_a.Initialize();
// This splits on single spaces, so "a  b" gives "a", "" and "b". An empty string gives one empty
// entry.
_l = _x.indexOf(" ");
while (_l>-1) {
_a.Add((Object)(_x.substring((int) (0),_l)));
_x = _x.substring((int) (_l+1));
_l = _x.indexOf(" ");
 }
;
_a.Add((Object)(_x));
return _a;
}
public static boolean  _valuesanyvalueistrue(BA ba,anywheresoftware.b4a.objects.collections.Map _mp) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_mp.getSize()-1);
_i = (int) (0) ;
// This returns on the first true value. An empty map gives false.
for (;_i <= limit2 ;_i = _i + step2 ) {
if (BA.ObjectToBoolean(_mp.GetValueAt(_i))==anywheresoftware.b4a.keywords.Common.True) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
 }
};
return anywheresoftware.b4a.keywords.Common.False;
}
}
