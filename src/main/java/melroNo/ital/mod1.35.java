package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();

	public static String importDatabaseFile(BA ba, String path, String nomeFile, boolean visMessFin, boolean fileCompatibile) throws Exception{
		final String _path = path;
		final String _nomefile = nomeFile;
		final boolean _vismessfin = visMessFin;
		final boolean _filecompatibile = fileCompatibile;
		String NomeTabella = "";
		RandomAccessFile filein = null;
		Object Riga = null;
		Map Campi = null;
		SQL dbSql = null;
		String sql = "";
		Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Attendere ... elaborazione in corso ..."), true);	
		try {
			filein = new RandomAccessFile();
			filein.Initialize(_path, _nomefile, false);
			if (mod1.isEndOfFile(ba, filein)) {
				Common.Msgbox2(BA.ObjectToCharSequence("Non \u00e8 stato trovato il nome del DB (anagra o venduto) da inserire nella prima riga del file."), BA.ObjectToCharSequence (mostCurrent.mainForm.programName), "OK", "", "", mostCurrent.mainForm.appIcon.getObject(), ba);
				return "";
			}
			Object obBlocco = filein.ReadObject(filein.CurrentPosition);
			String TipoDb = BA.ObjectToString(obBlocco);
			if (!TipoDb.equals("anagra") && !TipoDb.equals("venduto")) {
				Common.Msgbox2(BA.ObjectToCharSequence("Non \u00e8 stato trovato il nome del DB (anagra o venduto) da inserire nella prima riga del file."), BA.ObjectToCharSequence (mostCurrent.mainForm.programName), "OK", "", "", mostCurrent.mainForm.appIcon.getObject(), ba);
				return "";
			}
			dbSql = mostCurrent.mainForm.anagraSql;
			if (_filecompatibile){
				if (mod1.isEndOfFile(ba, filein)) {
					Common.Msgbox2(BA.ObjectToCharSequence("La struttura del file non \u00e8 corretta."), BA.ObjectToCharSequence (mostCurrent.mainForm.programName), "OK", "", "", mostCurrent.mainForm.appIcon.getObject(), ba);
					return "";
				}
				Campi = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) filein.ReadObject(filein.CurrentPosition));
				if (!Campi.GetDefault("Programma", "").equals(mostCurrent.mainForm.programName)){
					Common.Msgbox2(BA.ObjectToCharSequence("Il file \u00e8 stato generato per un altro tipo di programma."), BA.ObjectToCharSequence (mostCurrent.mainForm.programName), "OK", "", "", mostCurrent.mainForm.appIcon.getObject(), ba);
					return "";					
				}
				if (!Campi.GetDefault("Versione", "").equals("1")){
					Common.Msgbox2(BA.ObjectToCharSequence("La versione del file non corrisponde."), BA.ObjectToCharSequence (mostCurrent.mainForm.programName), "OK", "", "", mostCurrent.mainForm.appIcon.getObject(), ba);
					return "";
				}
				if (mostCurrent.mainForm.baseRighe != BA.ObjectToNumber(Campi.GetDefault("nRows", 0)) || 
					mostCurrent.mainForm.baseRigheDm != BA.ObjectToNumber(Campi.GetDefault("nRowGrid", 0)) ||
					mostCurrent.mainForm.baseColonne != BA.ObjectToNumber(Campi.GetDefault("nCols", 0)) ||
					mostCurrent.mainForm.baseColonneDm != BA.ObjectToNumber(Campi.GetDefault("nColGrid", 0))){
						Common.Msgbox2(BA.ObjectToCharSequence("Il layout di tastiera non corrisponde a quello contenuto nel file."), BA.ObjectToCharSequence (mostCurrent.mainForm.programName), "OK", "", "", mostCurrent.mainForm.appIcon.getObject(), ba);
						return "";					
					}
					dbSql.ExecNonQuery("delete from pagine");
			}
			if (TipoDb.equals("anagra")){
				dbSql = mostCurrent.mainForm.anagraSql;
			}else{
				dbSql = mostCurrent.mainForm.vendutoSql;
			}
			
			dbSql.BeginTransaction();
			// Each block is a table name followed by its records, or an empty name followed by a SQL statement
			while (!mod1.isEndOfFile(ba, filein)) {
				Object obNomeTabella = filein.ReadObject(filein.CurrentPosition);
				NomeTabella = BA.ObjectToString(obNomeTabella);
				if (mod1.isEndOfFile(ba, filein)) {
					break;
				}
				if (NomeTabella.equals("")){
					try {
						Riga = filein.ReadObject(filein.CurrentPosition);
						sql = BA.ObjectToString(Riga);
						Common.LogImpl("6122290237", sql, 0);
						dbSql.ExecNonQuery(sql);
					}catch(final Exception e1){
						(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
				        mod1.writeErrorLog(ba, Common.LastException(ba).getMessage());
					}
				}else{
					List Righe = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) filein.ReadObject(filein.CurrentPosition));
					if (Righe.IsInitialized() && Righe.getSize() > 0) {
						mostCurrent.dbutilInstance.insertRecordsBatchCopy(ba, dbSql, NomeTabella, Righe);
					}
				}
				
				Common.DoEvents();
			}
			dbSql.TransactionSuccessful();
			dbSql.EndTransaction();
			if (_vismessfin) {			
				Common.Msgbox2(BA.ObjectToCharSequence("Procedura ultimata correttamente"), BA.ObjectToCharSequence (mostCurrent.mainForm.programName), "OK", "", "", mostCurrent.mainForm.appIcon.getObject(), ba);
			}
		}catch(final Exception e11){
			(ba.processBA == null ? ba : ba.processBA).setLastException(e11);
			if (dbSql != null) {
				dbSql.EndTransaction();
			}
			Common.Msgbox2(BA.ObjectToCharSequence("Errore nell'esecuzione delle query \nNome file: " + _nomefile), BA.ObjectToCharSequence (mostCurrent.mainForm.programName), "OK", "", "", mostCurrent.mainForm.appIcon.getObject(), ba);
		}
		Common.ProgressDialogHide();
		
				
		return "";
	}
	public static boolean executeCommand(BA ba,String []command) throws Exception{
		if (command[1].equals("D*")){
			mostCurrent.mainForm.anagraSql.ExecQuerySingleResult("delete from MPTitoloIniziative");
			return true;
		}else{	
			if (executeOrRecord(ba,command[1], "delete from MPTitoloIniziative where codice ="+sqlStringLiteral(command[2]), "delete from MPTitoloIniziative where codice ="+sqlStringLiteral(command[2]))){
				return true;
			}	
			Map ar = new Map();
			ar.Initialize();
			ar.Put("Codice", command[2]);
			ar.Put("Descrizione", command[3]);
			Double DatiDaTrovare = Double.parseDouble(mostCurrent.mainForm.anagraSql.ExecQuerySingleResult2("Select count(*) from MPTitoloIniziative where codice = ?", new String[] {command[2]}));
			if (DatiDaTrovare>0){
				List argsCodice = new List();
				argsCodice.Initialize();
				argsCodice.Add(command[2]);
				mostCurrent.mainForm.anagraSql.ExecNonQuery2("delete from MPTitoloIniziative where codice = ?", argsCodice);
				
			}
			List arCampi = new List();
			arCampi.Initialize ();
			arCampi.Add(ar.getObject());		
			mostCurrent.dbutilInstance.insertRecordsBatchCopy(ba,mostCurrent.mainForm.anagraSql,"MPTitoloIniziative",arCampi);
		}
		return true;
	}
	private static String sqlStringLiteral(String value) {
		return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
	}
}
