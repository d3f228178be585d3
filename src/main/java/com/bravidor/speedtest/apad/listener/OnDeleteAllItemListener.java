package com.bravidor.speedtest.apad.listener;

/**
 * Told when every history record has been deleted.
 */
public interface OnDeleteAllItemListener {

	public void onDeleteAllItem();
}
