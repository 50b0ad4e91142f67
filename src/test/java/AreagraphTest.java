import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class AreagraphTest
{
	/**
	 * BOX is given to the chart through textColors[19] below, so the value-box checks can find it
	 * by its color.
	 */
	static final Color FIRST = new Color(200, 0, 0), SECOND = new Color(0, 0, 200), BOX = new Color(255, 255, 150);
	static final Font FONT = new Font("Dialog", Font.PLAIN, 12);
	static final int WHITE = Color.white.getRGB();

	// three categories 100 px apart from x 50, two series; one value unit is 2 px above y 250
	static BufferedImage draw(boolean threeD, boolean[][] hidden) {
		return draw(threeD, hidden, 0);
	}

	// the same, with the axis starting at min instead of 0
	static BufferedImage draw(boolean threeD, boolean[][] hidden, double min) {
		// Indexed [category][series]; highlight[2][1] marks the second series' last value, the one
		// whose box the first test checks.
		double[][] values = { { 10, 10 }, { 20, 10 }, { 10, 20 } };
		boolean[][] highlight = new boolean[3][2];
		highlight[2][1] = true;
		String[] titles = new String[14];
		Font[] fonts = new Font[16];
		Color[] textColors = new Color[24];
		java.util.Arrays.fill(titles, "");
		java.util.Arrays.fill(fonts, FONT);
		java.util.Arrays.fill(textColors, Color.black);
		textColors[19] = BOX;
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 400, 300);
		areagraph.areagraph(image, values, hidden, highlight, new String[] { "", "", "" }, new int[3], new int[10][2], new Image[12],
			min, 10, new Color[] { FIRST, SECOND }, new int[][] { { 3, 6 }, { 3, 6 } }, new boolean[] { true, true },
			new boolean[] { threeD, false, false, false, false, false }, new int[] { 3, 5, 20, 2, 100, 50, 250, 20, 0, 0, 270, 1 },
			titles, new int[14][2], fonts, textColors, new String[2], new Color[20], new int[20][3], new double[20][2],
			new String[20], new Font[20], "", "");
		return image;
	}

	@Test
	public void drawsStackedAreasAndHighlightedValue() throws Exception {
		BufferedImage image = draw(false, new boolean[3][2]);
		// at x 100 the first series rises to 220 and the second, on top of it, to 200
		assertEquals(FIRST.getRGB(), image.getRGB(100, 245));
		assertEquals(FIRST.getRGB(), image.getRGB(100, 222));
		assertEquals(SECOND.getRGB(), image.getRGB(100, 218));
		assertEquals(SECOND.getRGB(), image.getRGB(100, 202));
		assertEquals(WHITE, image.getRGB(100, 197));
		// the box of the second series' last value (20, at 250,190) frames "20"
		FontMetrics fm = image.getGraphics().getFontMetrics(FONT);
		// The stack at x 250 is 10 + 20 = 30, so 250 - 60 = 190; the box's right edge lies 8 px
		// past the text from x 251.
		int right = 251 + fm.stringWidth("20") + 8, y = 185 - fm.getHeight() + 2;
		assertEquals(BOX.getRGB(), image.getRGB(252, y));
		assertEquals(BOX.getRGB(), image.getRGB(right - 1, y));
		assertEquals(Color.black.getRGB(), image.getRGB(right, y));
	}

	@Test
	public void sideFaceIn3DAndNoPointForHiddenValues() throws Exception {
		// the last area's side face runs up and to the right of x 250
		assertEquals(WHITE, draw(false, new boolean[3][2]).getRGB(257, 235));
		// The same pixel stays white in 2D, so only the 3D face can color it.
		assertEquals(FIRST.darker().getRGB(), draw(true, new boolean[3][2]).getRGB(257, 235));
		// the second series' first point is a 6 px square around (50,210), above its area
		assertEquals(SECOND.getRGB(), draw(false, new boolean[3][2]).getRGB(50, 208));
		boolean[][] hidden = new boolean[3][2];
		hidden[0][1] = true;
		// Hiding just [0][1] must remove the square that was found at (50,208) just above.
		assertEquals(WHITE, draw(false, hidden).getRGB(50, 208));
	}

	@Test
	public void stackCountsTheAxisStartOnce() throws Exception {
		// from an axis start of 5, the tops at x 100 of 15 and 15 + 10 lie at 230 and 210
		BufferedImage image = draw(false, new boolean[3][2], 5);
		// From 5, a value of 15 is 10 units up, so 250 - 20 = 230, and 25 is 20 units up, so 210.
		// Subtracting 5 for each series would put them lower.
		assertEquals(FIRST.getRGB(), image.getRGB(100, 232));
		assertEquals(SECOND.getRGB(), image.getRGB(100, 212));
		assertEquals(WHITE, image.getRGB(100, 207));
		// the second series' first point, of the stack of 20, is a 6 px square around (50,220)
		assertEquals(SECOND.getRGB(), image.getRGB(50, 218));
		// With the square spanning 3 px either side of 220, row 216 falls outside it.
		assertEquals(WHITE, image.getRGB(50, 216));
	}
}
