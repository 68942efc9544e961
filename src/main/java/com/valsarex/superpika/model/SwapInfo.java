package com.valsarex.superpika.model;

/**
 * Two board positions, (x1, y1) and (x2, y2), each as row and column.
 */
public class SwapInfo {
	public int x1;
	public int y1;
	public int x2;
	public int y2;

	public SwapInfo(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
