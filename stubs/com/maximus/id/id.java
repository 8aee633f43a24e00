// Stand-in for the com.maximus.id library: InputList1, a modal list to choose one item from.
package com.maximus.id;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class id {

	/** Shows the items and waits for a choice: its index, or a negative value (DialogResponse.CANCEL) when cancelled. */
	public static int InputList1(List items, String title, BA ba) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		return Common.modal((a, l) -> new AlertDialog.Builder(a).setTitle(title).setItems(texts, l));
	}
}
