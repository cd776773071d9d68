package unnamed;

import java.util.Stack;

public final class GameState {

	public SudokuBoard board;

	public GameState() {
		this.board = new SudokuBoard(); 
		new Stack(); 
	}
}
