package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import com.rootsoft.pdfwriter.PaperSize;
import com.rootsoft.pdfwriter.myPDFWriter;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	/**
	 * An empty name means no module handles the printer error dialog, and errors are shown as
	 * toasts instead.
	 */
	public static String _callbackmodule = "";
	public static boolean _errordialogopen = false;
	public static SMTPWrapper _mailer = null;
	public static PaperSize _papersize = null;

	public static boolean _myispi_it(BA _ba, String _p, boolean _showerr) throws Exception{
		int _chk = 0;
		int _v = 0;
		int _x = 0;
		String _doubled = "";
		_v = 0;
		_x = 0;
		_chk = 0;
		// an empty code is accepted
		if ((_p.trim().equals(""))) { 
		return true;};
		// the code must be made of 11 digits
		if (anywheresoftware.b4a.keywords.Common.Not(matchesMask(_ba,_p,"99999999999"))) { 
		if (anywheresoftware.b4a.keywords.Common.Not(_showerr)) { 
		};
		return false;
		 }else {
		// checksum over the first ten digits, every second one doubled
		{
		final int step14 = 1;
		final int limit14 = (int) (10);
		_v = (int) (1) ;
		for (;(step14 > 0 && _v <= limit14) || (step14 < 0 && _v >= limit14) ;_v = ((int)(0 + _v + step14)) ) {
		_x = (int) (mostCurrent.checksumFunctions.digitValue(_ba,mostCurrent.checksumFunctions.mid(_ba,_p,_v,(int) (1))));
		if (_v%2==0) { 
		// Only positions 2, 4, ..., 10 are doubled; e.g. a 7 gives 14, which adds 1+4 = 5.
		_doubled = BA.NumberToString(_x*2);
		if (_doubled.length()==1) { 
		_chk = (int) (_chk+_x*2);
		 }else {
		// a two-digit product adds both of its digits
		_chk = (int) (_chk+mostCurrent.checksumFunctions.digitValue(_ba,mostCurrent.checksumFunctions._left(_ba,_doubled,(long) (1)))+mostCurrent.checksumFunctions.digitValue(_ba,mostCurrent.checksumFunctions.right(_ba,_doubled,(long) (1))));
		 };
		 }else {
		_chk = (int) (_chk+_x);
		 };
		 }
};
		// the last digit of the code must match the computed check digit
		_chk = (int) (10-mostCurrent.checksumFunctions.digitValue(_ba,mostCurrent.checksumFunctions.right(_ba,BA.NumberToString(_chk),(long) (1))))%10;
		if (mostCurrent.checksumFunctions.digitValue(_ba,mostCurrent.checksumFunctions.right(_ba,_p,(long) (1)))==_chk) { 
		 }else {
		if (anywheresoftware.b4a.keywords.Common.Not(_showerr)) { 
		};
		return false;
		 };
		 };
		return true;
	}
	public static int  startPageIfNeeded(BA _ba,int _y,myPDFWriter _pdf,int _type) throws Exception{
		// once the page is full, start a new one with the column headers
		if (_y>620) { 
		_y = (int) (0);
		_pdf.newPage();
		_pdf.setFont("Symbol","Helvetica");
		_pdf.setFont("Type1","Helvetica");
		_pdf.addText((int) (10),(int) (760),(int) (15),"COD.");
		_pdf.addText((int) (89.25),760,(int) (15),"DESCRIZIONE");
		// Types other than 1 and 2 print no third column header.
		if (_type==1) { 
		_pdf.addText(238,760,(int) (15),"SCONTI");};
		if (_type==2) { 
		_pdf.addText((int) (232.05),760,(int) (15),"GUADAGNO");};
		// 30345/100 is 303.45, truncated to 303 by the int cast.
		_pdf.addText((int) (30345/(double)100),760,(int) (15),"QTA");
		_pdf.addText(357,760,(int) (15),"IMPORTO");
		 };
		return _y;
	}
	/**
	 * Always returns an empty string; the chooser lets the user pick the viewer app.
	 */
	public static String  openPdfViewer(BA _ba,String _filename) throws Exception{
		anywheresoftware.b4a.objects.IntentWrapper _in = null;
		_in = new anywheresoftware.b4a.objects.IntentWrapper();
		_in.Initialize(_in.ACTION_VIEW,_filename);
		_in.SetType("application/pdf");
		_in.WrapAsIntentChooser("Scegli il PDF Viewer");
		anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA!=null?_ba.processBA:_ba,(Object)(_in.getObject()));
		return "";
	}
	public static melroNo.ital.ckprinter  getPrinterByCode(BA _ba,int _index) throws Exception{
		anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
		melroNo.ital.ckprinter _p = null;
		String _m = "";
		String _s = "";
		int _x = 0;
		int _j = 0;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
		_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_c,mostCurrent.mainModule._database.ExecQuery("Select * from confstampe where codice = "+BA.NumberToString(_index)));
		// Expects a row for _index; the first row is read without checking the count.
		_c.setPosition((int) (0));
		if (_c.GetInt("stato")!=1) { 
		// printer not in working state
		return (melroNo.ital.ckprinter) (Common.Null);
		 }else if(_c.GetInt("mf")==1) { 
		return (melroNo.ital.ckprinter) (Common.Null);
		 }else {
		_p = new melroNo.ital.ckprinter();
		// a printer code may have been redirected to another printer
		if (mostCurrent.mainModule._printercodes.ContainsKey((Object)(_index))) { 
		_p = getPrinterByIndex(_ba,(int)(BA.ObjectToNumber(mostCurrent.mainModule._printercodes.Get((Object)(_index)))));
		 }else {
		_p = getPrinterByIndex(_ba,_index);
		 };
		if (_p.isActive==anywheresoftware.b4a.keywords.Common.False) { 
		return (melroNo.ital.ckprinter) (Common.Null);
		 }else {
		_x = (int) (1);
		_s = testPrinter(_ba,_p);
		if (_s.startsWith("Errore")) { 
		int _r = anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE;
		// keep testing while the user asks to retry
		while (_r==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
		_r = anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE;
		// A retry whose test now passes keeps state 1 and ends the loop, because _r is already
		// NEGATIVE.
		if (_s.startsWith("Errore") == false) { 
		_x = (int) (1);
		continue;
		 };
		if (mostCurrent.mainModule._v_disconnettiprt) { 
		_p.disconnect();};
		_m = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Stampante  "+_c.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF+"Si desidera riprovare o considerare la stampante 'Guasta' ?";
		// True only while the retry dialog flow runs; it is cleared right after the loop.
		_errordialogopen = anywheresoftware.b4a.keywords.Common.True;
		// With no callback module no dialog can be shown, so the error is only toasted and the
		// printer stays in state 1.
		if ((_callbackmodule).equals("")) { 
		anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_m),anywheresoftware.b4a.keywords.Common.True);
		_x = (int) (1);
		break;
		 }else {
		_r = (int)(BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2(_ba.processBA!=null?_ba.processBA:_ba,(Object)(_callbackmodule),"msgboxAct",(Object)(_m))));
		// a cancelled dialog counts as a retry
		if (_r==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
		_r = anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE;};
		if (_r==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
		_s = testPrinter(_ba,_p);
		_x = (int) (2);
		continue;
		 }else {
		_j = 0;
		if ((_callbackmodule).equals("") == false) { 
		_j = (int)(BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2(_ba.processBA!=null?_ba.processBA:_ba,(Object)(_callbackmodule),"ErrPrtAct",(Object)(_index))));
		if (_j>0) { 
		// the user picked a replacement printer
		mostCurrent.mainModule._printercodes.Put((Object)(_index),(Object)(_j));
		_x = (int) (1);
		 }else {
		_x = (int) (2);
		 };
		 }else {
		_x = (int) (2);
		 };
		 };
		 };
		// The mail carries the last dialog text and needs both the error-mail flag and a non-empty
		// _v_md3.
		if (mostCurrent.mainModule._v_errmail) { 
		if ((mostCurrent.mainModule._v_md3).equals("") == false) { 
		sendErrorMail(_ba,"Errore Stampante",_mailer,_m,anywheresoftware.b4a.keywords.Common.False);
		 };
		 };
		break;
		 }
		;
		_errordialogopen = anywheresoftware.b4a.keywords.Common.False;
		if (mostCurrent.mainModule._v_lognf && _x==2) { 
		_p.logMessage("Stampante impostata su GUASTA dall'utente",anywheresoftware.b4a.keywords.Common.True);};
		// The stato column takes _x: 1 keeps the printer in use, 2 marks it broken so later calls
		// return null at the first check.
		mostCurrent.mainModule._database.ExecNonQuery("update confstampe set stato = "+BA.NumberToString(_x)+" where codice = "+_c.GetString("codice"));
		 }else {
		// A test message that is not an error is still shown, and the printer is used.
		if ((_s).equals("") == false) { 
		anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante  "+_c.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF+_s),anywheresoftware.b4a.keywords.Common.True);};
		_x = (int) (1);
		 };
		// state 2 marks the printer as broken
		if (_x==2) { 
		_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_c1,mostCurrent.mainModule._database.ExecQuery("Select * from confstampe order by codice"));
		if (mostCurrent.mainModule._v_disconnettiprt) { 
		_p.disconnect();};
		return (melroNo.ital.ckprinter) (Common.Null);
		 }else {
		_c.Close();
		return _p;
		 }
		 }
		 }
	}
	public static String  padLeft(BA _ba,String _s,int _length,char _char) throws Exception{
		String _return = "";
		int _stringlen = 0;
		String _tmpstr = "";
		int _i = 0;
		_return = "";
		_stringlen = 0;
		if (_s != null) { 
		_stringlen = _s.length();
		 }else {
		_stringlen = (int) (0);
		 };
		// A null string fails this test and reaches substring, which throws; a string already of
		// _length is returned whole. E.g. padLeft("7", 3, '0') gives "007".
		if (_s != null && _stringlen<_length) { 
		_stringlen = (int) (_length-_stringlen);
		_tmpstr = "";
		{
		final int step13 = 1;
		final int limit13 = _stringlen;
		_i = (int) (1) ;
		for (;(step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13) ;_i = ((int)(0 + _i + step13)) ) {
		_tmpstr = _tmpstr+BA.ObjectToString(_char);
		 }
};
		_return = _tmpstr+_s;
		 }else {
		// longer strings are truncated
		_return = _s.substring((int) (0),_length);
		 };
		return _return;
	}
	public static String  padRight(BA _ba,String _s,int _length,char _char) throws Exception{
		String _return = "";
		int _stringlen = 0;
		String _tmpstr = "";
		int _i = 0;
		_return = "";
		_stringlen = 0;
		if (_s != null) { 
		_stringlen = _s.length();
		 }else {
		_stringlen = (int) (0);
		 };
		// Same rules as padLeft; e.g. padRight("ab", 4, '-') gives "ab--".
		if (_s != null && _stringlen<_length) { 
		_stringlen = (int) (_length-_stringlen);
		_tmpstr = "";
		{
		final int step9 = 1;
		final int limit9 = _stringlen;
		_i = (int) (1) ;
		for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9)) ) {
		_tmpstr = _tmpstr+BA.ObjectToString(_char);
		 }
};
		_return = _s+_tmpstr;
		 }else {
		// longer strings are truncated
		_return = _s.substring((int) (0),_length);
		 };
		return _return;
	}
}
