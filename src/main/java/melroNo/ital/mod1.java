package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import com.rootsoft.pdfwriter.PaperSize;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static String _textsetting = "";
    public static String _textvalue = "";
    public static boolean _flagenabled = false;
    public static boolean _flagactive = false;
    public static boolean _flagready = false;
    public static boolean _flagbusy = false;
    public static boolean _flagpending = false;
    public static String _textentry = "";
    public static boolean _flagvisible = false;
    public static boolean _flagopen = false;
    public static String _textbuffer = "";
    public static Map _valuesmap = null;
    public static boolean _flagloaded = false;
    public static List _itemslist = null;
    public static boolean _flagsent = false;
    public static boolean _flaglocked = false;
    public static String _textcode = "";
    public static String _textname = "";
    public static String _textpath = "";
    public static cgs1databar _databar = null;
    public static SMTPWrapper _smtp = null;
    public static int _intsetting = 0;
    public static String _longtext = "";
    public static byte[] _bytedata = null;
    public static boolean _flagprinted = false;
    public static int _intvalue = 0;
    public static String _textlabel = "";
    public static PaperSize _papersize = null;
    public static Reflection[] _r2 = null;
    public static String[] _textitems = null;
    public static int[] _intitems = null;
    public static int[] _intindexes = null;
    public static Map _lookupmap = null;
    public static int _intcount = 0;
    public static boolean _flagchanged = false;
    public static Map _cachemap = null;
    public static Map _extramap = null;
    public static int _intindex = 0;
    public static List _entrieslist = null;
    public static Map _datamap = null;
    public static int _intposition = 0;
    public Common __c = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public clienti _clienti = null;
    public tabelle _tabelle = null;
    public configura _configura = null;
    public httpclient _httpclient = null;
    public operatori _operatori = null;
    public starter _starter = null;
    public confstampe _confstampe = null;
    public modfunstr _modfunstr = null;
    public cassetto _cassetto = null;
    public colorsroutine _colorsroutine = null;
    public confpalmari _confpalmari = null;
    public dbutil _dbutil = null;
    public fatturafm _fatturafm = null;
    public filtro _filtro = null;
    public frmfraziona _frmfraziona = null;
    public ftpmanager _ftpmanager = null;
    public iniziative _iniziative = null;
    public magazzino _magazzino = null;
    public menu _menu = null;
    public offerte _offerte = null;
    public ordini _ordini = null;
    public prenotazioni _prenotazioni = null;
    public rpidevice _rpidevice = null;
    public stampe _stampe = null;
    public stampecustom _stampecustom = null;
    public tabelleappoggio _tabelleappoggio = null;
    public usbpl2303 _usbpl2303 = null;
    public usbpl2303service _usbpl2303service = null;
    public verificazione _verificazione = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * This module is used only through its static members. Asking it for an instance object always
     * throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // Builds a tab-separated export line for a client, including its e-invoicing data.
    public static String _buildclientrow(BA ba, SQL.CursorWrapper client) throws Exception {
        String row;
        try {
            // Each client field is trimmed before joining. The field order here sets the column
            // layout the reader of this file expects.
            row = client.GetString("codice").trim() + "\t" + client.GetString("descrizione").trim();
            row = row + "\t" + client.GetString("via").trim();
            row = row + "\t" + client.GetString("cap").trim();
            row = row + "\t" + client.GetString("citta").trim();
            row = row + "\t" + client.GetString("provincia").trim();
            row = row + "\t" + client.GetString("telefono").trim();
            row = row + "\t" + client.GetString("fax").trim();
            row = row + "\t" + client.GetString("piva").trim();
            row = row + "\t" + client.GetString("abpunti").trim();
            row = row + "\t" + client.GetString("abprep").trim();
            row = row + "\t" + client.GetString("abpost").trim();
            row = row + "\t" + client.GetString("mail").trim();
            row = row + "\t" + client.GetString("codf").trim();
            // These two defaults are kept only when no FEdatiCli row exists. Otherwise both are
            // overwritten from that row.
            String subjectType = BA.NumberToString(2);
            String vatChargeability = BA.NumberToString(0);
            // The lookup uses the untrimmed codice value. The update below uses the trimmed one.
            SQL.CursorWrapper invoiceData = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._sql.ExecQuery2("Select * from FEdatiCli where Codice = ?",
                            new String[]{client.GetString("codice")}));
            String country;
            String firstName;
            String lastName;
            String pec;
            String recipientCode;
            // Only the first matching FEdatiCli row is used, even if there are several.
            if (invoiceData.getRowCount() > 0) {
                invoiceData.setPosition(0);
                country = invoiceData.GetString("NazioneCli");
                subjectType = invoiceData.GetString("TipoSoggettoCli");
                vatChargeability = invoiceData.GetString("EsigibilitaIVA");
                firstName = invoiceData.GetString("NomeCli");
                lastName = invoiceData.GetString("CognomeCli");
                pec = invoiceData.GetString("PEC");
                recipientCode = invoiceData.GetString("CodiceDestinatario");
            } else {
                // no e-invoicing data stored for this client: use the defaults
                pec = "";
                recipientCode = "0000000";
                lastName = "";
                firstName = "";
                country = "IT";
            }
            // The e-invoicing values go out untrimmed, unlike the client fields above. The column
            // order is fixed: 14 client fields, 7 e-invoicing fields, then codLotteria, for 22
            // tab-separated columns.
            row = row + "\t" + country;
            row = row + "\t" + subjectType;
            row = row + "\t" + firstName;
            row = row + "\t" + lastName;
            row = row + "\t" + recipientCode;
            row = row + "\t" + pec;
            row = row + "\t" + vatChargeability;
            // The newline ends the record, so rows can be appended directly one after another.
            row = row + "\t" + client.GetString("codLotteria").trim() + "\n";
            // The DaInviare flag is cleared only when main._v_sendclienti is 0, and only after the
            // whole row is built. If this update throws, the catch still discards the finished row
            // and returns "".
            if (main._v_sendclienti == 0) {
                List args = new List();
                args.Initialize();
                args.Add(client.GetString("codice").trim());
                main._sql.ExecNonQuery2("update clienti set DaInviare=0 where codice = ?", args);
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _logerror(ba, Common.LastException(ba).getMessage());
            // On any failure the caller gets an empty string rather than a partial line, so the
            // export can skip this client.
            row = "";
        }
        return row;
    }
}
