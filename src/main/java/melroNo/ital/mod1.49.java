package melroNo.ital;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

import b4a.example.dateutils;

import java.util.Arrays;

/**
 * Static helpers for view padding, backgrounds and table elapsed time. Every method returns an
 * empty string except setTableElapsedText when it is given no button.
 */
public class mod1 {
	private static mod1 mostCurrent = new mod1();

	public static Reflection[] _r2 = null;
	public static int[] buttonIds = null;
	public static int[] buttonPressedIds = null;

	public static String setLabelGravity(final BA ba, final LabelWrapper lab) throws Exception {
		// Values 0 and 2 give left-aligned text with a 100 dip left indent. Any other value
		// centers the text.
		if(mostCurrent.mainModule._v_tastiera != 0 && mostCurrent.mainModule._v_tastiera != 2) {
			lab.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL));
		}
		else {
			lab.setGravity(Bit.Or(Gravity.CENTER_VERTICAL, Gravity.LEFT));
			setLeftIndentPadding(ba, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) lab.getObject()));
		}
		return "";
	}
	public static String setTableElapsedText(final BA ba, final String tn, final ButtonWrapper but, final String beg) throws Exception {
		double cs;
		String stimein;
		int year, month, day, hour, min, elapsed;
		long ltdt, dttmp;
		dateutils._period per;

		// Greater than zero only when this table has a row whose timelast differs from timein.
		// Otherwise nothing is computed.
		cs = Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult2("select count(*) from tavoli where timelast <> timein and tavolo = ?", new String[] {tn}));

		if(cs > 0) {
			stimein = mostCurrent.mainModule.database.ExecQuerySingleResult2("select timelast from tavoli where tavolo = ?", new String[] {tn});
			// timelast is read as yyyy-MM-dd HH:mm
			if(stimein.length() > 15) {
				year = (int)(Double.parseDouble(stimein.substring(0, 4)));
				month = (int)(Double.parseDouble(stimein.substring(5, 7)));
				day = (int)(Double.parseDouble(stimein.substring(8, 10)));
				hour = (int)(Double.parseDouble(stimein.substring(11, 13)));
				min = (int)(Double.parseDouble(stimein.substring(14, 16)));
				ltdt = mostCurrent.dateUtils._setdateandtime(ba, year, month, day, hour, min, 0);
				per = new dateutils._period();
				// The time is moved back one hour here, and (Hours - 1) below takes that hour off
				// again. Example: timelast 12:00, now 12:25 gives a period of 1h25m, so (1 - 1) *
				// 60 + 25 = 25 minutes.
				per.Hours = -1;
				dttmp = mostCurrent.dateUtils._addperiod(ba, ltdt, per);
				// Only Hours and Minutes of this period are read afterwards.
				per = mostCurrent.dateUtils._periodbetweenindays(ba, dttmp, getAdjustedNow(ba));
				// With no button the text is returned. With a button it is put in front of the
				// button's current text, and "" is returned.
				if(but == null)
				{
					elapsed = (per.Hours - 1) * 60;
					return beg + BA.NumberToString(per.Minutes + elapsed) + " minuti\n";
				}
				else {
					elapsed = (per.Hours - 1) * 60;
					but.setText(BA.ObjectToCharSequence(beg + BA.NumberToString(per.Minutes + elapsed) + " minuti\n" + but.getText()));
				}
			}
		}
		return "";
	}
	public static String setCompactPadding(final BA ba, final ConcreteViewWrapper p) throws Exception {
		final Reflection r = new Reflection();
		r.Target = p.getObject();
		final Object[] p2 = new Object[4];
		int b = p2.length;
		for (int i = 0; i < b; i++) {
			// These placeholders are all overwritten before the call.
			p2[i] = new Object();
		}
		final String[] p3 = new String[4];
		Arrays.fill(p3, "");
		// setPadding takes left, top, right, bottom, converted from dip to pixels.
		p2[0] = (int)(Common.DipToCurrent(2));
		p2[1] = (int)(Common.DipToCurrent(2));
		p2[2] = (int)(Common.DipToCurrent(2));
		p2[3] = (int)(Common.DipToCurrent(2));
		p3[0] = "java.lang.int";
		p3[1] = "java.lang.int";
		p3[2] = "java.lang.int";
		p3[3] = "java.lang.int";
		r.RunMethod4("setPadding", p2, p3);
		return "";
	}
	public static String setLeftIndentPadding(final BA ba, final ConcreteViewWrapper p) throws Exception {
		final Reflection r = new Reflection();
		r.Target = p.getObject();
		final Object[] p2 = new Object[4];
		int b = p2.length;
		for (int i = 0; i < b; i++) {
			p2[i] = new Object();
		}
		final String[] p3 = new String[4];
		Arrays.fill(p3, "");
		p2[0] = (int)(Common.DipToCurrent(100));
		p2[1] = (int)(Common.DipToCurrent(2));
		p2[2] = (int)(Common.DipToCurrent(2));
		p2[3] = (int)(Common.DipToCurrent(2));
		p3[0] = "java.lang.int";
		p3[1] = "java.lang.int";
		p3[2] = "java.lang.int";
		p3[3] = "java.lang.int";
		r.RunMethod4("setPadding", p2, p3);
		return "";
	}
	/**
	 * Does nothing when _v_tema2 is set. _v_temag 4 and 5 share one padding set.
	 */
	public static String setThemePadding(final BA ba, final ConcreteViewWrapper p) throws Exception {
		if(mostCurrent.mainModule._v_tema2) return "";

		final Reflection r = new Reflection();
		r.Target = p.getObject();
		final Object[] p2 = new Object[4];
		int b = p2.length;
		for (int i = 0; i < b; i++) {
			p2[i] = new Object();
		}
		final String[] p3 = new String[4];
		Arrays.fill(p3, "");
		if (mostCurrent.mainModule._v_temag == 0) {
			p2[0] = (int)(Common.DipToCurrent(3));
			p2[1] = (int)(Common.DipToCurrent(2));
			p2[2] = (int)(Common.DipToCurrent(7));
			p2[3] = (int)(Common.DipToCurrent(7));
		} else if (mostCurrent.mainModule._v_temag == 1) {
			p2[0] = (int)(Common.DipToCurrent(8));
			p2[1] = (int)(Common.DipToCurrent(11));
			p2[2] = (int)(Common.DipToCurrent(17));
			p2[3] = (int)(Common.DipToCurrent(14));
		} else if (mostCurrent.mainModule._v_temag == 2) {
			p2[0] = (int)(Common.DipToCurrent(7));
			p2[1] = (int)(Common.DipToCurrent(11));
			p2[2] = (int)(Common.DipToCurrent(12));
			p2[3] = (int)(Common.DipToCurrent(14));
		} else if (mostCurrent.mainModule._v_temag == 3) {
			p2[0] = (int)(Common.DipToCurrent(9));
			p2[1] = (int)(Common.DipToCurrent(33));
			p2[2] = (int)(Common.DipToCurrent(9));
			p2[3] = (int)(Common.DipToCurrent(5));
		} else if (mostCurrent.mainModule._v_temag == 4 || mostCurrent.mainModule._v_temag == 5) {
			p2[0] = (int)(Common.DipToCurrent(9));
			p2[1] = (int)(Common.DipToCurrent(11));
			p2[2] = (int)(Common.DipToCurrent(10));
			p2[3] = (int)(Common.DipToCurrent(10));
		} else if (mostCurrent.mainModule._v_temag == 6) {
			p2[0] = (int)(Common.DipToCurrent(6));
			p2[1] = (int)(Common.DipToCurrent(6));
			p2[2] = (int)(Common.DipToCurrent(11));
			p2[3] = (int)(Common.DipToCurrent(10));
		}
		p3[0] = "java.lang.int";
		p3[1] = "java.lang.int";
		p3[2] = "java.lang.int";
		p3[3] = "java.lang.int";
		r.RunMethod4("setPadding", p2, p3);
		return "";
	}
	public static String setSymmetricPadding(final BA ba, final ConcreteViewWrapper p) throws Exception {
		final Reflection r = new Reflection();
		r.Target = p.getObject();
		final Object[] p2 = new Object[4];
		int b = p2.length;
		for (int i = 0; i < b; i++) {
			p2[i] = new Object();
		}
		final String[] p3 = new String[4];
		Arrays.fill(p3, "");
		p2[0] = (int) (Common.DipToCurrent(4));
		p2[1] = (int) (Common.DipToCurrent(2));
		p2[2] = (int) (Common.DipToCurrent(4));
		p2[3] = (int) (Common.DipToCurrent(2));
		p3[0] = "java.lang.int";
		p3[1] = "java.lang.int";
		p3[2] = "java.lang.int";
		p3[3] = "java.lang.int";
		r.RunMethod4("setPadding", p2, p3);
		return "";
	}
	/**
	 * The values are passed as pixels with no dip conversion.
	 */
	public static String applyPixelPadding(final BA ba, final ConcreteViewWrapper p, final int left, final int top, final int right, final int bottom) throws Exception {
		final Reflection r = new Reflection();
		r.Target = p.getObject();
		final Object[] p2 = new Object[4];
		int b = p2.length;
		for (int i = 0; i < b; i++) {
			p2[i] = new Object();
		}
		final String[] p3 = new String[4];
		Arrays.fill(p3, "");
		p2[0] = left;
		p2[1] = top;
		p2[2] = right;
		p2[3] = bottom;
		p3[0] = "java.lang.int";
		p3[1] = "java.lang.int";
		p3[2] = "java.lang.int";
		p3[3] = "java.lang.int";
		r.RunMethod4("setPadding", p2, p3);
		return "";
	}
	public static String setBackgroundByName(final BA ba, final ConcreteViewWrapper con, final String backName) throws Exception {
		final Reflection r = new Reflection();
		int backRes;
		// Looks up a field named backName on <packageName>.R$drawable by reflection, so backName
		// must match a drawable resource name exactly.
		backRes = (int) (BA.ObjectToNumber(r.GetStaticField(BA.ObjectToString(r.GetStaticField("anywheresoftware.b4a.BA", "packageName")) + ".R$drawable", backName)));
		// Prefers the process context when one exists.
		r.Target = r.GetContext(ba.processBA != null ? ba.processBA : ba);
		r.Target = r.RunMethod("getResources");
		con.setBackground((Drawable) r.RunMethod2("getDrawable", BA.NumberToString(backRes), "java.lang.int"));
		return "";
	}
	/**
	 * num indexes _r2, buttonIds and buttonPressedIds together, so all three must be filled and at
	 * least num + 1 long. Each _r2 entry must target an object that has getDrawable(int).
	 */
	public static String setButtonStateBackground(final BA ba, final ButtonWrapper button, final int num) throws Exception {
		final StateListDrawable sld = new StateListDrawable();
		sld.Initialize();
		// The pressed state goes in before the catch-all. A StateListDrawable uses the first
		// matching state, so the catch-all must come last.
		sld.AddState(android.R.attr.state_pressed, (Drawable) _r2[num].RunMethod2("getDrawable", BA.NumberToString(buttonPressedIds[num]), "java.lang.int"));
		sld.AddCatchAllState((Drawable) _r2[num].RunMethod2("getDrawable", BA.NumberToString(buttonIds[num]), "java.lang.int"));
		button.setBackground(sld.getObject());
		return "";
	}
}
