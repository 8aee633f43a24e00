// Stand-in for the B4A runtime's Common: the language keywords (calls by name, dialogs, formatting, maths).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.InputType;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n", TAB = "\t";
	public static final File File = new File();
	public static final DateTime DateTime = new DateTime(), DateTime_2 = DateTime;
	public static final Bit Bit = new Bit();
	public static final Regex Regex = new Regex();
	public static final Colors Colors = new Colors();
	public static final DialogResponse DialogResponse = new DialogResponse();
	public static final Gravity Gravity = new Gravity();
	public static final int InputTypeNumbers = InputType.TYPE_CLASS_NUMBER;
	public static final int InputTypeDecimalNumbers = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	public static float Density = Resources.getSystem().getDisplayMetrics().density;
	private static final Random random = new Random();
	private static ProgressDialog progress;

	// ---- calling subs by name ----

	/** Calls _sub of a module given as its class, its name or a class instance; a BA goes first where the sub takes one. */
	private static Object callSub(BA ba, Object module, String sub, Object... args) throws Exception {
		Object target = null;
		Class<?> c;
		if (module instanceof String)
			c = Class.forName(BA.packageName + "." + ((String) module).toLowerCase(Locale.ROOT));
		else if (module instanceof Class)
			c = (Class<?>) module;
		else if (module == null)
			throw new NullPointerException("CallSub on an uninitialized module (" + sub + ")");
		else {
			target = module;
			c = module.getClass();
			if (target instanceof BA.SubDelegator) {
				Object r = ((BA.SubDelegator) target).callSub(sub.toLowerCase(Locale.ROOT), null, args);
				if (r != BA.SubDelegator.SubNotFound)
					return r;
			}
		}
		for (Method m : c.getDeclaredMethods()) {
			if (!m.getName().equalsIgnoreCase("_" + sub))
				continue;
			Class<?>[] p = m.getParameterTypes();
			Object t = Modifier.isStatic(m.getModifiers()) ? null : target;
			m.setAccessible(true);
			if (p.length == args.length + 1 && p[0] == BA.class) {
				Object[] a = new Object[p.length];
				a[0] = ba;
				System.arraycopy(args, 0, a, 1, args.length);
				return BA.invokeSub(m, t, a);
			}
			if (p.length == args.length)
				return BA.invokeSub(m, t, args);
		}
		Log.w("B4A", "Sub not found: " + c.getName() + "._" + sub.toLowerCase(Locale.ROOT));
		return null;
	}

	public static Object CallSubNew(BA ba, Object module, String sub) throws Exception {
		return callSub(ba, module, sub);
	}

	public static Object CallSubNew2(BA ba, Object module, String sub, Object arg1) throws Exception {
		return callSub(ba, module, sub, arg1);
	}

	public static Object CallSubNew3(BA ba, Object module, String sub, Object arg1, Object arg2) throws Exception {
		return callSub(ba, module, sub, arg1, arg2);
	}

	/**
	 * This only posts the call to the main looper. The B4A runtime's CallSubDelayed also starts
	 * the target activity if it is paused, or the service if it is not running, before the sub
	 * runs; this stub does neither, so the sub is called on whatever module object exists.
	 */
	private static void callSubDelayed(BA ba, Object module, String sub, Object... args) {
		mainHandler().post(() -> {
			try {
				callSub(ba, module, sub, args);
			} catch (Exception e) {
				BA.uncaught(e);
			}
		});
	}

	public static void CallSubDelayed(BA ba, Object module, String sub) {
		callSubDelayed(ba, module, sub);
	}

	public static void CallSubDelayed2(BA ba, Object module, String sub, Object arg1) {
		callSubDelayed(ba, module, sub, arg1);
	}

	public static void CallSubDelayed3(BA ba, Object module, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, module, sub, arg1, arg2);
	}

	/** Runs the waiting sub again after the given time, on the main looper. */
	public static void Sleep(BA ba, BA.ResumableSub sub, int milliseconds) {
		mainHandler().postDelayed(() -> {
			try {
				sub.resume(ba, null);
			} catch (Exception e) {
				BA.uncaught(e);
			}
		}, Math.max(0, milliseconds));
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(BA.getLastException());
		return e;
	}

	/** True unless the module (a service or activity class) has a BA that is not paused. */
	public static boolean IsPaused(BA ba, Object module) {
		Class<?> c = module instanceof Class ? (Class<?>) module : module.getClass();
		BA m = BA.modules.get(c.getName());
		if (m == null || m.paused)
			return true;
		return Activity.class.isAssignableFrom(c) && !c.isInstance(BA.currentActivity);
	}

	private static Intent intentFor(Context ctx, Object o) throws ClassNotFoundException {
		if (o instanceof Intent)
			return (Intent) o;
		if (o instanceof AbsObjectWrapper)
			return (Intent) ((AbsObjectWrapper<?>) o).getObject();
		Class<?> c = o instanceof Class ? (Class<?>) o : Class.forName(BA.packageName + "." + String.valueOf(o).toLowerCase(Locale.ROOT));
		return new Intent(ctx, c);
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context ctx = BA.currentActivity != null ? BA.currentActivity : BA.applicationContext;
		Intent i = intentFor(ctx, activity);
		if (!(ctx instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	public static void StartService(BA ba, Object service) throws ClassNotFoundException {
		BA.applicationContext.startService(intentFor(BA.applicationContext, service));
	}

	// ---- the main looper and dialogs ----

	private static Handler mainHandler() {
		return new Handler(Looper.getMainLooper());
	}

	private static boolean onMain() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	private static void onMain(Runnable r) {
		if (onMain())
			r.run();
		else
			mainHandler().post(r);
	}

	private static Method next;

	/**
	 * Dispatches the main looper's messages that are due; with until != null it goes on until that says
	 * done. It takes each due message (MessageQueue.isIdle, then the queue's hidden next() by reflection,
	 * as Looper.loop does) and dispatches it; between rounds SystemClock.sleep(10) waits, which on a device
	 * sleeps and under Robolectric's paused looper moves its clock on, so delayed messages (timers, a host
	 * that answers the dialog) come due in both.
	 */
	private static void pump(BooleanSupplier until) {
		if (!onMain())
			return;
		MessageQueue q = Looper.myQueue();
		try {
			if (next == null) {
				next = MessageQueue.class.getDeclaredMethod("next");
				next.setAccessible(true);
			}
			do {
				while (!q.isIdle() && (until == null || !until.getAsBoolean())) {
					Message m = (Message) next.invoke(q);
					if (m != null && m.getTarget() != null)
						m.getTarget().dispatchMessage(m);
				}
				if (until == null || until.getAsBoolean())
					return;
				SystemClock.sleep(10);
			} while (true);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void DoEvents() {
		pump(null);
	}

	/**
	 * Shows a dialog on the current activity and waits for the answer (a DialogResponse value or a list
	 * index), running the main looper meanwhile. With no activity the answer is CANCEL at once.
	 */
	public static int modal(BiFunction<Activity, DialogInterface.OnClickListener, AlertDialog.Builder> make) {
		Activity a = BA.currentActivity;
		if (a == null || a.isFinishing())
			return anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
		final int[] answer = {Integer.MIN_VALUE};
		CountDownLatch done = new CountDownLatch(1);
		onMain(() -> {
			AlertDialog.Builder b = make.apply(a, (d, which) -> {
				answer[0] = which;
				done.countDown();
			});
			b.setOnCancelListener(d -> {
				answer[0] = anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
				done.countDown();
			});
			b.show();
		});
		if (onMain())
			pump(() -> done.getCount() == 0);
		else {
			try {
				done.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
			}
		}
		return answer[0];
	}

	private static AlertDialog.Builder buttons(AlertDialog.Builder b, String positive, String cancel, String negative,
			DialogInterface.OnClickListener l) {
		if (positive != null && positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel != null && cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative != null && negative.length() > 0)
			b.setNegativeButton(negative, l);
		return b;
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		modal((a, l) -> new AlertDialog.Builder(a).setMessage(message).setTitle(title).setPositiveButton("OK", l));
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon,
			BA ba) {
		return modal((a, l) -> {
			AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setTitle(title);
			if (icon != null)
				b.setIcon(new BitmapDrawable(a.getResources(), icon));
			return buttons(b, positive, cancel, negative, l);
		});
	}

	/** Shows the dialog and returns it at once; the answer comes as the event Msgbox_Result(int). */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
		Activity a = BA.currentActivity;
		if (a == null || a.isFinishing())
			return null;
		final AlertDialog[] dialog = new AlertDialog[1];
		DialogInterface.OnClickListener l = (d, which) -> ba.raiseEvent(d, "msgbox_result", which);
		CountDownLatch made = new CountDownLatch(1);
		onMain(() -> {
			AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setTitle(title).setCancelable(cancelable);
			if (icon != null && icon.IsInitialized())
				b.setIcon(new BitmapDrawable(a.getResources(), (Bitmap) icon.getObject()));
			b.setOnCancelListener(d -> ba.raiseEvent(d, "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
			dialog[0] = buttons(b, positive, cancel, negative, l).show();
			made.countDown();
		});
		try {
			made.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return dialog[0];
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogShow2(ba, text, true);
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		Activity a = BA.currentActivity;
		if (a == null || a.isFinishing())
			return;
		onMain(() -> {
			if (progress != null && progress.isShowing())
				progress.setMessage(text);
			else
				progress = ProgressDialog.show(a, "", text, true, cancelable);
		});
	}

	public static void ProgressDialogHide() {
		onMain(() -> {
			if (progress != null)
				progress.dismiss();
			progress = null;
		});
	}

	public static void ToastMessageShow(CharSequence text, boolean longDuration) {
		onMain(() -> Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
			Bitmap bm = BitmapFactory.decodeStream(in);
			if (bm == null)
				throw new IOException("Not an image: " + fileName);
			b.setObject(bm);
		}
		return b;
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", String.valueOf(message));
	}

	// ---- sizes ----

	private static Resources resources() {
		Context c = BA.currentActivity != null ? BA.currentActivity : BA.applicationContext;
		return c != null ? c.getResources() : Resources.getSystem();
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * resources().getDisplayMetrics().density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (resources().getDisplayMetrics().widthPixels * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (resources().getDisplayMetrics().heightPixels * percent / 100);
	}

	// ---- numbers and text ----

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
	}

	/** Formats with the device's separators, rounding half up on the decimal value. */
	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
			boolean groupingUsed) {
		DecimalFormat f = (DecimalFormat) java.text.NumberFormat.getInstance();
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		BigDecimal v = BigDecimal.valueOf(number).setScale(maximumFractions, RoundingMode.HALF_UP);
		return f.format(v.signum() == 0 ? BigDecimal.ZERO : v);
	}

	/** The text of a smart string's $fmt{value}$: "" is the plain text, "m.n" a NumberFormat. */
	public static String SmartStringFormatter(String format, Object value) {
		if (format.matches("\\d+\\.\\d+")) {
			String[] p = format.split("\\.");
			return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
		}
		return BA.ObjectToString(value);
	}

	public static boolean IsNumber(String s) {
		return s != null && s.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	}

	public static double Round2(double number, int decimals) {
		return BigDecimal.valueOf(number).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	public static double Abs(double n) {
		return Math.abs(n);
	}

	public static double Floor(double n) {
		return Math.floor(n);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	/** A random integer from min (included) to max (excluded). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static int Asc(char c) {
		return c;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static String CharsToString(char[] chars, int start, int length) {
		return new String(chars, start, length);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<>(Arrays.asList(array)));
		return l;
	}
}
