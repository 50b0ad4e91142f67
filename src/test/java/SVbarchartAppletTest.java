import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

public class SVbarchartAppletTest
{
	static final String PAGE = "examples/svbarchart.html";
	static final String PARAMS = "src/test/resources/svbarchart-params.html";

	// the centre of segment [category][series] within the bounds the applet computed
	static int[] centre(SVbarchartApplet a, int i, int j) {
		// Bounds are left and right x, then bottom and top y, so b[2] is the larger y.
		int[] b = a.bounds[i][j];
		return new int[] { (b[0] + b[1]) / 2, (b[2] + b[3]) / 2 };
	}

	@Test
	public void evaluationNoticeShowsAtStart() throws Exception {
		Host.assertEvaluationNotice(PAGE, "3D Stacked Vertical Bar Graph", "http://www.chartworks.example/bar_graph/svbargraph/index.htm");
	}

	@Test
	public void stacksSegmentsFromPageParameters() throws Exception {
		SVbarchartApplet a = (SVbarchartApplet) Host.open(PARAMS);
		BufferedImage image = Host.render(a);
		// zero lies 2 steps of 40 px above the axis start at 250; -20 hangs below it
		assertEquals(170, a.bounds[0][0][2]);
		assertEquals(170, a.bounds[0][1][3]);
		// The second segment of category 1 starts on the first one's top edge.
		assertEquals(a.bounds[1][0][3], a.bounds[1][1][2]);
		int[][] cells = { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } };
		for (int[] cell : cells) {
			int[] c = centre(a, cell[0], cell[1]);
			assertEquals(cell[1] == 0 ? Color.red.getRGB() : Color.blue.getRGB(), image.getRGB(c[0], c[1]));
		}
	}

	@Test
	public void drawsTheValuesOfTheDataFile() throws Exception {
		SVbarchartApplet a = (SVbarchartApplet) Host.open(PAGE);
		BufferedImage image = Host.render(a);
		double[][] file = { { 60, 40, 20 }, { 70, 50, -30 }, { 80, 45, 35 }, { 90, -20, 50 } };
		int[] colors = { new Color(0, 100, 0).getRGB(), new Color(75, 75, 255).getRGB(), new Color(255, 0, 255).getRGB() };
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 3; j++) {
				assertEquals(file[i][j], a.values[i][j], 0);
				// inside the outline, the segment's colour fills exactly its rows
				int[] b = a.bounds[i][j];
				// x sits 6 px in from the left edge, inside the outline.
				int x = b[0] + 6;
				assertEquals(colors[j], image.getRGB(x, b[3] + 1));
				assertEquals(colors[j], image.getRGB(x, b[2] - 1));
				// The edge rows b[2] and b[3] are outline, not fill.
				assertNotEquals(colors[j], image.getRGB(x, b[3]));
				assertNotEquals(colors[j], image.getRGB(x, b[2]));
			}
	}

	@Test
	public void autoscaleCoversTheStackTotals() throws Exception {
		SVbarchartApplet a = (SVbarchartApplet) Host.open(PAGE);
		Host.render(a);
		// the negative stacks reach -30 and the positive ones 160, over 6 rows
		assertTrue(a.startY <= -30 && a.startY > -30 - a.scale);
		assertTrue(a.startY + 6 * a.scale >= 160);
	}

	@Test
	public void targetLineSitsAtItsValueWhenTheAxisStartsBelowZero() throws Exception {
		SVbarchartApplet a = (SVbarchartApplet) Host.open(PAGE);
		BufferedImage image = Host.render(a);
		// The line's row only tests the offset from the axis start when that start lies below
		// zero.
		assertTrue(a.startY < 0);
		// the axis label of 150 lies (150 - start) / scale steps of 45 px above 330
		int row = 330 - (int) Math.round(45 * (150 - a.startY) / a.scale);
		assertEquals(" " + row, Host.rows(image, 100, Color.red));
		// a caller may size the line arrays to its lines, here the file's one
		svbarchart.svbarchart(image, a.values, a.labels, a.imagePos, a.images, a.startY, a.scale, a.startY2, a.scale2, a.hasSecondAxis,
			a.seriesColors, a.seriesRightAxis, a.flags, a.settings, a.texts, a.titlePos, a.fonts, a.colors, a.seriesNames, a.bgImage,
			a.textValues, a.textColors, a.textFonts, a.textPos, Arrays.copyOf(a.targetColors, 1), Arrays.copyOf(a.targetStyles, 1),
			Arrays.copyOf(a.targetValues, 1), Arrays.copyOf(a.targetLabels, 1), Arrays.copyOf(a.targetFonts, 1));
		// The shortened arrays must put the line in the same row.
		assertEquals(" " + row, Host.rows(image, 100, Color.red));
	}

	@Test
	public void settingsThePageLeavesOutOrShortensKeepTheirDefaults() throws Exception {
		// the page gives no bar spacing, value texts or thousands separator, and a legend border of
		// "#fff", too short to read, which leaves it black
		SVbarchartApplet a = (SVbarchartApplet) Host.open(PARAMS);
		Host.render(a);
		assertEquals(Color.black, a.colors[21]);
		// a bar of 40 px and a gap of 5 a category
		assertEquals(45, a.bounds[1][0][0] - a.bounds[0][0][0]);
		int[] c = centre(a, 0, 0);
		Host.move(a, c[0], c[1]);
		// With no value texts or separator, the box shows the bare value 30.
		assertTrue(Host.valueBox(a, Host.render(a), c[0], c[1], "30"));
	}

	@Test
	public void hoverShowsTheValueBoxAndLinkCursor() throws Exception {
		SVbarchartApplet a = (SVbarchartApplet) Host.open(PAGE);
		Host.render(a);
		int[] c = centre(a, 0, 0);
		Host.move(a, c[0], c[1]);
		assertTrue(a.hovered[0][0]);
		assertEquals(Cursor.HAND_CURSOR, a.getCursor().getType());
		assertTrue(Host.valueBox(a, Host.render(a), c[0], c[1], "(60)"));
		// 5, 5 lies on no segment, so the hover flag, hand cursor and box all go.
		Host.move(a, 5, 5);
		assertFalse(a.hovered[0][0]);
		assertEquals(Cursor.DEFAULT_CURSOR, a.getCursor().getType());
		assertFalse(Host.valueBox(a, Host.render(a), c[0], c[1], "(60)"));
	}

	@Test
	public void clickOpensSegmentAndLegendLinks() throws Exception {
		SVbarchartApplet a = (SVbarchartApplet) Host.open(PAGE);
		Host.render(a);
		int[] bar = centre(a, 0, 0), script = centre(a, 1, 1), legend = a.legendBounds[0];
		// Presses go to segment [0][0], segment [1][1] and legend entry 0, and the output keeps
		// that order: two links opened in a new window and one script run.
		String out = Host.press(a, bar, script, new int[] { (legend[0] + legend[1]) / 2, (legend[2] + legend[3]) / 2 });
		assertEquals("showDocument http://www.example.com/q1-tables.html _blank\njavascript: alert('Q2 chairs')\n"
			+ "showDocument http://www.example.com/tables.html _blank\n", out);
	}

	// the page script's three calls, each asking for a redraw
	static void callFromPage(SVbarchartApplet a) {
		a.set_datavalue(0, 0, "50", true);
		a.set_parameter("BackgroundColor", "green", true);
		a.reload_data("reload.data", true);
	}

	@Test
	public void pageScriptCallsChangeTheDrawnChart() throws Exception {
		SVbarchartApplet a = Host.onEdt(() -> {
			SVbarchartApplet v = (SVbarchartApplet) AppletViewer.open(PARAMS);
			// before the first paint, the calls are ignored
			callFromPage(v);
			return v;
		});
		BufferedImage image = Host.render(a);
		// The values and the white background are still the page's, so none of the three calls
		// took effect.
		assertEquals(30, a.values[0][0], 0);
		assertEquals(25, a.values[1][0], 0);
		assertEquals(Color.white.getRGB(), image.getRGB(1, 1));
		Host.onEdt(() -> {
			// After the first paint the same calls are applied.
			callFromPage(a);
			return null;
		});
		image = Host.render(a);
		// 50 is 2.5 steps of 40 px above the zero line at 170
		int x = a.bounds[0][0][0] + 5;
		// 170 - 2.5 * 40 = 70 is the segment's top row; 69 lies above it.
		assertEquals(Color.red.getRGB(), image.getRGB(x, 70));
		assertNotEquals(Color.red.getRGB(), image.getRGB(x, 69));
		assertEquals(Color.green.getRGB(), image.getRGB(1, 1));
		// The reloaded file gives category 1's first value, 85.
		assertEquals(85, a.values[1][0], 0);
	}
}
