/*
 * Per-item menu actions (add to list, watch, listen, delete), each given the item's position.
 */
package com.ixvenex.intermix.listener;

public interface ItemMenuActionListener extends IBaseListener{

	void onClickAddToList(int pos);

	void onClickWatch(int pos);

	void onClickListen(int pos);

	void onClickDelete(int pos);

}
