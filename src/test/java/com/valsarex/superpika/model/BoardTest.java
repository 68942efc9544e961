/*
 * Checks that Board fills its playing area with matched pairs. The cell grid has rows 0 to 8 and
 * columns 0 to 11; the play area is rows 1 to 7 and columns 1 to 10, and rows 0 and 8 are checked
 * to stay empty.
 */
package com.valsarex.superpika.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.IntArray;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BoardTest {

	static IntArray deck(int size) {
		IntArray deck = new IntArray();
		for (int i = 1; i <= size; i++)
			deck.add(i);
		return deck;
	}

	/** Counts each piece on the playable area and checks that every count is even. */
	static int countPairedPieces(Board board) {
		// Keyed by piece value; empty cells, which hold 0, are skipped.
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		int total = 0;
		for (int r = 1; r <= 7; r++)
			for (int c = 1; c <= 10; c++)
				if (board.cells[r][c] != 0) {
					Integer n = counts.get(board.cells[r][c]);
					counts.put(board.cells[r][c], n == null ? 1 : n + 1);
					total++;
				}
		// An odd count would leave a piece with no partner.
		for (int n : counts.values())
			assertEquals(0, n % 2);
		return total;
	}

	@Test
	public void generateBoardFillsThePlayAreaWithPairsFromAShortDeck() {
		Board board = new Board();
		// 27 distinct values for 70 cells, which is fewer than the 35 pairs needed, so values must
		// be reused.
		board.generateBoard(deck(27));
		assertEquals(70, countPairedPieces(board));
		for (int c = 0; c < 12; c++) {
			assertEquals(0, board.cells[0][c]);
			assertEquals(0, board.cells[8][c]);
		}
	}

	@Test
	public void initBoardFillsTheLevelShapeWithPairsAndLeavesItPlayable() {
		// Cells with (i + j) % 3 == 0 stay empty: 24 of the 70, leaving 46 filled.
		int[][] shape = new int[7][10];
		int numCell = 0;
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 10; j++)
				if ((i + j) % 3 != 0) {
					shape[i][j] = 1;
					numCell++;
				}
		assertEquals(0, numCell % 2);
		for (int run = 0; run < 10; run++) {
			Board board = new Board();
			// The deck has 43 values for 46 cells. The shape's cell [i][j] maps to board cell
			// [i+1][j+1].
			board.initBoard(shape, deck(numCell - 3), numCell);
			assertEquals(numCell, countPairedPieces(board));
			for (int i = 0; i < 7; i++)
				for (int j = 0; j < 10; j++)
					assertEquals(shape[i][j] != 0, board.cells[i + 1][j + 1] != 0);
			// The fresh board must already contain a connectable pair.
			assertFalse(BoardUtils.isNeedRepair(board));
		}
		assertTrue(numCell > 0);
	}
}
