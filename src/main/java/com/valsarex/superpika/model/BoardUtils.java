/*
 * Implements the tile-matching rules on a 9 by 12 grid of tile values, where 0 is empty and the
 * ROW by COL playing area sits inside a one-cell border. Three similar breadth-first searches over
 * straight runs decide whether two tiles connect with at most two turns: getPaths returns the
 * corner cells, checkPath returns a yes or no, and hasTwin returns the first connectable tile of
 * the same value. isNeedRepair and findTwin use hasTwin to detect boards with no move left.
 * repareMatrix picks a swap that creates a move, and fixMatrix slides tiles by level, recording
 * each swap.
 */
package com.valsarex.superpika.model;

import static com.valsarex.superpika.model.Constant.COL;
import static com.valsarex.superpika.model.Constant.ROW;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class BoardUtils {
	
	/**
	 * Direction index t pairs rowDeltas[t] with colDeltas[t]: 0 moves to col+1, 1 to col-1, 2 to
	 * row+1 and 3 to row-1; fixZone's direction argument uses the same indices.
	 */
	private static final int[] rowDeltas = {0, 0, 1, -1};
	private static final int[] colDeltas = {1, -1, 0, 0};
	/**
	 * Each getPaths call clears and refills this one array, so a returned path is overwritten by
	 * the next call and must be copied if kept.
	 */
	static Array<Cell> tempPath = new Array<Cell>();
	
	public static boolean isMatch(Board board, Cell cell1, Cell cell2) {
		if (board.cells[cell1.row][cell1.col] == 0 || board.cells[cell2.row][cell2.col] == 0) {
			return false;
		}
		return (board.cells[cell1.row][cell1.col] == board.cells[cell2.row][cell2.col]);
	}
		
	/**
	 * Each dequeued cell casts a ray in all four directions until it leaves the grid or hits a
	 * tile; count records how many segments reached a cell, and cells with count 2 cast rays but
	 * enqueue nothing, so routes have at most two turns. Example with empty cells between: from
	 * (1,1) the right ray enqueues (1,4) with count 1, and from (1,4) the down ray reaches (3,4),
	 * giving the path (3,4), (1,4), (1,1). Returns null when no route exists.
	 */
	public static Array<Cell> getPaths(Board board, Cell cell1, Cell cell2) {
		tempPath.clear();
		int i, j, t;
		// 108 is 9 times 12, and the dad check enqueues each cell at most once, so the queue
		// cannot overflow.
		Cell[] queue = new Cell[108];
		Cell[][] dad = new Cell[9][12];
		int[][] count = new int[9][12];
		for (i = 0; i < 108; i++) {
			queue[i] = new Cell(0, 0);
		}
		int first = 0, last = 0;
		queue[0].row = cell1.row;
		queue[0].col = cell1.col;
		for (i = 0; i < 9; i++) {
			for (j = 0; j < 12; j++) {
				dad[i][j] = new Cell(-1, -1);
			}
		}
		// Row -2 marks the start so createPath knows where to stop; -1 elsewhere means not yet
		// reached.
		dad[cell1.row][cell1.col].row = -2;
		count[cell1.row][cell1.col] = 0;

		boolean[] canGo = new boolean[4];
		int[] p_ = new int[4];
		int[] q_ = new int[4];

		while (first <= last) {
			i = queue[first].row;
			j = queue[first].col;
			first++;
			for (t = 0; t < 4; t++) {
				canGo[t] = true;
				p_[t] = i;
				q_[t] = j;
			}
			do {
				for (t = 0; t < 4; t++) {
					if (canGo[t]) {
						p_[t] += rowDeltas[t];
						q_[t] += colDeltas[t];
						if (isInside(p_[t], q_[t])) {
							// The target is tested before the occupancy check, so its own tile
							// does not block the ray that reaches it.
							if (p_[t] == cell2.row && q_[t] == cell2.col) {
								dad[p_[t]][q_[t]].row = i;
								dad[p_[t]][q_[t]].col = j;
								return createPath(dad, cell2.row, cell2.col);
							}
							// A tile stops the ray, but already reached empty cells do not, so a
							// ray can cross earlier routes.
							if (board.cells[p_[t]][q_[t]] > 0)
								canGo[t] = false;
							else if (dad[p_[t]][q_[t]].row == -1
									&& count[i][j] != 2) {
								last++;
								queue[last].row = p_[t];
								queue[last].col = q_[t];
								dad[p_[t]][q_[t]].row = i;
								dad[p_[t]][q_[t]].col = j;
								count[p_[t]][q_[t]] = count[i][j] + 1;
							}
						} else
							canGo[t] = false;
					}
				}
			} while (canGo[0] || canGo[1] || canGo[2] || canGo[3]);
		}
		return null;
	}

	/**
	 * Returns true when no tile has a connectable twin, meaning no move is left; an empty board
	 * also gives true.
	 */
	public static boolean isNeedRepair(Board board) {
		for (int i = 1; i <= ROW; i++) {
			for (int j = 1; j <= COL; j++) {
				if (board.cells[i][j] > 0 && hasTwin(board, i, j) != null) {
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Scans row by row and returns the first tile with a connectable twin, paired with that twin's
	 * coordinates, or null when no move exists.
	 */
	public static SwapInfo findTwin(Board board) {
		for (int i = 1; i <= ROW; i++) {
			for (int j = 1; j <= COL; j++) {
				if (board.cells[i][j] > 0) {
					Cell c = hasTwin(board, i, j);
					if (c != null) {
						return new SwapInfo(i, j, c.row, c.col);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Only the playing area is checked, not the border ring.
	 */
	public static boolean isFinished(Board board){
		for (int i = 1; i <= ROW; i++) {
			for (int j = 1; j <= COL; j++) {
				if (board.cells[i][j] > 0) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * level selects the zones and shift directions. 0 leaves the board unchanged, and values
	 * above 7 or below 0 use the default split.
	 */
	public static void fixMatrix(Board board, int level, Array<SwapInfo> swaps) {
		// Zones are applied in order and may overlap: in case 5, columns 4 to 6 are first pushed
		// toward higher columns and then back toward lower ones.
		switch (level) {
		case 0:
			break;
		case 1:
			fixZone(board, 1, 1, ROW, COL, 0, swaps);
			break;
		case 2:
			fixZone(board, 1, 1, ROW, COL, 1, swaps);
			break;
		case 3:
			fixZone(board, 1, 1, ROW, COL, 3, swaps);
			break;
		case 4:
			fixZone(board, 1, 1, ROW, COL, 2, swaps);
			break;
		case 5:
			fixZone(board, 1, 4, ROW, COL, 0, swaps);
			fixZone(board, 1, 1, ROW, 6, 1, swaps);
			break;
		case 6:
			fixZone(board, 1, 4, ROW, COL, 1, swaps);
			fixZone(board, 1, 1, ROW, 6, 0, swaps);
			break;
		case 7:
			fixZone(board, 1, 1, 4, COL, 3, swaps);
			fixZone(board, 5, 1, ROW, COL, 2, swaps);
			break;
		default:
			fixZone(board, 1, 1, 4, COL, 2, swaps);
			fixZone(board, 5, 1, ROW, 5, 3, swaps);
			break;
		}
	}
	
	/**
	 * findCheat works on a 0/1 mask, so every tile counts as the same kind and it finds a random
	 * pair of connectable cells. The result names the second cell of that pair and a cell (u, v)
	 * holding the first cell's value; swapping those two tiles makes the connected pair a match.
	 * If no other cell holds that value, u and v stay 0.
	 */
	public static SwapInfo repareMatrix(Board board) {
		int i, j, k;
		int tmp[] = new int[70];
		k = 0;
		for (i = 1; i <= ROW; i++) {
			for (j = 1; j <= COL; j++) {
				if (board.cells[i][j] > 0) {
					tmp[k] = board.cells[i][j];
					k++;
				}
			}
		}
		int b[] = new int[k];
		for (i = 0; i < k; i++) {
			b[i] = tmp[i];
		}
		mixArray(b, k);
		int[][] mask = new int[9][12];

		for (i = 0; i < 9; i++) {
			for (j = 0; j < 12; j++) {
				mask[i][j] = board.cells[i][j] > 0 ? 1 : 0;
			}
		}
		// The Rectangle only carries four integers: x and y are the first cell, and width and
		// height are the second cell.
		Rectangle rect = findCheat(mask);
		k = 0;
		int u = 0, v = 0;
		for (i = 1; i <= ROW; i++) {
			if (k > 0)
				break;
			for (j = 1; j <= COL; j++) {
				int x = (int) rect.getX();
				int y = (int) rect.getY();
				if (i != x || j != y) {
					if (board.cells[i][j] == board.cells[x][y]) {
						u = i;
						v = j;
						k = 1;
						break;
					}
				}
			}
		}
		return new SwapInfo((int) rect.getWidth(), (int) rect.getHeight(), u, v);
	}
	
	/**
	 * Collects occupied coordinates into parallel arrays and shuffles them together, so the first
	 * connectable pair found varies between calls; returns null if no pair connects.
	 */
	private static Rectangle findCheat(int p[][]) {
		int b[] = new int[70];
		int c[] = new int[70];
		int k = 0;
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 12; j++) {
				if (p[i][j] > 0) {
					b[k] = i;
					c[k] = j;
					k++;
				}
			}
		}
		mixArrays(b, c, k);
		for (int i = 0; i < k - 1; i++) {
			for (int j = k - 1; j > i; j--) {
				if (checkPath(p, b[i], c[i], b[j], c[j])) {
					return new Rectangle(b[i], c[i], b[j], c[j]);
				}
			}
		}
		return null;
	}
	
	/**
	 * Runs the same turn-limited search as getPaths on an int grid, without building a path; it
	 * rejects identical cells, empty cells and unequal values up front.
	 */
	private static boolean checkPath(int[][] p, int x1, int y1, int x2, int y2) {
		if (x1 == x2 && y1 == y2)
			return false;
		if (p[x1][y1] <= 0 || p[x2][y2] <= 0)
			return false;
		if (p[x1][y1] != p[x2][y2])
			return false;
		Cell[] queue = new Cell[108];
		Cell[][] dad = new Cell[9][12];
		int[][] count = new int[9][12];
		int i, j, t, g, h;
		for (i = 0; i < 108; i++) {
			queue[i] = new Cell(0, 0);
		}
		int first = 0, last = 0;
		queue[0].row = x1;
		queue[0].col = y1;
		for (i = 0; i < 9; i++) {
			for (j = 0; j < 12; j++) {
				dad[i][j] = new Cell(-1, -1);
			}
		}
		dad[x1][y1].row = -2;
		count[x1][y1] = 0;

		boolean[] canGo = new boolean[4];
		int[] g_ = new int[4];
		int[] h_ = new int[4];

		while (first <= last) {
			g = queue[first].row;
			h = queue[first].col;
			first++;
			for (t = 0; t < 4; t++) {
				canGo[t] = true;
				g_[t] = g;
				h_[t] = h;
			}
			do {
				for (t = 0; t < 4; t++) {
					if (canGo[t]) {
						g_[t] += rowDeltas[t];
						h_[t] += colDeltas[t];
						if (isInside(g_[t], h_[t])) {
							if (g_[t] == x2 && h_[t] == y2) {
								dad[g_[t]][h_[t]].row = g;
								dad[g_[t]][h_[t]].col = h;
								return true;
							}
							if (p[g_[t]][h_[t]] > 0)
								canGo[t] = false;
							else if (dad[g_[t]][h_[t]].row == -1 && count[g][h] != 2) {
								last++;
								queue[last].row = g_[t];
								queue[last].col = h_[t];
								dad[g_[t]][h_[t]].row = g;
								dad[g_[t]][h_[t]].col = h;
								count[g_[t]][h_[t]] = count[g][h] + 1;
							}
						} else
							canGo[t] = false;
					}
				}
			} while (canGo[0] || canGo[1] || canGo[2] || canGo[3]);
		}
		return false;
	}
	
	/**
	 * One permutation is applied to both arrays so each row stays paired with its column.
	 */
	private static void mixArrays(int[] rowsArr, int[] colsArr, int n) {
		int i, k;
		k = n;
		int[] permutation = generatePermutation(n);
		int[] c = new int[n];
		for (i = 0; i < k; i++) {
			c[i] = rowsArr[permutation[i]];
		}
		for (i = 0; i < k; i++) {
			rowsArr[i] = c[i];
		}
		for (i = 0; i < k; i++) {
			c[i] = colsArr[permutation[i]];
		}
		for (i = 0; i < k; i++) {
			colsArr[i] = c[i];
		}
	}
	
	/**
	 * Computes c[i] = b[permutation[i]]; for example, permutation {2,0,1} turns {a,b,c} into
	 * {c,a,b}.
	 */
	private static void mixArray(int[] b, int k) {
		int i;
		int[] permutation = generatePermutation(k);
		int[] c = new int[k];
		for (i = 0; i < k; i++) {
			c[i] = b[permutation[i]];
		}
		for (i = 0; i < k; i++) {
			b[i] = c[i];
		}
	}
	
	/**
	 * Places each i into a randomly chosen free slot. For n = 3: i = 0 takes the 2nd of 3 free
	 * slots, so a[1] = 0; i = 1 takes the 2nd of free slots 0 and 2, so a[2] = 1; i = 2 takes the
	 * last one, so a[0] = 2, giving {2, 0, 1}. n = 0 gives an empty array.
	 */
	private static int[] generatePermutation(int n) {
		// Mark every slot as free (value n)
		int[] a = new int[n];
		for (int i = 0; i < n; i++) {
			a[i] = n;
		}
		// k is the number of free slots left
		int k = n;
		// Generate n times
		for (int i = 0; i < n; i++) {
			// Pick a free slot randomly, index in [1, k]
			Random random = new Random();
			k--;
			// After k--, k + 1 equals the free slots left before this placement, so index always
			// names an existing free slot.
			int index = random.nextInt(k + 1) + 1;
			// Counter counts elements from index 0
			int counter = 0;
			while (index > 0) {
				if (a[counter] == n) {
					index--;
				}
				counter++;
			}
			// a[counter - 1] is the chosen free slot; place i there
			a[counter - 1] = i;
		}
		return a;
	}
	
	/**
	 * Repeats full passes over the zone, moving each tile one step into an empty neighbour in the
	 * given direction, until a pass moves nothing. The destination is checked against the whole
	 * playing area rather than the zone, so a tile at the zone's edge can step into an empty cell
	 * just outside it. Each move is appended to swaps in order.
	 */
	private static Array<SwapInfo> fixZone(Board board, int firstRow, int firstCol, int lastRow, int lastCol, int direction, Array<SwapInfo> swaps) {
		// One side fix
		int i, j, p, q;
		boolean stop = true;
		do {
			stop = true;
			for (i = firstRow; i <= lastRow; i++) {
				for (j = firstCol; j <= lastCol; j++) {
					if (board.cells[i][j] > 0) {
						p = i + rowDeltas[direction];
						q = j + colDeltas[direction];
						if (p >= 1 && p <= ROW && q >= 1 && q <= COL) {
							if (board.cells[p][q] == 0) {
								stop = false;
								swaps.add(swap(board, i, j, p, q));
							}
						}
					}
				}
			}
		} while (stop == false);
		return swaps;
	}
	
	/**
	 * Exchanging the values leaves a 0 behind when a tile moves into an empty cell; the record
	 * lists source then destination.
	 */
	private static SwapInfo swap(Board board, int row1, int col1, int row2, int col2) {
		int tmp = board.cells[row1][col1];
			board.cells[row1][col1] = board.cells[row2][col2];
			board.cells[row2][col2] = tmp;
		return new SwapInfo(row1, col1, row2, col2);
	}

	/**
	 * The caller must pass an occupied cell; with value 0, any reachable empty cell would match.
	 * The start is marked visited so it is never its own twin.
	 */
	private static Cell hasTwin(Board board, int row, int col) {
		Cell[] queue = new Cell[108];
		boolean[][] unvisited = new boolean[9][12];
		int[][] count = new int[9][12];
		int i, j, t, g, h;

		for (i = 0; i < 108; i++) {
			queue[i] = new Cell(0, 0);
		}
		int first = 0, last = 0;
		queue[0].row = row;
		queue[0].col = col;

		for (i = 0; i < 9; i++) {
			for (j = 0; j < 12; j++) {
				unvisited[i][j] = true;
			}
		}
		unvisited[row][col] = false;
		count[row][col] = 0;
		boolean[] canGo = new boolean[4];
		int[] g_ = new int[4];
		int[] h_ = new int[4];
		while (first <= last) {
			g = queue[first].row;
			h = queue[first].col;
			first++;
			for (t = 0; t < 4; t++) {
				canGo[t] = true;
				g_[t] = g;
				h_[t] = h;
			}
			do {
				for (t = 0; t < 4; t++) {
					if (canGo[t]) {
						g_[t] += rowDeltas[t];
						h_[t] += colDeltas[t];

						if (isInside(g_[t], h_[t])) {
							// The same-value test comes before the occupancy test, so a matching
							// tile is found even though other tiles stop rays.
							if (board.cells[g_[t]][h_[t]] == board.cells[row][col]
									&& unvisited[g_[t]][h_[t]] == true) {
								return new Cell(g_[t], h_[t]);
							}
							if (board.cells[g_[t]][h_[t]] > 0) {
								canGo[t] = false;
							} else {
								if (unvisited[g_[t]][h_[t]] == true && count[g][h] != 2) {
									last++;
									queue[last].row = g_[t];
									queue[last].col = h_[t];
									unvisited[g_[t]][h_[t]] = false;
									count[g_[t]][h_[t]] = count[g][h] + 1;
								}
							}
						} else {
							canGo[t] = false;
						}
					}
				}
			} while (canGo[0] || canGo[1] || canGo[2] || canGo[3]);
		}
		return null;
	}
	
	/**
	 * The list runs from target back to start and holds only the target, the turn cells and the
	 * start, not every cell crossed; the loop ends after adding the start, whose dad row is -2.
	 */
	private static Array<Cell> createPath(Cell[][] dad, int i, int j) {
		do {
			tempPath.add(new Cell(i, j));
			int p = dad[i][j].row;
			int q = dad[i][j].col;
			i = p;
			j = q;
		} while (i != -2);
		return tempPath;
	}

	private static boolean isInside(int i, int j) {
		// The bounds cover the border ring (rows 0 and 8, columns 0 and 11) around the playing
		// area, so a connection can run around the outside of the tiles.
		return !(i < 0 || i >= 9 || j < 0 || j >= 12);
	}
}
