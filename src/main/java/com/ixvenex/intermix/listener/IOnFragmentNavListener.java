/*
 * A callback invoked for back navigation out of a fragment.
 */
package com.ixvenex.intermix.listener;

public interface IOnFragmentNavListener {
	void onFragmentBack();
}
