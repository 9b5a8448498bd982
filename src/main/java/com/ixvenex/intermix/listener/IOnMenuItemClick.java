/*
 * Forwards a selected Android menu item to a single handler.
 */
package com.ixvenex.intermix.listener;

import android.view.MenuItem;

public interface IOnMenuItemClick {
	void onMenuItemClick(MenuItem item);
}
