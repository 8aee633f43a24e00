// Stand-in for agraham's Dialogs library: InputDialog and NumberDialog, modal dialogs that ask for a text or a number.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;


import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
	private String input = "", hint = "";
	private int inputType = InputType.TYPE_CLASS_TEXT;
	private Integer hintColor;
	private boolean password;

	/** The buttons whose text is not empty: positive, cancel (neutral) and negative. */
	static AlertDialog.Builder buttons(AlertDialog.Builder b, String positive, String cancel, String negative, Bitmap icon,
			DialogInterface.OnClickListener l) {
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		if (icon != null)
			b.setIcon(new BitmapDrawable(b.getContext().getResources(), icon));
		return b;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public String getInput() {
		return input;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setHintColor(int color) {
		hintColor = color;
	}

	public void setInputType(int type) {
		inputType = type;
	}

	public void setPasswordMode(boolean password) {
		this.password = password;
	}

	/** Asks for a text; returns the DialogResponse of the button pressed, and Input holds the text typed. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText[] field = new EditText[1];
		int r = Common.modal((a, l) -> {
			EditText e = field[0] = new EditText(a);
			e.setInputType(inputType);
			if (password)
				e.setTransformationMethod(PasswordTransformationMethod.getInstance());
			e.setText(input);
			e.setHint(hint);
			if (hintColor != null)
				e.setHintTextColor(hintColor);
			return buttons(new AlertDialog.Builder(a).setTitle(title).setMessage(message).setView(e), positive, cancel, negative, icon, l);
		});
		if (field[0] != null)
			input = field[0].getText().toString();
		return r;
	}

	/** Asks for a whole number of at most Digits digits, shown with Decimal places; Number is the value times 10^Decimal. */
	public static class NumberDialog {
		private int digits = 1, decimal, number;
		private boolean showSign;

		public void setDigits(int digits) {
			this.digits = digits;
		}

		public void setDecimal(int decimal) {
			this.decimal = decimal;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getNumber() {
			return number;
		}

		public void setShowSign(boolean showSign) {
			this.showSign = showSign;
		}

		public int Show(String message, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			EditText[] field = new EditText[1];
			double scale = Math.pow(10, decimal);
			// This stub shows a single text field where agraham's NumberDialog shows one wheel per
			// digit. The field's length limit is Digits plus one place for a sign and one for the
			// decimal point. If a positive answer holds text that is not a number, Number keeps
			// its old value.
			int r = Common.modal((a, l) -> {
				EditText e = field[0] = new EditText(a);
				e.setInputType(InputType.TYPE_CLASS_NUMBER | (showSign ? InputType.TYPE_NUMBER_FLAG_SIGNED : 0)
						| (decimal > 0 ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
				e.setFilters(new InputFilter[] { new InputFilter.LengthFilter(digits + (showSign ? 1 : 0) + (decimal > 0 ? 1 : 0)) });
				e.setText(String.format(java.util.Locale.ROOT, "%." + decimal + "f", number / scale));
				return buttons(new AlertDialog.Builder(a).setMessage(message).setView(e), positive, cancel, negative, icon, l);
			});
			if (r == DialogResponse.POSITIVE && Common.IsNumber(field[0].getText().toString()))
				number = (int) Math.round(Double.parseDouble(field[0].getText().toString()) * scale);
			return r;
		}
	}
}
