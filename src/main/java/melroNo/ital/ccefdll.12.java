package melroNo.ital;

import android_serialport_api.SerialPort;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public File.TextWriterWrapper logWriter = null;
    public File.TextReaderWrapper logReader = null;
    public String receiveBuffer = "";
    public boolean isActive = false;
    public int lastStatus = 0;
    public boolean isOpen = false;
    public boolean isLocked = false;
    public main mainModule = null;
    public mod1 helperModule = null;
    public usbpl2303 usbDriver = null;

    /**
     * Returns 0 when opened, 1 when no adapter is found, 2 when permission was missing and has
     * been requested.
     */
    public int initUsb() throws Exception {
        int rc = 1;

        if (Common.Not(usbpl2303.findDevice(getActivityBA()))) {
            showMessage("Non è stato trovato nessun adattatore USB-Seriale Prolific", "Attenzione");
            isOpen = false;
        } else if (usbpl2303.hasUsbPermission(getActivityBA())) {
            usbpl2303.openPort(getActivityBA(), 50, 1, "cCEFDLL", "RxDataEvent");
            usbpl2303._uartdata mc = new usbpl2303._uartdata();
            mc.rate = usbpl2303._rate_19200;
            mc.databits = usbpl2303._databits_7;
            mc.parity = usbpl2303._parity_odd;
            mc.stopbits = usbpl2303._stopbits_1;
            usbpl2303.setLineCoding(getActivityBA(), mc);
            usbpl2303.setControlLines(getActivityBA(), false, true);
            isOpen = true;
            rc = 0;
        } else {
            rc = 2;
            showMessage("Non si dispone dell'autorizzazione per l'utilizzo di adattatori USB-Seriali", "Abilitazione");
            usbpl2303.requestUsbPermission(getActivityBA());
            isOpen = false;
        }
        return rc;
    }

    public int openPrinter() throws Exception {
        try {
            SerialPort port = new SerialPort();
            port.SetPort("/dev/ttymxc4", 57600, 2);

            logWriter.Initialize(port.getOutputStream());
            logReader.Initialize(port.getInputStream());
            isOpen = true;
            isActive = true;
            return 0;
        } catch (Exception e) {
            ba.setLastException(e);
            showMessage("Errore nell'apertura della stampante fiscale", "Attenzione");
            isOpen = false;
            return 1;
        }
    }

    public String writeCommand(String txt) throws Exception {
        String buffer = "000" + txt;
        int sum = 0;

        // Example: txt "A" gives "000A", sum 48*3+65 = 209, checksum "09".
        for (int i = 0; i <= buffer.length() - 1; i++) {
            sum = sum + Common.Asc(BA.ObjectToChar(buffer.substring(i, i + 1)));
        }

        // Frame: STX + payload + two-digit checksum (sum of chars mod 100) + ETX
        String toSend = Common.Chr(0x02) + buffer + Common.NumberFormat(sum % 100, 2, 0) + Common.Chr(0x03);

        logWriter.Write(toSend);
        logWriter.Flush();

        return "";
    }

    public String writeCommandBytes(String txt, int len) throws Exception {
        String buffer = "000" + txt;
        int sum = 0;

        for (int i = 0; i <= buffer.length() - 1; i++) {
            sum = sum + Common.Asc(BA.ObjectToChar(buffer.substring(i, i + 1)));
        }

        String toSend = Common.Chr(0x02) + buffer + Common.NumberFormat(sum % 100, 2, 0) + Common.Chr(0x03);
        // The checksum is computed on char codes before the UTF-8 encoding.
        byte[] bytes = toSend.getBytes("UTF8");
        main.mainText = "";
        usbpl2303.sendBytes(getActivityBA(), bytes, bytes.length, len);
        return "";
    }

    public String _read() throws Exception {
        if (lastStatus == 2 || isLocked) {
            // Drops the first 9 and last 3 chars. With a 20-char buffer this keeps chars 9 to 16.
            if (receiveBuffer.length() > 12) {
                return receiveBuffer.substring(9, receiveBuffer.length() - 3);
            } else
                return receiveBuffer;
        } else if (lastStatus == 1) {
            return receiveBuffer.replace(Common.Chr(0x06) + "", "");
        } else {
            return receiveBuffer;
        }
    }

    /**
     * Polls up to 1001 times, pausing via mod1.waitSeconds(secondi) after each poll, and returns
     * false if no ETX arrives. receiveBuffer is only appended to here, never cleared, so the
     * caller must reset it before each exchange.
     */
    public boolean waitForReply(int secondi) throws Exception {
        char buffer[] = new char[1024];

        for (int i = 0; i <= 1000; i++) {
            if (logReader.Ready()) {
                int read = logReader.Read(buffer, 0, buffer.length);
                receiveBuffer += Common.CharsToString(buffer, 0, read);

                // A reply counts as complete only when the accumulated buffer ends in ETX. An ETX
                // in the middle of a chunk with more bytes after it does not end the wait.
                if (receiveBuffer.substring(receiveBuffer.length() - 1,
                        receiveBuffer.length()).equals(Common.Chr(0x03) + ""))
                {
                    // A leading double ACK is cut to a single ACK, which _read later strips when
                    // lastStatus is 1.
                    if (receiveBuffer.startsWith(Common.Chr(0x06) + "" + Common.Chr(0x06))) {
                        receiveBuffer = receiveBuffer.substring(1);
                    }
                    return true;
                }
            }
            mod1.waitSeconds(getActivityBA(), secondi);
        }
        return false;
    }
}
