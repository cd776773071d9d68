/*
 * Shows one Sudoku puzzle on a touch screen and lets the player fill it in. paint draws the grid,
 * a row of ten digit keys and three menu buttons. Pointer presses pick a cell, write a digit or
 * pass the tap to the buttons. Each MenuButton gets this screen as its listener and an action id,
 * and onAction only records that id; pointerReleased then runs it through performAction, so a
 * button acts on release, not on press. The board lives in a GameState built once in the
 * constructor from the level LevelStore returns.
 */
package unnamed;

import it.evdano.Game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends Canvas implements ButtonListener {

	// Posizione e dimensione della griglia e dei tasti
	private static final int GRID_X = 18;
	/**
	 * Cell (x, y) starts at GRID_X + x * CELL, so the grid spans x 18..341 and y 20..343.
	 */
	private static final int GRID_Y = 20;
	private static final int CELL = 36;
	/**
	 * The ten keys form one row of CELL-wide squares here, below the grid, filling x 0..359.
	 */
	private static final int KEYS_Y = 356;

	private Game game;
	private GameState state;

	/**
	 * -1 means no action is pending; the buttons use the ids 0, 1 and 2.
	 */
	private int lastSelectedAction;
	/**
	 * Both stay -1 until the first tap on the grid and are always set together, so enterDigit
	 * checks only selectedX.
	 */
	private int selectedX = -1;
	private int selectedY = -1;

	private Vector buttons;
	private Image background;

	// Costruttore della schermata di gioco
	public GameScreen(Game game) {
		setFullScreenMode(true);
		this.game = game;

		state = new GameState();
		state.board.generate(LevelStore.loadLevel());

		buttons = new Vector();

		try {
			background = Image.createImage("/menu_background.png");
			// The ids 0, 1 and 2 given here are the cases of the switch in performAction.
			buttons.addElement(new MenuButton(this, 70, 400, "Check", "/menu_button_up.png", "/menu_button_down.png", 0));
			buttons.addElement(new MenuButton(this, 70, 450, "Solve", "/menu_button_up.png", "/menu_button_down.png", 1));
			buttons.addElement(new MenuButton(this, 70, 500, "Back", "/menu_button_up.png", "/menu_button_down.png", 2));
		}catch(IOException e) { e.printStackTrace(); }
	}

	public final void onAction(int action) {
		lastSelectedAction = action;
	}

	private void performAction() {
		int action = lastSelectedAction;
		// Cleared before the switch, so a later release with no new button hit runs nothing, since
		// -1 matches no case.
		lastSelectedAction = -1;

		switch (action) {
			case 0:
				state.board.solve(true);
				break;
			case 1:
				state.board.solve(false);
				break;
			case 2:
				game.showMenu();
				break;
		}
	}

	// Scrive una cifra (0 cancella) nella cella selezionata
	private void enterDigit(int digit) {
		SudokuBoard board = state.board;
		// Cells with fixed 1 are the puzzle's clues and never change. Any other cell, even one the
		// solver filled (fixed 2), becomes the player's own with fixed 0.
		if (selectedX < 0 || board.fixed[selectedX][selectedY] == 1) return;
		board.cells[selectedX][selectedY] = digit;
		board.fixed[selectedX][selectedY] = 0;
	}

	public final void pointerPressed(int x, int y) {
		// Cleared first, so only a button hit by this press can leave an action for
		// pointerReleased.
		lastSelectedAction = -1;

		// In the key row, x / CELL picks key 0..9 and (key + 1) % 10 gives digits 1..9; the last
		// key gives 10 % 10 = 0, which clears the cell.
		if (x >= GRID_X && x < GRID_X + 9 * CELL && y >= GRID_Y && y < GRID_Y + 9 * CELL) {
			// Example: a tap at (100, 100) gives (82 / 36, 80 / 36), which is cell (2, 2).
			selectedX = (x - GRID_X) / CELL;
			selectedY = (y - GRID_Y) / CELL;
		} else if (y >= KEYS_Y && y < KEYS_Y + CELL && x < 10 * CELL) {
			// Tasti da 1 a 9, l'ultimo cancella
			enterDigit((x / CELL + 1) % 10);
		} else {
			// Buttons are tried in order, and the first whose handlePointer returns true ends the
			// search.
			for(int i = 0; i < buttons.size(); i++) {
				MenuButton b = (MenuButton)buttons.elementAt(i);
				if(b.handlePointer(x, y))
					break;
			}
		}

		repaint();
	}

	public final void pointerReleased(int x, int y) {
		// All buttons are released, whichever was pressed, before the pending action runs.
		for(int i = 0; i < buttons.size(); i++) {
			MenuButton b = (MenuButton)buttons.elementAt(i);
			b.pressed = false;
		}

		performAction();

		repaint();
	}

	public final void paint(Graphics g) {
		SudokuBoard board = state.board;

		// Sfondo
		g.drawImage(background, 0, 0, Graphics.LEFT|Graphics.TOP);

		// Celle: un colore per gli indizi, le cifre del giocatore, quelle del risolutore e i conflitti
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++) {
				int px = GRID_X + x * CELL;
				int py = GRID_Y + y * CELL;
				int v = board.cells[x][y];
				// Colours are checked in order: clues grey, solver digits green, a non-empty digit
				// that conflicts red, and blue for everything else, empty cells included.
				if (board.fixed[x][y] == 1) g.setColor(0x505050);
				else if (board.fixed[x][y] == 2) g.setColor(0x206040);
				else if (v > 0 && !board.isValidAt(x, y)) g.setColor(0xA02020);
				else g.setColor(0x203070);
				g.fillRect(px, py, CELL, CELL);
				if (v > 0)
					TextRenderer.drawString(g, String.valueOf(v), px + CELL/2, py + CELL/2, Graphics.HCENTER|Graphics.VCENTER);
			}

		// Linee della griglia, piu' spesse attorno ai box 3x3
		for (int i = 0; i <= 9; i++) {
			g.setColor(i % 3 == 0 ? 0xFFFFFF : 0x909090);
			// Each line starts one pixel before its boundary, so a 3-pixel box line covers the
			// boundary and one pixel on each side. Lines are drawn after the cells, so they cover
			// the cell edges.
			g.fillRect(GRID_X + i * CELL - 1, GRID_Y - 1, i % 3 == 0 ? 3 : 1, 9 * CELL + 2);
			g.fillRect(GRID_X - 1, GRID_Y + i * CELL - 1, 9 * CELL + 2, i % 3 == 0 ? 3 : 1);
		}

		// Cella selezionata
		if (selectedX >= 0) {
			g.setColor(0xFFD000);
			// Two nested rectangles give a two-pixel frame inside the cell, clear of the grid
			// lines.
			g.drawRect(GRID_X + selectedX * CELL + 1, GRID_Y + selectedY * CELL + 1, CELL - 3, CELL - 3);
			g.drawRect(GRID_X + selectedX * CELL + 2, GRID_Y + selectedY * CELL + 2, CELL - 5, CELL - 5);
		}

		// Tasti da 1 a 9 e tasto per cancellare
		for (int i = 0; i < 10; i++) {
			g.setColor(0x4A6AB0);
			// Key i covers the same x range i * 36 .. i * 36 + 35 that pointerPressed maps to it,
			// with a one-pixel gap on each side.
			g.fillRect(i * CELL + 1, KEYS_Y + 1, CELL - 2, CELL - 2);
			TextRenderer.drawString(g, i < 9 ? String.valueOf(i + 1) : "C", i * CELL + CELL/2, KEYS_Y + CELL/2, Graphics.HCENTER|Graphics.VCENTER);
		}

		for(int i = 0; i < buttons.size(); i++) {
			MenuButton b = (MenuButton)buttons.elementAt(i);
			b.paint(g);
		}

		// Griglia completa
		if (board.isSolved())
			TextRenderer.drawString(g, "Solved", getWidth()/2, 570, Graphics.HCENTER|Graphics.TOP);
	}
}
