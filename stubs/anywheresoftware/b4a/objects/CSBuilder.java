// Stand-in for the B4A runtime's CSBuilder: builds styled text; each Color/Size span runs until Pop.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayDeque;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CSBuilder extends AbsObjectWrapper<CharSequence> {
	private final ArrayDeque<Object> open = new ArrayDeque<>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		open.clear();
		return this;
	}

	private SpannableStringBuilder text() {
		return (SpannableStringBuilder) getObject();
	}

	/** An open span grows with each Append until it is popped. */
	private CSBuilder push(Object span) {
		int end = text().length();
		text().setSpan(span, end, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		open.push(span);
		return this;
	}

	public CSBuilder Append(CharSequence s) {
		text().append(s);
		return this;
	}

	public CSBuilder Color(int color) {
		return push(new ForegroundColorSpan(color));
	}

	/** Text size in dip. */
	public CSBuilder Size(int size) {
		return push(new AbsoluteSizeSpan(size, true));
	}

	public CSBuilder Pop() {
		Object span = open.pop();
		int start = text().getSpanStart(span), end = text().length();
		if (start < end)
			text().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		else
			text().removeSpan(span);
		return this;
	}

	public CSBuilder PopAll() {
		while (!open.isEmpty())
			Pop();
		return this;
	}
}
