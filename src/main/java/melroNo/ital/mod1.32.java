package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class mod1 {
private static mod1 mostCurrent = new mod1();

/**
 * Doubles each single quote so the value can sit inside a single-quoted SQL literal, so "O'Neil"
 * becomes "O''Neil". A null value throws NullPointerException.
 */
private static String _sqlstr(String value) {
	return value.replace("'", "''");
}
 
/**
 * Index 1 of the frame carries the operation. Any other value needs at least five entries, or the
 * reads below throw ArrayIndexOutOfBoundsException. The method always returns true when it does
 * not throw.
 */
public static boolean _savepaniere(BA ba, String[] curFrame) throws Exception{
String _codice;
String fromString;
double bigValue;
List _valori;
Map _dic;

	// "D*" clears the whole table
	if ((curFrame[(int) (1)]).equals("D*")) { 
		main._sql.ExecQuerySingleResult("delete from MPPanieri");
	}else {
		_codice = curFrame[(int) (2)];
		// when checkAndRun has handled the record there is nothing left to store
		if (_checkandrun(ba,curFrame[(int) (1)],"delete from MPPanieri where codice ='" + _sqlstr(_codice) + "'","delete from MPPanieri where codice ='" + _sqlstr(_codice) + "'")) { 
			return true;
		};
		_valori = new anywheresoftware.b4a.objects.collections.List();
		_valori.Initialize();
		_dic = new anywheresoftware.b4a.objects.collections.Map();
		_dic.Initialize();
		_dic.Put((Object)("Codice"),(Object)(curFrame[(int) (2)]));
		_dic.Put((Object)("Tipo"),(Object)(curFrame[(int) (3)]));
		_dic.Put((Object)("CodiceElemento"),(Object)(curFrame[(int) (4)]));
		_dic.Put((Object)("PaniereQta"),(Object)(Double.parseDouble(curFrame[(int) (4)])/(double)100));
		_dic.Put((Object)("PaniereImporto"),(Object)(Double.parseDouble(curFrame[(int) (4)])/(double)100));
		fromString = main._sql.ExecQuerySingleResult("Select count(*) from MPPanieri where codice ='" + _sqlstr(_codice) + "'");
		// count(*) comes back as text and must be numeric here, or parseDouble throws
		// NumberFormatException.
		bigValue = Double.parseDouble(fromString);
		// an existing record is replaced
		if (bigValue>0) { 
			// The delete comes before the insert so that one row per codice remains after a
			// resend.
			main._sql.ExecNonQuery("delete from MPPanieri where codice ='" + _sqlstr(_codice) + "'");
		};
		// The single row is wrapped in a list because the batch insert takes a list of maps.
		_valori.Add((Object)(_dic.getObject()));
		dbutil.insertRecordsBatchCopy(ba,main._sql,"MPPanieri",_valori);
	};
	return true;
}

/**
 * Any value other than "D*" at index 1 needs at least six frame entries.
 */
public static boolean _saveRicompenseGruppi(BA ba,String[] curFrame) throws Exception{
String _codice;
String fromString;
double bigValue;
List _valori;
Map _dic;

	// "D*" clears the whole table
	if ((curFrame[(int) (1)]).equals("D*")) { 
		main._sql.ExecQuerySingleResult("delete from MPRicompenseGruppi");
	}else {
		_codice = curFrame[(int) (2)];
		// when checkAndRun has handled the record there is nothing left to store
		if (_checkandrun(ba,curFrame[(int) (1)],"delete from MPRicompenseGruppi where codice ='" + _sqlstr(_codice) + "'","delete from MPRicompenseGruppi where codice ='" + _sqlstr(_codice) + "'")) { 
			return true;
		};
		_valori = new anywheresoftware.b4a.objects.collections.List();
		_valori.Initialize();
		_dic = new anywheresoftware.b4a.objects.collections.Map();
		_dic.Initialize();
		_dic.Put((Object)("Codice"),(Object)(curFrame[(int) (2)]));
		_dic.Put((Object)("CodiceCondizione"),(Object)(curFrame[(int) (3)]));
		_dic.Put((Object)("CodiceGruppoRicompensa"),(Object)(curFrame[(int) (4)]));
		_dic.Put((Object)("NumeroRicompenseGruppo"),(Object)(curFrame[(int) (5)]));
		// A row is identified by codice, CodiceCondizione and CodiceGruppoRicompensa together.
		// Rows sharing only codice are left in place.
		fromString = main._sql.ExecQuerySingleResult("Select count(*) from MPRicompenseGruppi where  codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(curFrame[(int) (3)]) + "' and CodiceGruppoRicompensa = '" + _sqlstr(curFrame[(int) (4)]) + "'");
		bigValue = Double.parseDouble(fromString);
		// an existing record is replaced
		if (bigValue>0) { 
			main._sql.ExecNonQuery("delete from MPRicompenseGruppi where  codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(curFrame[(int) (3)]) + "' and CodiceGruppoRicompensa = '" + _sqlstr(curFrame[(int) (4)]) + "'");
		};
		_valori.Add((Object)(_dic.getObject()));
		dbutil.insertRecordsBatchCopy(ba,main._sql,"MPRicompenseGruppi",_valori);
	};
	return true;
}

/**
 * Any value other than "D*" at index 1 needs at least six frame entries.
 */
public static boolean _savemixarticoli(BA ba,String[] curFrame) throws Exception{
String _codice;
String _codicecondizione;
String fromString;
double bigValue;
List _valori;
Map _dic;

	// "D*" clears the whole table
	if ((curFrame[(int) (1)]).equals("D*")) { 
		main._sql.ExecQuerySingleResult("delete from MPMixArticoli");
	}else {
		// Here index 2 is the article code and codice comes from index 4, unlike the paniere and
		// ricompense frames.
		_codice = curFrame[(int) (4)];
		_codicecondizione = curFrame[(int) (5)];
		// when checkAndRun has handled the record there is nothing left to store
		if (_checkandrun(ba,curFrame[(int) (1)],"delete from MPMixArticoli where codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(_codicecondizione) + "'","delete from MPMixArticoli where CodiceArticolo='" + _sqlstr(curFrame[(int) (2)]) + "' And codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(_codicecondizione) + "'")) { 
			return true;
		};
		_valori = new anywheresoftware.b4a.objects.collections.List();
		_valori.Initialize();
		_dic = new anywheresoftware.b4a.objects.collections.Map();
		_dic.Initialize();
		_dic.Put((Object)("CodiceArticolo"),(Object)(curFrame[(int) (2)]));
		_dic.Put((Object)("MixCode"),(Object)(curFrame[(int) (3)]));
		_dic.Put((Object)("Codice"),(Object)(curFrame[(int) (4)]));
		_dic.Put((Object)("CodiceCondizione"),(Object)(curFrame[(int) (5)]));
		// The key is CodiceArticolo, codice and CodiceCondizione, so one codice may hold many
		// articles.
		fromString = main._sql.ExecQuerySingleResult("Select count(*) from MPMixArticoli where CodiceArticolo='" + _sqlstr(curFrame[(int) (2)]) + "' and codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(_codicecondizione) + "'");
		bigValue = Double.parseDouble(fromString);
		// an existing record is replaced
		if (bigValue>0) { 
			main._sql.ExecNonQuery("delete from MPMixArticoli where CodiceArticolo='" + _sqlstr(curFrame[(int) (2)]) + "' and codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(_codicecondizione) + "'");
		};
		_valori.Add((Object)(_dic.getObject()));
		dbutil.insertRecordsBatchCopy(ba,main._sql,"MPMixArticoli",_valori);
	};
	return true;
}

/**
 * Any value other than "D*" at index 1 needs at least seventeen frame entries, indexes 1 to 16.
 */
public static boolean _saveiniziative(BA ba,String[] curFrame) throws Exception{
String _codice;
String _codicecondizione;
String fromString;
double bigValue;
List _valori;
Map _dic;

	// "D*" clears the whole table
	if ((curFrame[(int) (1)]).equals("D*")) { 
		main._sql.ExecQuerySingleResult("delete from MPIniziative");
	}else {
		_codice = curFrame[(int) (4)];
		// CodiceCondizione is taken from index 13, far from codice at index 4.
		_codicecondizione = curFrame[(int) (13)];
		// when checkAndRun has handled the record there is nothing left to store
		if (_checkandrun(ba,curFrame[(int) (1)],"delete from MPIniziative where codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(_codicecondizione) + "'","delete from MPIniziative where ElementoScontrino='" + _sqlstr(curFrame[(int) (2)]) + "' and CodElementoScontrino='" + _sqlstr(curFrame[(int) (3)]) + "' And codice ='" + _sqlstr(_codice) + "'")) { 
			return true;
		};
		_valori = new anywheresoftware.b4a.objects.collections.List();
		_valori.Initialize();
		_dic = new anywheresoftware.b4a.objects.collections.Map();
		_dic.Initialize();
		_dic.Put((Object)("ElementoScontrino"),(Object)(curFrame[(int) (2)]));
		_dic.Put((Object)("CodElementoScontrino"),(Object)(curFrame[(int) (3)]));
		_dic.Put((Object)("Codice"),(Object)(curFrame[(int) (4)]));
		_dic.Put((Object)("ApplicazioneSconti"),(Object)(curFrame[(int) (5)]));
		_dic.Put((Object)("Linea"),(Object)(curFrame[(int) (6)]));
		// dates arrive as ddmmyyyy and are stored as yyyymmdd
		_dic.Put((Object)("DataInizio"),(Object)(curFrame[(int) (7)].substring((int) (4))+curFrame[(int) (7)].substring((int) (2),(int) (4))+curFrame[(int) (7)].substring((int) (0),(int) (2))));
		_dic.Put((Object)("OraInizio"),(Object)(curFrame[(int) (9)]));
		// The end date is read from index 8 even though the end time sits at index 10, because
		// both dates (7, 8) come before both times (9, 10) in the frame.
		_dic.Put((Object)("DataFine"),(Object)(curFrame[(int) (8)].substring((int) (4))+curFrame[(int) (8)].substring((int) (2),(int) (4))+curFrame[(int) (8)].substring((int) (0),(int) (2))));
		_dic.Put((Object)("OraFine"),(Object)(curFrame[(int) (10)]));
		_dic.Put((Object)("GiorniValidita"),(Object)(curFrame[(int) (11)]));
		_dic.Put((Object)("Esclusivita"),(Object)(curFrame[(int) (12)]));
		_dic.Put((Object)("CodiceCondizione"),(Object)(curFrame[(int) (13)]));
		_dic.Put((Object)("Applicazione"),(Object)(curFrame[(int) (14)]));
		_dic.Put((Object)("Priorita"),(Object)(curFrame[(int) (15)]));
		_dic.Put((Object)("AmountType"),(Object)(curFrame[(int) (16)]));
		// The key is ElementoScontrino, CodElementoScontrino, codice and CodiceCondizione.
		// Changing any of them adds a new row instead of replacing one.
		fromString = main._sql.ExecQuerySingleResult("Select count(*) from MPIniziative where CodElementoScontrino='" + _sqlstr(curFrame[(int) (3)]) + "' and  ElementoScontrino='" + _sqlstr(curFrame[(int) (2)]) + "' and codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(curFrame[(int) (13)]) + "'");
		bigValue = Double.parseDouble(fromString);
		// an existing record is replaced
		if (bigValue>0) { 
			main._sql.ExecNonQuery("delete from MPIniziative  where CodElementoScontrino='" + _sqlstr(curFrame[(int) (3)]) + "' and  ElementoScontrino='" + _sqlstr(curFrame[(int) (2)]) + "' and codice ='" + _sqlstr(_codice) + "' and CodiceCondizione='" + _sqlstr(curFrame[(int) (13)]) + "'");
		};
		_valori.Add((Object)(_dic.getObject()));
		dbutil.insertRecordsBatchCopy(ba,main._sql,"MPIniziative",_valori);
	};
	return true;
}
}
