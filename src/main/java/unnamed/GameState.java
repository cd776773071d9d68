/*
 * Holds the board of one game, which is a new empty board when constructed.
 */
package unnamed;

public final class GameState {

	public SudokuBoard board;

	public GameState() {
		this.board = new SudokuBoard(); 
	}
}
