// Stand-in for the B4A runtime's ConcreteViewWrapper: any view, seen as a plain View.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
