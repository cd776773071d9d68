/*
 * Full-screen splash canvas whose own thread, started by the constructor, draws straight to the
 * off-screen buffer. The thread tells the game it has started, then fades two images in and out
 * over a background. Finally it drops its references and signals the game that it is done, which
 * the game waits for before showing the menu.
 */
package unnamed;

import it.evdano.Game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashScreen extends GameCanvas implements Runnable {

	private Game game;
	private Image background;
	private Graphics g;

	public SplashScreen(Game game) {
		// Passing true suppresses game key events for this canvas.
		super(true);
		try{
			this.game = game;
			setFullScreenMode(true);
			g = getGraphics(); 
			background = Image.createImage("/background.png");
		}catch(IOException e){}
		Thread fader = new Thread(this);
		fader.start();
	}

	public final void run() {
		game.splashScreenPainted();
		try{		
			FadeImage fader = new FadeImage(Image.createImage("/splash.png"));
			fadeInOut(fader);
			fader = new FadeImage(Image.createImage("/credits.png"));
			fadeInOut(fader);
		}catch(IOException e){}
		
		g = null;
		background = null;
		game.splashScreenDone();
	}

	private void fadeInOut(FadeImage fade) {
		int alpha;
		if(background != null) g.drawImage(background, 0, 0, Graphics.LEFT|Graphics.TOP);
		// Ten frames with alpha from 0 to 225. The background is drawn once before this loop, so
		// each frame blends over the previous one.
		for (alpha = 0; alpha < 250; alpha += 25) {
			long start = System.currentTimeMillis();
			fade.setAlpha(alpha);
			g.drawImage(fade.image, getWidth()/2, getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
			flushGraphics(); 
			// Pads each frame to about 100 ms; for example, 30 ms of work gives a 70 ms sleep,
			// while more than 99 ms of work skips the sleep.
			int delay = 100 - (int)(System.currentTimeMillis() - start);
			if(delay >= 1)
				try{ Thread.sleep(delay); }catch(InterruptedException e) { }
		}
		
		try {
			Thread.sleep(2000);
		} catch (InterruptedException ie) {}

		// Eleven frames from 250 down to 0, repainting the background each time so that the lower
		// alpha actually fades the image out.
		for (alpha = 250; alpha >= 0; alpha -= 25) {
			long start = System.currentTimeMillis();
			if(background != null) g.drawImage(background, 0, 0, Graphics.LEFT|Graphics.TOP);
			fade.setAlpha(alpha);
			g.drawImage(fade.image, getWidth()/2, getHeight()/2, Graphics.VCENTER|Graphics.HCENTER);
			flushGraphics();
			int delay = 100 - (int)(System.currentTimeMillis() - start);
			if(delay >= 1)
				try{ Thread.sleep(delay); }catch(InterruptedException e) { }
		}
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException ie) {}
	}
}
