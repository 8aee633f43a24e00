// Stand-in for the B4A runtime's List: a wrapper of java.util.List<Object>.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Comparator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
	public void Initialize() {
		setObject(new ArrayList<>());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(List other) {
		getObject().addAll(other.getObject());
	}

	public void InsertAt(int index, Object item) {
		getObject().add(index, item);
	}

	public void Set(int index, Object item) {
		getObject().set(index, item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public void RemoveAt(int index) {
		getObject().remove(index);
	}

	public void Clear() {
		getObject().clear();
	}

	public int getSize() {
		return getObject().size();
	}

	/** Numbers by value, anything else by its text. */
	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		return String.valueOf(a).compareTo(String.valueOf(b));
	}

	public void Sort(boolean ascending) {
		Comparator<Object> c = List::compare;
		getObject().sort(ascending ? c : c.reversed());
	}

	/** Sorts Type objects by one of their public fields. */
	public void SortType(String field, boolean ascending) {
		Comparator<Object> c = Comparator.comparing(o -> field(o, field), List::compare);
		getObject().sort(ascending ? c : c.reversed());
	}

	private static Object field(Object o, String name) {
		try {
			return o.getClass().getField(name).get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
