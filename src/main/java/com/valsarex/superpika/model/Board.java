package com.valsarex.superpika.model;

import static com.valsarex.superpika.model.Constant.COL;
import static com.valsarex.superpika.model.Constant.ROW;

import com.badlogic.gdx.utils.IntArray;

/**
 * cells is 9x12, and only rows 1..7 and columns 1..10 are ever written. The outer ring stays 0,
 * which means blank.
 */
public class Board {
    // 0 mean : Blank
    public int[][] cells;

    /**
     * 70 is the full 7x10 play area that fillBoard reads from.
     */
    public final int NUM_CELLS = 70;

    IntArray tempArr;

    public Board() {
        cells = new int[9][12];

        tempArr = new IntArray();
    }

    /**
     * Generate a board with random pieces
     *
     * @param idxArr The deck of indexes of cells
     */
    public void generateBoard( IntArray idxArr ) {
        // Each index is added twice, so every piece value comes in pairs. The loop stops at 70
        // pieces, which is 35 pairs.
        tempArr.clear();
        // Add each index as a pair until the board is full
        for (int i = 0; i < idxArr.size; i++) {
            tempArr.add(idxArr.get(i));
            tempArr.add(idxArr.get(i));
            if (tempArr.size == NUM_CELLS) {
                break;
            }
        }

        // If the deck is short, pairs are topped up from its start. With 20 indexes there are 40
        // pieces, and remain = 30 / 2 = 15 more pairs from indexes 0..14. The top-up reads index
        // remain - 1, so the deck must be at least that long.
        if (tempArr.size < NUM_CELLS) {
            int remain = NUM_CELLS - tempArr.size;
            remain /= 2;

            for (int i = 0; i < remain; i++) {
                tempArr.add(idxArr.get(i));
                tempArr.add(idxArr.get(i));
            }
        }

        tempArr.shuffle();
        fillBoard(tempArr);

        // tempArr is a reused buffer, so it is emptied after each build.
        tempArr.clear();
    }

    /**
     * Every nonzero entry of the 7x10 boardMatrix takes the next shuffled piece in row-major
     * order. numCell needs to match the number of nonzero entries.
     */
    public void initBoard( int[][] boardMatrix, IntArray idxArr, int numCell ) {
        tempArr.clear();

        // Add each index as a pair until numCell pieces are collected
        for (int i = 0; i < idxArr.size; i++) {
            tempArr.add(idxArr.get(i));
            tempArr.add(idxArr.get(i));
            if (tempArr.size == numCell) {
                break;
            }
        }

        if (tempArr.size < numCell) {
            int remain = numCell - tempArr.size;
            remain /= 2;

            for (int i = 0; i < remain; i++) {
                tempArr.add(idxArr.get(i));
                tempArr.add(idxArr.get(i));
            }
        }

        tempArr.shuffle();
        tempArr.shuffle();
        int idx = 0;
        for (int i = 0; i < ROW; i++) {
            for (int j = 0; j < COL; j++) {
                if (boardMatrix[i][j] != 0) {
                    cells[i + 1][j + 1] = tempArr.get(idx);
                    idx++;
                } else {
                    cells[i + 1][j + 1] = 0;
                }
            }
        }

        // Check if is it a playable board
        if (BoardUtils.isNeedRepair(this)) {
            // The repair swaps two cells. The set of pieces is unchanged, so every value still has
            // its pair.
            SwapInfo swapInfo = BoardUtils.repareMatrix(this);
            int data = cells[swapInfo.x1][swapInfo.y1];
            cells[swapInfo.x1][swapInfo.y1] = cells[swapInfo.x2][swapInfo.y2];
            cells[swapInfo.x2][swapInfo.y2] = data;
        }

        tempArr.clear();
    }

    /*=================================================================
    *                    Utilities Methods
    *=================================================================*/

    private void fillBoard( IntArray arr ) {
        for (int i = 0; i < ROW; i++) {
            for (int j = 0; j < COL; j++) {
                // Row-major mapping with a one-cell offset. For example, arr[23] goes to
                // cells[3][4].
                cells[i + 1][j + 1] = arr.get(i * COL + j);
            }
        }
    }
}
