package com.valsarex.superpika.model;

/**
 * ROW and COL count playable cells only; the board arrays add a one-cell border, hence 9 by 12.
 */
public class Constant {

    /** Độ rộng ô mặc định */
    public static final int DEF_CELL_WIDTH = 65;
    /** Độ cao ô mặc định */
    public static final int DEF_CELL_HEIGHT = 65;

    /**Số dòng màn chơi Classic*/
    public static final int ROW = 7;
    /** Số cột màn chơi Classic */
    public static final int COL = 10;

    public static final int NUM_IMAGE_TYPE = 27;

    public static final int[] CLASSIC_LEVEL_TIME = {150, 150, 150, 140, 140, 140, 130, 130, 130};
}
