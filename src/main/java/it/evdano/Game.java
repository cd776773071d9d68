/*
 * Runs the MIDlet's startup and screen switching. On first start a splash screen is shown. Once
 * the splash reports it has started, a worker thread builds the menu and polls the splashDone
 * flag, which the splash thread sets when its animation ends, and then shows the menu. Later
 * resumes go straight to the menu, and startGame puts a new game screen on the display.
 */
package it.evdano;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;
import unnamed.MenuCanvas;
import unnamed.SplashScreen;

public class Game extends MIDlet implements Runnable {

	private boolean splashDone;
	private MenuCanvas menu;    
	private SplashScreen splash;

	public void startApp() {
		// A null current displayable means this is the first start. On a resume after pauseApp the
		// existing menu is shown again.
		if (Display.getDisplay(this).getCurrent() == null) {
			splash = new SplashScreen(this);
			Display.getDisplay(this).setCurrent(splash);
		}else {        	
			Display.getDisplay(this).setCurrent(menu);
		}
	}

	public void run() {
		createMenu();
		// Polls every 500 ms because the flag is set from the splash screen's own thread.
		while(splashDone == false){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) { }
		}

		this.showMenu();
		splash = null;
		System.gc();
	}

	private synchronized void createMenu(){
		menu = new MenuCanvas(this);
	}

	public void splashScreenPainted(){
		new Thread(this).start();
	}

	public void splashScreenDone(){
		splashDone = true;
	}

	public void destroyApp(boolean unconditional) {}
	public void pauseApp() {}

	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}

	// Funzione che restituisce l'oggetto Display
	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	// Funzione che mostra il menu principale
	public void showMenu() {
		Display.getDisplay(this).setCurrent(menu);
	}

	// Funzione che avvia il gioco
	public void startGame() {
		GameScreen gameScreen = new GameScreen(this);
		Display.getDisplay(this).setCurrent(gameScreen);
	}
}
