package unnamed;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Start with the splash's images missing: the menu still comes. */
public class SplashTest {

	@Test
	public void startWithoutSplashImagesStillShowsTheMenu() throws Exception {
		File dir = new File("target/classes");
		String[] names = {"background.png", "splash.png"};
		for (String n : names) assertTrue(new File(dir, n).renameTo(new File(dir, n + ".hidden")));
		try {
			Phone.start();
			assertTrue(Phone.await(MenuCanvas.class, 5000) instanceof MenuCanvas);
		} finally {
			for (String n : names) new File(dir, n + ".hidden").renameTo(new File(dir, n));
		}
	}
}
