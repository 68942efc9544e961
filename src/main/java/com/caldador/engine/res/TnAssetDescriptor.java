/*
 * An AssetDescriptor with no loader parameters plus an isExplored flag that ResourceManager reads
 * for atlases.
 */
package com.caldador.engine.res;

import com.badlogic.gdx.assets.AssetDescriptor;

public class TnAssetDescriptor<T> extends AssetDescriptor<T> {

	public final boolean isExplored;

	public TnAssetDescriptor(String fileName, Class<T> assetType, boolean isExplored) {
		super(fileName, assetType, null);
		this.isExplored = isExplored;
	}
}
