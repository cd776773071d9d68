package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The game as MicroEmulator runs it, on a 360x640 touch screen, with taps and a look at the screen. */
final class Phone {

	static MIDlet midlet;

	/** Starts it.evdano.Game, the way the README does but headless. */
	static void start() throws Exception {
		// Every pixel coordinate in the tests assumes this 360x640 screen.
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "360", "640", "it.evdano.Game"});
		midlet = MIDletBridge.getCurrentMIDlet();
	}

	/** The current screen, once it is of the given type or the time is up. */
	static Displayable await(Class<?> type, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!type.isInstance(current()) && System.currentTimeMillis() < end) Thread.sleep(50);
		return current();
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Presses and releases at (x, y), then waits until the phone has handled both. */
	static void tap(int x, int y) throws Exception {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		// An empty task queued after the press and release, so this returns once they are handled.
		onPhone(() -> { });
	}

	/** Runs r in the phone's event thread and waits for it. */
	static void onPhone(Runnable r) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(() -> { r.run(); done.countDown(); });
		// The 10 s limit turns a hung event thread into a failure instead of a hang.
		if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("the phone did not answer");
	}

	/** What the current screen shows: its pixels, 0xRRGGBB, row by row. */
	static int[] screen() throws Exception {
		int[] rgb = new int[360 * 640];
		onPhone(() -> {
			Image img = Image.createImage(360, 640);
			// Painted on the event thread, so the picture does not race with event handling.
			display().paint(img.getGraphics());
			img.getRGB(rgb, 0, 360, 0, 0, 360, 640);
		});
		// Alpha is dropped so values compare with 0xRRGGBB constants.
		for (int i = 0; i < rgb.length; i++) rgb[i] &= 0xFFFFFF;
		return rgb;
	}

	static int pixel(int x, int y) throws Exception {
		return screen()[y * 360 + x];
	}

	/** Whether a light glyph of TextRenderer stands in the rows y to y + 24. */
	static boolean textIn(int y) throws Exception {
		int[] rgb = screen();
		// 24 rows per line of text. MenuTest's help lines are 32 px apart.
		for (int i = y * 360; i < (y + 24) * 360; i++)
			if (rgb[i] == 0xFFFFFF) return true;
		return false;
	}
}
