/*
 * An image button at a fixed top-left position, sized by its up image. A pointer hit sets it
 * pressed and reports its action code to the listener, and paint draws the up or down image with
 * the label over it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuButton {

	private int width, height;
	public  boolean pressed;
	private int x, y;
	private Image upImage;
	private Image downImage;
	private ButtonListener listener;
	private int action;
	private String label;

	public MenuButton(ButtonListener listener, int x, int y, String label, String up, String down, int action) throws IOException {
		this.x = x;
		this.y = y;
		this.action = action;
		this.listener = listener;
		this.label = label;
		upImage = Image.createImage(up);
		downImage = Image.createImage(down);
		height = upImage.getHeight();
		width = upImage.getWidth();
	}

	// Handle pointer click
	public final boolean handlePointer(int px, int py) {
		// The hit area includes the right edge but not the bottom edge; for example, a 100-wide
		// button at x 70 accepts px from 70 to 170.
		if (px >= x && px <= x + width && py >= y && py < y + height) {
			pressed = true;
			listener.onAction(action);
		} else {
			pressed = false;
		}
		return pressed;
	}

	// Paint button image and label
	public final void paint(Graphics g) {
		int cx = x + width / 2;
		int cy = y + height / 2;

		if (pressed) {
			g.drawImage(downImage, cx, cy, Graphics.HCENTER|Graphics.VCENTER);
			// The pressed label sits 1 pixel right and 2 pixels lower than the normal one, to
			// match the down image.
			TextRenderer.drawString(g, label, cx + 1, cy - 12, Graphics.BASELINE | Graphics.HCENTER);
		} else {
			g.drawImage(upImage, cx, cy, Graphics.HCENTER|Graphics.VCENTER);
			TextRenderer.drawString(g, label, cx, cy - 14, Graphics.BASELINE | Graphics.HCENTER);
		}
	}
}
