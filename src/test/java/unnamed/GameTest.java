/*
 * Plays one puzzle through Phone taps at coordinates that mirror GameScreen's layout, and reads
 * the live board through reflection to check what each tap did. The methods run in name order and
 * share one board, so each starts from the state the previous one left. c leaves a wrong digit
 * marked by Check, d solves the grid and e goes back to the menu. A copy solved once at the start
 * serves as the answer key.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Play: a puzzle at the saved level, digits entered by taps, Check, Solve and Back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	static Displayable screen;
	static SudokuBoard board;
	static SudokuBoard solution;

	@BeforeClass
	public static void startAtHardAndPlay() throws Exception {
		Phone.start();
		Phone.await(MenuCanvas.class, 30000);
		// These taps go to Set Level, a level choice, Back and Start. Test a expects this level to
		// leave 35 + 3 × 2 = 41 cells empty.
		Phone.tap(180, 322);
		Phone.tap(180, 372);
		Phone.tap(180, 522);
		Phone.tap(180, 272);
		screen = Phone.await(GameScreen.class, 10000);
		// state is private and has no getter. The board read here is the screen's own object, so
		// later taps show up in it.
		Field state = GameScreen.class.getDeclaredField("state");
		state.setAccessible(true);
		board = ((GameState) state.get(screen)).board;
		solution = new SudokuBoard(board);
		solution.solve(false);
	}

	// Taps cell (x, y), then key 1 to 9, or 0 for the clear key
	static void enter(int x, int y, int digit) throws Exception {
		Phone.tap(18 + x * 36 + 18, 20 + y * 36 + 18);
		// (digit + 9) % 10 maps digits 1..9 to keys 0..8 and 0 to key 9, the clear key. The added
		// 18 is half a cell, so each tap lands on a centre.
		Phone.tap(((digit + 9) % 10) * 36 + 18, 356 + 18);
	}

	// The first empty cell, as {x, y}
	static int[] emptyCell() {
		// Searches row by row and returns null once no cell is empty.
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++)
				if (board.cells[x][y] == 0) return new int[] {x, y};
		return null;
	}

	@Test
	public void a_playShowsAUniquePuzzleAtTheSavedLevel() {
		assertTrue(screen instanceof GameScreen);
		int clues = 0;
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++)
				if (board.cells[x][y] > 0) {
					assertEquals(1, board.fixed[x][y]);
					clues++;
				}
		// 81 cells minus 41 blanks leaves 40 clues, all marked fixed 1.
		assertEquals(81 - (35 + 3 * 2), clues);
		// Solving a copy must return 0 and leaves the shared board unsolved.
		assertEquals(0, new SudokuBoard(board).solve(false));
	}

	@Test
	public void b_tapsEnterAndClearDigitsConflictsShowAndCluesStay() throws Exception {
		int[] c = emptyCell();
		int x = 0;
		while (board.cells[x][c[1]] == 0) x++;
		// This is a clue in the same row as the empty cell, so entering its digit makes a row
		// conflict.
		int clue = board.cells[x][c[1]];
		enter(c[0], c[1], clue);
		assertEquals(clue, board.cells[c[0]][c[1]]);
		// A pixel 4 in from the cell corner is clear of the grid lines and the selection frame, so
		// it shows the fill colour.
		assertEquals(0xA02020, Phone.pixel(18 + c[0] * 36 + 4, 20 + c[1] * 36 + 4));
		enter(c[0], c[1], 0);
		assertEquals(0, board.cells[c[0]][c[1]]);
		assertEquals(0x203070, Phone.pixel(18 + c[0] * 36 + 4, 20 + c[1] * 36 + 4));

		// clue % 9 + 1 is always a different digit (9 becomes 1), and the clue must not change.
		enter(x, c[1], clue % 9 + 1);
		assertEquals(clue, board.cells[x][c[1]]);
		assertEquals(1, board.fixed[x][c[1]]);
	}

	@Test
	public void c_checkKeepsAWrongDigitAndMarksIt() throws Exception {
		int[] c = emptyCell();
		int wrong = solution.cells[c[0]][c[1]] % 9 + 1;
		enter(c[0], c[1], wrong);
		// Taps Check, the first button below the keys, which keeps the wrong digit but marks it
		// fixed 2.
		Phone.tap(180, 422);
		assertEquals(wrong, board.cells[c[0]][c[1]]);
		assertEquals(2, board.fixed[c[0]][c[1]]);
		assertFalse(Phone.textIn(570));
	}

	@Test
	public void d_solveFinishesTheGridAndAnEntryIsRecognised() throws Exception {
		// Taps Solve, the second button.
		Phone.tap(180, 472);
		assertTrue(board.isSolved());

		int[] c = {-1, -1};
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++)
				if (board.fixed[x][y] == 2) c = new int[] {x, y};
		int digit = board.cells[c[0]][c[1]];
		enter(c[0], c[1], 0);
		assertFalse(Phone.textIn(570));
		// Typing the solver's digit back makes the cell the player's entry (fixed 0), and the grid
		// still counts as solved.
		enter(c[0], c[1], digit);
		assertEquals(0, board.fixed[c[0]][c[1]]);
		assertTrue(board.isSolved());
		assertTrue(Phone.textIn(570));
	}

	@Test
	public void e_backShowsTheMenuAndPlayANewPuzzle() throws Exception {
		Phone.tap(180, 522);
		assertTrue(Phone.await(MenuCanvas.class, 5000) instanceof MenuCanvas);
		Phone.tap(180, 272);
		assertTrue(Phone.await(GameScreen.class, 10000) instanceof GameScreen);
		// Start builds a new screen, and with it a new puzzle.
		assertNotSame(screen, Phone.current());

		// After a pause, the game comes back to the menu
		MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp();
		// A pause followed by a restart must land on the menu.
		MIDletBridge.getMIDletAccess(Phone.midlet).startApp();
		assertTrue(Phone.await(MenuCanvas.class, 5000) instanceof MenuCanvas);
	}
}
