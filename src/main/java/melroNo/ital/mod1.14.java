package melroNo.ital;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class mod1 {
	/**
	 * The one instance through which the shared modules main, funStr and _dateutils are reached.
	 */
	private static mod1 mostCurrent = new mod1();
	public static String currentSubName = "";

	/**
	 * Every row builder returns its panel even after an exception. The error is recorded and
	 * logged, and the panel may then hold only some of its views. All widths are percentages of
	 * screen width, and each row covers 1% to about 50%.
	 */
	public static PanelWrapper createButtonListItem(final BA ba, final int _panelheight, final ButtonWrapper _button, final int _style, final String _helpid) throws Exception {
		currentSubName = "CreateListItemFLG";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			// Android refuses to add a view that already has a parent, so the caller's view is
			// detached first. This lets the same control be moved into a new row.
			_button.RemoveView();
			_button.setBackground(buildButtonDrawable(ba,_style,(int) (20)).getObject());
			// An empty _helpid means no help icon, and the button takes the full width of 48%.
			// "NO" still adds the icon but hides it, so the button stays at 44%.
			if ((_helpid .equals( "") == false)) {
				final ImageViewWrapper _helpbutton = new ImageViewWrapper();
				_helpbutton.Initialize(ba, "bHelp");
				_helpbutton.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"fun_info (2).png").getObject());
				// The help id travels in the tag so the shared "bHelp" handler can tell which row
				// was tapped.
				_helpbutton.setTag(_helpid);
				// Visibility is copied only once, at build time. Hiding the button afterwards does
				// not hide its icon.
				_helpbutton.setVisible((_helpid.equals("NO")==false) && _button.getVisible());
				_rp.AddView((View)(_button.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (44),ba), _panelheight);
				_rp.AddView((View)(_helpbutton.getObject()), Common.PerXToCurrent((float) (44),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (6),ba), _panelheight);
			}
			else {
				_rp.AddView((View)(_button.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (48),ba), _panelheight);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	public static PanelWrapper createEditTextListItem(final BA ba, final int _panelheight, final EditTextWrapper _edittext) throws Exception {
		currentSubName = "CreateListItemFLG";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			_edittext.RemoveView();
			_rp.AddView((View)(_edittext.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (49),ba), _panelheight);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	public static PanelWrapper createCheckBoxListItem(final BA ba, final int _panelheight, final CompoundButtonWrapper.CheckBoxWrapper _checkbox, final int _paneltextcolor) throws Exception {
		currentSubName = "CreateListItemFLG";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			_checkbox.RemoveView();
			_checkbox.setColor(_paneltextcolor);
			_rp.AddView((View)(_checkbox.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (49),ba), _panelheight);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	public static PanelWrapper createTextListItem(final BA ba, final int _panelheight, final String _ptext) throws Exception {
		currentSubName = "CreateListItemFLG";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			final LabelWrapper _textlabel = new LabelWrapper();
			_textlabel.Initialize(ba, "");
			_textlabel.setText(BA.ObjectToCharSequence(_ptext));
			_textlabel.setTextSize((float) (20));
			_textlabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.CENTER_HORIZONTAL));
			_textlabel.setTextColor(-12303292);
			_rp.AddView((View)(_textlabel.getObject()), Common.PerXToCurrent((float) (5),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (45),ba), _panelheight);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	/**
	 * Unlike the other builders, this one does not detach _textlabel first. It must have no parent
	 * yet, or AddView throws and the row comes back empty.
	 */
	public static PanelWrapper createLabelListItem(final BA ba, final int _panelheight, final String _ptext, final LabelWrapper _textlabel) throws Exception {
		currentSubName = "CreateListItemFLG";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			_textlabel.setText(BA.ObjectToCharSequence(_ptext));
			_textlabel.setTextSize((float) (20));
			_textlabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.CENTER_HORIZONTAL));
			_textlabel.setTextColor(-12303292);
			_rp.AddView((View)(_textlabel.getObject()), Common.PerXToCurrent((float) (5),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (45),ba), _panelheight);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	public static PanelWrapper createLabelHelpListItem(final BA ba, final int _panelheight, final LabelWrapper _label, final int _style, final String _helpid) throws Exception {
		currentSubName = "CreateListItemFLG";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			_label.RemoveView();
			_label.setBackground(buildPlainStateDrawable(ba,_style ,(int) (20),(int) (0x00000002)).getObject());
			_label.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.CENTER_HORIZONTAL));
			// Same help-icon rule as createButtonListItem: an empty id adds no icon, "NO" adds a
			// hidden one, and the label's visibility is copied once.
			if ((_helpid .equals( "") == false)) {
				final ImageViewWrapper _helpbutton = new ImageViewWrapper();
				_helpbutton.Initialize(ba, "bHelp");
				_helpbutton.setBitmap(Common.LoadBitmap(Common.File.getDirAssets(),"fun_info (2).png").getObject());
				_helpbutton.setTag(_helpid);
				_helpbutton.setVisible((_helpid.equals("NO")==false) && _label.getVisible());
				_rp.AddView((View)(_label.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (44),ba), _panelheight);
				_rp.AddView((View)(_helpbutton.getObject()), Common.PerXToCurrent((float) (44),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (6),ba), _panelheight);
			}
			else {
				_rp.AddView((View)(_label.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (48),ba), _panelheight);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	public static PanelWrapper createLabelButtonListItem(final BA ba, final int _panelheight, final LabelWrapper _textlabel, final ButtonWrapper _button, final int _style) throws Exception {
		currentSubName = "CreateListItemLBLeEDT";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			_button.RemoveView();
			_button.setBackground(buildButtonDrawable(ba,_style,(int) (20)).getObject());
			_textlabel.RemoveView();
			// The label is made transparent so the row's grey background shows behind it. The
			// label takes 15% and the control fills the space from 16% to 50%.
			_textlabel.setColor(Colors.Transparent);
			_rp.AddView((View)(_textlabel.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (15),ba), _panelheight);
			_rp.AddView((View)(_button.getObject()), Common.PerXToCurrent((float) (16),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (34),ba), _panelheight);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	public static PanelWrapper createLabelEditListItem(final BA ba, final int _panelheight, final LabelWrapper _textlabel, final EditTextWrapper _edittext) throws Exception {
		currentSubName = "CreateListItemLBLeEDT";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			_edittext.RemoveView();
			_textlabel.RemoveView();
			_textlabel.setColor(Colors.Transparent);
			_rp.AddView((View)(_textlabel.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (15),ba), _panelheight);
			_rp.AddView((View)(_edittext.getObject()), Common.PerXToCurrent((float) (16),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (34),ba), _panelheight);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	public static PanelWrapper createLabelSpinnerListItem(final BA ba, final int _panelheight, final LabelWrapper _textlabel, final SpinnerWrapper _spinner, final int _paneltextcolor) throws Exception {
		currentSubName = "CreateListItemLBLeEDT";
		final PanelWrapper _rp = new PanelWrapper();
		_rp.Initialize(ba, "");
		_rp.setColor(Colors.RGB((int) (245d), (int) (245d), (int) (245d)));
		try {
			_spinner.RemoveView();
			_spinner.setColor(_paneltextcolor);
			_textlabel.RemoveView();
			_textlabel.setColor(Colors.Transparent);
			_rp.AddView((View)(_textlabel.getObject()), Common.PerXToCurrent((float) (1),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (15),ba), _panelheight);
			_rp.AddView((View)(_spinner.getObject()), Common.PerXToCurrent((float) (16),ba), Common.DipToCurrent((int) (0)), Common.PerXToCurrent((float) (34),ba), _panelheight);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		return _rp;
	}
	/**
	 * Scales through reflection on Bitmap.createScaledBitmap with filtering on, so the result is
	 * smoothed rather than nearest-pixel. A new bitmap is returned and _bmp is left as it is.
	 * Android rejects a width or height of 0 or less, and that exception is not caught here, so it
	 * reaches the caller.
	 */
	public static CanvasWrapper.BitmapWrapper scaleBitmap(final BA ba, final CanvasWrapper.BitmapWrapper _bmp, final int _wi, final int _he) throws Exception {
		Reflection _r = null;
		CanvasWrapper.BitmapWrapper _b = null;
		_r = new Reflection();
		_b = new CanvasWrapper.BitmapWrapper();
		_b = (CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) _r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[] {_bmp.getObject(),_wi,_he,true},new String[] {"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
		return _b;
	}
	// Each digit becomes a random letter followed by the letter that encodes the digit.
	public static String numberToLetters(final BA ba, final long _n) throws Exception {
		String _num = "";
		String _letters = "";
		int _cl = 0;
		int _rnd = 0;
		try {
			_num = BA.NumberToString(_n);
			_letters = "";
			{
				final int step6 = 1;
				final int limit6 = (int) (_num.length()-1);
				for (_cl = (int) (0) ; (step6 > 0 && _cl <= limit6) || (step6 < 0 && _cl >= limit6); _cl = ((int)(0 + _cl + step6)) ) {
					_rnd = Common.Rnd((int) (0),(int) (10));
					// The first letter comes from a random index 0 to 9 and carries no value. The
					// second is the letter at the digit's own index, so digit 3 gives "c" and
					// digit 0 gives "l". Digits 0 and 10 share "l", but index 10 is never reached.
					_letters = _letters+"labcdefghil".substring(_rnd,_rnd+(int) (1))+"labcdefghil".substring((int) (Double.parseDouble(_num.substring(_cl,_cl+(int) (1)))),(int) (Double.parseDouble(_num.substring(_cl,_cl+(int) (1)))+1));
				}
			}
		} catch (Exception e) {
			// A minus sign cannot be parsed as a digit, so a negative _n ends up here and the
			// plain number text is returned instead of letters.
			_letters = _num;
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
		}
		return _letters;
	}
	public static double parseNumber(final BA ba, final String _testo) throws Exception {
		double _nv = 0;
		// Text with a dot is read as a decimal value and rounded to 2 places. Text without a dot
		// is read as hundredths unless _v_consideraprzintero is set. For example "1250" gives
		// 12.5, and "12.50" gives 12.5 either way.
		if (_testo.indexOf(".")>=0) {
			_nv = mostCurrent.funStr.parseDecimal(ba, _testo);
			_nv = anywheresoftware.b4a.keywords.Common.Round2(_nv,(int) (2));
		}
		else {
			if (mostCurrent.main._v_consideraprzintero) { 
				_nv = mostCurrent.funStr.parseDecimal(ba, _testo);
			}
			else {
				_nv = mostCurrent.funStr.parseDecimal(ba, _testo);
				_nv = _nv / (double)100;
			}
		}
		return _nv;
	}
	public static String toIsoDateTime(final BA ba, final String _dyyyy) throws Exception {
		// Fixed positions: characters 6 to 9 move to the front, then 0 to 1 and 3 to 4, and
		// everything from index 11 on is kept after a space. Whatever sits at positions 2, 5 and
		// 10 is dropped. Input shorter than 11 characters throws StringIndexOutOfBoundsException.
		return _dyyyy.substring((int) (6),(int) (10))+"-"+_dyyyy.substring((int) (0),(int) (2))+"-"+_dyyyy.substring((int) (3),(int) (5))+" "+_dyyyy.substring((int) (11));
	}
	public static long getAdjustedNow(final BA ba) throws Exception {
		// The offset is added only when _v_dataoranoroot is set and the offset's Minutes field is
		// nonzero; otherwise the plain device time is returned.
		if (mostCurrent.main._v_dataoranoroot && mostCurrent.main._v_time_offset.Minutes != (int) (0)) { 
			return mostCurrent._dateutils._addperiod(ba, anywheresoftware.b4a.keywords.Common.DateTime.getNow(), mostCurrent.main._v_time_offset);
		}
		return anywheresoftware.b4a.keywords.Common.DateTime.getNow();
	}
	public static String formatCompactTimestamp(final BA ba, final long _datetime) throws Exception {
		// Gives 14 digits with no separators, in year, month, day, hour, minute, second order.
		// Padding keeps every field fixed width, so hour 9 becomes "09", and grouping is off so
		// the year never gets a separator.
		return anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_datetime),(int) (4),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
	}
	public static String formatDateTime(final BA ba, final long _datetime) throws Exception {
		return anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_datetime),(int) (4),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+" "+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
	}
	public static String formatDayMonthTime(final BA ba, final long _datetime) throws Exception {
		// Day comes first here and the seconds follow a dot, not a colon, so this text is not the
		// same layout as formatDateTime.
		return anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_datetime),(int) (4),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+" "+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"."+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_datetime),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
	}
}
