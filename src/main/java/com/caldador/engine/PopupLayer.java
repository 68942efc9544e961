package com.caldador.engine;

/**
 * Screen drawn over the main screen by TnE.openPopup. Its buttons report through the close
 * listener with an id the owner switches on.
 */
public class PopupLayer extends StageScreen {
	protected PopupCloseListener closeListener;

	public void setCloseListener(PopupCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * Keeps the stage: Stage.dispose clears it, and a popup closed by TnE.closePopup may be opened
	 * again.
	 */
	@Override
	public void dispose() {
	}

	public interface PopupCloseListener {
		public void onPopupClose(int id);
	}
}
