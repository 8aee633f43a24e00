// Stand-in for the B4A runtime's SpinnerWrapper: an android.widget.Spinner.
package anywheresoftware.b4a.objects;

import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
}
