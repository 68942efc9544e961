package com.caldador.engine;

import com.badlogic.gdx.Input.Keys;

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
	 * Back or Escape reports code 2 to the close listener, as each popup's MENU button does.
	 */
	@Override
	public boolean onKeyDown(int keycode) {
		if ((keycode == Keys.BACK || keycode == Keys.ESCAPE) && closeListener != null) {
			closeListener.onPopupClose(2);
			return true;
		}
		return super.onKeyDown(keycode);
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
