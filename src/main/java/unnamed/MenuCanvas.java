/*
 * Full-screen menu with four views: main buttons, level choice, credits and help. A press
 * hit-tests the buttons of the current view, and each hit button stores its action code through
 * onAction. The release then runs that action, so navigation happens on release while the pressed
 * look shows in between. Picking a level saves it immediately through LevelStore.
 */
package unnamed;

import it.evdano.Game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas implements ButtonListener {

	/**
	 * View index: 0 main, 1 levels, 2 credits, 3 help. performAction changes it, and paint and
	 * both pointer handlers dispatch on it.
	 */
	private int state = 0;
	private Game game;

	/**
	 * Action of the button hit by the last press, or -1 for none. It is set in onAction and
	 * consumed on release.
	 */
	private int lastSelectedAction;

	private Vector mainButtons;
	private Vector levelButtons;
	/**
	 * Shared by the credits, help and level views; in the level view it is also the fifth list
	 * entry. Action 5 returns to the main view.
	 */
	private MenuButton backButton;

	// Immagini
	private Image background;
	private Image levelBanner;
	private Image creditsImage;
	private Image helpImage;

	// Testo dell'aiuto
	private String[] helpLines = {
		"Fill the 9x9 grid",
		"so that each",
		"column,each row",
		"and each of the",
		"nine 3x3 boxes",
		"contains the digits",
		"from 1 to 9 only",
		"one time each."
	};

	// Costruttore del menu
	public MenuCanvas(Game game) {
		setFullScreenMode(true);
		this.game = game;

		mainButtons = new Vector();
		levelButtons = new Vector();

		try {
			background = Image.createImage("/menu_background.png");
			levelBanner = Image.createImage("/level.png");
			creditsImage = Image.createImage("/credits.png");
			helpImage = Image.createImage("/help.png");
			backButton = new MenuButton(this, 70, 500, "Back", "/menu_button_up.png", "/menu_button_down.png", 5);

			mainButtons.addElement(new MenuButton(this, 70, 250, "Play", "/menu_button_up.png", "/menu_button_down.png", 0));
			mainButtons.addElement(new MenuButton(this, 70, 300, "Set Level", "/menu_button_up.png", "/menu_button_down.png", 1));
			mainButtons.addElement(new MenuButton(this, 70, 350, "Credits", "/menu_button_up.png", "/menu_button_down.png", 2));
			mainButtons.addElement(new MenuButton(this, 70, 400, "Help", "/menu_button_up.png", "/menu_button_down.png", 3));
			mainButtons.addElement(new MenuButton(this, 70, 500, "Quit", "/menu_button_up.png", "/menu_button_down.png", 4));

			levelButtons.addElement(new MenuButton(this, 70, 250, "Very Easy", "/menu_button_up.png", "/menu_button_down.png", 101));
			levelButtons.addElement(new MenuButton(this, 70, 300, "Easy", "/menu_button_up.png", "/menu_button_down.png", 102));
			levelButtons.addElement(new MenuButton(this, 70, 350, "Hard", "/menu_button_up.png", "/menu_button_down.png", 103));
			levelButtons.addElement(new MenuButton(this, 70, 400, "Very Hard", "/menu_button_up.png", "/menu_button_down.png", 104));
			levelButtons.addElement(backButton);
		}catch(IOException e) { e.printStackTrace(); }
	}

	/**
	 * Runs during pointerPressed. In the level view, codes 101 to 104 save levels 0 to 3 right
	 * away; for example, Hard (103) saves 2.
	 */
	public final void onAction(int action) {
		lastSelectedAction = action;

		if(state == 1) {
			switch (action) {
				case 101: LevelStore.saveLevel(0); break;
				case 102: LevelStore.saveLevel(1); break;
				case 103: LevelStore.saveLevel(2); break;
				case 104: LevelStore.saveLevel(3); break;
			}
		}
	}

	private void performAction() {
		int action = lastSelectedAction;
		// Reset so that a later release with no preceding hit does nothing instead of repeating
		// this action.
		lastSelectedAction = -1;

		switch (action) {
			case 0:
				game.startGame();
				break;
			case 1:
				state = 1;
				break;
			case 2:
				state = 2;
				break;
			case 3:
				state = 3;
				break;
			case 4:
				game.quit();
				break;
			case 5:
				state = 0;
				break;
		}
	}

	public final void paint(Graphics g) {
		// Sfondo
		g.drawImage(background, 0, 0, Graphics.LEFT|Graphics.TOP);

		switch (state) {
			case 0: paintMain(g); break;
			case 1: paintLevels(g); break;
			case 2: paintCredits(g); break;
			case 3: paintHelp(g); break;
		}
	}

	public final void pointerPressed(int x, int y) {
		// Cleared first so that a press hitting no button leaves nothing for the release to run.
		lastSelectedAction = -1;

		switch (state) {
			case 0:
				for(int i = 0; i < mainButtons.size(); i++) {
					MenuButton b = (MenuButton)mainButtons.elementAt(i);
					// Stops at the first hit, so the remaining buttons keep their previous pressed
					// flag.
					if(b.handlePointer(x, y))
						break;
				}
				break;

			case 1:
				// No early stop here, so every level button's pressed flag is updated from this
				// press.
				for(int i = 0; i < levelButtons.size(); i++) {
					MenuButton b = (MenuButton)levelButtons.elementAt(i);
					b.handlePointer(x, y);
				}
				break;

			case 2:
			case 3:
				backButton.handlePointer(x, y);
				break;
		}

		repaint();
	}

	public final void pointerReleased(int x, int y) {
		if(state == 0) {
			for(int i = 0; i < mainButtons.size(); i++) {
				MenuButton b = (MenuButton)mainButtons.elementAt(i);
				b.pressed = false;
			}
		} else {
			backButton.pressed = false;
		}

		// The action chosen on press runs only now, after the pressed flags above have been
		// cleared for the next paint.
		performAction();

		repaint();
	}

	// Paint main menu buttons
	private void paintMain(Graphics g) {
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		g.setColor(0xFFFFFF);
		
		for(int i = 0; i < mainButtons.size(); i++) {
			MenuButton b = (MenuButton)mainButtons.elementAt(i);
			b.paint(g);
		}
	}

	// Paint level menu buttons
	private void paintLevels(Graphics g) {
		int w = getWidth();

		g.drawImage(levelBanner, w/2, 110, Graphics.HCENTER|Graphics.TOP);
		for(int i = 0; i < levelButtons.size(); i++) {
			MenuButton b = (MenuButton)levelButtons.elementAt(i);
			// Forces the button whose index equals the saved level to look pressed; for example,
			// saved level 1 highlights Easy. Index 4, the Back button, never matches levels 0 to
			// 3.
			if(LevelStore.loadLevel() == i)
				b.pressed = true;
			b.paint(g);
		}
	}

	// Paint help content
	private void paintHelp(Graphics g) {
		int w = getWidth();
		int y = 200;
		
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawImage(helpImage, w/2, 110, Graphics.HCENTER | Graphics.TOP);
		for (int i = 0; i < helpLines.length; i++) {
			TextRenderer.drawString(g, helpLines[i], w/2, y, Graphics.HCENTER | Graphics.TOP);
			// Lines are 32 pixels apart starting at y 200, so the eighth line is drawn at 424.
			y += 32;
		}

		backButton.paint(g);
	}
	
	// Paint credits content
	private void paintCredits(Graphics g) {
		int w = getWidth();
		g.drawImage(creditsImage, w/2, 120, Graphics.HCENTER|Graphics.TOP);
		backButton.paint(g);
	}
}
