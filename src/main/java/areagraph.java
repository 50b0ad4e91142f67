/*
 * Renders a stacked area chart onto an AWT Image in one static call, areagraph, which draws in
 * layers from back to front: background image and sprites, grid, axis, titles, category and Y-axis
 * labels, a key, the stacked area segments, data points, value lines, gridlines, foreground
 * sprites, more titles, and boxed labels for highlighted values. Each drawing helper disposes the
 * shared static graphics context and opens a new one on the image, so a colour or font set before
 * a helper call does not carry over. Area corners reach Drawarea and Draw3Darea through the static
 * xs and ys arrays, which areagraph fills before each call. DoubleToStr and FormatStr build the
 * number text for labels.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class areagraph {

	/**
	 * Shared by every drawing method; each one disposes the current context and replaces it with a
	 * new one from the image it is given.
	 */
	private static Graphics graphics;
	/**
	 * Loop counters and scratch coordinates reused across the sections of areagraph; the helpers
	 * do not touch them, so a loop in areagraph keeps its counter across helper calls.
	 */
	private static int index, series, barX, axisY, gridX, labelY;
	private static double value;
	private static String textBoxText;
	private static ImageObserver observer;
	/**
	 * xs and ys hold the four corners of the current area quad in the order bottom-left,
	 * bottom-right, top-right, top-left; polyX and polyY are scratch arrays for the 3D faces.
	 */
	private static int[] xs, ys, polyX, polyY;

	/**
	 * chartInts carries the layout as the calls below use it: [0] category count, [1] grid rows,
	 * [2] row height, [3] series count, [4] category spacing, [5] left x of the plot, [6] bottom
	 * y, which shows chartMinValue, [7] depth, [8] decimal places, [9] category label alignment,
	 * [10] category label y, [11] grid line style. useValue switches parts on: [0] 3D depth, [1]
	 * grid, [2] axis, [3] Y labels, [4] area outlines, [5] key.
	 */
	public final static void areagraph(
		Image chartImage,
		double[][] chartValues,
		boolean[][] chartBarHidden,
		boolean[][] chartBarHighlight,
		String[] chartCategoryNames,
		int[] chartLabelOffsets,
		int[][] chartSprites,
		Image[] chartImages,
		double chartMinValue,
		double chartUnit,
		Color[] chartColors,
		int[][] chartPoints,
		boolean[] chartPoint_Filled,
		boolean[] useValue,
		int[] chartInts,
		String[] chartTitles,
		int[][] chartTitlePositions,
		Font[] chartFonts,
		Color[] chartTextColors,
		String[] chartSeriesNames,
		Color[] lineColors,
		int[][] lineMarks,
		double[][] lineValues,
		String[] linesLabels,
		Font[] lineFonts,
		String yPrefix,
		String ySuffix) {

		int chartSpacing = chartInts[4];

		if (graphics != null)
			graphics.dispose();
		// Opening a fresh context here means nothing from a previous call's colour or font affects
		// this chart.
		graphics = chartImage.getGraphics();
		// Slot 10 is a full background image at the origin, slots 0 to 4 are background sprites,
		// slots 5 to 9 foreground sprites drawn near the end, and slot 11 an image placed inside
		// the grid.
		if (chartImages[10] != null)
			graphics.drawImage(chartImages[10], 0, 0, observer);

		// sprites (background)
		for (index = 0; index < 5; index++)
			if (chartImages[index] != null)
				graphics.drawImage(
					chartImages[index],
					chartSprites[index][0],
					chartSprites[index][1],
					observer);
		// draw background grid
		if (useValue[1])
			Draw3Dgrid(
				chartImage,
				chartTextColors[13],
				chartTextColors[23],
				chartInts[2],
				chartSpacing,
				chartInts[5],
				chartInts[6],
				chartInts[1],
				chartInts[0],
				chartInts[11],
				chartInts[7],
				chartImages[11],
				useValue[0]);
		if (useValue[2]) {
			// Row height as a double, so the scaling products below are done in floating point
			// before rounding.
			value = chartInts[2];
			// With a negative minimum the axis moves up to the row where 0 lies: row height 20,
			// minimum -10, unit 5 gives 300 + round(20 * -10 / 5) = 260 for a bottom of 300. With
			// no negative values it stays on the bottom edge.
			if (chartMinValue < 0)
				axisY =
					chartInts[6]
						+ (int) Math.round((value * chartMinValue) / chartUnit);
			else
				axisY = chartInts[6];
			// The vertical axis reaches h1 up to the grid top and h2 down to the bottom edge; with
			// 10 rows of 20, bottom 300 and axisY 260, h1 = 200 - 300 + 260 = 160 and h2 = 40,
			// which together span the 200 px grid.
			Draw3Daxis(
				chartImage,
				chartTextColors[14],
				chartTextColors[23],
				chartInts[5],
				axisY,
				chartSpacing * (chartInts[0] - 1),
				(chartInts[2] * chartInts[1]) - chartInts[6] + axisY,
				chartInts[6] - axisY,
				chartInts[7],
				chartTextColors[15],
				useValue[0]);
		}
		// chart legend text
		if (chartTitles[10] != "")
			DrawLabel(
				chartImage,
				chartTitles[10],
				chartFonts[10],
				chartTextColors[10],
				chartTitlePositions[10][0],
				chartTitlePositions[10][1],
				0);
		// Titles 10 to 12 are drawn before the areas, so the areas can paint over them; title 12
		// is stacked vertically, one character per step.
		if (chartTitles[11] != "")
			DrawLabel(
				chartImage,
				chartTitles[11],
				chartFonts[11],
				chartTextColors[11],
				chartTitlePositions[11][0],
				chartTitlePositions[11][1],
				0);
		if (chartTitles[12] != "")
			DrawLabel(
				chartImage,
				chartTitles[12],
				chartFonts[12],
				chartTextColors[12],
				chartTitlePositions[12][0],
				chartTitlePositions[12][1],
				6);
		// label categories
		for (index = 0; index < chartInts[0]; index++)
			if (chartCategoryNames[index] != "")
				DrawLabel(
					chartImage,
					chartCategoryNames[index],
					chartFonts[14],
					chartTextColors[17],
					chartInts[5] + (index * chartSpacing),
					chartInts[10] + chartLabelOffsets[index],
					chartInts[9]);
		// label Y-axis
		if (useValue[3]) {
			// One label per horizontal grid line, so rows + 1 labels; with minimum 0, unit 5 and 4
			// rows the labels read 0, 5, 10, 15, 20, each one row height higher and right-aligned
			// 5 px left of the plot.
			for (index = 0; index < (chartInts[1] + 1); index++) {
				value = chartMinValue + (index * chartUnit);
				textBoxText = DoubleToStr(value, chartInts[8], ",");
				// With size -1 FormatStr takes the string's own length as the width, so the text
				// comes back unchanged.
				textBoxText = FormatStr(textBoxText, -1, 2);
				textBoxText = yPrefix + textBoxText + ySuffix;
				DrawLabel(
					chartImage,
					textBoxText,
					chartFonts[13],
					chartTextColors[17],
					chartInts[5] - 5,
					chartInts[6] - (index * chartInts[2]),
					4);
			}
		}
		// draw chart key
		if (useValue[5]) {
			// The key is placed at title position 13 and sized from the widest of its title and
			// the series names.
			int x = chartTitlePositions[13][0];
			int y = chartTitlePositions[13][1];
			graphics.setFont(chartFonts[15]);
			FontMetrics fontMetrics = graphics.getFontMetrics();
			int txtHeight = 0;
			int legendWidth = 0;
			int legendHeight = 0;
			if (chartTitles[13] != null)
				legendWidth = fontMetrics.stringWidth(chartTitles[13]);
			for (int i = 0; i < chartInts[3]; i++)
				if (chartSeriesNames[i] != null)
					if (fontMetrics.stringWidth(chartSeriesNames[i])
						> legendWidth)
						legendWidth = fontMetrics.stringWidth(chartSeriesNames[i]);
			// 45 px extra covers the 10 px margin, the 15 px swatch and the gap before the text at
			// x + 35, plus a right margin.
			legendWidth = legendWidth + 45;
			// line spacing
			txtHeight = 15;
			// Line spacing is at least 15 px so each 15 px swatch fits; a taller font raises it.
			if (fontMetrics.getHeight() > txtHeight)
				txtHeight = fontMetrics.getHeight();
			// calculate legend height based on amount of entries + odd spacing
			legendHeight = 20 + ((txtHeight + 10) * chartInts[3]);
			// legend title string
			if (chartTitles[13] != null)
				legendHeight = legendHeight + fontMetrics.getHeight() + 10;
			graphics.setColor(chartTextColors[20]);
			graphics.fillRect(x, y, legendWidth, legendHeight);
			graphics.setColor(chartTextColors[21]);
			graphics.drawRect(x, y, legendWidth, legendHeight);
			y = y + 10;
			// legend title string
			if (chartTitles[13] != null) {
				y = y + fontMetrics.getHeight();
				graphics.setColor(chartTextColors[22]);
				graphics.drawString(
					chartTitles[13],
					x + ((legendWidth / 2)
						- (fontMetrics.stringWidth(chartTitles[13])
							/ 2)),
					y);
				y = y + 10;
			}
			// draw key entry text and colour
			for (int i = 0; i < chartInts[3]; i++) {
				// y is the text baseline; the swatch below spans the 15 px above it, so swatch and
				// name share a line.
				y = y + txtHeight;
				if (chartSeriesNames[i] != null) {
					graphics.setColor(chartTextColors[22]);
					graphics.drawString(chartSeriesNames[i], x + 35, y);
				}
				// Swatch i uses chartColors[i], the same colour the area loop uses for series i.
				graphics.setColor(chartColors[i]);
				graphics.fillRect(x + 10, y - 15, 15, 15);
				graphics.setColor(chartTextColors[21]);
				graphics.drawRect(x + 10, y - 15, 15, 15);
				y = y + 10;
			}
		}

		// The Y-label loop overwrote value with label values, so it is reset to the row height
		// before any scaling below; without this every height would be scaled by the last label
		// value.
		value = chartInts[2];

		// draw area
		xs = new int[4];
		ys = new int[4];
		xs[0] = 0;
		ys[0] = 0;
		xs[1] = 0;
		ys[1] = 0;
		xs[2] = 0;
		ys[2] = 0;
		xs[3] = 0;
		ys[3] = 0;
		// Each pass draws the segment between category index - 1 and index, so n categories give n
		// - 1 segments and a single category draws no area.
		for (index = 1; index < chartInts[0]; index++) {
			// With a left edge of 40 and spacing 50, index 1 spans x = 40 to 90, and all series of
			// that segment share these x values.
			xs[0] = chartInts[5] + ((index - 1) * chartSpacing);
			xs[3] = xs[0];
			xs[1] = chartInts[5] + (index * chartSpacing);
			xs[2] = xs[1];
			for (series = 0; series < chartInts[3]; series++) {
				if (series == 0) {
					ys[0] = chartInts[6];
					ys[1] = chartInts[6];
				} else {
					// Stacking: ys[3] and ys[2] still hold the top of the previous series, which
					// becomes this series' base.
					ys[0] = ys[3];
					ys[1] = ys[2];
				}
				// ys[3] and ys[2] are the top-left and top-right corners. Together with xs they
				// form the quad that Drawarea and Draw3Darea read from the static fields. Only
				// the first series rises from the bottom edge, which shows the minimum; the others
				// add their whole value. With a row height of 20, chartUnit 5 and value 10, a
				// series is 20*10/5 = 40 px high, so a base of 300 gives a top of 260.
				ys[3] = ys[0] - (int) Math.round(value * (chartValues[index - 1][series] - (series == 0 ? chartMinValue : 0)) / chartUnit);
				ys[2] = ys[1] - (int) Math.round(value * (chartValues[index][series] - (series == 0 ? chartMinValue : 0)) / chartUnit);
				// The series loop runs inside the segment loop, so each segment's series are
				// stacked and drawn bottom to top before the next segment starts.
				if (useValue[0])
					Draw3Darea(chartImage, chartInts[7], chartColors[series], useValue[4]);
				else
					Drawarea(chartImage, chartColors[series], useValue[4]);
			}
		}

		// draw points
		for (index = 0; index < chartInts[0]; index++)
			for (series = 0; series < chartInts[3]; series++) {
				// The reset row equals the area loop's base: with minimum -10, row height 20, unit
				// 5 and value 10 the point lands at 260 - 40 = 220, and the area top is 300 - 20 *
				// 20 / 5 = 220.
				if (series == 0)
					axisY = chartInts[6] + (int) Math.round(value * chartMinValue / chartUnit);
				// Only visible values are added to the running axisY total. The total is reset for
				// each category at series 0, to the row where the value 0 would lie.
				if (chartBarHidden[index][series] == false) {
					axisY =
						axisY
							- (int) Math.round(value * chartValues[index][series] / chartUnit);
					barX = chartInts[5] + (index * chartSpacing);
					DrawPoint(chartImage, barX, axisY, chartColors[series], chartPoints[series], chartPoint_Filled[series]);
				}
			}

		// draw lines
		for (index = 0; index < 10; index++) {
			// Slots 0 to 9 are free lines, enabled when the start category in [1] is above 0; [1]
			// and [2] are 1-based category numbers, so [1] = 2 and [2] = 4 run from left + spacing
			// to left + 3 * spacing.
			if (lineMarks[index][1] > 0) {
				// Line ends are measured from the minimum, like the area tops, using
				// lineValues[index][0] for the start and [1] for the end.
				axisY = chartInts[6] - (int) Math.round(value * (lineValues[index][0] - chartMinValue) / chartUnit);
				labelY = chartInts[6] - (int) Math.round(value * (lineValues[index][1] - chartMinValue) / chartUnit);
				barX = chartInts[5] + ((lineMarks[index][1] - 1) * chartSpacing);
				gridX = chartInts[5] + ((lineMarks[index][2] - 1) * chartSpacing);
				// The colour is set here because the last helper call left a new context with its
				// own colour.
				graphics.setColor(lineColors[index]);
				graphics.drawLine(barX, axisY, gridX, labelY);
				// The label sits 5 px above the end point of the line.
				DrawLabel(chartImage, linesLabels[index], lineFonts[index], lineColors[index], gridX, labelY - 5, 0);
			}
		}

		// draw gridlines
		for (index = 10; index < 20; index++) {
			// Slots 10 to 19 are horizontal gridlines at lineValues[index][0], drawn in the dash
			// style held in lineMarks[index][0] and labelled at their start.
			if (lineMarks[index][1] > 0) {
				axisY = chartInts[6] - (int) Math.round(value * (lineValues[index][0] - chartMinValue) / chartUnit);
				barX = chartInts[5] + ((lineMarks[index][1] - 1) * chartSpacing);
				gridX = chartInts[5] + ((lineMarks[index][2] - 1) * chartSpacing);
				drawgridline(chartImage, barX, axisY, gridX, axisY, lineColors[index], lineMarks[index][0]);
				DrawLabel(chartImage, linesLabels[index], lineFonts[index], lineColors[index], barX, axisY - 5, 0);
			}
		}

		// sprites (foreground)
		for (index = 5; index < 10; index++)
			if (chartImages[index] != null)
				graphics.drawImage(
					chartImages[index],
					chartSprites[index][0],
					chartSprites[index][1],
					observer);

		// chart legend text
		for (index = 0; index < 10; index++)
			if (chartTitles[index] != "")
				DrawLabel(
					chartImage,
					chartTitles[index],
					chartFonts[index],
					chartTextColors[index],
					chartTitlePositions[index][0],
					chartTitlePositions[index][1],
					0);

		// label grid values
		for (index = 0; index < chartInts[0]; index++)
			for (series = 0; series < chartInts[3]; series++) {
				// Repeats the running stack total from the points loop so each highlighted label
				// sits at its point.
				if (series == 0)
					axisY = chartInts[6] + (int) Math.round(value * chartMinValue / chartUnit);
				if (chartBarHidden[index][series] == false) {
					axisY = axisY - (int) Math.round(value * chartValues[index][series] / chartUnit);
					barX = chartInts[5] + (index * chartSpacing);
					if (chartBarHighlight[index][series]) {
						textBoxText = DoubleToStr(chartValues[index][series], chartInts[8], ",");
						textBoxText = FormatStr(textBoxText, -1, 2);
						// The box is drawn before the label; in the reverse order its fill would
						// cover the text.
						DrawTextBox(chartImage, textBoxText, chartFonts[13], chartTextColors[17], chartTextColors[19], barX + 5, axisY - 5);
						DrawLabel(chartImage, textBoxText, chartFonts[13], chartTextColors[17], barX + 5, axisY - 5, 0);
					}
				}
			}

	}

	/**
	 * Formats x with decPlaces decimals and thousandsSign between groups of three digits;
	 * 1234567.891 with 2 decimals and "," gives "1,234,567.89". Negative decPlaces count as 0.
	 */
	public final static String DoubleToStr(
		double x,
		int decPlaces,
		String thousandsSign) {
		String result = "";
		String fmtStr = "";
		String numStr = "";

		long xLong, xAbsLong = 0;

		long intPosition = 0;
		long rem = 0;
		long decMultiplier = 1;
		long thousand = 0;

		decPlaces = Math.max(0, decPlaces);

		// decimals are NOT shown
		if ((decPlaces == 0) && (x < 1000) && (x > -1000))
			return Math.round(x) + "";

		// Rounding to selected decimals
		decMultiplier = (long) Math.pow(10.0, decPlaces);

		// Rounding once on the scaled value keeps the integer and decimal parts consistent:
		// 1234567.891 * 100 rounds to 123456789.
		xLong = Math.round(x * decMultiplier);
		xAbsLong = Math.abs(xLong);

		// For 123456789 the remainder is 89; adding 100 gives 189, and dropping the first digit
		// yields "89", while a remainder of 5 becomes 105 and yields "05".
		rem = xAbsLong % decMultiplier;

		// add decMultiplier so leading zeros of the decimals are kept
		rem = rem + decMultiplier;

		if (decPlaces > 0) {
			// calculate string with decimal places
			numStr = rem + "";
			fmtStr = numStr.substring(1);
			result = "." + fmtStr;
		}

		intPosition = xLong / decMultiplier;

		// The sign comes from x, not from the rounded value, so -0.25 with 2 decimals gives
		// "-0.25".
		if (intPosition == 0) {
			// value is 0, so we show 0
			if (x < 0)
				return "-0" + result;
			else
				return "0" + result;
		} else if (intPosition > 0) {
			// Groups are taken from the right: 1234567 gives 567, then 234, then 1, producing
			// "1,234,567".
			while (intPosition >= 1) {
				// add 1000 so leading zeros of the group are kept
				thousand = intPosition % 1000 + 1000;

				// Adding 1000 keeps leading zeros in inner groups, so 1005 becomes "1,005"; the
				// leftmost group, under 1000, is written without padding.
				if (thousand >= 1000 && (intPosition >= 1000)) {
					numStr = thousand + "";
					result = thousandsSign + numStr.substring(1) + result;
				} else {
					result = (intPosition % 1000) + result;
				}
				intPosition = intPosition / 1000;
			}

		} else if (intPosition < 0) {

			while (intPosition <= -1) {

				// Java's remainder keeps the sign of intPosition: for -1234, -1234 % 1000 = -234
				// and subtracting 1000 gives -1234, whose text "-1234" loses "-1" to yield "234".
				thousand = intPosition % 1000 - 1000;

				if (thousand <= (-1000) && (intPosition <= -1000)) {
					numStr = thousand + "";
					result = thousandsSign + numStr.substring(2) + result;
				} else {
					// The leftmost group carries the minus sign, so -1234.5 with 1 decimal gives
					// "-1,234.5".
					result = (intPosition % 1000) + result;
				}
				intPosition = intPosition / 1000;

			}
		}

		return result;

	}

	/**
	 * Fits str to size characters: alignVal 2 keeps the right end or pads on the left, 1 centres,
	 * and any other value keeps the left end or pads on the right. A negative size means the
	 * string's own length, which leaves it unchanged.
	 */
	public final static String FormatStr(String str, int size, int alignVal) {
		String padStr = "";
		String trimedStr = "";
		int leftSpaces = 0;

		int len = str.length();

		if (size < 0)
			size = len;

		switch (alignVal) {
			case 2 :
				if (len > size) {
					trimedStr = str.substring(len - size, len);
				} else {
					for (int i = len; i < size; i++)
						padStr = padStr + " ";
					trimedStr = padStr + str;
				}
				break;
			case 1 :
				if (len > size) {
					// Centred trimming drops equal amounts from both ends, rounding the left cut
					// down: "abcdef" at size 3 starts at (6 - 3) / 2 = 1 and gives "bcd".
					trimedStr = str.substring((len - size) / 2, (len - size) / 2 + size);
				} else {
					// Any odd spare space goes to the right: "abc" at size 8 gets 2 spaces before
					// and 3 after.
					leftSpaces = (size - len) / 2;
					for (int i = 0; i < leftSpaces; i++)
						padStr = padStr + " ";
					trimedStr = padStr + str;

					for (int i = 0; i < (size - len - leftSpaces); i++)
						trimedStr = trimedStr + " ";
				}
				break;
			default :
				if (len > size)
					trimedStr = str.substring(0, size);
				else {
					trimedStr = str;

					for (int i = len; i < size; i++)
						trimedStr = trimedStr + " ";
				}
		}

		return trimedStr;
	}

	/**
	 * Draws the horizontal axis at y0 with width w and a vertical axis at x reaching h1 up and h2
	 * down; with depth on, a shaded floor and a copy of the axes shifted by the depth offset are
	 * joined to the front axes.
	 */
	public final static void Draw3Daxis(
		Image chartImage,
		Color penColr,
		Color fillColr,
		int x,
		int y0,
		int w,
		int h1,
		int h2,
		int d,
		Color fillColr3d,
		boolean useZdepth) {
		int x3d = 0;

		if (graphics != null)
			graphics.dispose();
		graphics = chartImage.getGraphics();

		// The depth offset is 70% of d, applied both right and up, so d = 20 shifts the back copy
		// by 14 px each way.
		if (useZdepth)
			x3d = d * 7 / 10;
		if (useZdepth) {
			polyX = new int[4];
			polyY = new int[4];
			polyX[0] = x;
			polyY[0] = y0;
			polyX[1] = x + w;
			polyY[1] = y0;
			polyX[2] = x + w + x3d;
			polyY[2] = y0 - x3d;
			polyX[3] = x + x3d;
			polyY[3] = y0 - x3d;
			graphics.setColor(fillColr3d);
			graphics.fillPolygon(polyX, polyY, 4);
		}
		graphics.setColor(penColr);
		graphics.drawLine(x, y0, x + w, y0);
		graphics.drawLine(x, y0, x, y0 - h1);
		graphics.drawLine(x, y0, x, y0 + h2);

		if (useZdepth) {
			graphics.drawLine(x + x3d, y0 - x3d, x + w + x3d, y0 - x3d);
			graphics.drawLine(x + x3d, y0 - x3d, x + x3d, y0 - h1 - x3d);
			graphics.drawLine(x + x3d, y0 - x3d, x + x3d, y0 + h2 - x3d);

			graphics.drawLine(x, y0, x + x3d, y0 - x3d);
			graphics.drawLine(x, y0 - h1, x + x3d, y0 - x3d - h1);
			graphics.drawLine(x, y0 + h2, x + x3d, y0 - x3d + h2);
			graphics.drawLine(x + w, y0, x + x3d + w, y0 - x3d);
		}
	}

	/**
	 * Draws a grid of gridRows rows of rowHeight above y and categories columns spacing
	 * categorySpacing from x, shifted back by the depth offset when depth is on, with a filled
	 * left wall joining front and back.
	 */
	public final static void Draw3Dgrid(
		Image chartImage,
		Color penColr,
		Color fillColr,
		int rowHeight,
		int categorySpacing,
		int x,
		int y,
		int gridRows,
		int categories,
		int gridLineStyle,
		int d,
		Image img,
		boolean useZdepth) {

		int gridHeight = 0;
		int gridWidth = 0;
		int x3d = 0;

		if (graphics != null)
			graphics.dispose();
		graphics = chartImage.getGraphics();

		if (useZdepth)
			x3d = d * 7 / 10;

		// For example, 4 categories at 50 px give a width of 150.
		gridHeight = rowHeight * gridRows;
		// Width counts gaps between categories, so one fewer than their number.
		gridWidth = categorySpacing * (categories - 1);

		// After these increments, categories - 2 and gridRows - 1 below are the original gap and
		// row counts.
		gridRows = gridRows + 1;
		categories = categories + 1;

		// draw background
		graphics.setColor(fillColr);
		graphics.fillRect(
			x + x3d,
			y - x3d - ((gridRows - 1) * rowHeight),
			(categories - 2) * categorySpacing,
			(gridRows - 1) * rowHeight);

		// The grid image is drawn over the filled background at its top-left corner and is not
		// scaled.
		if (img != null)
			graphics.drawImage(
				img,
				x + x3d,
				y - x3d - ((gridRows - 1) * rowHeight),
				observer);

		if (useZdepth) {
			polyX = new int[4];
			polyY = new int[4];
			polyX[0] = x;
			polyY[0] = y;
			polyX[1] = x + x3d;
			polyY[1] = y - x3d;
			polyX[2] = x + x3d;
			polyY[2] = y - ((gridRows - 1) * rowHeight) - x3d;
			polyX[3] = x;
			polyY[3] = y - ((gridRows - 1) * rowHeight);
			graphics.setColor(fillColr);
			graphics.fillPolygon(polyX, polyY, 4);
		}

		// draw gridlines
		graphics.setColor(penColr);
		// draw vertical lines
		for (int i = 0; i < (categories - 1); i++)
			drawgridline(
				chartImage,
				x + x3d + (i * categorySpacing),
				y - x3d - gridHeight,
				x + x3d + (i * categorySpacing),
				y - x3d,
				penColr,
				gridLineStyle);

		graphics.setColor(penColr);
		// gridRows now counts lines, one more than rows, so both the bottom and the top edges get
		// a line.
		for (int i = 0; i < gridRows; i++) {
			// draw horisontal lines, front
			drawgridline(
				chartImage,
				x + x3d,
				y - x3d - (i * rowHeight),
				x + x3d + gridWidth,
				y - x3d - (i * rowHeight),
				penColr,
				gridLineStyle);
			// draw depth lines
			if (useZdepth)
				drawgridline(
					chartImage,
					x,
					y - (i * rowHeight),
					x + x3d,
					y - x3d - (i * rowHeight),
					penColr,
					1);
		}
	}

	/**
	 * Draws a line in colour colr; style 1 and unknown styles are solid, 2 dotted every 2 px, 3
	 * two-pixel dashes every 3 px, 4 four-pixel dashes every 5 px. Dashed styles draw a vertical
	 * line when x1 equals x2 and otherwise a horizontal one at y1, stepping from the first point
	 * in the increasing direction.
	 */
	public final static void drawgridline(
		Image chartImage,
		int x1,
		int y1,
		int x2,
		int y2,
		Color colr,
		int style) {
		if (graphics != null)
			graphics.dispose();
		graphics = chartImage.getGraphics();
		graphics.setColor(colr);
		switch (style) {
			case 1 :
				graphics.drawLine(x1, y1, x2, y2);
				break;
			case 2 :
				if (x1 == x2) {
					for (int i = 0; i < Math.abs(y1 - y2) / 2; i++)
						graphics.drawLine(x1, y1 + (i * 2), x1, y1 + (i * 2));
					graphics.drawLine(x1, y2, x1, y2);
				} else {
					for (int i = 0; i < Math.abs(x1 - x2) / 2; i++)
						graphics.drawLine(x1 + (i * 2), y1, x1 + (i * 2), y1);
					graphics.drawLine(x2, y1, x2, y1);
				}
				break;
			case 3 :
				if (x1 == x2) {
					for (int i = 0; i < Math.abs(y1 - y2) / 3; i++)
						graphics.drawLine(x1, y1 + (i * 3), x1, (y1 + (i * 3)) + 1);
					graphics.drawLine(x1, y2, x1, y2);
				} else {
					for (int i = 0; i < Math.abs(x1 - x2) / 3; i++)
						graphics.drawLine(x1 + (i * 3), y1, (x1 + (i * 3)) + 1, y1);
					graphics.drawLine(x2, y1, x2, y1);
				}
				break;
			case 4 :
				if (x1 == x2) {
					// For a length of 10 there are 10 / 5 = 2 dashes, covering 0 to 3 and 5 to 8,
					// then the end point at 10 is set on its own.
					for (int i = 0; i < Math.abs(y1 - y2) / 5; i++)
						graphics.drawLine(x1, y1 + (i * 5), x1, (y1 + (i * 5)) + 3);
					graphics.drawLine(x1, y2, x1, y2);
				} else {
					for (int i = 0; i < Math.abs(x1 - x2) / 5; i++)
						graphics.drawLine(x1 + (i * 5), y1, (x1 + (i * 5)) + 3, y1);
					graphics.drawLine(x2, y1, x2, y1);
				}
				break;
			default :
				graphics.drawLine(x1, y1, x2, y2);
				break;
		}
	}

	/**
	 * Draws label in the given font and colour with x and y as the anchor; non-default flags place
	 * the characters one by one, measured with the font's metrics.
	 */
	public final static void DrawLabel(
		Image chartImage,
		String label,
		Font labelFont,
		Color labelColr,
		int x,
		int y,
		int alignFlag) {
		int stepY;
		if (graphics != null)
			graphics.dispose();
		graphics = chartImage.getGraphics();
		graphics.setColor(labelColr);
		graphics.setFont(labelFont);
		FontMetrics fontMetrics = graphics.getFontMetrics();
		int labelLength = label.length();
		String chr;

		switch (alignFlag) {
			// right align
			case 4 :
				graphics.drawString(
					label,
					(x - fontMetrics.stringWidth(label)),
					y);
				break;
			// diagonal, descending to the right
			case 5 :
				// Each character moves right by its width plus 1 px and down a third of the line
				// height.
				stepY = fontMetrics.getHeight() / 3;
				y = y + fontMetrics.getHeight();
				for (int i = 0; i < labelLength; i++) {
					chr = label.substring(i, i + 1);
					graphics.drawString(chr, x, y + (i * stepY));
					x =
						x
							+ fontMetrics.stringWidth(chr)
							+ 1;
				}
				break;
			// vertical, top to bottom, ending above y
			case 6 :
				// Four fifths of the line height per character, placed so the last one sits one
				// step above y: with a step of 12, "ab" puts a at y - 24 and b at y - 12.
				stepY = ((4 * fontMetrics.getHeight()) / 5);
				for (int i = 0; i < labelLength; i++) {
					chr = label.substring(i, i + 1);
					graphics.drawString(
						chr,
						x,
						y - (stepY * (labelLength - i)));
				}
				break;
			// diagonal, ascending to the right, starting left of x
			case 2 :
				stepY = fontMetrics.getHeight() / 3;
				// Starting left of x by the label width plus one pixel per character, the last
				// character ends just left of x while each one rises a third of the line height.
				y = y + fontMetrics.getHeight() + (stepY * labelLength);
				x =
					x
						- fontMetrics.stringWidth(label)
						- labelLength;
				for (int i = 0; i < labelLength; i++) {
					chr = label.substring(i, i + 1);
					graphics.drawString(chr, x, y - (i * stepY));
					x = x + fontMetrics.stringWidth(chr) + 1;
				}
				break;
			// vertical, top to bottom, starting below y
			case 1 :
				stepY = ((8 * fontMetrics.getHeight()) / 10);
				// This puts character i at y + stepY * (i + 1), so the first character sits one
				// step below y.
				y = y + ((labelLength + 1) * stepY);
				for (int i = 0; i < labelLength; i++) {
					chr = label.substring(i, i + 1);
					graphics.drawString(
						chr,
						x,
						y - (stepY * (labelLength - i)));
				}
				break;
			// vertical, bottom to top
			case 3 :
				stepY = ((8 * fontMetrics.getHeight()) / 10);
				// Character i goes to y + stepY * (labelLength - i), so the first character is
				// lowest and the last sits one step below y.
				y = y + (labelLength * stepY);
				for (int i = 0; i < labelLength; i++) {
					chr = label.substring(i, i + 1);
					graphics.drawString(chr, x, y - (stepY * i));
				}
				break;
			case 0 :
				graphics.drawString(label, x, y);
				break;
			default :
				graphics.drawString(label, x, y);
				break;
		}
	}

	/**
	 * Draws only the filled, outlined box that frames a label whose baseline is at x, y; callers
	 * draw the text afterwards. The box extends 4 px left of x, is the text width plus 8 wide, and
	 * reaches from one line height above the baseline to 4 px below it.
	 */
	public final static void DrawTextBox(
		Image chartImage,
		String label,
		Font labelFont,
		Color labelColr,
		Color fillColr,
		int x,
		int y) {
		if (graphics != null)
			graphics.dispose();
		graphics = chartImage.getGraphics();
		graphics.setFont(labelFont);
		FontMetrics fontMetrics = graphics.getFontMetrics();

		graphics.setColor(fillColr);
		graphics.fillRect(
			x - 4,
			y - fontMetrics.getHeight(),
			fontMetrics.stringWidth(label) + 8,
			fontMetrics.getHeight() + 4);

		graphics.setColor(labelColr);
		graphics.drawRect(
			x - 4,
			y - fontMetrics.getHeight(),
			fontMetrics.stringWidth(label) + 8,
			fontMetrics.getHeight() + 4);
	}

	/**
	 * pointStyle[0] picks the shape and pointStyle[1] its size in pixels; unknown shapes draw one
	 * pixel. filled applies only to the square, triangle, diamond, circle and hexagon.
	 */
	public final static void DrawPoint(
		Image chartImage,
		int x,
		int y,
		Color pointColr,
		int[] pointStyle,
		boolean filled) {
		if (graphics != null)
			graphics.dispose();
		graphics = chartImage.getGraphics();
		graphics.setColor(pointColr);
		switch (pointStyle[0]) {
			// plus
			case 1 :
				// Half the size is rounded down, so a size of 7 gives arms 3 px each side of the
				// centre.
				graphics.drawLine(
					x - (pointStyle[1] / 2),
					y,
					x + (pointStyle[1] / 2),
					y);
				graphics.drawLine(
					x,
					y - (pointStyle[1] / 2),
					x,
					y + (pointStyle[1] / 2));
				break;
			// cross
			case 2 :
				graphics.drawLine(
					x - (pointStyle[1] / 2),
					y - (pointStyle[1] / 2),
					x + (pointStyle[1] / 2),
					y + (pointStyle[1] / 2));
				graphics.drawLine(
					x - (pointStyle[1] / 2),
					y + (pointStyle[1] / 2),
					x + (pointStyle[1] / 2),
					y - (pointStyle[1] / 2));
				break;
			// square
			case 3 :
				if (filled)
					graphics.fillRect(
						x - (pointStyle[1] / 2),
						y - (pointStyle[1] / 2),
						pointStyle[1],
						pointStyle[1]);
				else
					graphics.drawRect(
						x - (pointStyle[1] / 2),
						y - (pointStyle[1] / 2),
						pointStyle[1],
						pointStyle[1]);
				break;
			// triangle
			case 4 :
				// These locals are scoped to the whole switch block, so the diamond and hexagon
				// cases assign them rather than the static polyX and polyY fields.
				int[] polyX = new int[3];
				int[] polyY = new int[3];
				polyX[0] = x;
				polyY[0] = y - (pointStyle[1] / 2);
				polyX[1] = x - (pointStyle[1] / 2);
				polyY[1] = y + (pointStyle[1] / 2);
				polyX[2] = x + (pointStyle[1] / 2);
				polyY[2] = y + (pointStyle[1] / 2);
				if (filled)
					graphics.fillPolygon(polyX, polyY, 3);
				else
					graphics.drawPolygon(polyX, polyY, 3);
				break;
			// Diamond
			case 5 :
				polyX = new int[4];
				polyY = new int[4];
				polyX[0] = x;
				polyY[0] = y - (pointStyle[1] / 2);
				polyX[1] = x - (pointStyle[1] / 2);
				polyY[1] = y;
				polyX[2] = x;
				polyY[2] = y + (pointStyle[1] / 2);
				polyX[3] = x + (pointStyle[1] / 2);
				polyY[3] = y;
				if (filled)
					graphics.fillPolygon(polyX, polyY, 4);
				else
					graphics.drawPolygon(polyX, polyY, 4);
				break;
			// Circle
			case 6 :
				if (filled)
					graphics.fillOval(
						x - (pointStyle[1] / 2),
						y - (pointStyle[1] / 2),
						pointStyle[1],
						pointStyle[1]);
				else
					graphics.drawOval(
						x - (pointStyle[1] / 2),
						y - (pointStyle[1] / 2),
						pointStyle[1],
						pointStyle[1]);
				break;
			// Hexagon
			case 7 :
				polyX = new int[6];
				polyY = new int[6];
				// Flat top and bottom edges half the size wide, with the left and right vertices
				// on the centre row.
				polyX[0] = x - (pointStyle[1] / 4);
				polyY[0] = y - (pointStyle[1] / 2);
				polyX[1] = x - (pointStyle[1] / 2);
				polyY[1] = y;
				polyX[2] = x - (pointStyle[1] / 4);
				polyY[2] = y + (pointStyle[1] / 2);
				polyX[3] = x + (pointStyle[1] / 4);
				polyY[3] = y + (pointStyle[1] / 2);
				polyX[4] = x + (pointStyle[1] / 2);
				polyY[4] = y;
				polyX[5] = x + (pointStyle[1] / 4);
				polyY[5] = y - (pointStyle[1] / 2);
				if (filled)
					graphics.fillPolygon(polyX, polyY, 6);
				else
					graphics.drawPolygon(polyX, polyY, 6);
				break;
			default :
				graphics.drawLine(x, y, x, y);
				break;
		}
	}

	/**
	 * Fills the quad in xs and ys with colr; areagraph must set those corners first. The outline
	 * option draws only the sloped top edge, in a darker shade.
	 */
	public final static void Drawarea(
		Image chartImage,
		Color colr,
		boolean drawoutline) {

		if (graphics != null)
			graphics.dispose();
		graphics = chartImage.getGraphics();

		graphics.setColor(colr);

		graphics.fillPolygon(xs, ys, 4);

		if (drawoutline) {
			graphics.setColor(colr.darker());
			// draw top edge
			graphics.drawLine(xs[3], ys[3], xs[2], ys[2]);
		}

	}

	/**
	 * Draws one area segment with depth: the front quad from xs and ys, a brighter top face from
	 * the top edge shifted right and up by 70% of d, and a darker right-side face from the right
	 * edge shifted the same way.
	 */
	public final static void Draw3Darea(
		Image chartImage,
		int d,
		Color colr,
		boolean drawoutline) {

		int x3d = d * 7 / 10;

		polyX = new int[4];
		polyY = new int[4];

		if (graphics != null)
			graphics.dispose();
		graphics = chartImage.getGraphics();

		// area
		graphics.setColor(colr);
		graphics.fillPolygon(xs, ys, 4);
		if (drawoutline) {
			graphics.setColor(colr.darker());
			graphics.drawLine(xs[3], ys[3], xs[2], ys[2]);
		}

		// area Top
		polyX[0] = xs[3];
		polyY[0] = ys[3];
		polyX[1] = xs[2];
		polyY[1] = ys[2];
		polyX[2] = xs[2] + x3d;
		polyY[2] = ys[2] - x3d;
		polyX[3] = xs[3] + x3d;
		polyY[3] = ys[3] - x3d;
		graphics.setColor(colr.brighter());
		graphics.fillPolygon(polyX, polyY, 4);
		if (drawoutline) {
			graphics.setColor(colr);
			graphics.drawPolygon(polyX, polyY, 4);
		}

		// area side
		polyX[0] = xs[1];
		polyY[0] = ys[1];
		polyX[1] = xs[2];
		polyY[1] = ys[2];
		polyX[2] = xs[2] + x3d;
		polyY[2] = ys[2] - x3d;
		polyX[3] = xs[1] + x3d;
		polyY[3] = ys[1] - x3d;
		graphics.setColor(colr.darker());
		graphics.fillPolygon(polyX, polyY, 4);
		if (drawoutline) {
			graphics.setColor(colr);
			graphics.drawPolygon(polyX, polyY, 4);
		}
	}
}
