/*
 * Callback told the index of the newly selected object, or -1 for none.
 */
package com.caldador.common.drawable;

public interface SelectedListener {
	public void onSelected(int idx);
}
