package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.util.Arrays;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	
	/**
	 * Builds the e-invoice header for one movement, writes it to FEDatiMov and then saves the
	 * invoice file. It returns "" when the fiscal summary map is not initialized or the customer
	 * has no FEdatiCli row. Otherwise it returns the result of _saveinvoicefile.
	 */
	public static String  _buildinvoicedata (BA _ba,String _movdate,int _nmov,Map _riepiloghofiscale,String _idcustomer,SQL.CursorWrapper _fieldscustomer,String _invoiceprintername,boolean _sendinvoicebcc,List _datitestatege,boolean _sendmail,String _accountingcode,ActivityWrapper _act) throws Exception{
		Map _ith = new Map();
		String _chiave = "";
		String _ddate = "";
		SQL.CursorWrapper _fecr = null;
		long _dt0 = 0;
		long _secs_entropy = 0L;
		String _entropy_id_part = "";
		long _store = 0L;
		long _cassa = 0L;
		double _bizio = 0;
		String _tpiva = "";
		String _ttinvokeback = "";
		// date part of the movement (yyyy-mm-dd)
		_ddate = _movdate.substring((int) (0),(int) (10));
		// The caller's list is cleared here, so on return it holds only this header.
		_datitestatege.Initialize();
		_ith.Initialize();
		if (Common.Not(_riepiloghofiscale.IsInitialized())) { 
			return _ttinvokeback;
		};
		// The row key is store_till_barra_date_nmov; for movement 15 it ends in "_15". Reruns for
		// the same movement therefore hit the same row.
		_chiave = main._v_nnegozio+"_"+main._v_numcassa+"_"+main._v_barra+"_"+_ddate+"_"+BA.NumberToString(_nmov);
		_fecr = new SQL.CursorWrapper();
		_fecr.setObject((android.database.Cursor)(main._sqllocal.ExecQuery2("Select * from FEdatiCli where Codice = ?",new String[]{Common.SmartStringFormatter("",_idcustomer)})));
		if (_fecr.getRowCount()>0) { 
			_fecr.setPosition((int) (0));
			_ith.Put((Object)("TipoDoc"),_riepiloghofiscale.GetDefault((Object)("TipoDocumento"),(Object)("TD01")));
			_ith.Put((Object)("IDPaeseTX"),(Object)(""));
			_ith.Put((Object)("CodTX"),(Object)(""));
			_ith.Put((Object)("DataDoc"),(Object)(_ddate));
			_dt0 = 0L;
			long _now = 0L;
			// reference date for the sending progressive
			_dt0 = dateutils._setdateandtime(_ba,(int) (2017),(int) (1),(int) (1),(int) (0),(int) (0),(int) (0));
			_now = DateTime.getNow();
			_secs_entropy = 0L;
			// seconds elapsed since the reference date
			_secs_entropy = (long) ((_now-_dt0)/(double)1000);
			_entropy_id_part = "";
			_entropy_id_part = "000000"+_radix(_ba,_secs_entropy,(int) (36));
			_entropy_id_part = modfunstr._padleft(_ba,_entropy_id_part,6L);
			_store = 0L;
			_cassa = 0L;
			// Store and till fall back to 1 when not numeric; any decimals are truncated.
			_store = (long) (1);
			if (Common.IsNumber(main._v_nnegozio)) { 
				_store = (long) (Double.parseDouble(main._v_nnegozio));
			};
			_cassa = (long) (1);
			if (Common.IsNumber(main._v_numcassa)) { 
				_cassa = (long) (Double.parseDouble(main._v_numcassa));
			};
			// store and till in base 36, followed by the elapsed seconds
			_entropy_id_part = modfunstr._padleft(_ba,"00"+_radix(_ba,_store,(int) (36)),2L)+modfunstr._padleft(_ba,"00"+_radix(_ba,_cassa,(int) (36)),2L)+_entropy_id_part;
			// ProgInvio is 2+2+6 = 10 characters. Two base-36 characters hold at most 1295 (36^2 -
			// 1).
			_ith.Put((Object)("ProgInvio"),(Object)(_entropy_id_part));
			_ith.Put((Object)("NumeroDoc"),(Object)(_nmov));
			_bizio = 0;
			// A missing or non-numeric stamp amount gives 0, so BolloVirtuale is false.
			if (Common.IsNumber(BA.ObjectToString(_riepiloghofiscale.GetDefault((Object)("ImportoBollo"),(Object)("")))))
				{_bizio = (double) (BA.ObjectToNumber(_riepiloghofiscale.Get((Object)("ImportoBollo"))));};
			_ith.Put((Object)("BolloVirtuale"),(Object)((_bizio>0)));
			_ith.Put((Object)("ImportoBollo"),(Object)(_bizio));
			_ith.Put((Object)("CUP"),_riepiloghofiscale.GetDefault((Object)("CUP"),(Object)("")));
			_ith.Put((Object)("CIG"),_riepiloghofiscale.GetDefault((Object)("CIG"),(Object)("")));
			_ith.Put((Object)("IDOrdAcq"),_riepiloghofiscale.GetDefault((Object)("IDOrdAcq"),(Object)("")));
			String _esigibilitaiva = "";
			_esigibilitaiva = "I";
			// Summary value 1 maps to "D", 2 to "S", and anything else, including the missing
			// default 0, to "I".
			if (1==(double)(BA.ObjectToNumber(_riepiloghofiscale.GetDefault((Object)("EsigibilitaIVA"),(Object)("0"))))) { 
				_esigibilitaiva = "D";
			}else if(2==(double)(BA.ObjectToNumber(_riepiloghofiscale.GetDefault((Object)("EsigibilitaIVA"),(Object)("0"))))) { 
				_esigibilitaiva = "S";
			};
			_ith.Put((Object)("EsigibilitaIVA"),(Object)(_esigibilitaiva));
			_ith.Put((Object)("Database"),(Object)(1));
			_tpiva = _fieldscustomer.GetString("piva").trim();
			// The leading underscore is stripped only when at least two characters follow it.
			if (_tpiva.startsWith("_") && _tpiva.length()>2) { 
				_tpiva = _tpiva.substring((int) (1));};
			// foreign VAT numbers carry their country code in the first two characters
			if (Common.Not(_tpiva.toLowerCase().startsWith("it")) && Common.Not(_myispi_it(_ba,_tpiva,Common.True))) { 
				// The first two characters are taken as they are, so the VAT code needs at least
				// two.
				_ith.Put((Object)("IDPaeseCli"),(Object)(_tpiva.substring((int) (0),(int) (2))));
			}else {
				_ith.Put((Object)("IDPaeseCli"),(Object)("IT"));
			};
			_ith.Put((Object)("CodCli"),(Object)(_tpiva));
			_ith.Put((Object)("CFCli"),(Object)(_fieldscustomer.GetString("codf")));
			_ith.Put((Object)("DenominazioneCli"),(Object)(_fieldscustomer.GetString("descrizione")));
			_ith.Put((Object)("NomeCli"),(Object)(_fecr.GetString("NomeCli")));
			_ith.Put((Object)("CognomeCli"),(Object)(_fecr.GetString("CognomeCli")));
			_ith.Put((Object)("IndirizzoCli"),(Object)(_fieldscustomer.GetString("via")));
			_ith.Put((Object)("CAPCli"),(Object)(_fieldscustomer.GetString("cap")));
			_ith.Put((Object)("ComuneCli"),(Object)(_fieldscustomer.GetString("citta")));
			_ith.Put((Object)("ProvinciaCli"),(Object)(_fieldscustomer.GetString("provincia")));
			_ith.Put((Object)("NazioneCli"),(Object)(_fecr.GetString("NazioneCli")));
			_ith.Put((Object)("Sezionale"),(Object)(_accountingcode));
			_ith.Put((Object)("NomeFile"),(Object)(""));
			_fecr.Close();
			// Insert when no row has this key, otherwise update by key. The update map carries
			// Chiave only when it was put there by an earlier insert.
			if (main._sqlfe.ExecQuerySingleResult2("Select count(*) from FEDatiMov where Chiave = ?",new String[]{_chiave}).equals(BA.NumberToString(0))) { 
				_ith.Put((Object)("Chiave"),(Object)(_chiave));
				_datitestatege.Add(_ith.getObject());
				Common.LogImpl("6123273299","Ins",0);
				dbutil._insertrows(_ba,main._sqlfe,"FEDatiMov",_datitestatege);
			}else {
				Common.LogImpl("6123273302","Upd",0);
				Map _whereupdate = new Map();
				_whereupdate.Initialize();
				_whereupdate.Put((Object)("Chiave"),(Object)(_chiave));
				dbutil._updaterow(_ba,main._sqlfe,"FEDatiMov",_ith,_whereupdate);
			};
			// Memo is added after the database write, so it reaches only the invoice file.
			_ith.Put((Object)("Memo"),_riepiloghofiscale.GetDefault((Object)("Memo"),(Object)("")));
			// The mail flag also chooses which database is passed to the file step.
			if (_sendmail) { 
				_ttinvokeback = _saveinvoicefile(_ba,main._sqlfe,_invoiceprintername,_sendinvoicebcc,_ith,_ddate,_sendmail,_act);
			}else {
				_ttinvokeback = _saveinvoicefile(_ba,main._sqllocal,_invoiceprintername,_sendinvoicebcc,_ith,_ddate,_sendmail,_act);
			};
		};
		return _ttinvokeback;
	}
	public static String  _insertcustomertabellafe(BA _ba,String _idcustomer) throws Exception{
		// Inserts a default FEdatiCli row only when none exists for this code, so repeated calls
		// add nothing.
		if (main._sqllocal.ExecQuerySingleResult2("select count(*) from FEdatiCli where Codice = ?",new String[]{String.valueOf(_idcustomer)}).equals(BA.NumberToString(0))) { 
			List _datitestaea = new List();
			Map _ith = new  Map();
			_datitestaea.Initialize();
			_ith.Initialize();
			_ith.Put((Object)("codice"),(Object)(_idcustomer));
			_ith.Put((Object)("TipoSoggettoCli"),(Object)(2));
			_ith.Put((Object)("NazioneCli"),(Object)("IT"));
			_ith.Put((Object)("NomeCli"),(Object)(""));
			_ith.Put((Object)("CognomeCli"),(Object)(""));
			_ith.Put((Object)("CodiceDestinatario"),(Object)("0000000"));
			_ith.Put((Object)("PEC"),(Object)(""));
			_ith.Put((Object)("EsigibilitaIVA"),(Object)(0));
			_datitestaea.Add(_ith.getObject());
			dbutil._insertrows(_ba,main._sqllocal,"FEdatiCli",_datitestaea);
		};
		return "";
	}
	public static String  _addmailrecipient(BA _ba,SMTPWrapper _msf,String _intestmail4invoice,boolean _addtobcc) throws Exception{
		String[] _teslianomi = null;
		int _x = 0;
		_teslianomi = new String[(int) (0)];
		Arrays.fill(_teslianomi,"");
		// addresses are separated by ';'
		_teslianomi = Regex.Split(";",_intestmail4invoice);
		{
			final int step2 = 1;
			final int limit2 = _teslianomi.length - 1;
			_x = (int) (0) ;
			for (;(step2 > 0 && _x <= limit2) || (step2 < 0 && _x >= limit2) ;_x = ((int)(0 + _x + step2)) ) {
				if (_addtobcc) { 
					_msf.getBCC().Add(_teslianomi[_x]);
				}else {
					_msf.getTo().Add(_teslianomi[_x]);
				};
			}
		};
		return "";
	}
	/**
	 * Returns "1" only when shifts are on and the movement has a venduto row with turno above 1.
	 */
	public static String  _getflagturno(BA _ba,long _nrmov) throws Exception{
		if (main._v_turni) { 
			if ((int) Double.parseDouble(main._sqllocal.ExecQuerySingleResult("Select count(*) from venduto where nmov = "+BA.NumberToString(_nrmov)+" and turno >1")) > 0) { 
				return "1";
			};
		};
		return "0";
	}
	public static String  _getprognumturno(BA _ba) throws Exception{
		if (main._turnienabled) { 
			// With shifts enabled, the till number is prefixed: till "2" and progressive 45 give
			// "245".
			return main._v_numcassa+BA.NumberToString(_getprogressivenumber(_ba));
		}else {
			return BA.NumberToString(_getprogressivenumber(_ba));
		}
	}
}
