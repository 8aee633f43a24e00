// Stand-in for njdude's custom progress dialog class: a panel with a message and a progress bar over the activity.
package njdude.custom.progressdialog;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class customprogressdialog {
	public boolean _isshow;
	private LinearLayout box;
	private TextView text;
	private ProgressBar bar;

	private static void ui(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			new Handler(Looper.getMainLooper()).post(r);
	}

	/**
	 * Places the (hidden) panel on the activity at left/top, width wide: title and message above the bar,
	 * on the background colour with rounded corners. kind "Progress" (the only one asked for) shows a bar
	 * that fills with the percentage; indeterminate shows a moving bar instead.
	 */
	public void _initialize(BA ba, ActivityWrapper parent, int width, double left, int top, String title, String message,
			int backColor, int cornerRadius, String kind, boolean indeterminate) {
		ui(() -> {
			box = new LinearLayout(parent.getObject().getContext());
			box.setOrientation(LinearLayout.VERTICAL);
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(backColor);
			bg.setCornerRadius(cornerRadius);
			box.setBackground(bg);
			box.setPadding(20, 20, 20, 20);
			text = new TextView(box.getContext());
			text.setText(title.length() > 0 ? title + "\n" + message : message);
			bar = new ProgressBar(box.getContext(), null, android.R.attr.progressBarStyleHorizontal);
			bar.setIndeterminate(indeterminate);
			bar.setMax(100);
			box.addView(text);
			box.addView(bar);
			box.setVisibility(View.GONE);
			parent.AddView(box, (int) left, top, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		});
	}

	/** Shows the panel with the message in the colour and the bar at the percentage. */
	public void _showprogress(String message, int textColor, int percent) {
		_isshow = true;
		ui(() -> {
			text.setText(message);
			text.setTextColor(textColor);
			bar.setProgress(percent);
			box.setVisibility(View.VISIBLE);
			box.bringToFront();
		});
	}

	public void _hide() {
		_isshow = false;
		ui(() -> {
			if (box != null && box.getParent() instanceof ViewGroup)
				((ViewGroup) box.getParent()).removeView(box);
		});
	}
}
