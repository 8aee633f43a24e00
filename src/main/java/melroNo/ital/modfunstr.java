package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modfunstr {
	private static modfunstr mostCurrent = new modfunstr();
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String  _process_globals() throws Exception{
return "";
}
// The first _n characters (all of them when shorter).
public static String  _left(BA _ba,String _s,long _n){
if (_n<=0) { 
return "";};
if (_s.length()<=_n) { 
return _s;};
return _s.substring((int) (0),(int) (_n));
}
// The last _n characters (all of them when shorter): right-aligns spaces(n)+text, keeps the check digit of s with 1.
public static String  _right(BA _ba,String _s,long _n){
if (_n<=0) { 
return "";};
if (_s.length()<=_n) { 
return _s;};
return _s.substring((int) (_s.length()-_n));
}
// _len characters from the 1-based position _start.
public static String  _mid(BA _ba,String _s,int _start,int _len){
int _from = Math.max(_start-1,0);
if (_from>=_s.length() || _len<=0) { 
return "";};
return _s.substring(_from,Math.min(_from+_len,_s.length()));
}
public static String  _spaces(BA _ba,int _n){
if (_n<=0) { 
return "";};
return new String(new char[_n]).replace('\0',' ');
}
public static int  _textlength(BA _ba,String _s){
return _s.length();
}
// The value of a number written as text, 0 when the text is not a number.
public static double  digitValue(BA _ba,String _s){
if (Common.IsNumber(_s.trim())) { 
return Double.parseDouble(_s.trim());};
return 0;
}
// RT counters come as hexadecimal text ("0000", "001A").
public static double  _rt_hex2int(BA _ba,String _hex){
if (_hex.trim().length()==0) { 
return 0;};
return Long.parseLong(_hex.trim(),16);
}
// The text without control characters and surrounding blanks.
public static String  _cleantext(BA _ba,String _s){
return _s.replaceAll("\\p{Cntrl}","").trim();
}
// A number typed as text, written as a plain number for SQL ("0012" gives "12"); "0" when it is not a number.
public static String  FormatNumeric(BA _ba,String _s){
return BA.NumberToString(digitValue(_ba,_s));
}
}
