// Stand-in for the B4A runtime's ButtonWrapper: an android.widget.Button.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {

	public void Initialize(BA ba, String eventName) {
		init(ba, eventName, new Button(context(ba)));
	}

	/** The bitmap, stretched, becomes the button's background. */
	public void SetBackgroundImageNew(Bitmap bitmap) {
		setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}
}
