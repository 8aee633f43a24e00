/*
 * A receipt/kitchen printer on the network (TCP, port 9100 unless the address says "host:port")
 * speaking ESC/POS. The _doc_* subs build a document in a buffer; _doc_pagfine and _doc_fine send it.
 * _doc_testostile flags: small font, bold, double height, double width, underline, double strike,
 * reverse.
 */
package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

public class ckprinter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.ckprinter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }
public static class _printerstatus{
public boolean IsInitialized;
public boolean InError;
public boolean OffLine;
public boolean CoverOpened;
public boolean PaperEnd;
public boolean PaperNearEnd;
public void Initialize() {
IsInitialized = true;
InError = false;
OffLine = false;
CoverOpened = false;
PaperEnd = false;
PaperNearEnd = false;
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public String _address = "";
public boolean connected = false;
public boolean ready = false;
public boolean narrowPaper = false;
public String deviceName = "";
public int printerIndex = 0;
public int printMode = 0;
public int pageNumber = 0;
public int lineWidth = 0;
public _printerstatus status = null;
public Socket _socket = null;
public ByteArrayOutputStream _buffer = null;
public String _charset = "";
public boolean IsInitialized() {
return ba != null;
}
public String  _initialize(BA _ba,boolean _narrowpaper) throws Exception{
innerInitialize(_ba);
narrowPaper = _narrowpaper;
ready = true;
status = new _printerstatus();
status.Initialize();
_buffer = new ByteArrayOutputStream();
// PC858: the Western European code page with the euro sign (ESC t 19)
_charset = java.nio.charset.Charset.isSupported("IBM00858") ? "IBM00858" : "ISO-8859-1";
return "";
}
// Points the printer at an address ("ip" or "ip:port") and connects; "" or the error text.
public String  setPrinter(String _ip) throws Exception{
if (!_ip.equals(_address)) { 
disconnect();};
_address = _ip;
return _connect();
}
public String  _connect() throws Exception{
if (connected) { 
return "";};
String _host = _address;
int _port = 9100;
if (_address.contains(":")) { 
_host = _address.substring(0,_address.lastIndexOf(":"));
_port = (int) (Double.parseDouble(_address.substring(_address.lastIndexOf(":")+1)));
 };
try {
_socket = new Socket();
_socket.connect(new InetSocketAddress(_host,_port),3000);
_socket.setSoTimeout(1000);
connected = true;
status.OffLine = false;
status.InError = false;
 } 
catch (Exception e) {
connected = false;
status.OffLine = true;
status.InError = true;
return "Errore di connessione alla stampante "+deviceName+" ("+_address+"): "+e.getMessage();
 };
return "";
}
public String  disconnect() throws Exception{
connected = false;
if (_socket!=null) { 
try {
_socket.close();
 } 
catch (Exception e) {
 };
_socket = null;
 };
return "";
}
// Asks the printer its state (DLE EOT 1, 2 and 4) and sets the status flags.
public String  refreshStatus() throws Exception{
String _err = _connect();
if (!_err.equals("")) { 
return _err;};
status.Initialize();
try {
int _printer = _askstatus(1);
int _offline = _askstatus(2);
int _paper = _askstatus(4);
status.OffLine = _printer>=0 && (_printer & 8)!=0;
status.CoverOpened = _offline>=0 && (_offline & 4)!=0;
status.InError = _offline>=0 && (_offline & 64)!=0;
status.PaperNearEnd = _paper>=0 && (_paper & 12)!=0;
status.PaperEnd = (_paper>=0 && (_paper & 96)!=0) || (_offline>=0 && (_offline & 32)!=0);
 } 
catch (Exception e) {
disconnect();
status.OffLine = true;
status.InError = true;
return "Errore di comunicazione con la stampante "+deviceName+": "+e.getMessage();
 };
return "";
}
// The status byte the printer answers to DLE EOT n, -1 when it does not answer in time.
public int  _askstatus(int _n) throws Exception{
_socket.getOutputStream().write(new byte[]{16,4,(byte) _n});
_socket.getOutputStream().flush();
InputStream _in = _socket.getInputStream();
try {
return _in.read();
 } 
catch (java.net.SocketTimeoutException e) {
return -1;
 }
}
public String  _add(byte[] _b) throws Exception{
_buffer.write(_b,0,_b.length);
return "";
}
public String  _doc_inizio() throws Exception{
_buffer.reset();
pageNumber = 0;
return _connect();
}
// A new page: printer reset and code page; the style of the previous page is kept when asked.
public String  _doc_paginizio(boolean _keepstyle) throws Exception{
pageNumber = pageNumber+1;
if (!_keepstyle) { 
_add(new byte[]{(byte) 27,(byte) 64});};
_add(new byte[]{(byte) 27,(byte) 116,(byte) 19});
return "";
}
public String  _doc_testostile(boolean _small,boolean _bold,boolean _doubleheight,boolean _doublewidth,boolean _underline,boolean _doublestrike,boolean _reverse,String _style) throws Exception{
_add(new byte[]{(byte) 27,(byte) 77,(byte) (_small ? 1 : 0)});
_add(new byte[]{(byte) 27,(byte) 69,(byte) (_bold ? 1 : 0)});
_add(new byte[]{(byte) 29,(byte) 33,(byte) ((_doublewidth ? 16 : 0)+(_doubleheight ? 1 : 0))});
_add(new byte[]{(byte) 27,(byte) 45,(byte) (_underline ? 1 : 0)});
_add(new byte[]{(byte) 27,(byte) 71,(byte) (_doublestrike ? 1 : 0)});
_add(new byte[]{(byte) 29,(byte) 66,(byte) (_reverse ? 1 : 0)});
return "";
}
// 0 left, 1 centre, 2 right
public String  _doc_testogiustifica(int _align) throws Exception{
_add(new byte[]{(byte) 27,(byte) 97,(byte) _align});
return "";
}
public String  _doc_testostampa(String _text) throws Exception{
_add(_text.getBytes(_charset));
_add(new byte[]{(byte) 10});
return "";
}
public String  _doc_testostampanrighevuote(int _lines) throws Exception{
_add(new byte[]{(byte) 27,(byte) 100,(byte) _lines});
return "";
}
// Sends a prepared ESC/POS image file as it is (the .buf files hold a GS v 0 raster image).
public String  _doc_img(String _filename,String _dir) throws Exception{
java.io.InputStream _in = File.OpenInput(_dir,_filename).getObject();
try {
byte[] _chunk = new byte[4096];
int _n;
while ((_n = _in.read(_chunk))>0) { 
_buffer.write(_chunk,0,_n);};
 } 
finally {
_in.close();
 }
_add(new byte[]{(byte) 10});
return "";
}
public String  _doc_barcodeean13stampa(String _code) throws Exception{
return _barcode(2,_code);
}
public String  _doc_barcodeitfstampa(String _code) throws Exception{
return _barcode(5,_code);
}
// GS k m d1..dk NUL, with the readable text below the bars
public String  _barcode(int _system,String _code) throws Exception{
_add(new byte[]{(byte) 29,(byte) 72,(byte) 2});
_add(new byte[]{(byte) 29,(byte) 104,(byte) 80});
_add(new byte[]{(byte) 29,(byte) 119,(byte) 2});
_add(new byte[]{(byte) 29,(byte) 107,(byte) _system});
_add(_code.getBytes("US-ASCII"));
_add(new byte[]{(byte) 0,(byte) 10});
return "";
}
// Ends the page: feed, cut unless asked not to, and send it.
public String  _doc_pagfine(boolean _nocut) throws Exception{
_add(new byte[]{(byte) 27,(byte) 100,(byte) 4});
if (!_nocut) { 
_add(new byte[]{(byte) 29,(byte) 86,(byte) 1});};
return _send();
}
public String  _doc_fine() throws Exception{
return _send();
}
public String  _send() throws Exception{
if (_buffer.size()==0) { 
return "";};
String _err = _connect();
if (!_err.equals("")) { 
return _err;};
try {
_socket.getOutputStream().write(_buffer.toByteArray());
_socket.getOutputStream().flush();
_buffer.reset();
 } 
catch (Exception e) {
disconnect();
status.InError = true;
return "Errore di invio alla stampante "+deviceName+": "+e.getMessage();
 };
return "";
}
// Appends a line to the printers' log (LogStampanti.txt in the external folder).
public String  writeLog(String _message,boolean _withtime) throws Exception{
String _line = (_withtime ? Common.DateTime.Date(Common.DateTime.getNow())+" "+Common.DateTime.Time(Common.DateTime.getNow())+"\t" : "")+deviceName+"\t"+_message+"\n";
java.io.OutputStream _out = File.OpenOutput(File.getDirDefaultExternal(),"LogStampanti.txt",true).getObject();
try {
_out.write(_line.getBytes("UTF-8"));
 } 
finally {
_out.close();
 }
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
