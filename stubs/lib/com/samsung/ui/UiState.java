// Stand-in for the app store's entitlement gate (com.samsung.ui, not available): it answers "not
// entitled", so PLAY on the cover shows the store's notice. Only a test's own call may open it.
package com.samsung.ui;

public class UiState {
	private static int levelIndex = 1;

	/**
	 * Above 0: not entitled; 0 or below: entitled.
	 */
	public static int getLevelIndex() {
		return levelIndex;
	}

	/**
	 * For tests only.
	 */
	public static void setEntitledForTest(boolean entitled) {
		levelIndex = entitled ? 0 : 1;
	}
}
