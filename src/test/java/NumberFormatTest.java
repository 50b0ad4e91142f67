/*
 * Checks that the three drawing classes' static DoubleToStr and FormatStr give the same, expected
 * text for identical inputs.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatTest
{
	@Test
	public void drawingClassesFormatNumbersAlike() {
		// Each case holds the number, the decimals, the thousands separator and the expected text:
		// -1005 at 0 decimals with "." gives "-1.005", an empty separator groups nothing, and 12.5
		// with -1 decimals gives "13".
		Object[][] cases = { { 1234567.891, 2, ",", "1,234,567.89" }, { -1005.0, 0, ".", "-1.005" }, { -0.4, 1, ",", "-0.4" },
			{ 999.6, 0, ",", "1000" }, { 1000.0, 0, "'", "1'000" }, { 3.05, 2, "", "3.05" }, { 12.5, -1, ",", "13" } };
		for (Object[] c : cases) {
			double number = (Double) c[0];
			int decimals = (Integer) c[1];
			String separator = (String) c[2];
			assertEquals(c[3], vbarchart.DoubleToStr(number, decimals, separator));
			assertEquals(c[3], svbarchart.DoubleToStr(number, decimals, separator));
			assertEquals(c[3], areagraph.DoubleToStr(number, decimals, separator));
		}
		// Each row holds the text, the width, the way and the expected text: way 1 centres, 2
		// aligns right and 0 aligns left, a text that is too long keeps its middle, end or start,
		// and a negative width returns the text unchanged.
		String[][] formats = { { "ab", "5", "1", " ab  " }, { "ab", "4", "2", "  ab" }, { "ab", "4", "0", "ab  " },
			{ "abcdefg", "3", "1", "cde" }, { "abcdefg", "3", "2", "efg" }, { "abcdefg", "3", "0", "abc" }, { "abc", "-1", "2", "abc" } };
		for (String[] f : formats) {
			int width = Integer.parseInt(f[1]), way = Integer.parseInt(f[2]);
			assertEquals(f[3], vbarchart.FormatStr(f[0], width, way));
			assertEquals(f[3], svbarchart.FormatStr(f[0], width, way));
			assertEquals(f[3], areagraph.FormatStr(f[0], width, way));
		}
	}
}
