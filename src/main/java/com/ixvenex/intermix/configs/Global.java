/*
 * Shows a popup menu inflated from a menu resource and anchored to a view, and forwards each item
 * click to the given listener.
 */
package com.ixvenex.intermix.configs;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixvenex.intermix.listener.IOnMenuItemClick;

public class Global {

    public static void showPopupMenu(Context context, View anchor, int menuId, final IOnMenuItemClick listener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenuInflater().inflate(menuId, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The listener is only called on a click, so a null listener fails with a
                // NullPointerException then, not when the menu is shown.
                listener.onMenuItemClick(item);
                // Every click is reported as handled, so no further click handling runs for the
                // item.
                return true;
            }
        });
        popup.show();
    }
}
