/*
 * One board cell drawn as an image that keeps its grid position and current image type.
 */
package com.valsarex.superpika.ui;

import com.valsarex.superpika.res.ResourceHolder;
import com.caldador.engine.ui.CustomImage;

/**
 * Represent a cell of the game board
 */
public class CellActor extends CustomImage {

	public int type;
	public int row;
	public int col;

	public CellActor(String cellType, int row, int col, float width,
			float height) {
		super(cellType);
		setWidth(width);
		setHeight(height);
		setOriginX(getWidth() / 2f);
		setOriginY(getHeight() / 2f);

		this.row = row;
		this.col = col;
	}

	public void setType(String imagePackName, int type) {
		// Types are 1-based here: type 1 shows region 0 of the pack.
		setRegion(ResourceHolder.get().imagesManager.getRegion(imagePackName,
				type - 1));
		this.type = type;
	}

}
