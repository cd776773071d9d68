/*
 * Draws text with a bitmap font held in one horizontal strip image of 16 by 24 pixel glyphs,
 * loaded on first use. Each character is drawn by clipping to its cell and offsetting the whole
 * strip so the right glyph shows through.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {

	// Variabili statiche per la dimensione del carattere
	private static int chWidth = 16;
	private static int chHeight = 24;
	private static Image textImage;

	private static void loadFont() {
		try {
			textImage = Image.createImage("/font.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int textWidth(int len) { return len * chWidth; }

	private static void drawChar(Graphics g, char ch, int x, int y, int anchor) {
		// Index 0 is character code 43 ('+'), and 81 glyphs are supported; for example, 'A' (65)
		// is index 22, drawn with the strip shifted 352 pixels left.
		ch -= 43;
		if ((ch >= 0) && (ch <= 80)) {
			g.clipRect(x, y, chWidth, chHeight);
			g.drawImage(textImage, x - (chWidth * ch), y, anchor);
		}
	}

	private static void drawChars(Graphics g, char[] ch, int offset, int length, int x, int y, int anchor) {		
		// Only the horizontal anchors and BOTTOM or VCENTER move the text; BASELINE and TOP both
		// leave y as the top. For example, a 4-character string with HCENTER starts 32 pixels left
		// of x.
		if((anchor & Graphics.RIGHT) != 0) x -= textWidth(length);
		else if((anchor & Graphics.HCENTER) != 0) x -= textWidth(length)/2;
		if((anchor & Graphics.BOTTOM) != 0) y -= chHeight;
		else if((anchor & Graphics.VCENTER) != 0) y -= chHeight/2;

		int cX = g.getClipX();
		int cY = g.getClipY();
		int cW = g.getClipWidth();
		int cH = g.getClipHeight();

		for (int i = 0; i < length; i++) {
			// clipRect only narrows the clip, so the caller's clip is restored before each glyph
			// and again at the end.
			g.setClip(cX, cY, cW, cH);
			drawChar(g, ch[offset + i], x, y, Graphics.LEFT|Graphics.TOP);
			x += chWidth;
		}
		g.setClip(cX, cY, cW, cH); 
	}

	// Funzione pubblica per disegnare del testo
	public static void drawString(Graphics g, String str, int x, int y, int anchor) {		
		// If the font fails to load, nothing is drawn and loading is retried on the next call.
		if (textImage == null) loadFont();
		if (str != null && textImage != null)
			drawChars(g, str.toCharArray(), 0, str.length(), x, y, anchor);
	}
}
