package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

public class starter extends Service {
	static starter mostCurrent;
	public static BA processBA;
	// expression summed as the quantity column of the sales reports
	public static String _passphrase = "";
	public static Threading.SemaphoreWrapper myS = null;

	public main _main = null;
	public httpclient _httpclient = null;
	public mod1 _mod1 = null;
	public modfunstr _modfunstr = null;
	public dbutil _dbutil = null;

	public static String _server_handlerequest(Servlet.ServletRequestWrapper _req, Servlet.ServletResponseWrapper _resp) throws Exception {
		try {
			myS.Lock();
			String[] _comando = new String[0];
			Arrays.fill(_comando, "");
			_comando = Common.Regex.Split("_", _req.getRequestURI().replace("/", ""));
			String _remoteip = _req.getRemoteAddress();
			// requests from addresses holding an active key must carry a valid "mk" key
			boolean _la = mostCurrent._main._v_attivakeyhttp && mostCurrent._main._activekeys.IsInitialized()
					&& mostCurrent._main._activekeys.ContainsKey(_remoteip);
			// set when the key check has already answered the request
			boolean _stop = false;
			if (_la) {
				String _cmd = _comando[0];
				if (_cmd.equals("write") || _cmd.equals("orari") || _cmd.equals("giac") || _cmd.equals("getprg")
						|| _cmd.equals("GetArticoli") || _cmd.equals("getcodtavoli") || _cmd.equals("apri")
						|| Common.IsNumber(_cmd) || _cmd.equals("lista") || _cmd.equals("unisci") || _cmd.equals("sposta")
						|| _cmd.equals("conto") || _cmd.equals("sblocca") || _cmd.equals("GetTotali")
						|| _cmd.equals("setcodtavoli")) {
					_comando[0] = "";
				}
				String _mk = _req.GetParameter("mk");
				if (!_mk.equals("")) {
					_mk = mostCurrent._mod1._decodekey(processBA, _mk);
					if (_mk.length() > 15) {
						if (Common.Not(Common.IsNumber(_mk.substring(5)))) {
							_resp.SendString("Il formato della data nella chiave non \u00e8 corretto.");
							_stop = true;
						} else {
							long _nd = (long) Double.parseDouble(_mk.substring(5));
							String _smatr = _mk.substring(0, 5);
							if (mostCurrent._main._database.ExecQuerySingleResult2("Select count(*) from Palmari where Serial = ?",
									new String[] {_smatr}).equals(BA.NumberToString(0))) {
								_resp.SendString("La matricola contenuta nella chiave non esiste sul server .");
								_stop = true;
							} else {
								long _mat = (long) Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2(
										"Select datachiave from Palmari where Serial = ?", new String[] {_smatr}));
								if (_mat > 0L && _mat >= _nd) {
									_resp.SendString("La data contenuta nella chiave non \u00e8 corretta ."
											+ Common.SmartStringFormatter("", "\n")
											+ "Eseguire il reset della chiave del palmare su RistorAndro per risolvere il problema.");
									_stop = true;
								} else {
									mostCurrent._main._database.ExecQuerySingleResult2("update Palmari set datachiave="
											+ Common.SmartStringFormatter("", _nd) + " where Serial = ?", new String[] {_smatr});
									if (!_req.GetParameter("CMD").equals("")) {
										_comando[0] = _req.GetParameter("CMD");
									} else {
										_comando[0] = _cmd;
									}
								}
							}
						}
					} else {
						_resp.SendString("Il formato della chiave non \u00e8 corretto .");
						_stop = true;
					}
				}
			}
			if (Common.Not(_stop)) {
				switch (BA.switchObjectToInt(_comando[0], "verkeys", "GetArticoli", "addcliweb", "getcodtavoli",
						"setcodtavoli", "setcoperti", "ChiamaC", "orariweb", "getsaldo", "lista", "getprg", "getimg",
						"getbk", "autenticazioneGlory", "InfinityManager", "esitoGlory", "apritav", "opertav", "recmov",
						"hello", "GetDBV", "getsospesi", "updcliente", "vendutoclient", "updanagra", "stampascontrino",
						"saldicliente", "getvar", "getvart", "getvartAll", "giac", "totali", "conto2", "conto",
						"errprt", "helloprt", "sblocca", "orari", "sacchettone", "clientvar", "datiscontrino", "sposta",
						"unisci", "write", "writeimg", "apri", "GetPrenota", "DelPrenota", "GetTotali",
						"StoriciFiltro.htm", "Login", "Login.htm", "login", "Accesso", "RepartiStorici",
						"ArticoliStorici", "IvaStorici", "PagamentiStorici", "ClientiStorici", "OperatoriStorici",
						"RepartiOggi", "ArticoliOggi", "IvaOggi", "PagamentiOggi", "ClientiOggi", "OperatoriOggi",
						"favicon.ico", "phone")) {
					case 0: {
						_resp.SendString("OK");
						break; }
					case 1: {
						_resp.SendString(_emptyresult((int) (Double.parseDouble(_comando[2]))));
						break; }
					case 2: {
						_saveclient(_req, _resp);
						break; }
					case 3: {
						if (_comando.length >= 3) {
							if (Common.IsNumber(_comando[2])) {
								if (mostCurrent._modfunstr._parseintvalue(processBA, _comando[2]) == -1.0) {
									_resp.SendString("OK" + mostCurrent._main._database.ExecQuerySingleResult("select CodWeb from versione"));
									break;
								}
							}
							if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2(
									"select count(*) from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]})) > 0.0) {
								if (_comando.length >= 4 && _comando[3].equals("1")) {
									_resp.SendString("OK"
											+ mostCurrent._main._database.ExecQuerySingleResult2("select tPWD from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]})
											+ "_"
											+ mostCurrent._main._database.ExecQuerySingleResult2("select copertiWeb from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]}));
								} else {
									_resp.SendString("OK"
											+ mostCurrent._main._database.ExecQuerySingleResult2("select tPWD from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]}));
								}
							} else {
								_resp.SendString("Errore : Il tavolo " + _comando[2] + " non \u00e8 stato trovato");
							}
						} else {
							_resp.SendString("Errore : Il comando inviato non \u00e8 corretto");
						}
						break; }
					case 4: {
						String _res = "";
						if (_comando[3].startsWith("ReseT") || mostCurrent._main._database.ExecQuerySingleResult2(
								"select tPWD from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]}).equals("")) {
							_comando[3] = _comando[3].replace("ReseT", "");
							_res = "OK";
							mostCurrent._main._database.ExecNonQuery2("update tavoli set  tPWD=?,memo='' where tavolo = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[3], _comando[2]}));
						} else {
							_res = "Errore";
						}
						_resp.SendString(_res);
						break; }
					case 5: {
						mostCurrent._main._database.ExecNonQuery2("update tavoli set copertiWeb=CAST(? AS NUMERIC) where tavolo = CAST(? AS NUMERIC)",
								Common.ArrayToList(new Object[] {_comando[3], _comando[2]}));
						_resp.SendString("OK");
						break; }
					case 6: {
						_notifydevices(_comando[2]);
						break; }
					case 7: {
						_resp.SendString(_orario((int) (Double.parseDouble(_comando[2])), _comando[3], (int) (Double.parseDouble(_comando[4]))));
						break; }
					case 8: {
						Common.LogImpl("6106627229", _comando[1], 0);
						_resp.SendString(_getsaldocliente(_comando[1]));
						break; }
					case 9: {
						if (_comando.length != 2 && _comando[2].equals(mostCurrent._main._v_mver)) {
							if (mostCurrent._main._v_clientconnected) {
								_resp.SendString("Non \u00e8 possibile collegarsi ad un client");
							} else {
								_resp.SendString(_listatavoli());
							}
						} else if (_comando.length == 2) {
							_resp.SendString("Errore dati dal server");
						} else {
							_resp.SendString("Errore Versione Programma");
						}
						break; }
					case 10: {
						_getprg(_resp, _comando[2]);
						break; }
					case 11: {
						_getzip(_resp);
						break; }
					case 12: {
						_getbackup(_resp);
						break; }
					case 13: {
						_authenticateglory(_resp);
						break; }
					case 14: {
						String _comandoinf = _req.GetParameter("Comando");
						String _esito = _req.GetParameter("Esito");
						switch (BA.switchObjectToInt(_comandoinf.trim(), "Eroga", "Messaggio")) {
							case 0: {
								if (!_esito.equals("")) {
									Common.CallSubNew2(processBA, mostCurrent._main.getObject(), "MessaggioErogazioneInfinity", _esito);
								}
								break; }
							case 1: {
								if (!_esito.equals("")) {
									Common.CallSubNew3(processBA, mostCurrent._main.getObject(), "MsgboxOnlyA", _esito, false);
								}
								break; }
							default: {
								mostCurrent._mod1._msgbox(processBA, "Comando Infinity Manager non gestito: " + _comandoinf + " - " + _esito);
								break; }
						}
						break; }
					case 15: {
						String _esito = _req.GetParameter("esito");
						String _resuduo = _req.GetParameter("resuduo");
						if (Common.Not(_esito.contains("Livelli Bassi") && mostCurrent._main._v_livellibassi)) {
							if (Common.Not(_esito.contains("Errore Glory")) || Common.Not(mostCurrent._main._v_gloryattivo)) {
								Common.CallSubDelayed3(processBA, getObject(), "HandleGlory", _esito, _resuduo);
							}
						}
						_resp.SendString("OK");
						break; }
					case 16: {
						if (!_comando[4].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else {
							_exporttavolo(_resp, _comando[1], _comando[3]);
						}
						break; }
					case 17: {
						if (!_comando[4].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2(
								"select count(*) from tavoli where tavolo =CAST(? AS NUMERIC)", new String[] {_comando[1]})) > 0.0) {
							int _rifheadmov = (int) (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2(
									"select rifheadmov from tavoli where tavolo =CAST(? AS NUMERIC)", new String[] {_comando[1]})));
							if (_rifheadmov == 0) {
								_resp.SendString("Nessuno");
							} else {
								_resp.SendString(mostCurrent._main._database.ExecQuerySingleResult("Select operatore from headmov where nmov = " + BA.NumberToString(_rifheadmov)));
							}
						} else {
							_resp.SendString("Errore Tavolo non trovato");
						}
						break; }
					case 18: {
						if (!_comando[3].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else {
							_sendrecallfile(_resp, _comando[1], _comando[2]);
						}
						break; }
					case 19: {
						registered: {
							if (mostCurrent._main._serverready) {
								if (_comando[3].equals(mostCurrent._main._v_mver) && _comando.length == 4 && !(Double.parseDouble(_comando[1]) < 1.0)) {
									if (mostCurrent._main._clientscursor.IsInitialized()) {
										if (Double.parseDouble(_comando[1]) > mostCurrent._main._clientscursor.getRowCount()) {
											break registered;
										}
									}
									mostCurrent._main._clientscursor.setPosition((int) (Double.parseDouble(_comando[1]) - 1.0));
									if (!mostCurrent._main._clientscursor.GetString("IP").trim().equals(_req.getRemoteAddress())) {
										_resp.SendString("Errore .... Il terminale " + _comando[1] + " risulta avere un indirizzo IP diverso.");
										break;
									}
									if (mostCurrent._main._clientscursor.GetInt("stato") <= 1 && !_comando[2].equals(BA.NumberToString(1))) {
										if (mostCurrent._main._clientscursor.GetInt("stato") == 0) {
											_resp.SendString("Errore .... Il terminale non risulta essere abilitato sul server.");
											break;
										}
										_resp.SendString("OK");
										break;
									}
									_sendvariazioni(_resp, _comando[1]);
									mostCurrent._main._database.ExecNonQuery2("update clients set stato =1 where codice = CAST(? AS NUMERIC)",
											Common.ArrayToList(new Object[] {_comando[1]}));
									mostCurrent._main._clientscursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
											mostCurrent._main._database.ExecQuery("Select * from clients order by codice"));
									break;
								}
							}
						}
						if (!_comando[3].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else if (Common.Not(mostCurrent._main._serverready)) {
							_resp.SendString("Errore: Il server risulta essere in fase di avvio");
						} else if (mostCurrent._main._clientscursor.IsInitialized()
								&& Double.parseDouble(_comando[1]) > mostCurrent._main._clientscursor.getRowCount()) {
							_resp.SendString("Errore: Il codice del terminale non \u00e8 valido");
						} else {
							_resp.SendString("Errore Struttura dati inviati al server");
						}
						if (mostCurrent._main._serverready && mostCurrent._main._clientscursor.IsInitialized()) {
							mostCurrent._main._database.ExecNonQuery2("update clients set stato =3 where codice = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[1]}));
							mostCurrent._main._clientscursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
									mostCurrent._main._database.ExecQuery("Select * from clients order by codice"));
						}
						break; }
					case 20: {
						_exportbookings(_resp, _req.GetParameter("query"));
						break; }
					case 21: {
						_sendsuspendeddocs(_resp, _comando[1]);
						break; }
					case 22: {
						_receiveclientfile(_req, _resp);
						break; }
					case 23: {
						_receivearchive(_req, _resp, _comando[1]);
						break; }
					case 24: {
						_receiveupload(_req, _resp);
						break; }
					case 25: {
						_receivereceipt(_req, _resp);
						break; }
					case 26: {
						if (_comando.length < 2) {
							_resp.SendString("Errore di comunicazione con il server...");
							break;
						}
						String _codcli = _comando[3];
						if (_comando[2].startsWith("get")) {
							if (_comando[2].endsWith("punti")) {
								_resp.SendString("cliente_" + _comando[2] + "_" + _codcli + "_"
										+ mostCurrent._main._database.ExecQuerySingleResult2("Select punti from clienti where codice = ?", new String[] {_codcli}));
							} else {
								_resp.SendString("cliente_" + _comando[2] + "_" + _codcli + "_"
										+ mostCurrent._main._database.ExecQuerySingleResult2("Select prep from clienti where codice = ?", new String[] {_codcli}));
							}
						} else if (_comando[2].startsWith("set")) {
							if (_comando[2].endsWith("punti")) {
								int _punti = (int) mostCurrent._modfunstr._parseintvalue(processBA, _comando[4]);
								mostCurrent._main._database.ExecNonQuery2("update clienti set punti = punti + " + BA.NumberToString(_punti) + " where codice = ?",
										Common.ArrayToList(new Object[] {_codcli}));
								_resp.SendString("cliente_" + _comando[2] + "_" + _codcli + "_"
										+ mostCurrent._main._database.ExecQuerySingleResult2("Select punti from clienti where codice = ?", new String[] {_codcli}));
							} else {
								double _prep = Double.parseDouble(_comando[4]);
								mostCurrent._main._database.ExecNonQuery2("update clienti set prep = prep + " + BA.NumberToString(_prep) + " where codice = ?",
										Common.ArrayToList(new Object[] {_codcli}));
								_resp.SendString("cliente_" + _comando[2] + "_" + _codcli + "_"
										+ mostCurrent._main._database.ExecQuerySingleResult2("Select prep from clienti where codice = ?", new String[] {_codcli}));
							}
						}
						break; }
					case 27: {
						if (!_comando[1].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else {
							_sendvariazioni(_resp, _comando[2]);
						}
						break; }
					case 28: {
						_sendsospesi(_resp, _comando[1], false);
						break; }
					case 29: {
						_sendsospesi(_resp, _comando[1], true);
						break; }
					case 30: {
						if (_comando.length == 2 || !_comando[2].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else {
							_resp.SendString(_getclientversion(_comando[1]));
						}
						break; }
					case 31: {
						_resp.SendString(_totali());
						break; }
					case 32: {
						try {
							mostCurrent._main._database.ExecNonQuery2("update tavoli set ricconto=1 where tavolo = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[1]}));
						} catch (Exception e) {
							processBA.setLastException(e);
							_resp.SendString("Errore");
						}
						if (mostCurrent._main._v_richiesteconto >= 10 && mostCurrent._main._v_richiesteconto < 100 || mostCurrent._main._v_modalitaautomatica) {
							mostCurrent._main._v_filtrowhere = " and tipo =" + BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _comando[1] + " ";
							Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._v_richiesteconto);
							mostCurrent._main._v_filtrowhere = "";
						} else {
							Common.CallSubNew2(processBA, "Main", "ShowMsgConto", "Richiesto il conto dal tavolo " + _comando[1]);
						}
						int[] _tavoli = {(int) Double.parseDouble(_comando[1])};
						Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(), "SendVariazioneTavoloAiClient", _tavoli, _comando[2]);
						_resp.SendString("Ok");
						break; }
					case 33: {
						try {
							mostCurrent._main._database.ExecNonQuery2("update tavoli set ricconto=1 where tavolo = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[1]}));
						} catch (Exception e) {
							processBA.setLastException(e);
							_resp.SendString("Errore");
						}
						if (mostCurrent._main._v_richiesteconto >= 10 && mostCurrent._main._v_richiesteconto < 100 || mostCurrent._main._v_modalitaautomatica) {
							mostCurrent._main._v_filtrowhere = " and tipo =" + BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _comando[1] + " ";
							Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._v_richiesteconto);
							mostCurrent._main._v_filtrowhere = "";
						} else {
							Common.CallSubNew2(processBA, "Main", "ShowMsgConto", "Richiesto il conto dal tavolo " + _comando[1]);
						}
						if (mostCurrent._main._serverready) {
							int[] _tavoli = {(int) Double.parseDouble(_comando[1])};
							Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(), "SendVariazioneTavoloAiClient", _tavoli, mostCurrent._main._v_numcassa);
						}
						_resp.SendString("Ok");
						break; }
					case 34: {
						_resp.SendString("Ok");
						Common.CallSubNew(processBA, mostCurrent._main.getObject(), "UpdTabStampe");
						break; }
					case 35: {
						_resp.SendString("Ok");
						mostCurrent._main._printererrors = 0;
						break; }
					case 36: {
						try {
							if (mostCurrent._main._database.ExecQuerySingleResult2("select count(*) from tavoli where tavolo = CAST(? AS NUMERIC) and inmodifica=0 and lock=1",
									new String[] {_comando[1]}).equals(BA.NumberToString(0))) {
								_resp.SendString("Non \u00e8 possibile sbloccare il tavolo");
								break;
							}
							mostCurrent._main._database.ExecNonQuery2("update tavoli set inmodifica=0,lock=0,unlocktable=0,stampap=0 where tavolo = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[1]}));
							if (mostCurrent._main._v_richiesteconto >= 10 && mostCurrent._main._v_richiesteconto < 100 || mostCurrent._main._v_modalitaautomatica) {
								mostCurrent._main._v_filtrowhere = " and tipo =" + BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _comando[1] + " ";
								Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._v_richiesteconto);
								mostCurrent._main._v_filtrowhere = "";
							}
							if (mostCurrent._main._serverready) {
								int[] _tavoli = {(int) Double.parseDouble(_comando[1])};
								Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(), "SendVariazioneTavoloAiClient", _tavoli, mostCurrent._main._v_numcassa);
							}
							_resp.SendString("Ok");
						} catch (Exception e) {
							processBA.setLastException(e);
							_resp.SendString("Errore");
						}
						break; }
					case 37: {
						if (mostCurrent._main._v_asportoora) {
							_resp.SendString(_getriepilogoorari());
						} else {
							_resp.SendString("disabilitato");
						}
						break; }
					case 38: {
						String _nomefile = _req.GetUploadedFile("upfile");
						_resp.SendString("OK");
						Common.CallSubDelayed2(processBA, getObject(), "HandleUploadBila", _nomefile);
						break; }
					case 39: {
						if (mostCurrent._main._v_ipserver.equals("")) {
							_resp.SendString("Impostare l'indirizzo IP sul Client ");
						} else {
							_resp.SendString("");
							Common.CallSubNew2(processBA, mostCurrent._httpclient.getObject(), "GetVariazioniDaClient", "getvardaclient");
						}
						break; }
					case 40: {
						_resp.SendString("ok");
						_updateheadmovement(_comando);
						break; }
					case 41: {
						_resp.SendString(_spostatavolo(_comando[1], _comando[2], _comando[3]));
						break; }
					case 42: {
						_resp.SendString(_uniscitavolo(_comando[1], _comando[2], _comando[3]));
						break; }
					case 43: {
						_receivesaleupload(_req, _resp);
						break; }
					case 44: {
						_receiveimage(_req, _resp);
						break; }
					case 45: {
						if (_comando.length == 1 || !_comando[1].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else if (mostCurrent._main._v_clientconnected) {
							_resp.SendString("Non \u00e8 possibile collegarsi ad un client");
						} else {
							_resp.SendString("okapri");
						}
						break; }
					case 46: {
						_sendbookinglist(_resp);
						break; }
					case 47: {
						_resp.SendString(_delprenota(_comando[1]));
						break; }
					case 48: {
						_resp.SendString(_gettotali((int) (Double.parseDouble(_comando[1]))));
						break; }
					case 49: {
						String _ss = _validatesession(_req, true);
						if (_ss.equals("")) {
							String _rpt = _req.GetParameter("rpt");
							_ss = File.GetText(File.getDirAssets(), "StoriciFiltro.htm").replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente)
									.replace("%NOMERAPPORTO%", _rpt).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 50:
					case 51:
					case 52: {
						_resp.SetContentType("text/html");
						_resp.SendString(File.GetText(File.getDirAssets(), "Login.htm").replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente));
						break; }
					case 53: {
						String _misvuota;
						if (mostCurrent._main._v_musers.equals("") || mostCurrent._main._v_mpwds.equals("")) {
							_misvuota = "<DIV align=center><B><font size='6' color='red'>Configurare UserName e Password per attivare il sistema ...</font></B></DIV>";
							_misvuota = _misvuota + File.GetText(File.getDirAssets(), "Login.htm").replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente);
						} else if (!_req.GetParameter("username").equals(mostCurrent._main._v_musers) || !_req.GetParameter("password").equals(mostCurrent._main._v_mpwds)) {
							_misvuota = "<DIV align=center><B><font size='6' color='red'>Nome utente o Password non corretti ...</font></B></DIV>";
							_misvuota = _misvuota + File.GetText(File.getDirAssets(), "Login.htm").replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente);
						} else {
							String _ssn = BA.NumberToString(mostCurrent._mod1._newsessionid(processBA));
							_sessions.Put(_ssn, _sessions.getSize());
							_misvuota = File.GetText(File.getDirAssets(), "HeadStampe") + File.GetText(File.getDirAssets(), "FootStampe");
							_misvuota = _misvuota.replace("%FILTRO%", "Selezionare una stampa dall'elenco");
							_misvuota = _misvuota.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", "").replace("%TICK%", _ssn);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_misvuota);
						break; }
					case 54: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(" + _passphrase + ") Is Null Then 0 Else sum(" + _passphrase
									+ ") End  from Venduto where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg'");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 55: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(importo+importo2) Is Null Then 0 Else sum(importo+importo2) End  from Venduto where sospeso =0 and brep = 0",
									"Select  case when sum(qta) Is Null Then 0 Else sum(qta) End  from Venduto "
									+ "where sospeso =0 And brep = 0\n\t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' \n \t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codice,1,2))<>'vv' ");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 56: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(" + _passphrase + ") Is Null Then 0 Else sum(" + _passphrase
									+ ") End  from Venduto where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg'");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 57: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from CausaliPagamenti where sospeso =0 ",
									"Select  case when sum(qta) Is Null Then 0 Else sum(qta) End  from CausaliPagamenti where sospeso =0 ");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 58: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(totale) Is Null Then 0 Else sum(totale) End  from headmov where sospeso =0 ",
									"Select  count(*)  from headmov where sospeso =0 ");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 59: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(totale) Is Null Then 0 Else sum(totale) End  from headmov where sospeso =0 ",
									"Select  count(*)  from headmov where sospeso =0 ");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 60: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildreporthtml2(processBA, mostCurrent._main._database,
									"Select  reparto as Codice,max(reparti.descrizione) as descrizione,sum(" + _passphrase
									+ ") As Qta,sum(importo) as Importo ,sum(prezzov*qta) - sum(importo) as Sconto  from Venduto inner join reparti on reparti.codice = venduto.reparto  where sospeso =0 and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg' group by reparto order by reparto ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(" + _passphrase + ") Is Null Then 0 Else sum(" + _passphrase
									+ ") End  from Venduto where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg'")
									.replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 61: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildreporthtml2(processBA, mostCurrent._main._database,
									"Select  codint as Codice,descrizione,sum(qta) As Qta,sum(importo+importo2) as Importo ,\tsum(prezzov*qta) - sum(importo) As Sconto  from Venduto "
									+ "where sospeso =0 And brep = 0\n\t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' \n \t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codice,1,2))<>'vv' "
									+ " group by codint,descrizione order by Qta desc limit 1000 ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(qta) Is Null Then 0 Else sum(qta) End  from Venduto "
									+ "where sospeso =0 And brep = 0\n\t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' \n \t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codice,1,2))<>'vv' ")
									.replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente)
									.replace("%NOMERAPPORTO%", "Articoli pi\u00f9 venduti (Massimo 1000 righe)").replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 62: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildreporthtml2(processBA, mostCurrent._main._database,
									"Select  iva as Codice,max(iva.descrizione) as descrizione,sum(" + _passphrase
									+ ") As Qta,sum(importo) as Importo ,sum(prezzov*qta) - sum(importo) as Sconto  from Venduto inner join iva on iva.codice = venduto.iva  where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' group by iva order by iva ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(" + _passphrase + ") Is Null Then 0 Else sum(" + _passphrase
									+ ") End  from Venduto where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg'")
									.replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 63: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildreporthtml2(processBA, mostCurrent._main._database,
									"Select  Codice,max(descrizione) as descrizione,sum(qta) As Qta,sum(importo) as Importo  from CausaliPagamenti  where sospeso =0  group by codice order by codice",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from CausaliPagamenti where sospeso =0 ",
									"Select  case when sum(qta) Is Null Then 0 Else sum(qta) End  from CausaliPagamenti where sospeso =0 ")
									.replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 64: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildreporthtml2(processBA, mostCurrent._main._database,
									"Select  cliente as Codice,max(clides) as descrizione,count(*) As Qta,sum(totale) as Importo  from headmov  where sospeso =0  group by codice order by codice ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(totale) Is Null Then 0 Else sum(totale) End  from headmov where sospeso =0 ",
									"Select  count(*)  from headmov where sospeso =0 ").replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 65: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildreporthtml2(processBA, mostCurrent._main._database,
									"Select  operatore as Codice,opdes as descrizione,count(*) As Qta,sum(totale) as Importo  from headmov  where sospeso =0  group by codice,opdes order by codice ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(totale) Is Null Then 0 Else sum(totale) End  from headmov where sospeso =0 ",
									"Select  count(*)  from headmov where sospeso =0 ").replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 66: {
						_resp.SendString("");
						break; }
					case 67: {
						_resp.SendString("ok");
						if (mostCurrent._mod1._callbackmodule.equals("Main")) {
							Common.CallSubNew3(processBA, "Main", "GestisciTelefonata", _comando[1], true);
						} else {
							mostCurrent._mod1._handlephonecall(processBA, _comando[1], true);
						}
						break; }
					default: {
						if (Common.IsNumber(_comando[0])) {
							_resp.SendString(_opentable((int) (Double.parseDouble(_comando[0])), _comando[1], _comando[2]));
						} else {
							_resp.SendString("Errore ");
						}
						break; }
				}
			}
			myS.Unlock();
		} catch (Exception e) {
			processBA.setLastException(e);
			mostCurrent._mod1._msgbox(processBA, Common.LastException(processBA).getMessage());
			_resp.setStatus(500);
			_resp.SendString("Errore: " + BA.ObjectToString(Common.LastException(processBA)));
			myS.Unlock();
		}
		return "";
	}
}
