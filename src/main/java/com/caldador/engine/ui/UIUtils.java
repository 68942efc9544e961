/*
 * Builds buttons and images from the region or texture TnE returns for a path. Each actor is sized
 * to the region's pixel size times TnE's scaleX and scaleY, and its origin is put at the center so
 * that rotation and scaling pivot there.
 */
package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.caldador.engine.TnE;

public class UIUtils {
	public final static CustomButton createButton(String name, String imgPath) {

		CustomButton btn = new CustomButton(name, TnE.textureRegion(imgPath));
		// For example, a 64x32 region with both scales at 1.5 becomes 96x48, with its origin at
		// 48,24.
		btn.setWidth(btn.getRegion().getRegionWidth() * TnE.get().scaleX);
		btn.setHeight(btn.getRegion().getRegionHeight() * TnE.get().scaleY);
		btn.setOriginX(btn.getWidth() / 2);
		btn.setOriginY(btn.getHeight() / 2);
		return btn;
	}

	public final static CustomImage createImage(String name, String imgPath) {

		CustomImage img = new CustomImage(name, TnE.textureRegion(imgPath));
		img.setWidth(img.getRegion().getRegionWidth() * TnE.get().scaleX);
		img.setHeight(img.getRegion().getRegionHeight() * TnE.get().scaleY);
		img.setOriginX(img.getWidth() / 2);
		img.setOriginY(img.getHeight() / 2);
		return img;
	}

	public final static CustomImage createImageFromTexture(String name, String imgPath) {

		// The texture is wrapped in a new TextureRegion that covers the whole texture, instead of
		// taking a region from TnE.
		CustomImage img = new CustomImage(name, new TextureRegion(TnE.texture(imgPath)));
		img.setWidth(img.getRegion().getRegionWidth() * TnE.get().scaleX);
		img.setHeight(img.getRegion().getRegionHeight() * TnE.get().scaleY);
		img.setOriginX(img.getWidth() / 2);
		img.setOriginY(img.getHeight() / 2);
		return img;
	}

}
