/*
 * A single-method callback for a click on an Android view.
 */
package com.ixvenex.intermix.listener;

import android.view.View;

public interface IOnClickListener {
    void onClick(View view);
}
