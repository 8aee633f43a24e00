package melroNo.ital;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4j.object.JavaObject;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static String _callbackmodule = "";
	/**
	 * Consumed by the next drawable built: every builder except _buildblackborderdrawable and
	 * _buildgradientdrawable sets it back to false.
	 */
	public static boolean _isbusy = false;
	/**
	 * Consumed like _isbusy: the solid-fill builders reset it to false once the drawable is built.
	 */
	public static boolean _islocked = false;

	public static StateListDrawable _buildbuttondrawable(BA _ba, int _colorbase, int _raggioangoli) throws Exception {
		// colors of the gradient shown in the normal state, from top to bottom
		int[] _adrawablecolor = new int[4];
		boolean _istema2;
		// The second theme applies only when the callback module is exactly "Main".
		if (main._v_tema2 && _callbackmodule.equals("Main")) {
			_istema2 = true;
		} else {
			_istema2 = false;
		}
		// Only the exact Colors.Green value is swapped for the darker green; other greens pass
		// unchanged.
		if (_colorbase == Colors.Green) {
			_colorbase = Colors.RGB(45, 130, 69);
		}
		if (Common.Not(_istema2)) {
			if (_isbusy) {
				_adrawablecolor[0] = _colorbase;
				_adrawablecolor[1] = _colorbase;
				_adrawablecolor[2] = _colorbase;
				_adrawablecolor[3] = Colors.Gray;
			} else {
				// Indices 1 to 3 are passed as red, green and blue, so index 0 is skipped.
				int[] _myrgb = colorsroutine._getargb(_ba, _colorbase);
				double[] _hsb = colorsroutine._rgb_to_hsb(_ba, _myrgb[1], _myrgb[2], _myrgb[3]);
				int _lightcolor;
				// Zero saturation means a grey, where dividing saturation would change nothing.
				// Example: brightness 60 doubles to 120 and is capped at 100; brightness 30
				// becomes 60.
				if (_hsb[1] != 0.0) {
					// coloured base: lower the saturation
					_lightcolor = colorsroutine._hsb_to_color(_ba, _hsb[0], _hsb[1] / 3.0, _hsb[2]);
				} else {
					// grey base: raise the brightness, at most to 100
					double _brightness = 2.0 * _hsb[2];
					double _limitedbrightness = _brightness > 100.0 ? 100.0 : _brightness;
					_lightcolor = colorsroutine._hsb_to_color(_ba, _hsb[0], _hsb[1], _limitedbrightness);
				}
				// Half the brightness for the bottom stop, e.g. 80 gives 40.
				int _darkcolor = colorsroutine._hsb_to_color(_ba, _hsb[0], _hsb[1], _hsb[2] / 2.0);
				_adrawablecolor[0] = _lightcolor;
				_adrawablecolor[1] = _colorbase;
				_adrawablecolor[2] = _colorbase;
				_adrawablecolor[3] = _darkcolor;
			}
		}
		StateListDrawable _mdrawableouterstate = new StateListDrawable();
		// colors of the gradient shown in the pressed state
		int[] _adrawablecolorinner = new int[3];
		if (Common.Not(_istema2)) {
			if (_isbusy) {
				_adrawablecolorinner[0] = _colorbase;
				_adrawablecolorinner[1] = Colors.RGB(0, 0, 0);
				_adrawablecolorinner[2] = _colorbase;
			} else {
				// When not busy, the pressed state is a flat fill of the base color.
				_adrawablecolorinner[0] = _adrawablecolor[2];
				_adrawablecolorinner[1] = _adrawablecolor[2];
				_adrawablecolorinner[2] = _adrawablecolor[2];
			}
		}
		GradientDrawable _pressedgradient = new GradientDrawable();
		ColorDrawable _pressedfill = new ColorDrawable();
		GradientDrawable _normalgradient = new GradientDrawable();
		ColorDrawable _normalfill = new ColorDrawable();
		if (Common.Not(_istema2)) {
			_normalgradient.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
					"TOP_BOTTOM"), _adrawablecolor);
			_normalgradient.setCornerRadius(_raggioangoli);
			_pressedgradient.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
					"TOP_BOTTOM"), _adrawablecolorinner);
			_pressedgradient.setCornerRadius(_raggioangoli);
			_mdrawableouterstate.Initialize();
			// StateListDrawable uses the first matching entry. A disabled, unpressed view matches
			// neither entry and gets no background.
			_mdrawableouterstate.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _normalgradient.getObject());
			// The flag is cleared here, so it only affects the drawable just built.
			_isbusy = false;
			_mdrawableouterstate.AddState2(new int[]{android.R.attr.state_pressed}, _pressedgradient.getObject());
		} else {
			if (_islocked) {
				// A locked button uses a black fill with a black border, whatever the base color.
				_normalfill.Initialize2(Colors.Black, _raggioangoli, 3, Colors.Black);
			} else {
				_normalfill.Initialize2(_colorbase, _raggioangoli, 3, Colors.White);
			}
			// A white base would not show a white pressed fill, so grey is used; the border takes
			// the base color.
			if (_colorbase == Colors.White) {
				_pressedfill.Initialize2(Colors.Gray, _raggioangoli, 3, _colorbase);
			} else {
				_pressedfill.Initialize2(Colors.White, _raggioangoli, 3, _colorbase);
			}
			_mdrawableouterstate.Initialize();
			_mdrawableouterstate.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _normalfill.getObject());
			_isbusy = false;
			_islocked = false;
			_mdrawableouterstate.AddState2(new int[]{android.R.attr.state_pressed}, _pressedfill.getObject());
		}
		return _mdrawableouterstate;
	}

	public static StateListDrawable _buildsolidstatedrawable(BA _ba, int _colorbase, int _raggioangoli, int _linewidth) throws Exception {
		if (_colorbase == Colors.Green) {
			_colorbase = Colors.RGB(45, 130, 69);
		}
		StateListDrawable _popupbutton = new StateListDrawable();
		ColorDrawable _pressedfill = new ColorDrawable();
		ColorDrawable _enabledfill = new ColorDrawable();
		if (_islocked) {
			_enabledfill.Initialize2(Colors.Black, _raggioangoli, _linewidth, Colors.Black);
		} else {
			_enabledfill.Initialize2(_colorbase, _raggioangoli, _linewidth, Colors.White);
		}
		if (_colorbase == Colors.White) {
			_pressedfill.Initialize2(Colors.Gray, _raggioangoli, _linewidth, _colorbase);
		} else {
			_pressedfill.Initialize2(Colors.White, _raggioangoli, _linewidth, _colorbase);
		}
		_popupbutton.Initialize();
		_popupbutton.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _enabledfill.getObject());
		_isbusy = false;
		_islocked = false;
		_popupbutton.AddState2(new int[]{android.R.attr.state_pressed}, _pressedfill.getObject());
		return _popupbutton;
	}

	/**
	 * Unlike the other solid builders, this one neither reads nor resets _isbusy and _islocked.
	 */
	public static StateListDrawable _buildblackborderdrawable(BA _ba, int _colorbase, int _raggioangoli, int _linewidth) throws Exception {
		if (_colorbase == Colors.Green) {
			_colorbase = Colors.RGB(45, 130, 69);
		}
		StateListDrawable _popupbutton = new StateListDrawable();
		ColorDrawable _pressedfill = new ColorDrawable();
		ColorDrawable _enabledfill = new ColorDrawable();
		_enabledfill.Initialize2(_colorbase, _raggioangoli, _linewidth, Colors.Black);
		_pressedfill.Initialize2(Colors.Gray, _raggioangoli, _linewidth, _colorbase);
		_popupbutton.Initialize();
		_popupbutton.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _enabledfill.getObject());
		_popupbutton.AddState2(new int[]{android.R.attr.state_pressed}, _pressedfill.getObject());
		return _popupbutton;
	}

	public static StateListDrawable _buildgradientdrawable(BA _ba, int _colortop, int _colorbottom) throws Exception {
		int[] _gradientcolors = new int[2];
		// Outside the second theme with callback "Main", both stops use the top color, so the
		// normal state is flat.
		int _secondcolor = Common.Not(main._v_tema2) && _callbackmodule.equals("Main") ? _colortop : _colorbottom;
		_gradientcolors[0] = _colortop;
		_gradientcolors[1] = _secondcolor;
		StateListDrawable _statedrawable = new StateListDrawable();
		GradientDrawable _normalgradient = new GradientDrawable();
		_normalgradient.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
				"TOP_BOTTOM"), _gradientcolors);
		_normalgradient.setCornerRadius(0.0F);
		int[] _pressedcolors = new int[2];
		_pressedcolors[0] = _colortop;
		// Pressed state fades from the top color to black.
		_pressedcolors[1] = Colors.Black;
		GradientDrawable _pressedgradient = new GradientDrawable();
		_pressedgradient.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
				"TOP_BOTTOM"), _pressedcolors);
		_pressedgradient.setCornerRadius(0.0F);
		_statedrawable.Initialize();
		_statedrawable.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _normalgradient.getObject());
		_statedrawable.AddState2(new int[]{android.R.attr.state_pressed}, _pressedgradient.getObject());
		return _statedrawable;
	}

	// Colours the label after a color code and returns the background color used.
	public static int _setlabelcolorcode(BA _ba, int _colorcode, LabelWrapper _label) throws Exception {
		// Kept when the code matches none of the main color constants.
		int _backcolor = Colors.Blue;
		_label.setTextColor(Colors.White);
		// Handled before the modulo, because 14 % 14 is 0 and would fall to the raw-value branch.
		if (_colorcode == 14) {
			_label.setTextColor(Colors.Black);
			_label.setBackground(_buildbuttondrawable(_ba, Colors.LightGray, 50).getObject());
			_label.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER));
			_backcolor = Colors.LightGray;
		} else {
			// The remainder lies in -13..13, so only 1..13 reach the switch. Zero, negatives and
			// other multiples of 14 use the remainder itself as the color; e.g. 28 gives 0.
			int _code = _colorcode % 14;
			if (_code > 0 && _code < 15) {
				// The case number is the position of the matching constant in this list, not the
				// code itself. If nothing matches, the color stays blue.
				switch (BA.switchObjectToInt(_code,
						main._c_rosso,
						main._c_blu,
						main._c_verde,
						main._c_giallo,
						main._c_arancione,
						main._c_bianco,
						main._c_grigio,
						main._c_marrone,
						main._c_azzurro,
						main._c_verdesmeraldo,
						main._c_verdechiaro,
						main._c_viola,
						main._c_rosa,
						main._c_nero)) {
					case 0:
						{
							_backcolor = Colors.Red;
							break;
						}
					case 1:
						{
							_backcolor = Colors.RGB(94, 169, 255);
							break;
						}
					case 2:
						{
							_backcolor = Colors.Green;
							break;
						}
					case 3:
						{
							_backcolor = Colors.Yellow;
							_label.setTextColor(Colors.Black);
							break;
						}
					case 4:
						{
							_backcolor = Colors.RGB(255, 153, 50);
							break;
						}
					case 5:
						{
							_label.setTextColor(Colors.Black);
							_backcolor = Colors.White;
							break;
						}
					case 6:
						{
							_backcolor = Colors.Gray;
							_label.setTextColor(Colors.Black);
							break;
						}
					case 7:
						{
							_backcolor = Colors.RGB(167, 25, 36);
							break;
						}
					case 8:
						{
							_backcolor = Colors.Cyan;
							_label.setTextColor(Colors.Black);
							break;
						}
					case 9:
						{
							_backcolor = Colors.RGB(0, 255, 89);
							break;
						}
					case 10:
						{
							_backcolor = Colors.RGB(178, 255, 102);
							_label.setTextColor(Colors.Black);
							break;
						}
					case 11:
						{
							_backcolor = Colors.RGB(178, 0, 255);
							break;
						}
					case 12:
						{
							_backcolor = Colors.RGB(255, 127, 237);
							break;
						}
					case 13:
						{
							_backcolor = Colors.RGB(0, 0, 0);
							break;
						}
					default:
						break;
				}
			} else {
				_backcolor = _code;
			}
			_label.setBackground(_buildbuttondrawable(_ba, _backcolor, 50).getObject());
			// Read back after the switch, since some cases switch the text to black. White text
			// gets a black shadow, dark text a white one.
			int _textcolor = _label.getTextColor();
			if (_textcolor == Colors.White) {
				ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
						(View) _label.getObject());
				_setviewshadow(_ba, _view, 1.0F, 2.0F, 2.0F, Colors.Black);
			} else {
				ConcreteViewWrapper _view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
						(View) _label.getObject());
				int _shadowcolor;
				// A white background would hide a white shadow, so grey is used.
				if (_code == main._c_bianco) {
					_shadowcolor = Colors.Gray;
				} else {
					_shadowcolor = Colors.White;
				}
				_setviewshadow(_ba, _view, 1.0F, 2.0F, 2.0F, _shadowcolor);
			}
			_label.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER));
		}
		return _backcolor;
	}

	public static String _setlabelstatedrawable(BA _ba, int _textcolor, int _raggioangoli, LabelWrapper _label, boolean _usecurrentcolor)
			throws Exception {
		// With _usecurrentcolor, the fill is white only if the current text is white, otherwise
		// grey. Without it, the fill is always white.
		int _fillcolor = _label.getTextColor();
		if (_usecurrentcolor) {
			if (_fillcolor != Colors.White) {
				_fillcolor = Colors.Gray;
			}
		} else {
			_fillcolor = Colors.White;
		}
		// the text must not vanish on a fill of the same color
		if (_textcolor == _fillcolor) {
			_textcolor = Colors.White;
		}
		_label.setTextColor(_textcolor);
		StateListDrawable _statedrawable = new StateListDrawable();
		ColorDrawable _pressedfill = new ColorDrawable();
		ColorDrawable _enabledfill = new ColorDrawable();
		_enabledfill.Initialize2(_fillcolor, _raggioangoli, 3, Colors.Black);
		_pressedfill.Initialize2(Colors.White, _raggioangoli, 3, _fillcolor);
		_statedrawable.Initialize();
		_statedrawable.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _enabledfill.getObject());
		_isbusy = false;
		_islocked = false;
		_statedrawable.AddState2(new int[]{android.R.attr.state_pressed}, _pressedfill.getObject());
		_label.setBackground(_statedrawable.getObject());
		// Always returns an empty string; the result carries no information.
		return "";
	}

	public static String _setelevation(BA _ba, ConcreteViewWrapper _view, float _elevation) throws Exception {
		// setElevation exists from API 21. It is called by name so the code also runs on older
		// versions.
		if (main._sdkversion >= 21) {
			new JavaObject();
			((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getObject()))
					.RunMethod("setElevation", new Object[]{_elevation});
		} else if (_elevation >= 5.0F) {
			// older versions have no elevation: only the drawing order changes
			_view.BringToFront();
		} else {
			_view.SendToBack();
		}
		return "";
	}
}
