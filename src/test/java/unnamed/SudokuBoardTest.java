/*
 * Tests SudokuBoard on its own, without the phone. It covers which placements isValidAt reports as
 * conflicts, and what solve returns and writes for a board it can fix and for one whose clues
 * conflict.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** The rules Play rests on: conflicts, and the solver's answers. */
public class SudokuBoardTest {

	@Test
	public void isValidAtFindsAConflictInARowAColumnAndABox() {
		SudokuBoard b = new SudokuBoard();
		b.cells[4][4] = 5;
		b.cells[0][0] = 5;
		// (0, 0) shares no row, column or 3x3 box with the centre cell (4, 4).
		assertTrue(b.isValidAt(4, 4));
		b.cells[8][4] = 5;
		assertFalse(b.isValidAt(4, 4));
		b.cells[8][4] = 0;
		b.cells[4][0] = 5;
		assertFalse(b.isValidAt(4, 4));
		b.cells[4][0] = 0;
		// (3, 5) is in the centre box but in a different row and column.
		b.cells[3][5] = 5;
		assertFalse(b.isValidAt(4, 4));
	}

	@Test
	public void solveReplacesAWrongEntryAndMarksIt() {
		SudokuBoard b = new SudokuBoard();
		b.generate(0);
		SudokuBoard solution = new SudokuBoard(b);
		solution.solve(false);
		int x = 0, y = 0;
		while (b.cells[x][y] != 0) if (++x == 9) { x = 0; y++; }
		// Puts a wrong digit in the first empty cell, searching row by row.
		b.cells[x][y] = solution.cells[x][y] % 9 + 1;

		assertEquals(0, b.solve(false));
		assertEquals(solution.cells[x][y], b.cells[x][y]);
		assertEquals(2, b.fixed[x][y]);
		assertTrue(b.isSolved());
	}

	@Test
	public void solveAnswersTwoWhenCluesConflict() {
		SudokuBoard b = new SudokuBoard();
		b.generate(0);
		b.solve(false);
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++)
				b.fixed[x][y] = 1;
		// Two equal clues in row 0, which solve must report with 2.
		b.cells[1][0] = b.cells[0][0];
		assertEquals(2, b.solve(false));
	}
}
