package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;

public class mod1 {
	private static mod1 mostCurrent = new mod1();

	public static String attachmentFolder = "";

	private static boolean _isinsidefolder(String dir, String name) throws java.io.IOException {
		String base = new java.io.File(dir, ".").getCanonicalPath();
		String target = new java.io.File(dir, name).getCanonicalPath();
		String prefix = base.endsWith(java.io.File.separator) ? base : base + java.io.File.separator;
		return target.startsWith(prefix) && target.length() > prefix.length();
	}

	// Imports a movement file sent by another cash register: either a serialized set of
	// record lists (sold items, payments, head, tables) or a plain SQL script.
	public static boolean _importfile(BA ba, String _fname, String _fdir, int _idtavolo, boolean _issql, int _cassa,
			String _nmov, String _asporto, int _memi) throws Exception {
		StringBuilderWrapper _sventrate = new StringBuilderWrapper();
		StringBuilderWrapper _shead = new StringBuilderWrapper();
		StringBuilderWrapper _spagam = new StringBuilderWrapper();
		int _memhead = _memi + 1;
		int _mempagam = _memi + 2;
		List _records = new List();
		boolean _result;
		try {
			_records.Initialize();
			if (Common.Not(_issql)) {
				RandomAccessFile _rf = new RandomAccessFile();
				_rf.Initialize(_fdir, _fname, false);
				if (_memi < 2) {
					_memi = 2;
				}
				long _nmovn = (long) Double.parseDouble(_nmov);
				long _nmov1;
				if (_idtavolo == 0 && _nmovn > 0L) {
					// re-import of an existing movement: drop the old rows first
					_nmov1 = (long) Double.parseDouble(_nmov);
					main.database.ExecNonQuery("delete from headmov where nmov=" + BA.NumberToString(_nmov1));
					main.database.ExecNonQuery("delete from venduto where nmov=" + BA.NumberToString(_nmov1));
					main.database.ExecNonQuery("delete from CausaliPagamenti where nmov=" + BA.NumberToString(_nmov1));
				} else {
					_nmov1 = (long) Double.parseDouble(main.database.ExecQuerySingleResult("Select valore from progressivi where codice ='V'"))
							+ 1L;
					main.database.ExecNonQuery("update  progressivi set valore = valore +1  where codice ='V'");
				}
				_records.Add(_rf.ReadObject(_rf.CurrentPosition));
				if (_fname.startsWith("VDel")) {
					if (_rf.getSize() != _rf.CurrentPosition) {
						_logmessage(ba, "Manca parte del file Del");
						File.Delete(_fdir, _fname);
						return false;
					}
					if (_records.getSize() > 0) {
						dbutil._saverecords(ba, main.database, "Eliminati",
								(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _records.Get(0)));
					}
					File.Delete(_fdir, _fname);
					return false;
				}
				if (_rf.getSize() <= _rf.CurrentPosition) {
					_logmessage(ba, "Manca parte del file (1)");
					File.Delete(_fdir, _fname);
					return false;
				}
				int _lastpagam = _memi - 1;
				for (int _r = 0; _r <= _lastpagam; _r++) {
					_records.Add(_rf.ReadObject(_rf.CurrentPosition));
					if (_rf.getSize() <= _rf.CurrentPosition) {
						_logmessage(ba, "Manca parte del file (2)");
						File.Delete(_fdir, _fname);
						return false;
					}
				}
				_records.Add(_rf.ReadObject(_rf.CurrentPosition));
				if (_rf.getSize() <= _rf.CurrentPosition) {
					_logmessage(ba, "Manca parte del file (3)");
					File.Delete(_fdir, _fname);
					return false;
				}
				_records.Add(_rf.ReadObject(_rf.CurrentPosition));
				boolean _invoiced = false;
				// true when no text export is needed (terminal disabled or movement suspended)
				boolean _filevalido;
				if (main.terminalEnabled) {
					if (main._v_attivaterminale) {
						List _recs = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _records.Get(_memhead));
						if (_recs.getSize() > 0) {
							_sventrate.Initialize();
							_shead.Initialize();
							_spagam.Initialize();
							Map _rec = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _recs.Get(0));
							_filevalido = _rec.ContainsKey("sospeso") ? BA.ObjectToBoolean(_rec.Get("sospeso")) : false;
						} else {
							_filevalido = true;
						}
					} else {
						_filevalido = true;
					}
				} else {
					_filevalido = true;
				}
				int _lastrecord = _records.getSize() - 1;
				for (int _r = 0; _r <= _lastrecord; _r++) {
					List _recs = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _records.Get(_r));
					List _rows = new List();
					_rows.Initialize();
					if (_recs.getSize() != 0) {
						int _lastrec = _recs.getSize() - 1;
						for (int _r2 = 0; _r2 <= _lastrec; _r2++) {
							Map _rec = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _recs.Get(_r2));
							if (_r == 0 && (Common.Not(_rec.ContainsKey("sospeso"))
									|| Common.Not(BA.ObjectToBoolean(_rec.Get("sospeso"))))) {
								Common.LogImpl("6119668841", BA.NumberToString(1), 0);
								// stock update for the sold item
								if (1.0 == BA.ObjectToNumber(_rec.Get("flgmag"))
										&& 0.0 == BA.ObjectToNumber(_rec.Get("brep"))) {
									main.database.ExecNonQuery2("update anagra set giac=round(giac - ? ,3) where  codint =?",
											Common.ArrayToList(new Object[] {BA.ObjectToString(_rec.Get("qta")),
													BA.ObjectToString(_rec.Get("codint"))}));
								}
								// stock update for the components of a bill of materials
								if (1.0 == BA.ObjectToNumber(_rec.Get("distinta"))) {
									SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
											main.database.ExecQuery2("Select * from distintabase where codint = ?",
													new String[] {BA.ObjectToString(_rec.Get("codint"))}));
									if (_cr.getRowCount() > 0) {
										int _lastrow = _cr.getRowCount() - 1;
										for (int _row = 0; _row <= _lastrow; _row++) {
											_cr.setPosition(_row);
											String _qty = Common.NumberFormat2(_cr.GetDouble("qta")
													* BA.ObjectToNumber(_rec.Get("qta")), 1, 3, 3, false)
													.replace(",", ".");
											main.database.ExecNonQuery("update anagra set giac=round(giac - "
													+ _qty + " ,3) where  codint ='"
													+ BA.NumberToString(_cr.GetInt("codintpadre")) + "'");
										}
									}
									_cr.Close();
								}
							}
							if (_r != _mempagam) {
								if (_r == _memhead) {
									_rec.Put("memo",
											BA.ObjectToString(_rec.Get("memo") == null ? "" : _rec.Get("memo"))
											+ " Cassa " + BA.NumberToString(_cassa) + ": "
											+ BA.ObjectToString(_rec.Get("nmov")));
									_rec.Put("asporto", _asporto);
									_invoiced = BA.ObjectToNumber(_rec.GetDefault("nfat", Integer.valueOf(0))) > 0.0;
								}
								_rec.Put("nmov", _nmov1);
							} else if (BA.ObjectToNumber(_rec.Get("rifheadmov")) > 0.0) {
								_rec.Put("rifheadmov", _nmov1);
							} else {
								String _tavolo = BA.ObjectToString(_rec.Get("tavolo"));
								if (Double.parseDouble(main.database.ExecQuerySingleResult2("select count(*) from tavoli where unlocktable =?",
										new String[] {_tavolo})) > 0.0) {
									// release the tables joined to this one and notify the clients
									SQL.CursorWrapper _cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
											main.database.ExecQuery2("select tavolo from tavoli where unlocktable =?",
													new String[] {_tavolo}));
									List _ts = new List();
									_ts.Initialize();
									int _lastrow = _cr.getRowCount() - 1;
									for (int _row = 0; _row <= _lastrow; _row++) {
										_cr.setPosition(_row);
										_ts.Add(_cr.GetInt("tavolo"));
									}
									_cr.Close();
									main.database.ExecNonQuery2("update tavoli set unlocktable=0,lock=0 where unlocktable = ?",
											Common.ArrayToList(new Object[] {_tavolo}));
									int[] _id = new int[_ts.getSize()];
									int _lastid = _ts.getSize() - 1;
									for (int _n = 0; _n <= _lastid; _n++) {
										_id[_n] = (int) BA.ObjectToNumber(_ts.Get(_n));
									}
									String _cassatext = BA.NumberToString(_cassa);
									Common.CallSubNew3(ba.processBA == null ? ba : ba.processBA, httpclient.getObject(),
											"SendVariazioneTavoloAiClient", _id, _cassatext);
									if (main.currentPage >= 10) {
										if (main.currentPage < 100) {
											Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, "Main", "CambiaPagina",
													main.currentPage);
										}
									}
									_rec.Put("unlocktable", 0);
								}
							}
							if (Common.Not(_filevalido)) {
								if (_r == 0) {
									_writesoldrow(ba, _sventrate, _rec);
								} else if (_r == _memhead) {
									_writeheadrow(ba, _shead, _rec);
									File.TextWriterWrapper _tw = new File.TextWriterWrapper();
									_tw.Initialize(File.OpenOutput(main.outputFolder, "movimento.txt", false).getObject());
									_tw.Write(BA.ObjectToString(_shead) + BA.ObjectToString(_sventrate)
											+ BA.ObjectToString(_spagam));
									_writecustomer(ba, _tw, BA.ObjectToString(_rec.Get("cliente")),
											(int) BA.ObjectToNumber(_rec.Get("nfat")));
									_tw.Close();
									String _data = _formatdate(ba, _currentticks(ba));
									String[] _files = {"movimento.txt"};
									ArchiverForB4A _zipper = new ArchiverForB4A();
									String _tmpzip = "DaCasse" + _data + "20001.tmp";
									if (File.Exists(main.outputFolder, _tmpzip)) {
										_tmpzip = _maketmpzipname(ba, _data);
									}
									_zipper.ZipFiles(ba.processBA == null ? ba : ba.processBA, main.outputFolder, _files,
											main.outputFolder, _tmpzip, "");
									File.Delete(main.outputFolder, "movimento.txt");
									if (Common.Not(main._v_sendcf)) {
										Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, ftpmanager.getObject(), "tUpload");
									}
								} else if (_r > 0 && _r <= _memi) {
									_writepaymentrow(ba, _spagam, _rec);
								}
							} else if (_r == 0) {
								if (main._v_turni && _idtavolo > 0 && BA.ObjectToNumber(_rec.Get("turno")) < 0.0) {
									_rec.Put("lockturno", 1);
								}
							}
							_rows.Add(_rec.getObject());
						}
						if (_r == _mempagam) {
							Map _where = new Map();
							_where.Initialize();
							_where.Put("tavolo", _idtavolo);
							Map _first = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _rows.Get(0));
							dbutil._updaterecord(ba, main.database, "tavoli", _first, _where);
						} else if (_r == 0) {
							dbutil._saverecords(ba, main.database, "Venduto", _rows);
						} else if (_r > 0 && _r <= _memi) {
							dbutil._saverecords(ba, main.database, "CausaliPagamenti", _rows);
						} else if (_r == _memhead) {
							dbutil._saverecords(ba, main.database, "headmov", _rows);
						}
					}
				}
				// electronic invoice data, its xml and attachment follow the records
				if (_invoiced && _rf.getSize() > _rf.CurrentPosition) {
					try {
						List _fedata = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
								(java.util.List) _rf.ReadObject(_rf.CurrentPosition));
						if (_fedata.IsInitialized() && _fedata.getSize() == 1) {
							dbutil._saverecords(ba, main.feDatabase, "FEDatiMov", _fedata);
						}
						String _testo = BA.ObjectToString(_rf.ReadObject(_rf.CurrentPosition));
						if (_rf.getSize() <= _rf.CurrentPosition) {
							_logmessage(ba, "Manca il file xml");
						} else {
							byte[] _dati = (byte[]) _rf.ReadObject(_rf.CurrentPosition);
							String _backupdir = File.getDirDefaultExternal() + "/FE/Backup";
							if (Common.Not(_isinsidefolder(_backupdir, _testo))) {
								throw new java.io.IOException("Nome file non valido: " + _testo);
							}
							File.WriteBytes(_backupdir, _testo, _dati);
							String _ext = BA.ObjectToString(_rf.ReadObject(_rf.CurrentPosition));
							byte[] _datiattachment = (byte[]) _rf.ReadObject(_rf.CurrentPosition);
							String _attachmentname = _testo.substring(0, 13) + " " + _testo.substring(14);
							String _attachmentfile = _attachmentname.replace("xml", _ext);
							if (Common.Not(_isinsidefolder(attachmentFolder, _attachmentfile))) {
								throw new java.io.IOException("Nome file non valido: " + _attachmentfile);
							}
							File.WriteBytes(attachmentFolder, _attachmentfile, _datiattachment);
						}
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
						_writeerrorlog(ba, Common.LastException(ba).getMessage());
					}
				}
				_rf.Close();
			} else {
				String _testo = File.ReadString(_fdir, _fname);
				if (_testo.length() > 0) {
					main.database.ExecNonQuery(_testo);
				}
			}
			_result = true;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			_writeerrorlog(ba, Common.LastException(ba).getMessage());
			_result = false;
		}
		File.Delete(_fdir, _fname);
		if ((main.currentPage >= 10 && main.currentPage < 100) || main.refreshPending) {
			main.whereClause = " and tipo =" + BA.NumberToString(main._t_tavolo) + " and valore = "
					+ BA.NumberToString(_idtavolo) + " ";
			Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, "Main", "CambiaPagina", main.currentPage);
			main.whereClause = "";
		}
		return _result;
	}
}
