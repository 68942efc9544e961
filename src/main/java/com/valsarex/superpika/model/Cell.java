package com.valsarex.superpika.model;

/**
 * A position on the 9x12 board grid.
 */
public class Cell {
	public int row;
	public int col;

	public Cell(int row, int col) {
		this.row = row;
		this.col = col;
	}
}
