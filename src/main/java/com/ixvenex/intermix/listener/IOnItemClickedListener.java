/*
 * Reports a click on a list item by its view and position.
 */
package com.ixvenex.intermix.listener;

import android.view.View;

public interface IOnItemClickedListener extends IBaseListener {
	void onItemClicked(View view, int pos);
}
