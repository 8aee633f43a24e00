// Stand-in for the B4A runtime's ImageViewWrapper: an android.widget.ImageView.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {

	public void Initialize(BA ba, String eventName) {
		init(ba, eventName, new ImageView(context(ba)));
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
}
