// Stand-in for the B4A runtime's ActivityWrapper: the activity's content panel, to which views are added.
package anywheresoftware.b4a.objects;

public class ActivityWrapper extends PanelWrapper {
}
