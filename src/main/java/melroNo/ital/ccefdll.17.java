package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public int pendingCode = 0;
    public boolean disabled = false;
    public boolean hasReceipt = false;
    public int disabled2 = 0;
    public boolean directPrint = false;
    public List printer = null;
    public List messages = null;
    public List rows = null;
    public main mainModule = null;
    public modfunstr stringHelper = null;

    public String _sf_cortesia(String clean,int typ) throws Exception{
        if (!disabled) {
            _preparedocument();
            String _logo = "";
            String _line = " ";
            // "logoN" selects a stored logo instead of a text line
            if (clean.toLowerCase().startsWith("logo") && clean.length()<=6) {
                if (Common.IsNumber(clean.substring(4))) {
                    _logo = _logocommand((int) Double.parseDouble(clean.substring(4)));
                }
            }
            if (_logo.equals("")) {
                int _fieldlen = 32;
                // Field width is 32 characters, 16 for type 5 and 42 for type 3.
                if (typ==5) {
                    _fieldlen = 16;
                }
                if (typ==3) {
                    _fieldlen = 42;
                }
                String _text = _fittext(clean,_fieldlen).trim();
                // For example, a 10-character text in a 32-character field gets 11 leading spaces.
                int _spaces = (int) ((_fieldlen-_text.length())/2.0);
                // centre the text inside the field
                String _padded = modfunstr._spaces(getActivityBA(),_spaces)+_text;
                // Padding with a full field of spaces before cutting makes the line exactly the
                // field width.
                _line = modfunstr._left(getActivityBA(),
                        _padded+modfunstr._spaces(getActivityBA(),_fieldlen),_fieldlen);
                // This clamp runs after the width was chosen, so an out-of-range type still gets
                // the 32-character width.
                if (typ<1 || typ>6) {
                    typ = 6;
                }
            }
            if (!clean.equals("")) {
                // "3011" is sent only before the first line of a receipt, because hasReceipt stays
                // set afterwards.
                if (Common.Not(hasReceipt)) {
                    _sendcommand("3011",1);
                }
                if (!_logo.equals("")) {
                    _sendcommand("3017"+_logo,1);
                } else {
                    _sendcommand("3012"
                            +BA.NumberToString(typ)+BA.NumberToString(_line.length())+_line,1);
                }
                hasReceipt = true;
            }
        }
        return "";
    }

    public String _sf_pagamento(String s,int i,boolean b,int t,boolean copiadocfiscale,int importo) throws Exception{
        if (!disabled) {
            String _t2 = _fittext(s,22);
            if (directPrint && copiadocfiscale && rows.IsInitialized() && rows.getSize()>0) {
                double _sumarticoli = 0.0;
                if (rows.getSize()>1) {
                    try {
                        int _ll2 = rows.getSize()-1;
                        int _numlinee = 0;
                        String _strdescr = "";
                        for (int _row = 0; _row <= _ll2; _row++) {
                            String _rowtext = BA.ObjectToString(rows.Get(_row));
                            // The amount is the 9 characters just before the last 2 of the row.
                            String _amount = modfunstr._left(getActivityBA(),
                                    modfunstr._right(getActivityBA(),_rowtext,11L),9L);
                            if (!Common.Not(Common.IsNumber(_amount))) {
                                _sumarticoli += Double.parseDouble(_amount);
                                // description length is stored at positions 17-18, the text follows
                                _strdescr = _rowtext.substring(19,(int) Double.parseDouble(_rowtext.substring(17,19))+19);
                                _numlinee++;
                            }
                        }
                        // The summary line needs a positive total and more than one numeric row,
                        // and uses the last row's description. Amounts are cents, so 1250 prints
                        // as 12.50.
                        if (_sumarticoli>0.0 && _numlinee>1) {
                            _sf_testo(_strdescr+" Euro "+Common.NumberFormat2(_sumarticoli/100.0,1,2,2,false)
                                    +" suddiviso in:",1);
                        }
                    } catch (Exception e) {
                        // A parse failure is reported, and the rows are still sent below.
                        ba.setLastException(e);
                        _reporterror(Common.LastException(getActivityBA()).getMessage(),true);
                    }
                }
                _sendcommand("3003",1);
                int _ll2 = rows.getSize()-1;
                // Sending stops at the first row whose send returns a positive value.
                for (int _row = 0; _row <= _ll2
                        && _sendcommand(BA.ObjectToString(rows.Get(_row)),1)<=0; _row++) {
                    _sendcommand("3003",1);
                }
            }
            if (directPrint || b) {
                _sendcommand("3003",1);
            }
            if (directPrint) {
                main._rs.setPosition(t);
                boolean _usecode = main._rs.GetInt("RTPagamento")==5 && disabled2>=7;
                // Below level 7, the amount becomes zero for a fiscal copy or while messages are
                // held.
                if (disabled2<7) {
                    if (b && copiadocfiscale) {
                        i = 0;
                    }
                    if (messages.IsInitialized() && messages.getSize()>0) {
                        i = 0;
                    }
                }
                String _strdescr = modfunstr._left(getActivityBA(),main._rs.GetString("descrizione"),22L);
                String _descrlen = Common.NumberFormat2(_strdescr.length(),2,0,0,false);
                // Rounding is detected by the fitted text "Arrot.".
                boolean _rounding = printer.IsInitialized() && _t2.equals("Arrot.") && disabled2>=7;
                if (_rounding) {
                    pendingCode = i*-1;
                }
                // Rounding on record 0 queues "3027" and keeps the positive amount in pendingCode.
                if (_rounding && t==0) {
                    printer.Add("302700000000"+Common.SmartStringFormatter("",i));
                    pendingCode = i;
                } else if (printer.IsInitialized()) {
                    String _code;
                    if (_usecode) {
                        _code = Common.NumberFormat2(importo,2,0,0,false);
                    } else {
                        _code = "00";
                    }
                    int _codtipopag = main._rs.GetInt("RTPagamento");
                    // From level 7, payment codes of 10 and above are shifted by 39, so 10 becomes
                    // 49.
                    int _paytype = disabled2>=7 && _codtipopag>=10 ? _codtipopag+39 : _codtipopag;
                    printer.Add("3007"
                            +Common.SmartStringFormatter("",Common.NumberFormat2(_paytype,2,0,0,false))
                            +Common.SmartStringFormatter("",_code)
                            +Common.SmartStringFormatter("",_descrlen)
                            +Common.SmartStringFormatter("",_strdescr)
                            +Common.SmartStringFormatter("",Common.NumberFormat2(i,9,0,0,false)));
                }
            } else {
                // A fiscal copy sends a zero amount, and the command is 3005 when b is set, 3004
                // otherwise.
                int _amount = b && copiadocfiscale ? 0 : i;
                String _command = b ? "3005" : "3004";
                String _len = Common.NumberFormat2(_t2.length(),2,0,0,false);
                _sendcommand(_command+_len+_t2
                        +Common.NumberFormat2(_amount,9,0,0,false),11);
            }
        }
        return "";
    }
}
