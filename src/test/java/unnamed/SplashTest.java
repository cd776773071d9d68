package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Start with the splash's images and the font missing: the menu still comes, with all its buttons. */
public class SplashTest {

	@Test
	public void startWithoutImagesStillShowsTheMenu() throws Exception {
		// The resources are hidden where the running classes are loaded from.
		File dir = new File("target/classes");
		String[] names = {"background.png", "splash.png", "font.png"};
		// assertTrue fails early if an image has been moved or renamed.
		for (String n : names) assertTrue(new File(dir, n).renameTo(new File(dir, n + ".hidden")));
		try {
			Phone.start();
			assertTrue(Phone.await(MenuCanvas.class, 5000) instanceof MenuCanvas);
			// (80, 510) lies on the last menu button.
			assertEquals(MenuTest.BUTTON_UP, Phone.pixel(80, 510));
		} finally {
			// Restored in finally so the other tests find the images again.
			for (String n : names) new File(dir, n + ".hidden").renameTo(new File(dir, n));
		}
	}
}
