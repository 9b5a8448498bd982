/*
 * Reports a clicked item as an untyped object instead of a position.
 */
package com.ixvenex.intermix.listener;

public interface IOnItemObjectClickListener{
	void onItemObjectClicked(Object item);
}
