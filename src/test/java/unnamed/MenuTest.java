/*
 * Walks the main menu in one started MIDlet, with methods running in name order, each starting on
 * the screen the previous one left. Screens are recognised by the flat placeholder colour of their
 * images at a sampled pixel. A button's state shows as BUTTON_UP or BUTTON_DOWN at a point inside
 * it. The last test draws text into an offscreen image and does not touch the phone.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import it.evdano.Game;

/** Start, Set Level, Credits, Help and Quit, tapped on the main menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

	// Placeholder colours of the images
	static final int MENU_BACKGROUND = 0x20302A, LEVEL = 0x9C6A3C, CREDITS = 0x6A4C9C, HELP = 0x3C8C5A;
	static final int BUTTON_UP = 0x4A6AB0, BUTTON_DOWN = 0x243A70;

	@Test
	public void a_startShowsTheSplashThenTheMenu() throws Exception {
		Phone.start();
		assertTrue(Phone.midlet instanceof Game);
		assertTrue(Phone.await(SplashScreen.class, 5000) instanceof SplashScreen);
		assertTrue(Phone.await(MenuCanvas.class, 30000) instanceof MenuCanvas);
		// (80, 260) lies inside the top menu button.
		assertEquals(BUTTON_UP, Phone.pixel(80, 260));
	}

	@Test
	public void b_setLevelSavesTheChoiceAndMarksIt() throws Exception {
		assertEquals("nothing stored yet: Very Easy", 0, LevelStore.loadLevel());
		Phone.tap(180, 322);
		assertEquals(LEVEL, Phone.pixel(180, 150));
		// The level screen marks the stored level's button as down; level 0 is the button at y
		// 260.
		assertEquals(BUTTON_DOWN, Phone.pixel(80, 260));

		Phone.tap(180, 422);
		assertEquals(BUTTON_UP, Phone.pixel(80, 260));
		// Level buttons are 50 pixels apart, so y 410 is 150 below level 0, which is the button
		// for level 3.
		assertEquals(BUTTON_DOWN, Phone.pixel(80, 410));
		RecordStore store = RecordStore.openRecordStore("SUDOKU", false);
		// Record 1 of the SUDOKU store holds the level as a single int.
		assertEquals(3, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
		store.closeRecordStore();

		Phone.tap(180, 522);
		assertEquals(MENU_BACKGROUND, Phone.pixel(180, 150));
		assertEquals(3, LevelStore.loadLevel());
	}

	@Test
	public void c_creditsAndHelpOpenAndBackReturns() throws Exception {
		Phone.tap(180, 372);
		assertEquals(CREDITS, Phone.pixel(180, 200));
		Phone.tap(180, 522);
		assertEquals(MENU_BACKGROUND, Phone.pixel(180, 200));

		Phone.tap(180, 422);
		assertEquals(HELP, Phone.pixel(180, 150));
		assertTrue(Phone.textIn(200));
		// The help text is checked in its first row and again 7 × 32 pixels lower.
		assertTrue(Phone.textIn(200 + 7 * 32));
		Phone.tap(180, 522);
		assertEquals(MENU_BACKGROUND, Phone.pixel(180, 150));
		assertTrue(Phone.current() instanceof MenuCanvas);
	}

	@Test
	public void d_quitEndsTheMidlet() throws Exception {
		// Press and release go straight to the display, without Phone.tap's wait on the event
		// thread. The loop then polls for up to 50 × 100 ms until this MIDlet is no longer
		// current.
		Phone.display().pointerPressed(180, 522);
		Phone.display().pointerReleased(180, 522);
		for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == Phone.midlet; i++) Thread.sleep(100);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void e_textStaysInsideTheCallersClip() throws Exception {
		Image img = Image.createImage(64, 24);
		Graphics g = img.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 64, 24);
		// Only the left 24 of the 64 columns may be drawn on, and drawString must leave that clip
		// as it found it.
		g.setClip(0, 0, 24, 24);
		TextRenderer.drawString(g, "8888", 0, 0, Graphics.LEFT | Graphics.TOP);
		assertEquals(24, g.getClipWidth());
		int[] rgb = new int[64 * 24];
		img.getRGB(rgb, 0, 64, 0, 0, 64, 24);
		boolean inside = false;
		for (int i = 0; i < rgb.length; i++) {
			// i % 64 is the column: some white must appear inside the clip and none outside it.
			if (i % 64 < 24) inside |= (rgb[i] & 0xFFFFFF) == 0xFFFFFF;
			else assertEquals("x " + i % 64, 0, rgb[i] & 0xFFFFFF);
		}
		assertTrue(inside);
	}
}
