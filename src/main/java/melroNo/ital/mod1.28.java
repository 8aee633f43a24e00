package melroNo.ital;

import anywheresoftware.b4a.BA;

public class mod1 {				

	private static mod1 mostCurrent = new mod1();

// True when the date "yyyy-MM-dd HH:mm" plus the slow-table minutes lies before the adjusted current time
public static boolean isExpired(anywheresoftware.b4a.BA ba,String _dat) throws Exception{
long _datla = 0L;
b4a.example.dateutils._period _per = null;
try {
// Fixed offsets assume exactly "yyyy-MM-dd HH:mm". A shorter or non-numeric string throws, is
// logged, and the method returns False.
_datla = mostCurrent._dateutils._setdateandtime(ba,(int) (Double.parseDouble(_dat.substring((int) (0),(int) (4)))),(int) (Double.parseDouble(_dat.substring((int) (5),(int) (7)))),(int) (Double.parseDouble(_dat.substring((int) (8),(int) (10)))),(int) (Double.parseDouble(_dat.substring((int) (11),(int) (13)))),(int) (Double.parseDouble(_dat.substring((int) (14),(int) (16)))),(int) (0));
_per = new b4a.example.dateutils._period();
_per.Minutes = mostCurrent._main._v_mintavololento;
_datla = mostCurrent._dateutils._addperiod(ba,_datla,_per);
// Strictly greater, so the exact deadline minute does not count as expired.
if (_getadjustednow(ba)>_datla) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
 };
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13);
_writeerrorlog(ba,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return anywheresoftware.b4a.keywords.Common.False;
}
// Card numbers (>= 20000) are shown as "Tessera", other tables take their label from the pages table
public static String  _gettablelabel(anywheresoftware.b4a.BA ba,Object _tavolo) throws Exception{
String _label = "";
// IsNumber is checked first so that parseDouble never sees non-numeric input.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tavolo)) && Double.parseDouble(BA.ObjectToString(_tavolo))>=20000) { 
_label = "Tessera "+BA.ObjectToString(_tavolo);
 }else {
_label = mostCurrent._main._sql.ExecQuerySingleResult("select case when testo Is Null then 'Tavolo "+BA.ObjectToString(_tavolo)+"' else testo end from pagine where pagina >=10  AND pagina <100 AND valore = "+BA.ObjectToString(_tavolo)+" AND tipo = 9 limit 1");
// No matching row gives null, so the default label is built here.
if (_label== null) { 
_label = "Tavolo "+BA.ObjectToString(_tavolo);};
 };
return _label;
}
// Picks black or white text for the given background colour, depending on the current theme
public static int  _gettextcolor(anywheresoftware.b4a.BA ba,int _bkcolor) throws Exception{
int _col = 0;
_col = anywheresoftware.b4a.keywords.Common.Colors.Black;
// The switch maps themes 0,1,2,4,5,6,3 to cases 0 to 6, so themes 0 and 1 share one rule, themes
// 2, 4, 5 and 6 share another, and theme 3 is case 6.
switch (BA.switchObjectToInt(mostCurrent._main._v_temag,0,1,2,4,5,6,3)) {
case 0: 
case 1: {
switch (BA.switchObjectToInt(_bkcolor,mostCurrent._main._c_bianco,mostCurrent._main._c_giallo,mostCurrent._main._c_azzurro)) {
case 0: 
case 1: 
case 2: {
_col = anywheresoftware.b4a.keywords.Common.Colors.Black;
 break; }
default: {
_col = anywheresoftware.b4a.keywords.Common.Colors.White;
 break; }
}
;
 break; }
case 2: 
case 3: 
case 4: 
case 5: {
switch (BA.switchObjectToInt(_bkcolor,mostCurrent._main._c_bianco,mostCurrent._main._c_giallo,mostCurrent._main._c_azzurro,mostCurrent._main._c_verdechiaro)) {
case 0: 
case 1: 
case 2: 
case 3: {
_col = anywheresoftware.b4a.keywords.Common.Colors.Black;
 break; }
default: {
_col = anywheresoftware.b4a.keywords.Common.Colors.White;
 break; }
}
;
 break; }
case 6: {
// Theme 3 works the other way round: only black, grey and blue backgrounds get white text.
switch (BA.switchObjectToInt(_bkcolor,mostCurrent._main._c_nero,mostCurrent._main._c_grigio,mostCurrent._main._c_blu)) {
case 0: 
case 1: 
case 2: {
_col = anywheresoftware.b4a.keywords.Common.Colors.White;
 break; }
default: {
_col = anywheresoftware.b4a.keywords.Common.Colors.Black;
 break; }
}
;
 break; }
default: {
// Any other theme value uses black text only on yellow.
if (_bkcolor==mostCurrent._main._c_giallo) { 
_col = anywheresoftware.b4a.keywords.Common.Colors.Black;
 }else {
_col = anywheresoftware.b4a.keywords.Common.Colors.White;
 };
 break; }
}
;
return _col;
}
}
