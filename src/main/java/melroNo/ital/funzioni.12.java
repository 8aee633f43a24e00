/*
 * Builds a two-part styled text in a CSBuilder. The first part shows a customer's stored data and
 * the second shows the data decoded from a QR code, and the routine reports whether the two agree.
 * It reads one row from clienti and one from FEdatiCli through the shared main._sql1 connection
 * and writes the stored values under a first heading. It then reads the QR map's nested anag,
 * domFisc and SDI maps and writes each QR value under a second heading, in red where it differs.
 * Failures are reported through mod1._mostra_errore instead of being thrown.
 */
package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * The database is reached statically through main._sql1 and the helpers through static mod1
 * methods, so the method needs no per-instance setup beyond the BA that getActivityBA supplies.
 */
public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public main _main = null;
    public mod1 _mod1 = null;

    // Compares the customer's registry data with the data read from the QR code and writes both into _cs,
    // highlighting in red the QR values that differ.
    // Returns 2 if the customer is missing, 1 if everything matches, 0 if something differs.
    public int _confronta_dati_qrcode(Map _qr, String _codice, CSBuilder _cs) throws Exception {
        // Starts as a match and is only ever lowered to 0. Every mismatch below sets it, so one
        // differing field is enough to make the result 0.
        int _esito = 1;
        try {
            // The same one-element argument array is bound to both queries, so both tables are
            // looked up by the same codice value.
            String[] _args = new String[] {Common.SmartStringFormatter("", _codice)};
            SQL.CursorWrapper _cli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._sql1.ExecQuery2("select * from clienti where codice = ?", _args));
            SQL.CursorWrapper _fe = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._sql1.ExecQuery2("select * from FEdatiCli where codice = ?", _args));
            // Both rows are required. A customer present in clienti but without a FEdatiCli row
            // also yields 2, and nothing is appended to _cs in that case.
            if (_cli.getRowCount() == 0 || _fe.getRowCount() == 0) {
                return 2;
            }
            // Only the first row of each cursor is used. It must be selected before any GetString
            // call.
            _fe.setPosition(0);
            _cli.setPosition(0);

            // The heading is set at size 22, and the span opened by Size(15) is left open so that
            // all following text, including the red spans, stays at that size.
            _cs.Size(22).Append(BA.ObjectToCharSequence("Dati in Anagrafica:")).Size(15)
                    .Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence(_cli.GetString("descrizione"))).Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence(_cli.GetString("via"))).Append(BA.ObjectToCharSequence("\n"));

            // Each non-empty part is trimmed and followed by a space. For example, cap "20100",
            // citta "Milano" and an empty provincia give "20100 Milano ".
            String _localita = "";
            if (Common.Not(mod1._stringa_vuota(getActivityBA(), _cli.GetString("cap")))) {
                _localita = _cli.GetString("cap").trim() + " ";
            }
            if (Common.Not(mod1._stringa_vuota(getActivityBA(), _cli.GetString("citta")))) {
                _localita = _localita + _cli.GetString("citta").trim() + " ";
            }
            if (Common.Not(mod1._stringa_vuota(getActivityBA(), _cli.GetString("provincia")))) {
                _localita = _localita + _cli.GetString("provincia").trim() + " ";
            }
            // The place line is written only when mod1._stringa_vuota does not report the
            // assembled text as empty, so a customer without any of the three parts gets no blank
            // line here.
            if (Common.Not(mod1._stringa_vuota(getActivityBA(), _localita))) {
                _cs.Append(BA.ObjectToCharSequence(_localita)).Append(BA.ObjectToCharSequence("\n"));
            }
            _cs.Append(BA.ObjectToCharSequence("P.iva. ")).Append(BA.ObjectToCharSequence(_cli.GetString("piva")))
                    .Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence("Cod.Fisc. ")).Append(BA.ObjectToCharSequence(_cli.GetString("codf")))
                    .Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence("PEC ")).Append(BA.ObjectToCharSequence(_fe.GetString("PEC")))
                    .Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence("Cod.Destinatario "))
                    .Append(BA.ObjectToCharSequence(_fe.GetString("CodiceDestinatario")))
                    .Append(BA.ObjectToCharSequence("\n"));

            // The QR section is written only after the whole stored section, so the two blocks
            // appear one after the other in _cs rather than interleaved.
            _cs.Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence("\n")).Size(22)
                    .Append(BA.ObjectToCharSequence("Dati nel QRcode:")).Size(15)
                    .Append(BA.ObjectToCharSequence("\n"));

            // The QR map is expected to hold a nested map under "anag", which in turn holds
            // "domFisc". A separate "SDI" map holds pec and cod. Missing leaf keys fall back to an
            // empty string through GetDefault.
            Map _anag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _qr.Get("anag"));
            // Name, comune and address are passed through mod1._normalizza before comparison,
            // while piva, cf, cap and prov are compared exactly as they appear in the QR.
            String _denom = mod1._normalizza(getActivityBA(), BA.ObjectToString(_anag.GetDefault("denom", "")));
            String _piva = BA.ObjectToString(_anag.GetDefault("piva", ""));
            String _cf = BA.ObjectToString(_anag.GetDefault("cf", ""));
            Map _domfisc = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _anag.Get("domFisc"));
            String _prov = BA.ObjectToString(_domfisc.GetDefault("prov", ""));
            String _cap = BA.ObjectToString(_domfisc.GetDefault("cap", ""));
            String _comune = mod1._normalizza(getActivityBA(), BA.ObjectToString(_domfisc.GetDefault("com", "")));
            String _indirizzo = mod1._normalizza(getActivityBA(), BA.ObjectToString(_domfisc.GetDefault("ind", "")));
            Map _sdi = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _qr.Get("SDI"));
            String _pec = BA.ObjectToString(_sdi.GetDefault("pec", ""));
            String _coddest = BA.ObjectToString(_sdi.GetDefault("cod", ""));
            // The SDI name and the stored description are only logged and take no part in the
            // comparison.
            Common.LogImpl("6155385902",
                    mod1._normalizza(getActivityBA(), BA.ObjectToString(_sdi.GetDefault("denom", ""))), 0);
            Common.LogImpl("6155385903", _cli.GetString("descrizione"), 0);

            // The name is only compared when the registry has a description
            if (Common.Not(mod1._stringa_vuota(getActivityBA(), _cli.GetString("descrizione")))) {
                if (_denom.equals(_cli.GetString("descrizione"))) {
                    _cs.Append(BA.ObjectToCharSequence(_cli.GetString("descrizione")))
                            .Append(BA.ObjectToCharSequence("\n"));
                } else {
                    _esito = 0;
                    _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_denom))
                            .Append(BA.ObjectToCharSequence("\n")).Pop();
                }
            }

            // Every comparison below uses String.equals, so any difference in case or spacing
            // counts as a mismatch. A match writes the stored value and a mismatch writes the QR
            // value inside a red span closed by Pop.
            if (_indirizzo.equals(_cli.GetString("via"))) {
                _cs.Append(BA.ObjectToCharSequence(_cli.GetString("via"))).Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_indirizzo))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            // cap, comune and provincia share one line separated by spaces, mirroring the stored
            // place line. Unlike that line, these parts are written even when empty.
            if (_cap.equals(_cli.GetString("cap"))) {
                _cs.Append(BA.ObjectToCharSequence(_cli.GetString("cap"))).Append(BA.ObjectToCharSequence(" "));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_cap)).Append(BA.ObjectToCharSequence(" "))
                        .Pop();
            }
            if (_comune.equals(_cli.GetString("citta"))) {
                _cs.Append(BA.ObjectToCharSequence(_cli.GetString("citta"))).Append(BA.ObjectToCharSequence(" "));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_comune)).Append(BA.ObjectToCharSequence(" "))
                        .Pop();
            }
            if (_prov.equals(_cli.GetString("provincia"))) {
                _cs.Append(BA.ObjectToCharSequence(_cli.GetString("provincia")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_prov))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            if (_piva.equals(_cli.GetString("piva"))) {
                _cs.Append(BA.ObjectToCharSequence("P.iva. ")).Append(BA.ObjectToCharSequence(_cli.GetString("piva")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence("P.iva. ")).Append(BA.ObjectToCharSequence(_piva))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            if (_cf.equals(_cli.GetString("codf"))) {
                _cs.Append(BA.ObjectToCharSequence("Cod.Fisc. "))
                        .Append(BA.ObjectToCharSequence(_cli.GetString("codf")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence("Cod.Fisc. ")).Append(BA.ObjectToCharSequence(_cf))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            // PEC and destination code are checked against the FEdatiCli row, not against clienti.
            if (_pec.equals(_fe.GetString("PEC"))) {
                _cs.Append(BA.ObjectToCharSequence("PEC ")).Append(BA.ObjectToCharSequence(_fe.GetString("PEC")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence("PEC ")).Append(BA.ObjectToCharSequence(_pec))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            if (_coddest.equals(_fe.GetString("CodiceDestinatario"))) {
                _cs.Append(BA.ObjectToCharSequence("Cod.Destinatario "))
                        .Append(BA.ObjectToCharSequence(_fe.GetString("CodiceDestinatario")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence("Cod.Destinatario "))
                        .Append(BA.ObjectToCharSequence(_coddest))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            // The cursors are closed only on this normal path. The early return and the catch
            // branch leave them as they are.
            _fe.Close();
            _cli.Close();
            return _esito;
        } catch (Exception e) {
            // The result on error is whatever _esito held when the exception occurred. An
            // exception raised before any mismatch therefore still returns 1.
            ba.setLastException(e);
            mod1._mostra_errore(getActivityBA(), Common.LastException(getActivityBA()).getMessage());
            return _esito;
        }
    }
}
