/*
 * Replacement for android-spinnerwheel (not served by any registry): the items of a wheel are the
 * given ones, each shown as its text.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return index < 0 || index >= items.length ? null : items[index].toString();
	}
}
