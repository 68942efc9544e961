/*
 * Maps text characters to glyph regions from a font atlas so that TextView can look each character
 * up by a one-character string. Regions named minus, plus and colon are stored under "-", "+" and
 * ":", and every other region under its own atlas name.
 */
package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;

public class FontCharMaps extends ObjectMap<String, TextureRegion> {

	public FontCharMaps(TextureAtlas fontTexture) {

		for (int i = 0; i < fontTexture.getRegions().size; i++) {
			TextureAtlas.AtlasRegion rg = fontTexture.getRegions().get(i);

			if ("minus".equals(rg.name)) {
				put("-", rg);
			} else if ("plus".equals(rg.name)) { 
				put("+", rg);
			} else if ("colon".equals(rg.name)){ 
				put(":", rg); 
			} else { 
				put(rg.name, rg); 			
			} 
		}

	}
}
