/*
 * Keeps a copy of an image's ARGB pixels so its opacity can be changed and a new translucent image
 * rebuilt from them for fading.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class FadeImage {

	public Image image;
	private int[] pixels;
	private int width, height;

	// Constructor
	public FadeImage(Image src) {
		this(src, 255);
	}

	// Constructor with alpha set
	private FadeImage(Image src, int alpha) {
		this.width = src.getWidth();
		this.height = src.getHeight();
		this.pixels = new int[width * height];
		src.getRGB(pixels, 0, width, 0, 0, width, height);
		if (alpha != 255) setAlpha(alpha);
		this.image = Image.createRGBImage(pixels, width, height, true);
	}

	// Set global alpha
	public final void setAlpha(int globalAlpha) {
		image = null;
		System.gc();
		int globalAlphaM = (globalAlpha << 24);
		for (int j = 0; j < pixels.length; j++)
			pixels[j] = (pixels[j] & 0x00ffffff) | globalAlphaM;
		image = Image.createRGBImage(pixels, width, height, true);
	}
}
