/*
 * Tests path finding and board upkeep in BoardUtils. fullBoard fills the 7x10 area with distinct
 * values so nothing connects, and each case then empties cells and places a matching pair.
 * getPaths returns the turning points of a route of at most three straight segments, listed from
 * the second cell back to the first, or null. A route may use the empty border ring. Other tests
 * cover isMatch, findTwin, isNeedRepair, repareMatrix, fixMatrix and isFinished.
 */
package com.valsarex.superpika.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import java.util.Arrays;

import org.junit.Test;

public class BoardUtilsTest {

	/** A full 7x10 board of distinct tiles (100 and up), so nothing connects until cells are changed. */
	static Board fullBoard() {
		Board board = new Board();
		for (int r = 1; r <= 7; r++)
			for (int c = 1; c <= 10; c++)
				board.cells[r][c] = 100 + r * 10 + c;
		return board;
	}

	static int[] sortedTiles(Board board) {
		// The 70 play cells are flattened and sorted, so two boards compare as equal multisets of
		// pieces.
		int[] tiles = new int[70];
		for (int r = 1; r <= 7; r++)
			for (int c = 1; c <= 10; c++)
				tiles[(r - 1) * 10 + c - 1] = board.cells[r][c];
		Arrays.sort(tiles);
		return tiles;
	}

	static Array<Cell> path(Board board, int r1, int c1, int r2, int c2) {
		return BoardUtils.getPaths(board, new Cell(r1, c1), new Cell(r2, c2));
	}

	@Test
	public void pathsOfOneTwoAndThreeSegmentsRunFromTheSecondCellBackToTheFirst() {
		Board board = fullBoard();
		// one segment across an emptied gap
		board.cells[2][2] = 5;
		board.cells[2][3] = 0;
		board.cells[2][4] = 0;
		board.cells[2][5] = 5;
		// With (2,3) and (2,4) empty, one straight segment joins (2,2) and (2,5). The result holds
		// only the two ends, the second cell first.
		Array<Cell> p = path(board, 2, 2, 2, 5);
		assertEquals(2, p.size);
		assertEquals(5, p.get(0).col);
		assertEquals(2, p.get(1).col);

		// two segments: an L through the emptied corner (4,5)
		board = fullBoard();
		board.cells[4][2] = 6;
		board.cells[4][3] = 0;
		board.cells[4][4] = 0;
		board.cells[4][5] = 0;
		board.cells[5][5] = 0;
		board.cells[6][5] = 6;
		// The route runs right along row 4 to (4,5), then down through (5,5): two segments, so
		// three points.
		assertEquals(3, path(board, 4, 2, 6, 5).size);

		// three segments around the border ring: up to row 0, across, down
		board = fullBoard();
		// Row 1 borders row 0, so the route goes up, across row 0 and back down.
		board.cells[1][2] = 7;
		board.cells[1][9] = 7;
		p = path(board, 1, 2, 1, 9);
		// The four points are (1,9), (0,9), (0,2) and (1,2).
		assertEquals(4, p.size);
		assertEquals(0, p.get(1).row);
		assertEquals(9, p.get(1).col);
		assertEquals(0, p.get(2).row);
		assertEquals(2, p.get(2).col);
	}

	@Test
	public void blockedPathsAndPathsNeedingFourSegmentsAreRefused() {
		Board board = fullBoard();
		board.cells[3][3] = 5;
		board.cells[5][5] = 5;
		// Nothing was emptied, so every route between the two cells is blocked.
		assertNull(path(board, 3, 3, 5, 5));

		// a staircase of empty cells needs four segments
		board = fullBoard();
		board.cells[2][2] = 9;
		board.cells[2][3] = 0;
		board.cells[3][3] = 0;
		board.cells[3][4] = 0;
		board.cells[4][4] = 9;
		// Going from (2,2) right to (2,3), down to (3,3), right to (3,4), then down to (4,4) takes
		// four segments, so it is refused.
		assertNull(path(board, 2, 2, 4, 4));
		// Emptying (2,4) opens a route from (2,2) right to (2,4), then down through (3,4) to
		// (4,4): two segments.
		board.cells[2][4] = 0;
		assertNotNull(path(board, 2, 2, 4, 4));

		// row 1 to row 7 around the ring is four segments too
		board = fullBoard();
		board.cells[1][3] = 4;
		board.cells[7][8] = 4;
		// Any route around the ring from row 1 to row 7 must turn up, across, down a side column,
		// across and up, which is more than three segments.
		assertNull(path(board, 1, 3, 7, 8));
	}

	@Test
	public void matchNeedsTwoEqualTiles() {
		Board board = fullBoard();
		board.cells[1][1] = 3;
		board.cells[1][2] = 3;
		board.cells[1][3] = 0;
		board.cells[1][4] = 0;
		// Equal values with a route between them: adjacent cells.
		assertTrue(BoardUtils.isMatch(board, new Cell(1, 1), new Cell(1, 2)));
		// (1,1) holds 3 and (2,1) holds 121, so the values differ.
		assertFalse(BoardUtils.isMatch(board, new Cell(1, 1), new Cell(2, 1)));
		// Two empty cells are not a match, even though both hold 0.
		assertFalse(BoardUtils.isMatch(board, new Cell(1, 3), new Cell(1, 4)));
		// One of the two cells is empty.
		assertFalse(BoardUtils.isMatch(board, new Cell(1, 1), new Cell(1, 3)));
	}

	@Test
	public void findTwinAndIsNeedRepairLookForAConnectablePair() {
		Board board = fullBoard();
		// The full board has no equal pair, so findTwin returns null and isNeedRepair is true.
		assertNull(BoardUtils.findTwin(board));
		assertTrue(BoardUtils.isNeedRepair(board));

		board.cells[6][7] = 2;
		board.cells[6][8] = 2;
		// In SwapInfo, the x fields hold rows and the y fields hold columns.
		SwapInfo twin = BoardUtils.findTwin(board);
		assertEquals(6, twin.x1);
		assertEquals(7, twin.y1);
		assertEquals(6, twin.x2);
		assertEquals(8, twin.y2);
		assertFalse(BoardUtils.isNeedRepair(board));

		// An empty board has no pair either, so it also counts as needing repair.
		assertTrue(BoardUtils.isNeedRepair(new Board()));
	}

	@Test
	public void repareMatrixMakesAnUnplayableBoardPlayableWithTheSamePieces() {
		for (int run = 0; run < 20; run++) {
			// a 2x2 checkerboard: each pair needs four segments
			Board board = new Board();
			// The 1s sit on one diagonal and the 2s on the other, so each pair's straight routes
			// are blocked by the other pair.
			board.cells[3][3] = 1;
			board.cells[4][4] = 1;
			board.cells[3][4] = 2;
			board.cells[4][3] = 2;
			assertTrue(BoardUtils.isNeedRepair(board));
			int[] before = sortedTiles(board);

			// repareMatrix returns a swap that the caller applies. After the swap the board must
			// be playable and hold the same pieces.
			SwapInfo swap = BoardUtils.repareMatrix(board);
			int data = board.cells[swap.x1][swap.y1];
			board.cells[swap.x1][swap.y1] = board.cells[swap.x2][swap.y2];
			board.cells[swap.x2][swap.y2] = data;

			assertFalse(BoardUtils.isNeedRepair(board));
			assertArrayEquals(before, sortedTiles(board));
		}
	}

	@Test
	public void fixMatrixShiftsTilesByLevel() {
		Board board = new Board();
		board.cells[1][1] = 5;
		board.cells[7][3] = 6;
		Array<SwapInfo> swaps = new Array<SwapInfo>();
		// Level 0 moves nothing and records nothing.
		BoardUtils.fixMatrix(board, 0, swaps);
		assertEquals(0, swaps.size);
		assertEquals(5, board.cells[1][1]);

		// level 1 pushes everything right, one recorded move per step
		BoardUtils.fixMatrix(board, 1, swaps);
		// In row 1 the 5 moves from column 1 to 10 in nine steps; in row 7 the 6 moves from column
		// 3 to 10 in seven steps. That gives 9 + 7 recorded swaps.
		assertEquals(5, board.cells[1][10]);
		assertEquals(6, board.cells[7][10]);
		assertEquals(0, board.cells[1][1]);
		assertEquals(9 + 7, swaps.size);
		// The first record is the step from column 1 to column 2.
		assertEquals(1, swaps.get(0).y1);
		assertEquals(2, swaps.get(0).y2);

		// level 7 sends rows 1-4 up and rows 5-7 down
		board = new Board();
		board.cells[3][2] = 5;
		board.cells[5][2] = 6;
		swaps.clear();
		// The 5 in row 3 rises two rows and the 6 in row 5 drops two rows, which is four steps in
		// all.
		BoardUtils.fixMatrix(board, 7, swaps);
		assertEquals(5, board.cells[1][2]);
		assertEquals(6, board.cells[7][2]);
		assertEquals(4, swaps.size);
	}

	@Test
	public void isFinishedOnlyWhenNoTileIsLeft() {
		Board board = new Board();
		// An empty board is finished; a single tile, even in the last cell, means it is not.
		assertTrue(BoardUtils.isFinished(board));
		board.cells[7][10] = 1;
		assertFalse(BoardUtils.isFinished(board));
	}
}
