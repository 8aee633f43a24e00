/*
 * Drives a PL2303 USB-to-serial adapter through the B4A USB wrappers, and keeps all device state
 * in static fields that every method shares. _process_globals sets the constants and the adapter's
 * vendor and product ids; findDevice then picks a matching attached device, and the permission
 * methods act on that stored index. openPort claims interface 0, sorts its endpoints, picks a chip
 * mode from the raw descriptors, runs a fixed vendor setup sequence and starts usbpl2303service.
 * After that, setLineCoding and setControlLines send control transfers, and sendBytes queues a
 * bulk write and asks the service to read.
 */
package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper;

import b4a.example.dateutils;

public class usbpl2303
{
  private static usbpl2303 mostCurrent = new usbpl2303();
  public static Object getObject()
  {
    // Calling this always throws, so the class is used only through its static members.
    throw new RuntimeException("Code module does not support this method.");
  }

  /**
   * Requires deviceIndex to have been set by findDevice.
   */
  public static boolean hasUsbPermission(BA ba) throws Exception{
    
        // Indexes devices with the stored deviceIndex, which is -1 after a findDevice that found
        // no match; in that case the array access throws.
        return usbManager.HasPermission(devices[(int)(deviceIndex)].getObject());
       
}
/**
 * Pairs a byte array with a count of its bytes; Initialize leaves it as an empty array with a
 * count of zero.
 */
public static class _rxdatablock{
public boolean IsInitialized;
public byte[] data;
public int bytecount;
public void Initialize() {
IsInitialized = true;
data = new byte[0];
bytecount = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Serial settings in the order setLineCoding packs them: the rate becomes four little-endian
 * bytes, then one byte each for stop bits, parity and data bits.
 */
public static class _uartdata{
public boolean IsInitialized;
public int rate;
public int stopbits;
public int parity;
public int databits;
public void Initialize() {
IsInitialized = true;
rate = 0;
stopbits = 0;
parity = 0;
databits = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}

public static UsbManagerWrapper usbManager = null;
public static UsbManagerWrapper.UsbDeviceWrapper[] devices = null;
public static UsbDeviceConnectionWrapper connection = null;
public static UsbManagerWrapper.UsbEndpointWrapper bulkOutEndpoint = null;
public static UsbManagerWrapper.UsbEndpointWrapper bulkInEndpoint = null;
public static UsbManagerWrapper.UsbEndpointWrapper interruptEndpoint = null;
/**
 * Position in devices of the chosen adapter; findDevice sets it to -1 when nothing matches.
 */
public static int deviceIndex = 0;
public static UsbManagerWrapper.UsbInterfaceWrapper usbInterface = null;
public static int maxPacketSize = 0;
public static byte[] rawDescriptors = null;
public static int vendorId = 0;
public static int productId = 0;
/**
 * Chip variant chosen in openPort as 0, 1 or 2; only mode 2 changes the setup writes.
 */
public static int deviceMode = 0;
/**
 * Used as the timeout of every control transfer here; _process_globals sets it to 100.
 */
public static int pollInterval = 0;
public static int _max_timer_reads = 0;
public static int _set_line_request_type = 0;
public static int _set_line_request = 0;
public static int _set_control_request_type = 0;
public static int _set_control_request = 0;
public static int _vendor_write_request_type = 0;
public static int _vendor_write_request = 0;
public static int _vendor_read_request_type = 0;
public static int _vendor_read_request = 0;
public static List pendingReads = null;
public static int _uart_dtr = 0;
public static int _uart_rts = 0;
public static int _parity_odd = 0;
public static int _stopbits_1 = 0;
public static int _databits_7 = 0;
public static int _rate_19200 = 0;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public configura _configura = null;
public httpclient _httpclient = null;
public starter _starter = null;
public mod1 _mod1 = null;
public modfunstr _modfunstr = null;
public colorsroutine _colorsroutine = null;
public dbutil _dbutil = null;
public fatturafm _fatturafm = null;
public ftpmanager _ftpmanager = null;
public rpidevice _rpidevice = null;
public tabelleappoggio _tabelleappoggio = null;
public usbpl2303service _usbpl2303service = null;
public verificazione _verificazione = null;
/**
 * Rescans the attached devices on each call and stops at the first whose ids equal vendorId and
 * productId, so with two adapters plugged in the lower index wins. The devices array is replaced
 * even when nothing matches.
 */
public static boolean  findDevice(BA ba) throws Exception{
boolean _found = false;
int _i = 0;
_found = anywheresoftware.b4a.keywords.Common.False;
usbManager.Initialize();
// Reset first so that a failed search never leaves a stale index from an earlier call.
deviceIndex = (int) (-1);
devices = usbManager.GetDevices();
{
final int step = 1;
final int limit = (int) (devices.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
if (devices[_i].getVendorId()==vendorId && devices[_i].getProductId()==productId) { 
deviceIndex = _i;
_found = anywheresoftware.b4a.keywords.Common.True;
if (true) return _found;
 };
 }
};
return _found;
}
/**
 * Resets every static to its starting value; it must run before findDevice, which calls Initialize
 * on the usbManager created here.
 */
public static String  _process_globals() throws Exception{
usbManager = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper();
devices = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper[(int) (0)];
{
int count = devices.length;
for (int index = 0;index < count;index++) {
devices[index] = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper();
}
}
connection = new anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper();
bulkOutEndpoint = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbEndpointWrapper();
bulkInEndpoint = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbEndpointWrapper();
interruptEndpoint = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbEndpointWrapper();
deviceIndex = 0;
usbInterface = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbInterfaceWrapper();
maxPacketSize = 0;
rawDescriptors = new byte[(int) (0)];
vendorId = 0;
productId = 0;
deviceMode = 0;
pollInterval = 0;
// Request codes for the control transfers below: the line and control requests share type 33, and
// the vendor write and read differ only in type, 64 versus 192.
_max_timer_reads = (int) (50);
_set_line_request_type = (int) (33);
_set_line_request = (int) (32);
_set_control_request_type = (int) (33);
_set_control_request = (int) (34);
_vendor_write_request_type = (int) (64);
_vendor_write_request = (int) (1);
_vendor_read_request_type = (int) (192);
_vendor_read_request = (int) (1);
pendingReads = new anywheresoftware.b4a.objects.collections.List();
_uart_dtr = (int) (1);
_uart_rts = (int) (2);
_parity_odd = (int) (1);
_stopbits_1 = (int) (0);
_databits_7 = (int) (7);
_rate_19200 = (int) (19200);
// PL2303 vendor and product id
vendorId = (int) (0x067b);
productId = (int) (0x2303);
pollInterval = (int) (100);
return "";
}
/**
 * Needs a successful findDevice and granted permission; it opens interface 0 of the chosen device
 * and force-claims it.
 */
public static String  openPort(BA ba,int _baudrate,int _databits,String _stopbits,String _parity) throws Exception{
anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbEndpointWrapper _endpoint = null;
int _i = 0;
byte[] _status = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
// Clears reads left over from an earlier session before the new connection is set up.
pendingReads.Initialize();
usbInterface = (anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbInterfaceWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbInterfaceWrapper(), devices[deviceIndex].GetInterface((int) (0))));
connection = usbManager.OpenDevice(devices[deviceIndex].getObject(),usbInterface.getObject(),anywheresoftware.b4a.keywords.Common.True);
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Reflection reaches the underlying Android connection object so that its raw descriptor bytes can
// be read; the chip-mode checks below index into this array.
_r.Target = connection;
_r.Target = _r.GetField("connection");
rawDescriptors = (byte[])(_r.RunMethod("getRawDescriptors"));
{
final int step = 1;
final int limit = (int) (usbInterface.getEndpointCount()-1);
_i = (int) (0) ;
// If the interface has several endpoints of the same kind, the later one overwrites the earlier,
// and maxPacketSize follows the bulk-in endpoint kept last.
for (;_i <= limit ;_i = _i + step ) {
_endpoint = new anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbEndpointWrapper();
_endpoint = usbInterface.GetEndpoint(_i);
// type 2 = bulk, 3 = interrupt; direction 128 = in, 0 = out
if ((_endpoint.getType()==2)) { 
if ((_endpoint.getDirection()==128)) { 
bulkInEndpoint = _endpoint;
maxPacketSize = bulkInEndpoint.getMaxPacketSize();
 }else if((_endpoint.getDirection()==0)) { 
bulkOutEndpoint = _endpoint;
 };
 }else if((_endpoint.getType()==3)) { 
interruptEndpoint = _endpoint;
 };
 }
};
// chip variant from the device descriptor
if ((rawDescriptors[(int) (4)]==2)) { 
// The descriptor checks run in order and the first true one wins, so byte 4 equal to 2 gives mode
// 0 even when byte 7 is 64. When none match, deviceMode keeps its earlier value.
deviceMode = 0;
 }else if((rawDescriptors[(int) (7)]==64)) { 
deviceMode = 2;
_vendorwrite(ba,(int) (0x0008),(int) (0));
_vendorwrite(ba,(int) (0x0009),(int) (0));
 }else if((rawDescriptors[(int) (4)]==0)) { 
deviceMode = 1;
 }else if(((rawDescriptors[(int) (4)] & 0xff)==255)) { 
// Byte 4 is masked with 0xff because Java bytes are signed, and 255 would otherwise read as -1.
deviceMode = 1;
 };
// One one-byte buffer is reused by every vendor read in the sequence, and its contents are not
// inspected here.
_status = new byte[(int) (1)];
// vendor initialisation sequence
_vendorread(ba,(int) (0x8484),(int) (0),_status);
_vendorwrite(ba,(int) (0x0404),(int) (0));
_vendorread(ba,(int) (0x8484),(int) (0),_status);
_vendorread(ba,(int) (0x8383),(int) (0),_status);
_vendorread(ba,(int) (0x8484),(int) (0),_status);
_vendorwrite(ba,(int) (0x0404),(int) (1));
_vendorread(ba,(int) (0x8484),(int) (0),_status);
_vendorread(ba,(int) (0x8383),(int) (0),_status);
_vendorwrite(ba,(int) (0),(int) (1));
_vendorwrite(ba,(int) (1),(int) (0));
// Mode 2 gets a different value in the last setup write; modes 0 and 1 share the same one.
if ((deviceMode==2)) { 
_vendorwrite(ba,(int) (0x0002),(int) (0x44));
 }else {
_vendorwrite(ba,(int) (0x0002),(int) (0x24));
 };
// Starts the service through the process-level BA when one exists, otherwise through ba itself.
anywheresoftware.b4a.keywords.Common.StartService(ba.processBA!= null ? ba.processBA : ba,usbpl2303service.getObject());
return "";
}
/**
 * Always returns 0 and clears main._statustext first. The write is queued asynchronously on the
 * bulk-out endpoint, and the service's Read is then called with _maxread without waiting for the
 * write to finish.
 */
public static int  sendBytes(BA ba,byte[] _data,int _length,int _maxread) throws Exception{
anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper.UsbRequestWrapper _request = null;
main._statustext = "";
_request = new anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper.UsbRequestWrapper();
_request.Initialize(connection,bulkOutEndpoint.getObject());
_request.Queue(_data,_length);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba.processBA!= null ? ba.processBA : ba,usbpl2303service.getObject(),"Read",_maxread);
return 0;
}
/**
 * Builds the control-line bitmask: DTR adds 1 and RTS adds 2, so both true sends 3 and both false
 * sends 0. The transfer has no data stage.
 */
public static String  setControlLines(BA ba,boolean _dtr,boolean _rts) throws Exception{
int _val = 0;
_val = (int) (0);
if ((_dtr)) { 
_val = _val | _uart_dtr;};
if ((_rts)) { 
_val = _val | _uart_rts;};
connection.ControlTransfer(_set_control_request_type,_set_control_request,_val,(int) (0),(byte[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),pollInterval);
return "";
}
/**
 * Packs config into the 7-byte line-coding block. For a rate of 19200 (0x4B00), the first four
 * bytes are 0x00, 0x4B, 0x00, 0x00, followed by the stop-bit, parity and data-bit bytes exactly as
 * given.
 */
public static String  setLineCoding(BA ba,_uartdata _config) throws Exception{
byte[] _line_coding = null;
_line_coding = new byte[(int) (7)];
// baud rate, little endian
_line_coding[(int) (0)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(_config.rate,(int) (0xff)));
_line_coding[(int) (1)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_config.rate,(int) (8)),(int) (0xff)));
_line_coding[(int) (2)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_config.rate,(int) (16)),(int) (0xff)));
_line_coding[(int) (3)] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.And(anywheresoftware.b4a.keywords.Common.Bit.ShiftRight(_config.rate,(int) (24)),(int) (0xff)));
_line_coding[(int) (4)] = (byte) (_config.stopbits);
_line_coding[(int) (5)] = (byte) (_config.parity);
_line_coding[(int) (6)] = (byte) (_config.databits);
connection.ControlTransfer(_set_line_request_type,_set_line_request,(int) (0),(int) (0),_line_coding,(int) (7),pollInterval);
return "";
}
/**
 * Reads one byte into _data. _req goes into the value field of the transfer and _val into the
 * index field; _vendorwrite uses the same layout but sends no data.
 */
public static String  _vendorread(BA ba,int _req,int _val,byte[] _data) throws Exception{
connection.ControlTransfer(_vendor_read_request_type,_vendor_read_request,_req,_val,_data,(int) (1),pollInterval);
return "";
}
public static String  _vendorwrite(BA ba,int _req,int _val) throws Exception{
connection.ControlTransfer(_vendor_write_request_type,_vendor_write_request,_req,_val,(byte[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),pollInterval);
return "";
}
/**
 * Only starts the asynchronous permission request and always returns false, so whether permission
 * was granted has to be checked later, for example with hasUsbPermission.
 */
public static boolean  requestUsbPermission(BA ba) throws Exception{
usbManager.RequestPermission(devices[deviceIndex].getObject());
return anywheresoftware.b4a.keywords.Common.False;
}
}
