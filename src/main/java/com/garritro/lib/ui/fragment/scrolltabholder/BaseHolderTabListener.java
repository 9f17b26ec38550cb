/*
 * Callbacks for the tab pinning, unpinning and the header scroll offset.
 */
package com.garritro.lib.ui.fragment.scrolltabholder;

public interface BaseHolderTabListener {
	
	void onTabHeld();
	
	void onTabReleased();
	
	void onHeaderScrolled(int deltaY, int deltaHeight);
}
