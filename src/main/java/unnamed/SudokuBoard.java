package unnamed;

/**
 * A 9x9 grid indexed [x][y], where 0 is empty and 1 to 9 are digits. In fixed, 1 marks a clue, 2
 * marks a cell that solve changed, and 0 marks any other cell.
 */
public final class SudokuBoard {

	public int[][] cells;
	public int[][] fixed;
	public int changeCount;

	/**
	 * Shared by every board, so it holds only the latest fillCandidates result. Callers must copy
	 * it out before the next fill.
	 */
	private static int[] candidateBuffer = new int[9];

	// Costruttore senza parametri
	public SudokuBoard() {
		cells = new int[9][9];
		fixed = new int[9][9];
		changeCount = 0;
	}

	// Costruttore con parametri
	public SudokuBoard(SudokuBoard other) {
		this();
		if (other != null) {
			copyFrom(other);
		}
	}

	// Genera una griglia
	public final void generate(int difficulty) {
		boolean unique = false;

		while (!unique) {
			// Each loop removes up to this many cells from a full grid. Difficulty 0 leaves 46
			// clues; difficulty 3 removes 44 and leaves 37.
			int clues = 35 + (difficulty * 3);
			unique = true;
			
			// Genera griglia
			SudokuBoard workingBoard = new SudokuBoard();
			// A single 1 in a random row of column 0 is the only random input, so the solved grid
			// varies. runSolutionCount then fills workingBoard with a full solution.
			workingBoard.cells[RandomUtil.randomUpTo(8)][0] = 1;
			workingBoard.runSolutionCount();
			copyFrom(workingBoard);

			// Rimuove le celle
			while (unique && clues-- > 0) {
				boolean removed = false;
				int attempts = 100;
				while (!removed && attempts-- > 0) {
					int x = RandomUtil.randomUpTo(8);
					int y = RandomUtil.randomUpTo(8);
					// Cells that are already empty are skipped but still use up one of the 100
					// attempts.
					if (cells[x][y] <= 0) continue;
					workingBoard.copyFrom(this);
					workingBoard.cells[x][y] = 0;
					workingBoard.applySingles();
					// A removal is kept only if single-cell deductions alone still complete the
					// grid. This keeps the puzzle solvable without guessing.
					if (workingBoard.isSolved()) {
						cells[x][y] = 0;
						removed = true;
					}
				}
				// If no removable cell is found in 100 tries, the whole generation starts over
				// with a new grid.
				if (attempts <= 0) unique = false;
			}
		}
		// The remaining digits become clues, marked with flag 1.
		markFixed(1);
	}

	// Copia il contenuto di un'altra griglia
	public final void copyFrom(SudokuBoard other) {
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++) {
				cells[x][y] = other.cells[x][y];
				fixed[x][y] = other.fixed[x][y];
			}
	}

	// Controlla se il valore in una cella e'valido
	public final boolean isValidAt(int x, int y) {
		int v = cells[x][y];
		// Empty cells always count as valid, so completeness must be checked separately.
		if (v <= 0) return true;

		for (int i = 0; i < 9; i++) {
			int inRow = cells[i][y];
			int inColumn = cells[x][i];
			if (i != x && inRow == v) return false;
			if (i != y && inColumn == v) return false;
		}

		// Start of the 3x3 box. For example, x=7 gives 6 and y=4 gives 3.
		int bx = (x / 3) * 3;
		int by = (y / 3) * 3;
		for (int j = 0; j < 3; j++) {
			int ny = by + j;
			for (int i = 0; i < 3; i++) {
				int nx = bx + i;
				if (nx == x && ny == y) continue;
				if (cells[nx][ny] == v) return false;
			}
		}
		return true;
	}

	// Controlla se la griglia e' completa e valida
	public final boolean isSolved() {				
		for(int y = 0; y < 9; y++)
			for(int x = 0; x < 9; x++) {
				if(cells[x][y] <= 0) 	return false;
				if(!isValidAt(x, y))	return false;
			}
		return true;
	}
	
	// Rimuove i numeri delle celle non fisse
	private int clearUserCells() {
		int removed = 0;
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++) 
				if (fixed[x][y] != 1) {
					if (cells[x][y] > 0) removed++;
					cells[x][y] = 0;
					fixed[x][y] = 0;
				}
		return removed;
	}

	// Scioglie la griglia
	public final int solve(boolean visualize) {
		SudokuBoard snap = new SudokuBoard();
		snap.copyFrom(this);

		int solutions = snap.countSolutions();

		if (solutions == 2) {
			snap.copyFrom(this);
			int cleared = snap.clearUserCells();
			if (cleared > 0) {
				solutions = snap.countSolutions();
				if (solutions != 0) {
					return solutions;
				}
			}
		}

		changeCount = 0;

		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++) {
				// Cells that differ from the solution get flag 2 and are counted in changeCount.
				if (cells[x][y] != snap.cells[x][y]) {
					snap.fixed[x][y] = 2;
					changeCount++;
				}
				// With visualize, the board keeps the player's values, empty cells stay empty, and
				// the mismatches are only flagged. Without it, the board becomes the solution.
				if (visualize) {
					if (cells[x][y] == 0) snap.cells[x][y] = 0;
					if (snap.fixed[x][y] == 2) snap.cells[x][y] = cells[x][y];
				}
			}
		copyFrom(snap);
		return solutions;
	}

	// Segna le celle non vuote con il flag dato
	private void markFixed(int flag) {
		for (int y = 0; y < 9; y++)
			for (int x = 0; x < 9; x++)
				if (cells[x][y] != 0) fixed[x][y] = flag;
	}

	// Conta le soluzioni
	private int countSolutions() {
		return runSolutionCount();
	}

	// Restituisce i candidati per una cella
	private int[] candidatesAt(int x, int y) {
		int count = fillCandidates(x, y, candidateBuffer);
		int[] out = new int[count];
		System.arraycopy(candidateBuffer, 0, out, 0, count);
		return out;
	}

	// Conta le soluzioni: 0 unica, 1 piu' di una, 2 nessuna
	private int runSolutionCount() {
		SolutionCollector rec = new SolutionCollector();
		search(rec);
		if (!rec.found()) return 2;
		this.copyFrom(rec.solution);
		if (rec.unique) return 0;
		return 1;
	}

	// Ricerca le soluzioni
	private boolean search(SolutionCollector rec) {
		// Applica le deduzioni semplici
		applySingles();

		// Trova la prima cella vuota
		int cellX = 0;
		int cellY = 0;
		boolean found = false;

		for (cellY = 0; cellY < 9; cellY++) {
			for (cellX = 0; cellX < 9; cellX++) {
				if (cells[cellX][cellY] == 0) {
					found = true;
					break;
				}
			}
			if (found) break;
		}

		// Se non ci sono celle vuote, la griglia e' risolta
		if (!found) {
			// Controlla se la griglia e' valida
			if (!isSolved()) return false;

			// Registra la soluzione
			rec.record(this);

			// Se la soluzione e' ancora unica, continua la ricerca
			if (rec.unique) return false;

			// Altrimenti interrompe la ricerca
			return true;
		}

		// Altrimenti, ottieni i candidati per la cella
		int[] cand = candidatesAt(cellX, cellY);

		// Prova ogni candidato
		for (int i = 0; i < cand.length; i++) {
			cells[cellX][cellY] = cand[i];
			// The copy carries the guessed digit. This cell is reset to 0 after the last guess.
			SudokuBoard next = new SudokuBoard(this);
			if (next.search(rec)) return true;
		}
		cells[cellX][cellY] = 0;
		return false;
	}

	// Applica le regole delle singole celle
	private void applySingles() {
		boolean again = true;
		while (again) {
			again = false;

			// Regola delle celle con un solo candidato
			for (int y = 0; y < 9; y++)
				for (int x = 0; x < 9; x++) {
					int count = fillCandidates(x, y, candidateBuffer);
					if (count == 1) {
						cells[x][y] = candidateBuffer[0];
						again = true;
					}
				}

			// Regola delle righe
			for (int y = 0; y < 9; y++)
				for (int d = 1; d <= 9; d++) {
					int lastX = -1;
					int hits = 0;
					for (int x = 0; x < 9; x++) {
						if (cells[x][y] > 0) continue;
						cells[x][y] = d;
						if (isValidAt(x, y)) {
							lastX = x;
							hits++;
						}
						cells[x][y] = 0;
					}
					// A digit with exactly one legal empty cell in the row must go there. A digit
					// already present in the row gets no hits.
					if (hits == 1) {
						cells[lastX][y] = d;
						again = true;
					}
				}

			// Regola delle colonne
			for (int x = 0; x < 9; x++)
				for (int d = 1; d <= 9; d++) {
					int lastY = -1;
					int hits = 0;
					for (int y = 0; y < 9; y++) {
						if (cells[x][y] > 0) continue;
						cells[x][y] = d;
						if (isValidAt(x, y)) {
							lastY = y;
							hits++;
						}
						cells[x][y] = 0;
					}
					if (hits == 1) {
						cells[x][lastY] = d;
						again = true;
					}
				}

			// Regola delle box 3x3
			for (int oy = 0; oy < 9; oy += 3)
				for (int ox = 0; ox < 9; ox += 3)
					for (int d = 1; d <= 9; d++) {
						int lastX = -1;
						int lastY = -1;
						int hits = 0;
						for (int y = oy; y < oy + 3; y++)
							for (int x = ox; x < ox + 3; x++) {
								if (cells[x][y] > 0) continue;
								cells[x][y] = d;
								if (isValidAt(x, y)) {
									lastX = x;
									lastY = y;
									hits++;
								}
								cells[x][y] = 0;
							}
						if (hits == 1) {
							cells[lastX][lastY] = d;
							again = true;
						}
					}
		}
	}

	// Riempie il buffer con i candidati per una cella
	private int fillCandidates(int x, int y, int[] out) {
		// A filled cell has no candidates, and the buffer is left untouched.
		if (cells[x][y] > 0) return 0;
		
		int count = 0;
		for (int d = 1; d <= 9; d++) {
			// Each digit is written in temporarily to test it, and the cell is set back to 0
			// afterwards. A null buffer only counts the candidates.
			cells[x][y] = d;
			if (isValidAt(x, y)) {
				if (out != null) out[count] = d;
				count++;
			}
		}
		cells[x][y] = 0;
		return count;
	}

	// Registra le soluzioni
	private static final class SolutionCollector {
		public boolean unique = true;
		public SudokuBoard solution = null;

		public final void record(SudokuBoard b) {
			if (solution == null) solution = new SudokuBoard(b);
			else unique = false;
		}

		public final boolean found() { return solution != null; }
	}
}
