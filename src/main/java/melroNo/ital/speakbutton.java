/*
 * A reusable speak button: creating it from the designer adds a button that fills the base panel,
 * shows an asset image, and is enabled only if the device supports voice recognition. A click
 * starts listening. The recognition result event writes the first sanitized result into the edit
 * text given by the caller and updates flags in mod1. _initialize must run first, because it
 * creates ba and the "vr" recognizer that the other methods use.
 */
package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class speakbutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static table of event subs, shared by every instance and filled by reflection only for the
     * first instance initialized.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.speakbutton");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection, otherwise it is raised as an
        // event; either way the fields are reset to fresh wrappers and false flags.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", melroNo.ital.speakbutton.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _speecheditext = null;
public anywheresoftware.b4a.phone.Phone.VoiceRecognition _voicerecognition = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnspeak = null;
public boolean _vrinitialized = false;
public boolean _listening = false;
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
public melroNo.ital.usbpl2303 _usbpl2303 = null;
public melroNo.ital.usbpl2303service _usbpl2303service = null;
public melroNo.ital.verificazione _verificazione = null;

public String  _btn_click() throws Exception{
_mod1.hasPrinter /*boolean*/  = __c.True;
// Listen returns at once; the outcome arrives later through the "vr" prefix as _vr_result.
_voicerecognition.Listen(ba);
return "";
}
public String  _class_globals() throws Exception{
_speecheditext = new anywheresoftware.b4a.objects.EditTextWrapper();
_voicerecognition = new anywheresoftware.b4a.phone.Phone.VoiceRecognition();
_btnspeak = new anywheresoftware.b4a.objects.ButtonWrapper();
_vrinitialized = false;
_listening = false;
return "";
}
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
// The "btn" prefix routes this button's click event to _btn_click.
_btnspeak.Initialize(ba,"btn");
_base.AddView((android.view.View)(_btnspeak.getObject()),(int) (0),(int) (0),_base.getWidth(),_base.getHeight());
_btnspeak.SetBackgroundImageNew((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"SpeakBtn.png").getObject()));
// Support is checked only here, so the enabled state is fixed at view creation.
_btnspeak.setEnabled(_voicerecognition.IsSupported());
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
// voice recognition is set up only once per instance
if (__c.Not(_vrinitialized)) { 
_voicerecognition.Initialize("vr");
_vrinitialized = __c.True;
 };
return "";
}
public String  _setbackgroundbitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_d.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
_btnspeak.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
return "";
}
public String  _setvoicelanguage(String _lang) throws Exception{
_voicerecognition.setLanguage(_lang);
return "";
}
/**
 * The result is written to whichever edit text was stored here last; until then it goes to the
 * wrapper created in class_globals.
 */
public String  _setspeecheditext(anywheresoftware.b4a.objects.EditTextWrapper _edt) throws Exception{
_speecheditext = _edt;
return "";
}
public String  _vr_result(boolean _success,anywheresoftware.b4a.objects.collections.List _results) throws Exception{
if (_success) { 
// Only the first, best-ranked candidate is used; an empty list or a failed recognition leaves the
// text unchanged.
if ((_results.getSize()>0)) { 
_speecheditext.setText(BA.ObjectToCharSequence(_mod1.sanitizeText(ba,BA.ObjectToString(_results.Get((int) (0))))));
 };
 };
// These flags are set even when recognition failed.
_mod1.hasPrinter /*boolean*/  = __c.True;
_mod1.isReady /*boolean*/  = _listening;
return "";
}
@Override
public Object callSub(String _method,Object _sender,Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
// Reporting no sub found makes BA resolve event subs through the htSubs table instead of this
// delegator.
return BA.SubDelegator.SubNotFound;
}
}
