/*
 * A modal text-input dialog for a B4A activity. _initialize builds a dimmed full-screen panel that
 * holds a bordered dialog with a prompt label, a separator line, a multi-line EditText and two
 * buttons, and keeps it hidden. _showinputdialog sets up the EditText, shows the panel and loops
 * on DoEvents until _button_click copies the pressed button's tag into _dialogresult and hides the
 * panel. The color and text setters restyle views that _initialize created, so _initialize must be
 * called before any other method.
 */
package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

// Modal input dialog built from panels: a question label, a multi-line EditText and OK/Cancel buttons.
public class modalmline extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's sub methods, filled by the first instance that initializes and
     * shared by all later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance, then runs class_globals on every call, which
     * replaces all view wrappers with fresh ones.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.modalmline");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Shell mode calls _class_globals through reflection; otherwise it is raised as an event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", modalmline.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper[] _btns = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edt = null;
public anywheresoftware.b4a.objects.drawable.GradientDrawable[] _gradients = null;
public anywheresoftware.b4a.objects.drawable.GradientDrawable _gradshadetop = null;
public anywheresoftware.b4a.objects.drawable.GradientDrawable _gradtintbottom = null;
public anywheresoftware.b4a.objects.drawable.GradientDrawable _grl = null;
/**
 * Set to -1 by class_globals, reset to 0 when the dialog opens, then set to the pressed button's
 * tag.
 */
public int _dialogresult = 0;
public int _buttontextsize = 0;
/**
 * Start and end colors of the TOP_BOTTOM gradients for the left and right buttons; _crtop and
 * _crbottom play the same role for the shade and tint drawables.
 */
public int[] _crleft = null;
public int[] _crright = null;
public int[] _crtop = null;
public int[] _crbottom = null;
public int _txtcolor = 0;
public anywheresoftware.b4a.objects.LabelWrapper _lq = null;
// caller object that receives the Hide_Keyboard call
public Object _mo = null;
/**
 * Full-screen dimmed layer that contains _pnlbrd, which frames _pnldialog; hiding this panel hides
 * the whole dialog.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pnlbckg = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlbrd = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlline = null;
public b4a.example.dateutils _dateutils = null;
public melroNo.ital.main _main = null;
public melroNo.ital.configura _configura = null;
public melroNo.ital.httpclient _httpclient = null;
public melroNo.ital.starter _starter = null;
public melroNo.ital.mod1 _mod1 = null;
public melroNo.ital.modfunstr _modfunstr = null;
public melroNo.ital.colorsroutine _colorsroutine = null;
public melroNo.ital.dbutil _dbutil = null;
public melroNo.ital.fatturafm _fatturafm = null;
public melroNo.ital.ftpmanager _ftpmanager = null;
public melroNo.ital.rpidevice _rpidevice = null;
public melroNo.ital.tabelleappoggio _tabelleappoggio = null;
public melroNo.ital.usbpl2303 _mdriver = null;
public melroNo.ital.usbpl2303service _managerusb = null;
public melroNo.ital.verificazione _verificazione = null;
// Returns the background panel as a generic view.
public anywheresoftware.b4a.objects.ConcreteViewWrapper  _asview() throws Exception{
return (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnlbckg.getObject()));
}
/**
 * The background panel uses the event prefix "background", so taps on the dimmed area land here
 * and change nothing, leaving the dialog open.
 */
public String  _background_click() throws Exception{
return "";
}
public String  _background_long_click() throws Exception{
return "";
}
/**
 * Both buttons share the event prefix "button", so Sender tells which one was pressed.
 */
public String  _button_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_btn, (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// the button tag holds the dialog response
_dialogresult = (int)(BA.ObjectToNumber(_btn.getTag()));
// Hiding the panel gives control back to the wait loop in _showinputdialog, which then reads
// _dialogresult.
_pnlbckg.setVisible(__c.False);
return "";
}
/**
 * Allocates exactly two buttons and two gradients, one per button, with index 0 for OK and index 1
 * for cancel.
 */
public String  _class_globals() throws Exception{
_pnlbckg = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlbrd = new anywheresoftware.b4a.objects.PanelWrapper();
_pnldialog = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlline = new anywheresoftware.b4a.objects.PanelWrapper();
_btns = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (2)];
{
int d0 = _btns.length;
for (int i0 = 0;i0 < d0;i0++) {
_btns[i0] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
_edt = new anywheresoftware.b4a.objects.EditTextWrapper();
_gradients = new anywheresoftware.b4a.objects.drawable.GradientDrawable[(int) (2)];
{
int d0 = _gradients.length;
for (int i0 = 0;i0 < d0;i0++) {
_gradients[i0] = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
}
}
;
_gradshadetop = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_gradtintbottom = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_grl = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
_dialogresult = (int) (-1);
_buttontextsize = 0;
_crleft = new int[(int) (2)];
_crright = new int[(int) (2)];
_crtop = new int[(int) (2)];
_crbottom = new int[(int) (2)];
_txtcolor = 0;
_lq = new anywheresoftware.b4a.objects.LabelWrapper();
_mo = new Object();
return "";
}
public String  _frame_color(int _vcolor) throws Exception{
_pnlbrd.setColor(_vcolor);
return "";
}
/**
 * _vquestion becomes the EditText hint, _vrequest the label text, and _n picks the keyboard.
 * Returns the typed text when OK is pressed with non-empty text; otherwise returns the CANCEL
 * constant converted to a string.
 */
public String  _showinputdialog(String _vquestion,String _vrequest,String _n,String _vpredefinedanswer) throws Exception{
// Clearing the text first stops the previous answer from reappearing when no predefined answer is
// given.
_edt.setText(BA.ObjectToCharSequence(""));
_edt.setBackground(_grl.getObject());
// The background and text color are re-applied on each show, so changes made by
// _setbackgroundgradient take effect here.
_edt.setTextColor(_txtcolor);
_edt.setVisible(__c.True);
_edt.setHint(_vquestion);
// "D"/"d" maps to cases 0/1, giving decimal input; "N"/"n" maps to 2/3, giving integer input;
// "P"/"p" maps to 4/5, giving phone input. Any other string, for example "T", takes the default
// text keyboard.
switch (BA.switchObjectToInt(_n,"D","d","N","n","P","p")) {
case 0: case 1:
_edt.setInputType(_edt.INPUT_TYPE_DECIMAL_NUMBERS);
 break;
case 2: case 3:
_edt.setInputType(_edt.INPUT_TYPE_NUMBERS);
 break;
case 4: case 5:
_edt.setInputType(_edt.INPUT_TYPE_PHONE);
 break;
default:
_edt.setInputType(_edt.INPUT_TYPE_TEXT);
 break;
}
;
_lq.setText(BA.ObjectToCharSequence(_vrequest));
_pnlbckg.setVisible(__c.True);
// Raises the dialog by an elevation of 7 through mod1 so it draws above sibling views.
mod1._setelevation(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_pnlbckg.getObject())),(float) (7));
// no response yet
_dialogresult = (int) (0);
_edt.setWrap(__c.True);
_edt.setSingleLine(__c.False);
// An empty predefined answer leaves the field blank, so only the hint shows.
if ((_vpredefinedanswer).equals("") == false) { 
_edt.setText(BA.ObjectToCharSequence(_vpredefinedanswer));};
_edt.RequestFocus();
// wait until a button sets the dialog result
while (_dialogresult==0) {
// DoEvents processes pending UI messages, which is how _button_click can run while this loop holds
// the thread; without it the loop would never end.
__c.DoEvents();
 }
;
// Calls the caller's Hide_Keyboard sub so the keyboard opened by RequestFocus does not stay on
// screen.
__c.CallSubNew(ba,_mo,"Hide_Keyboard");
if (_dialogresult==__c.DialogResponse.POSITIVE) { 
if ((_edt.getText()).equals("") == true) { 
return BA.NumberToString(__c.DialogResponse.CANCEL);}
else {
// apostrophes are replaced by acute accents
return _edt.getText().replace("'","´");}}
else {
return BA.NumberToString(__c.DialogResponse.CANCEL);}
}
/**
 * _callerobj receives the Hide_Keyboard call and _simpleinputboxlabelsfontsize sets the prompt
 * label's size. _ac is the activity that hosts the dialog, and the background panel is added to it
 * at full screen.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callerobj,int _simpleinputboxlabelsfontsize,anywheresoftware.b4a.objects.ActivityWrapper _ac) throws Exception{
innerInitialize(_ba);
_mo = _callerobj;
_buttontextsize = (int) (22);
_pnlbckg.Initialize(ba,"background");
// semi-transparent background
_pnlbckg.setColor(__c.Colors.ARGB((int) (170),(int) (0),(int) (0),(int) (0)));
_pnlbckg.setVisible(__c.False);
_ac.AddView((android.view.View)(_pnlbckg.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_pnlbrd.Initialize(ba,"");
_pnlbrd.setColor(__c.Colors.DarkGray);
_pnldialog.Initialize(ba,"");
_pnldialog.setColor(__c.Colors.RGB((int) (70),(int) (70),(int) (70)));
_pnlline.Initialize(ba,"");
_pnlline.setColor(__c.Colors.Black);
_lq.Initialize(ba,"");
_lq.setTextSize((float) (_simpleinputboxlabelsfontsize));
_lq.setTextColor(__c.Colors.Yellow);
_lq.setGravity(__c.Gravity.CENTER_HORIZONTAL);
_crleft[(int) (0)] = __c.Colors.White;
_crleft[(int) (1)] = __c.Colors.RGB((int) (100),(int) (100),(int) (255));
// The left (OK) button fades from white to blue and the right (cancel) button from white to red,
// each with 5-pixel rounded corners.
_gradients[(int) (0)].Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_crleft);
_gradients[(int) (0)].setCornerRadius((float) (5));
// Both ends use the same color, so the EditText gets a plain white rounded background until
// _setbackgroundgradient changes it.
_grl.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{_crleft[(int) (0)],_crleft[(int) (0)]});
_grl.setCornerRadius((float) (5));
_crright[(int) (0)] = __c.Colors.White;
_crright[(int) (1)] = __c.Colors.RGB((int) (255),(int) (100),(int) (100));
_gradients[(int) (1)].Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_crright);
_gradients[(int) (1)].setCornerRadius((float) (5));
_crtop[(int) (0)] = __c.Colors.White;
_crtop[(int) (1)] = __c.Colors.DarkGray;
_gradshadetop.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_crtop);
_crbottom[(int) (0)] = __c.Colors.Gray;
_crbottom[(int) (1)] = __c.Colors.Black;
_gradtintbottom.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_crbottom);
{
// Every button gets the event prefix "button", so any click ends up in _button_click.
for (int _i = 0;_i<=1 ;_i++) {
_btns[(int) (_i)].Initialize(ba,"button");
_btns[(int) (_i)].setBackground(_gradients[(int) (_i)].getObject());
_btns[(int) (_i)].setTextSize((float) (_buttontextsize));
_btns[(int) (_i)].setTextColor(__c.Colors.Black);
 }
};
// The tags are the values _button_click copies into _dialogresult; _showinputdialog treats only
// POSITIVE as acceptance.
_btns[(int) (0)].setTag(__c.DialogResponse.POSITIVE);
_btns[(int) (1)].setTag(__c.DialogResponse.CANCEL);
_btns[(int) (0)].setText(BA.ObjectToCharSequence("OK"));
_btns[(int) (1)].setText(BA.ObjectToCharSequence("Annulla"));
_txtcolor = __c.Colors.Black;
_edt.Initialize(ba,"");
_edt.setGravity(__c.Gravity.TOP);
// On a 1000-pixel-wide screen, the border panel starts at x=100 and is 800 wide. The dialog inside
// it starts 20 pixels in and is 750 wide, leaving a 30-pixel frame on the right.
_pnlbckg.AddView((android.view.View)(_pnlbrd.getObject()),__c.PerXToCurrent((float) (10),ba),__c.PerYToCurrent((float) (10),ba),__c.PerXToCurrent((float) (80),ba),__c.PerYToCurrent((float) (80),ba));
_pnlbrd.AddView((android.view.View)(_pnldialog.getObject()),__c.PerXToCurrent((float) (2),ba),__c.PerYToCurrent((float) (2),ba),__c.PerXToCurrent((float) (75),ba),__c.PerYToCurrent((float) (75),ba));
// The label width uses the dialog width just set by AddView, minus 4% of the screen, so the label
// is centered within the 2% margins.
_pnldialog.AddView((android.view.View)(_lq.getObject()),__c.PerXToCurrent((float) (2),ba),__c.PerYToCurrent((float) (1),ba),(int) (_pnldialog.getWidth()-__c.PerXToCurrent((float) (4),ba)),__c.PerYToCurrent((float) (8),ba));
// A 3-dip separator spans the full dialog width below the label.
_pnldialog.AddView((android.view.View)(_pnlline.getObject()),(int) (0),__c.PerYToCurrent((float) (11),ba),_pnldialog.getWidth(),__c.DipToCurrent((int) (3)));
_pnldialog.AddView((android.view.View)(_edt.getObject()),__c.PerXToCurrent((float) (2),ba),__c.PerYToCurrent((float) (14),ba),__c.PerXToCurrent((float) (68),ba),__c.PerYToCurrent((float) (20),ba));
// Both buttons sit at 55% of the screen height, are 30% wide, and start at 2% and 40%.
_pnldialog.AddView((android.view.View)(_btns[(int) (0)].getObject()),__c.PerXToCurrent((float) (2),ba),__c.PerYToCurrent((float) (55),ba),__c.PerXToCurrent((float) (30),ba),__c.PerYToCurrent((float) (12),ba));
_pnldialog.AddView((android.view.View)(_btns[(int) (1)].getObject()),__c.PerXToCurrent((float) (40),ba),__c.PerYToCurrent((float) (55),ba),__c.PerXToCurrent((float) (30),ba),__c.PerYToCurrent((float) (12),ba));
_edt.setSingleLine(__c.False);
return "";
}
public String  _line_color(int _vcolor) throws Exception{
_pnlline.setColor(_vcolor);
return "";
}
/**
 * Replaces the default "OK" and "Annulla" captions.
 */
public String  _setbuttontexts(String _ok,String _cancel) throws Exception{
_btns[(int) (0)].setText(BA.ObjectToCharSequence(_ok));
_btns[(int) (1)].setText(BA.ObjectToCharSequence(_cancel));
return "";
}
/**
 * Sets the border panel color, the separator line color and the prompt text color in one call.
 */
public String  _setcolors(int _framecolor,int _linecolor,int _labelcolor) throws Exception{
_pnlbrd.setColor(_framecolor);
_pnlline.setColor(_linecolor);
_lq.setTextColor(_labelcolor);
return "";
}
/**
 * Rebuilds the top shade from _crtt to _crtb and the bottom tint from _crbt to _crbb.
 */
public String  _setgradientcolors(int _crll,int _crlr,int _crtt,int _crtb,int _crbt,int _crbb) throws Exception{
_crtop[(int) (0)] = _crtt;
_crtop[(int) (1)] = _crtb;
_gradshadetop.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_crtop);
_crbottom[(int) (0)] = _crbt;
_crbottom[(int) (1)] = _crbb;
_gradtintbottom.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_crbottom);
return "";
}
/**
 * The rebuilt gradients are assigned to the buttons again. _cref becomes the text color of both
 * buttons.
 */
public String  _setbuttoncolors(int _crll,int _crlr,int _crrl,int _crrr,int _cref) throws Exception{
_crleft[(int) (0)] = _crll;
_crleft[(int) (1)] = _crlr;
_gradients[(int) (0)].Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_crleft);
_crright[(int) (0)] = _crrl;
_crright[(int) (1)] = _crrr;
_gradients[(int) (1)].Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_crright);
_btns[(int) (0)].setBackground(_gradients[(int) (0)].getObject());
_btns[(int) (1)].setBackground(_gradients[(int) (1)].getObject());
_btns[(int) (0)].setTextColor(_cref);
_btns[(int) (1)].setTextColor(_cref);
return "";
}
/**
 * When _binaryfade is true, the EditText background fades from _cr1 to _cr2; when false, it is the
 * solid color _cr. _cet is stored as the text color and re-applied on the next show.
 */
public String  _setbackgroundgradient(boolean _binaryfade,int _cr1,int _cr2,int _cr,int _cet) throws Exception{
if (_binaryfade==__c.False) { 
_grl.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{_cr,_cr});};
if (_binaryfade==__c.True) { 
_grl.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{_cr1,_cr2});};
_edt.setBackground(_grl.getObject());
_txtcolor = _cet;
return "";
}

/**
 * Stores the sender so Sender(ba) can return it, and reports that this class handles no sub here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Record type with a Name and a Time. Initialize sets them to "" and 0 and marks the record
 * initialized, and toString formats it through BA.TypeToString.
 */
public static class _fileandtime{
public boolean IsInitialized;
public String Name;
public long Time;
public void Initialize() {
IsInitialized = true;
Name = "";
Time = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
