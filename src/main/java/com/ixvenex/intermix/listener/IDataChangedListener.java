package com.ixvenex.intermix.listener;

import java.util.List;

/**
 * Elements are untyped (List<?>), so implementers cast to the type they expect.
 */
public interface
IDataChangedListener {
	/**
	 * 
	 * @param isServiceCalled set data changed only if service has called else view will not be updated
	 */
	void onListDataChanged(List<?> list, boolean isServiceCalled);
}
