import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

public class VbarchartAppletTest
{
	static final String PAGE = "examples/vbarchart.html";
	static final String FILES = "src/test/resources/vbarchart-files.html";
	static final String RIGHT_AXIS = "src/test/resources/vbarchart-right-axis.html";

	// the centre of bar [category][series] within the bounds the applet computed
	static int[] centre(VbarchartApplet a, int i, int j) {
		int[] b = a.iLinkBounds[i][j];
		return new int[] { (b[0] + b[1]) / 2, (b[2] + b[3]) / 2 };
	}

	@Test
	public void evaluationNoticeShowsAtStart() throws Exception {
		Host.assertEvaluationNotice(PAGE, "3D Vertical Bar Graph", "http://www.chartvendor.example/bar_graph/vbargraph/index.htm");
	}

	@Test
	public void drawsBarsFromPageParameters() throws Exception {
		VbarchartApplet a = (VbarchartApplet) Host.open(PAGE);
		BufferedImage image = Host.render(a);
		int[] east = centre(a, 0, 0), west = centre(a, 3, 1);
		assertEquals(Color.blue.getRGB(), image.getRGB(east[0], east[1]));
		assertEquals(new Color(255, 128, 0).getRGB(), image.getRGB(west[0], west[1]));
	}

	@Test
	public void drawsTheValuesOfTheDataFile() throws Exception {
		VbarchartApplet a = (VbarchartApplet) Host.open(FILES);
		BufferedImage image = Host.render(a);
		double[][] file = { { 30, 55 }, { 75, 10 }, { 40, 95 } };
		int[] colors = { Color.red.getRGB(), Color.blue.getRGB() };
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 2; j++) {
				assertEquals(file[i][j], a.dData[i][j], 0);
				// 50 px a step of 25 above the axis at 250
				int x = a.iLinkBounds[i][j][0] + 10, top = 250 - (int) Math.round(50 * file[i][j] / 25);
				assertEquals(colors[j], image.getRGB(x, top));
				assertNotEquals(colors[j], image.getRGB(x, top - 1));
			}
	}

	@Test
	public void autoscaleCoversTheData() throws Exception {
		VbarchartApplet a = (VbarchartApplet) Host.open(PAGE);
		Host.render(a);
		// the page's values run from 60 to 170, over 5 rows
		assertTrue(a.dYZero <= 60 && a.dYZero > 60 - a.dYScale);
		assertTrue(a.dYZero + 5 * a.dYScale >= 170);
	}

	@Test
	public void targetLineSitsAtItsValueOnTheLeftAxis() throws Exception {
		// the page's left axis starts above zero: the line of 140 lies (140 - start) / scale steps
		// of 50 px above 320
		VbarchartApplet a = (VbarchartApplet) Host.open(PAGE);
		BufferedImage image = Host.render(a);
		// The offset from the axis start is only tested when that start lies above zero.
		assertTrue(a.dYZero > 0);
		int row = 320 - (int) Math.round(50 * (140 - a.dYZero) / a.dYScale);
		// its style 2 dots every second pixel from the grid's left edge at 70
		assertEquals(" " + row, Host.rows(image, 76, Color.red));
		// the last series is on the right axis, starting at 0; the left axis starts at -20, so 40 is
		// 3 steps of 40 px above 300
		a = (VbarchartApplet) Host.open(RIGHT_AXIS);
		image = Host.render(a);
		// 300 - 3 * 40 = 180.
		assertEquals(" 180", Host.rows(image, 52, Color.magenta));
		// a caller may size the line arrays to its lines, here the page's one
		vbarchart.vbarchart(image, a.dData, a.sGroupLabels, a.iImageXY, a.arrImages, a.dYZero, a.dYScale, a.dYZero2, a.dYScale2, a.bHasYaxis2,
			a.BarColors, a.bRAxis, a.bOptions, a.iSettings, a.sCaptions, a.sCaptionsPos, a.sCaptionsFont, a.PaintColors, a.sSeries, a.gridBackgr,
			a.sText, a.TextColors, a.TextFonts, a.iTextXY, Arrays.copyOf(a.cTargetColors, 1), Arrays.copyOf(a.iTarget, 1),
			Arrays.copyOf(a.dTarget, 1), Arrays.copyOf(a.targetLabels, 1), Arrays.copyOf(a.targetFonts, 1));
		// The shortened arrays must draw the line in the same row.
		assertEquals(" 180", Host.rows(image, 52, Color.magenta));
	}

	@Test
	public void settingsThePageLeavesOutOrShortensKeepTheirDefaults() throws Exception {
		// the page gives no bar spacing, value texts or thousands separator, and a legend border of
		// "#fff", too short to read, which leaves it black
		VbarchartApplet a = (VbarchartApplet) Host.open(RIGHT_AXIS);
		Host.render(a);
		assertEquals(Color.black, a.PaintColors[21]);
		// a bar of 20 px and a gap of 5 a bar
		assertEquals(25, a.iLinkBounds[0][1][0] - a.iLinkBounds[0][0][0]);
		int[] c = centre(a, 0, 0);
		Host.move(a, c[0], c[1]);
		// With no value texts or separator, the box shows the bare value 30.
		assertTrue(Host.valueBox(a, Host.render(a), c[0], c[1], "30"));
	}

	@Test
	public void hoverShowsTheValueBoxAndLinkCursor() throws Exception {
		VbarchartApplet a = (VbarchartApplet) Host.open(PAGE);
		Host.render(a);
		int[] c = centre(a, 0, 0);
		Host.move(a, c[0], c[1]);
		assertTrue(a.bBarHover[0][0]);
		assertEquals(Cursor.HAND_CURSOR, a.getCursor().getType());
		assertTrue(Host.valueBox(a, Host.render(a), c[0], c[1], "$120 k"));
		// 5, 5 lies on no bar, so the hover flag, hand cursor and box all go.
		Host.move(a, 5, 5);
		assertFalse(a.bBarHover[0][0]);
		assertEquals(Cursor.DEFAULT_CURSOR, a.getCursor().getType());
		assertFalse(Host.valueBox(a, Host.render(a), c[0], c[1], "$120 k"));
	}

	@Test
	public void clickOpensBarAndLegendLinks() throws Exception {
		VbarchartApplet a = (VbarchartApplet) Host.open(PAGE);
		Host.render(a);
		int[] bar = centre(a, 0, 0), script = centre(a, 1, 1), legend = a.iLegendBounds[0];
		// Presses go to bar [0][0], bar [1][1] and legend entry 0, and the output keeps that
		// order: two links opened in a new window and one script run.
		String out = Host.press(a, bar, script, new int[] { (legend[0] + legend[1]) / 2, (legend[2] + legend[3]) / 2 });
		assertEquals("showDocument http://www.example.com/q1-east.html _blank\njavascript: alert('Q2 West')\n"
			+ "showDocument http://www.example.com/east.html _blank\n", out);
	}

	// the page script's three calls, each asking for a redraw
	static void callFromPage(VbarchartApplet a) {
		a.set_datavalue(0, 0, "100", true);
		a.set_parameter("BackgroundColor", "green", true);
		a.reload_data("reload.data", true);
	}

	@Test
	public void pageScriptCallsChangeTheDrawnChart() throws Exception {
		VbarchartApplet a = Host.onEdt(() -> {
			VbarchartApplet v = (VbarchartApplet) AppletViewer.open(FILES);
			// before the first paint, the calls are ignored
			callFromPage(v);
			return v;
		});
		BufferedImage image = Host.render(a);
		// The file's values and the white background stay, so none of the three calls took effect.
		assertEquals(30, a.dData[0][0], 0);
		assertEquals(75, a.dData[1][0], 0);
		assertEquals(Color.white.getRGB(), image.getRGB(1, 1));
		Host.onEdt(() -> {
			// After the first paint the same calls are applied.
			callFromPage(a);
			return null;
		});
		image = Host.render(a);
		// 100 is 4 steps of 50 px above the axis at 250
		assertEquals(Color.red.getRGB(), image.getRGB(a.iLinkBounds[0][0][0] + 10, 50));
		assertEquals(Color.green.getRGB(), image.getRGB(1, 1));
		// The reloaded file gives category 1's first value, 85.
		assertEquals(85, a.dData[1][0], 0);
	}
}
