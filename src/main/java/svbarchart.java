/*
 * Paints a stacked bar chart into an AWT Image, with optional grid, axis, titles, category and
 * value labels, legend, reference lines, images and free text. svbarchart clears the image and
 * draws these layers in a fixed order, ending with the overlays, then disposes the context.
 * svbarchart2 paints value captions onto an already drawn image. The Draw helpers paint through
 * the shared static graphics field, so they only work between an entry point's getGraphics call
 * and its dispose. DoubleToStr and FormatStr build the number text those labels show.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class svbarchart
{
        private String copyright = "Copyright (c) 2004 by Example Chart Software. All rights reserved";
                
        /**
         * Drawing context opened on the target image by svbarchart or svbarchart2 and disposed at
         * their end; every Draw helper paints through it, so one of those entry points must set it
         * before a helper runs.
         */
        private static Graphics graphics;
        /**
         * Loop counter shared by the loops of both entry points; the helpers they call loop on
         * locals of their own, so these outer counts survive each call.
         */
        private static int index;
        private static int subIndex;
        /**
         * Pixel length of one series segment, value times pixels per interval divided by span,
         * rounded; negative for negative values.
         */
        private static int barLength;
        /**
         * Left x of the bar being drawn; the grid line loop reuses it as the start of each line.
         */
        private static int barX;
        private static int textX;
        /**
         * Base y of the next segment while stacking upward; the grid line loop reuses it for each
         * line's y.
         */
        private static int axisY;
        /**
         * Lower edge of the negative stack, moved upward as each negative segment is drawn.
         */
        private static int barY;
        /**
         * Screen y of the value zero, or of the bottom edge when the minimum is not negative.
         */
        private static int zeroY;
        /**
         * Holds sizes[2], the pixels per value interval, while bars and grid lines are placed, but
         * the value label loop overwrites it with tick values.
         */
        private static double scale;
        private static String label;
        /**
         * Never assigned in this class, so its default null goes to every getWidth, getHeight and
         * drawImage call here.
         */
        private static ImageObserver observer;
        private static FontMetrics fontMetrics;
        /**
         * Scratch vertex arrays, reallocated by each 3D helper before it fills them.
         */
        private static int polyX[];
        private static int polyY[];
        private static int polyX2[];
        private static int polyY2[];

	/**
	 * Uses data as [category][series]: sizes[1] counts categories, sizes[3] series and sizes[0]
	 * value intervals, each sizes[2] pixels tall and span units wide, measured up from bottom y
	 * sizes[6] at left x sizes[5]. flags[0] picks the 3D helpers, flags[1] the grid, flags[2] the
	 * axis, flags[3] value labels, flags[5] the legend, flags[4] bar outlines and flags[7]
	 * gradient fills. Every array must be long enough for the indexes and counts read here.
	 */
	public static final void svbarchart(Image chartImage, double data[][], String labels[], int imagePos[][], Image images[],
	                                   double minimumValue, double span, double minimumValue2, double span2, boolean useDualAxis, Color seriesColors[][], 
	                                   boolean seriesRightAxis[], boolean flags[], int sizes[], String texts[], int titlePos[][],
	                                   Font fonts[], Color chartColors[], String seriesNames[], Image backgroundImage, 
	                                   String textValues[], Color textColors[], Font textFonts[], int textPos[][], Color gridLineColors[], int gridLineStyle[], double gridLineValues[][], String gridLineLabel[], Font gridLineFonts[])
	{
	        // Width of one category slot: bar width sizes[4] plus gap sizes[14].
	        int indexSpace = sizes[4] + sizes[14];
		graphics = chartImage.getGraphics();
		graphics.setColor(chartColors[18]);
		// Clears the whole image to chartColors[18] so each call starts from a blank canvas.
		graphics.fillRect(0,0,chartImage.getWidth(observer),chartImage.getHeight(observer));
		if (flags[1])
		{
			if (flags[0])
			{
				Draw3Dgrid2(chartColors[13],chartColors[24],backgroundImage,indexSpace,sizes[2],sizes[5],sizes[6],sizes[0],sizes[1],sizes[7],sizes[15]);
	                }
	                else
	                {
				Draw2Dgrid(chartColors[13],chartColors[24],backgroundImage,indexSpace,sizes[2],sizes[5],sizes[6],sizes[0],sizes[1],sizes[15]);
			}
	        }
		if (flags[2])
		{
			scale = sizes[2];
			// With a negative minimum the zero line rises above the bottom: bottom 300, 40 pixels
			// per interval, minimum -20 and span 10 give 300 + round(40 * -20 / 10) = 220.
			if (minimumValue < 0)
				axisY = sizes[6] + (int) Math.round(scale * minimumValue / span);
			else
				axisY = sizes[6];
			// high and low split the grid height about axisY: 5 intervals of 40 pixels, bottom 300
			// and axisY 220 give 200 - 300 + 220 = 120 up and 80 down, together the full 200.
			if (flags[0])
				Draw3Daxis(chartColors[14],sizes[5],axisY,indexSpace * sizes[1],sizes[2] * sizes[0] - sizes[6] + axisY,sizes[6] - axisY,sizes[7],chartColors[15]);
			else
				DrawAxis(chartColors[14],sizes[5],axisY,indexSpace * sizes[1], sizes[2] * sizes[0] - sizes[6] + axisY,sizes[6] - axisY);
		}
		if (texts[10] != "")
			DrawLabel(texts[10],fonts[10],chartColors[10],titlePos[10][0],titlePos[10][1],0); 
		if (texts[11] != "")
			DrawLabel(texts[11],fonts[11],chartColors[11],titlePos[11][0],titlePos[11][1],0);
		// This title uses printing style 1, one character per row reading downward.
		if (texts[12] != "")
			DrawLabel(texts[12],fonts[12],chartColors[12],titlePos[12][0],titlePos[12][1],1);
		// category labels alternate between two rows
		int toggle = 0;
		for (index = 0; index < sizes[1]; index++)
		{
			int y;
			// Even categories sit at sizes[10] and odd ones sizes[11] lower, so neighbouring
			// labels cannot overlap.
			if (toggle != 0)
			{
				y = sizes[10] + sizes[11];
				toggle = 0;
			}
			else
			{
				y = sizes[10];
				toggle = 1;
			}

			if (labels[index] != "")
				DrawLabel(labels[index],fonts[13],chartColors[17],sizes[5] + 15 + index * indexSpace,y,sizes[9]);
		}
		if (flags[3])
		{
			graphics.setFont(fonts[13]);
			graphics.getFontMetrics();
			// One tick per interval boundary, sizes[0] + 1 in all, valued minimumValue + index *
			// span from the bottom up.
			for (index = 0; index < sizes[0] + 1; index++)
			{
				scale = minimumValue + index * span;
				label = DoubleToStr(scale,sizes[8],texts[18]);
				label = texts[16] + label + texts[17];
				// A length of -1 makes FormatStr keep the label's own length, so the text comes
				// back unchanged.
				label = FormatStr(label,-1,2);
				int x = sizes[5] - 7;
				// Style 8 right-aligns at x, seven pixels left of the axis, and shifts the text
				// half a line down to centre it on the tick.
				DrawLabel(label,fonts[14],chartColors[17],x,sizes[6] - index * sizes[2],8);
				graphics.setColor(chartColors[17]);
				graphics.drawLine(x + 2, sizes[6] - index * sizes[2],sizes[5] - 1,sizes[6] - index * sizes[2]);
			}
			if (useDualAxis)
			{
				int offset = 0;
				if (flags[0])
					offset = 7 * sizes[7] / 10;
				for (index = 0; index < sizes[0] + 1; index++)
				{
					scale = minimumValue2 + index * span2;
					label = DoubleToStr(scale,sizes[8],texts[18]);
					label = texts[19] + label + texts[20];
					label = FormatStr(label,-1,2);
					// Placed seven pixels past the right end of the category slots, with style 9
					// left-aligning the text there.
					int x = sizes[5] + sizes[1] * indexSpace + 7  + offset;
					DrawLabel(label,fonts[14],chartColors[25],x,sizes[6] - index * sizes[2] - offset,9);
					graphics.setColor(chartColors[25]);
					graphics.drawLine(x - 2, sizes[6] - index * sizes[2] - offset,x - 7,sizes[6] - index * sizes[2] - offset);
				}
			}
	        }
		// legend box
		if (flags[5])
		{
		        // The legend's top-left corner comes from titlePos[13].
		        int x = titlePos[13][0];
		        int y = titlePos[13][1];
	        	int boxWidth;
		        int boxHeight;
		        int rowHeight;
			graphics.setFont(fonts[15]);
			fontMetrics = graphics.getFontMetrics();
			int rowY;
			int maxWidth = 0;
			if (texts[13] != null)
				maxWidth = fontMetrics.stringWidth(texts[13]);
			for (index = 0; index < sizes[3]; index++)
			{
				if ((seriesNames[index] != null) && (fontMetrics.stringWidth(seriesNames[index]) > maxWidth))
					maxWidth = fontMetrics.stringWidth(seriesNames[index]);
			}
			// 10 pixels margin, 15 pixel swatch and a 10 pixel gap put names at x + 35; the widest
			// name plus 10 pixels right margin gives the 45.
			boxWidth = maxWidth + 45;
			rowHeight = 15;
			if (fontMetrics.getHeight() > rowHeight)
				rowHeight = fontMetrics.getHeight();
			// Rows are at least 15 pixels, the swatch height, plus 10 pixels spacing: three series
			// with a 12 pixel font give 20 + 25 * 3 = 95, and a title adds its height plus 10.
			boxHeight = 20 + (rowHeight + 10) * sizes[3];
			if (texts[13] != null)
				boxHeight = boxHeight + fontMetrics.getHeight() + 10;
			graphics.setColor(chartColors[20]);
			graphics.fillRect(x,y,boxWidth,boxHeight);
			graphics.setColor(chartColors[21]);
			graphics.drawRect(x,y,boxWidth,boxHeight);
			// rowY is a text baseline; each row moves it down one row height first, so swatches
			// drawn from rowY - 15 sit beside their names.
			rowY = y + 10;
			if (texts[13] != null)
			{
				rowY = rowY + fontMetrics.getHeight();
				graphics.setColor(chartColors[22]);
				graphics.drawString(texts[13],x + boxWidth / 2 - fontMetrics.stringWidth(texts[13]) / 2,rowY);
				rowY = rowY + 10;
			}
			for (index = 0; index < sizes[3]; index++)
			{
				rowY = rowY + rowHeight;
				if (seriesNames[index] != null)
				{
					graphics.setColor(chartColors[22]);
					graphics.drawString(seriesNames[index], x + 35,rowY);
				}
				// Legend swatches take their colours from category 0's row of seriesColors.
				graphics.setColor(seriesColors[0][index]);
				graphics.fillRect(x + 10, rowY - 15,15,15);
				graphics.setColor(chartColors[21]);
				graphics.drawRect(x + 10, rowY - 15,15,15);
				rowY = rowY + 10;
	        	}
		}
		// negative values are stacked downwards from the axis
		scale = sizes[2];
		for (index = 0; index < sizes[1]; index++)
		{
			if (minimumValue < 0)
				axisY = sizes[6] + (int) Math.round(scale * minimumValue / span);
			else
				axisY = sizes[6];
			barY = axisY;
			// First pass sums the negative segments so barY ends at the bottom of the whole
			// negative stack below the axis.
			for (subIndex = 0; subIndex < sizes[3]; subIndex++)
			{
				// A value that rounds to 0 pixels counts in neither pass, so a tiny negative value
				// draws nothing.
				barLength = (int) Math.round(scale * data[index][subIndex] / span);
				if (barLength < 0)
					barY = barY - barLength;
			}
			// Offsets each bar half a gap into its slot: left 50, width 20 and gap 10 give x 55
			// for category 0 and 85 for category 1, centring a 20 pixel bar in each 30 pixel slot.
			barX = sizes[5] + sizes[14] + index * (sizes[4] + sizes[14]) - sizes[14] / 2;
			// Drawn from the last series to the first and from the bottom up, so series 0 ends
			// against the axis: axisY 220 with segments -40 and -20 gives barY 280, series 1 fills
			// 280 to 260 and series 0 fills 260 to 220.
			for (subIndex = sizes[3] - 1; subIndex > -1; subIndex--)
			{
				barLength = (int) Math.round(scale * data[index][subIndex] / span);
				if (barLength < 0)
				{
					if (flags[0])
						Draw3Dbar(sizes[4],-barLength,barX,barY,sizes[7],seriesColors[index][subIndex],flags[4],chartColors[16],flags[7]);
					else
						DrawBar(sizes[4],-barLength,barX,barY,seriesColors[index][subIndex],flags[4],chartColors[16],flags[7]);
					// barLength is negative, so this lifts barY to the top of the segment just
					// drawn.
					barY = barY + barLength;
				}
			}
		}
		// non-negative values are stacked upwards from the axis
		scale = sizes[2];
		for (index = 0; index < sizes[1]; index++)
		{
			if (minimumValue < 0)
				axisY = sizes[6] + (int) Math.round(scale * minimumValue / span);
			else
				axisY = sizes[6];
			barY = axisY;
			barX = sizes[5] + sizes[14] + index * (sizes[4] + sizes[14]) - sizes[14] / 2;
			for (subIndex = 0; subIndex < sizes[3]; subIndex++)
			{
				barLength = (int) Math.round(scale * data[index][subIndex] / span);
				// Series are stacked in order, series 0 nearest the axis; each segment starts
				// where the one before ended.
				if (data[index][subIndex] >= 0)
				{
					if (flags[0])
						Draw3Dbar(sizes[4],barLength,barX,axisY,sizes[7],seriesColors[index][subIndex],flags[4],chartColors[16],flags[7]);
					else
						DrawBar(sizes[4],barLength,barX,axisY,seriesColors[index][subIndex],flags[4],chartColors[16],flags[7]);
					axisY = axisY - barLength;
				}
			}
		}
		// Same zero position as axisY uses for the bars, so grid lines agree with the stacks.
		zeroY = sizes[6] + (int) Math.round(scale * Math.min(minimumValue, 0) / span);
		// There is a grid line slot for each entry of gridLineStyle, and the other gridLine arrays
		// need as many. A style of 0 or less leaves that slot undrawn.
		for (index = 0; index < gridLineStyle.length; index++)
		{
			if (gridLineStyle[index] > 0)
			{
				barX = sizes[5];
				// Labels start 10 pixels right of the last category slot.
				textX = sizes[5] + indexSpace * sizes[1] + 10;
				// Grid line values are measured upward from the zero line, placed as the axis and
				// the bars place it, value / span intervals up. scale still holds sizes[2] here.
				// Value 25, span 10 and 40 pixels per interval put the line 100 pixels above zero.
				axisY = zeroY - (int) Math.round(scale * gridLineValues[index][0] / span);
				// Drawn from the left edge of the plot to the label column.
				drawgridline(barX,axisY,textX,axisY,gridLineColors[index],gridLineStyle[index]);
				// Style 9 left-aligns the label and centres it on the line's y.
				DrawLabel(gridLineLabel[index],gridLineFonts[index],gridLineColors[index],textX + 2,axisY - 5,9);
			}
		}
		// sizes[13] images and sizes[12] free texts are drawn last, so they lie over the bars.
		for (index = 0; index < sizes[13]; index++)
		{
			if (images[index] != null)
				graphics.drawImage(images[index],imagePos[index][0],imagePos[index][1],observer);
		}
		for (index = 0; index < sizes[12]; index++)
		{
			if (textValues[index] != "")
				DrawLabel(textValues[index],textFonts[index],textColors[index],textPos[index][0],textPos[index][1],0);
		}
		// Releases the context; no helper may draw again until an entry point opens a new one.
		graphics.dispose();
	}

	/**
	 * Draws value captions for the cells flagged in hovered. y moves up 4 pixels before each
	 * caption, so successive captions climb. seriesRightAxis picks the right-hand scale's prefix
	 * and suffix for that series.
	 */
	public static final void svbarchart2(Image chartImage, double values[][], boolean hovered[][],
	                                        int sizes[], String texts[], Font captionFonts[], Color chartColors[], int x, int y, 
	                                        boolean seriesRightAxis[])
	{
		// Draws onto the image as it stands, without clearing, so captions overlay a chart already
		// painted.
		graphics = chartImage.getGraphics();
		graphics.getFontMetrics();
		for (index = 0; index < sizes[1]; index++)
		{
			for (subIndex = sizes[3] - 1; subIndex > -1; subIndex--)
			{
				if (hovered[index][subIndex])
				{
					// Right-axis series use prefix texts[19] and suffix texts[20], the others
					// texts[14] and texts[15]; all use sizes[8] decimal places and separator
					// texts[18].
					if (seriesRightAxis[subIndex])
						label = texts[19] + DoubleToStr(values[index][subIndex],sizes[8],texts[18]) + texts[20];
					else
						label = texts[14] + DoubleToStr(values[index][subIndex],sizes[8],texts[18]) + texts[15];
					label = FormatStr(label,-1,2);
					// y is a parameter copy, so the climb lasts only for this call.
					y = y - 4;
					// Box first, then text, so the text lands on top; the box's 4 pixel left
					// margin starts it exactly at x.
					DrawTextBox(label,captionFonts[16],chartColors[17],chartColors[23],x + 4,y);
					DrawLabel(label,captionFonts[16],chartColors[17],x + 4,y,0);
				}
			}
        	}
		graphics.dispose();
	}

	// formats a number with the given decimal places and a thousands separator
	public static final String DoubleToStr(double number, int decimalPlaces, String separator)
	{
		long number2;
		long digit;
		String tempString;
		long factor;
		String threeDigitNumberString;
		// Negative decimal places are treated as 0.
		int places = Math.max(0,decimalPlaces);
		// Whole numbers below 1000 in size need no separator, so Math.round gives the text
		// directly.
		if ((places == 0) && (number < 1000) && (number > -1000))
			return Math.round(number) + "";
		factor = (long) Math.pow(10,places);
		number2 = Math.round(number * factor);
		// Adding factor keeps leading zeros of the fraction: 0.05 with 2 places gives 5 + 100 =
		// 105, so substring(1) yields "05".
		digit = Math.abs(number2) % factor + factor;
		String decimalString = "";
		if (places > 0)
			decimalString = "." + ((digit + "").substring(1));
		// Integer division drops the fraction, rounding toward zero for negatives.
		number2 = number2 / factor;
		if (number2 == 0)
		{
			// The sign comes from number, so -0.5 with 1 place reads "-0.5".
			if (number < 0)
				tempString = "-0" + decimalString;
			else
				tempString = "0" + decimalString;
			return tempString;
		}
		if (number2 > 0)
		{
			tempString = "";
			while (number2 >= 1)
			{
				// Adding 1000 pads each group to four digits, so substring(1) keeps leading zeros
				// such as "034"; only the leftmost group, below 1000, is written unpadded and
				// without separator. 1234.5 with 2 places and "," becomes ",234", then "1", then
				// "1,234.50".
				digit = number2 % 1000 + 1000;
				if ((digit >= 1000) && (number2 >= 1000))
					threeDigitNumberString = separator + ((digit + "").substring(1));
				else
					threeDigitNumberString = (number2 % 1000) + "";
				tempString = threeDigitNumberString + tempString;
				number2 = number2 / 1000;
	        	}
			tempString += decimalString;
			return tempString;
		}
		if (number2 < 0)
		{
			tempString = "";
			while (number2 <= -1)
			{
				// Java remainders keep the sign, so -1234 gives -234 - 1000 = -1234 and
				// substring(2) skips "-1" to leave "234"; the leftmost group keeps its minus sign,
				// giving "-1,234".
				digit = number2 % 1000 - 1000;
				if ((digit <= -1000) && (number2 <= -1000))
					threeDigitNumberString = separator + ((digit + "").substring(2));
				else
					threeDigitNumberString = (number2 % 1000) + "";
				tempString = threeDigitNumberString + tempString;
				number2 = number2 / 1000;
			}
			tempString = tempString + decimalString;
			return tempString;
		}
	        return "";
	}

	// pads or truncates a string to the given length; align 1 = centre, 2 = right, otherwise left
	public static final String FormatStr(String sourceString, int length, int align)
	{
	        String target;
	        String prefix = "";
		int strLength = sourceString.length();
		// A negative length means the string's own length, so nothing is padded or cut.
		if (length < 0)
			length = strLength;
                switch (align)
		{
                case 1:
                        // Centre cuts an equal share from each end: "abcdef" at length 4 gives
                        // "bcde"; padding puts the odd space on the right, so "ab" at length 5
                        // gives " ab  ".
                        if (strLength > length)
                                target = sourceString.substring((strLength - length) / 2,(strLength - length) / 2 + length);
                        else
                        {
                            int prefixLength = (length - strLength) / 2;
                            for (int index = 0; index < prefixLength; index++)
                                prefix = prefix + " " ;
                            target =  prefix + sourceString;
                            for (int index = 0; index < (length - strLength - prefixLength); index++)
                                    target = target + " " ;
                        }
                        break;
                case 2:
                        // Right alignment keeps the last characters when cutting and pads on the
                        // left.
                        if (strLength > length)
                                target = sourceString.substring(strLength - length);
                        else
                        {
                                for (int index = strLength; index < length; index++)
                                        prefix = prefix + " " ;
                                target =  prefix + sourceString;
                        }
                        break;
                default:
                        // Left alignment keeps the first characters and pads on the right.
                        if (strLength > length)
                                target = sourceString.substring(0, length);
                        else
                        {
                                target = sourceString;
                                for (int index = strLength; index < length; index++)
                                        target = target + " " ;
                        }
	        }
		return target;
	}

	/**
	 * Draws the background rectangle, optional watermark and grid inside the plot area whose
	 * bottom-left corner is (axis_left, axis_bottom).
	 */
	public static final void Draw2Dgrid(Color color, Color backgroundColor, Image watermark, int indexSpace, int interval, int axis_left, int axis_bottom, int unit_count, int category_count, int lineStyle)
	{
		int poly_height;
		int poly_width;
		poly_height = interval * unit_count;
		poly_width =  indexSpace * category_count;
		// Increased after the sizes are taken so the loops draw count + 1 lines, both edges
		// included: 5 intervals give 6 horizontal lines.
		unit_count++;category_count++;
		graphics.setColor(backgroundColor);
		// The watermark is drawn at the plot's top-left corner after the fill and before the
		// lines, so the lines show over it.
		graphics.fillRect(axis_left,axis_bottom - poly_height,poly_width,poly_height);
		if (watermark != null)
			graphics.drawImage(watermark,axis_left, axis_bottom - poly_height, observer);
		for (int index = 0; index < category_count; index++)
		{
			drawgridline(axis_left + index * indexSpace,axis_bottom,axis_left + index * indexSpace,axis_bottom - poly_height,color,lineStyle);
		}
		for (int index = 0; index < unit_count; index++)
		{	
			drawgridline(axis_left,axis_bottom - index * interval,axis_left + poly_width,axis_bottom - index * interval,color,lineStyle);
	        }
	}

	/**
	 * Draws the 3D grid: lines on a back wall shifted up and right by 70 percent of depth, joined
	 * to the front edge by diagonals on the left side wall.
	 */
	public static final void Draw3Dgrid2(Color color, Color backgroundColor, Image watermark, int indexSpace, int interval, int axis_left, int axis_bottom, int unit_count, int category_count, int depth, int lineStyle)
	{
		int offset;
		int poly_height;
		int poly_width;
		// depth 20 gives an offset of 14 pixels both right and up.
		offset = 7 * depth / 10;
		poly_height = interval * unit_count;
		poly_width =  indexSpace * category_count;
		unit_count++;category_count++;
		graphics.setColor(backgroundColor);
		polyX = new int[6];
		polyY = new int[6];
		// Six vertices trace the outline of the front rectangle and back wall together: front
		// bottom-left, front top-left, back top-left, back top-right, back bottom-right, front
		// bottom-right.
		polyX[0] = axis_left;
		polyY[0] = axis_bottom;
		polyX[1] = axis_left;
		polyY[1] = axis_bottom - poly_height;
		polyX[2] = axis_left + offset;
		polyY[2] = axis_bottom - offset - poly_height;
		polyX[3] = axis_left + offset + poly_width;
		polyY[3] = axis_bottom - offset - poly_height;
		polyX[4] = axis_left + offset + poly_width;
		polyY[4] = axis_bottom - offset;
		polyX[5] = axis_left + poly_width;
		polyY[5] = axis_bottom;
		graphics.fillPolygon(polyX,polyY,6);
		if (watermark != null)
			graphics.drawImage(watermark,axis_left + offset, axis_bottom - poly_height - offset, observer);
		graphics.setColor(color);
		// Vertical and horizontal lines go on the back wall only, using the chosen style.
		for (int index = 0; index < category_count; index++)
			drawgridline(axis_left + offset + index * indexSpace,axis_bottom - offset,axis_left + offset + index * indexSpace,axis_bottom - offset - poly_height,color,lineStyle);
		for (int index = 0; index < unit_count; index++)
		{	
			drawgridline(axis_left + offset,axis_bottom - offset - index * interval,axis_left + offset + poly_width,axis_bottom - offset - index * interval,color,lineStyle);
			// Side wall diagonals are always solid, one per interval boundary.
			graphics.drawLine(axis_left,axis_bottom - index * interval,axis_left + offset,axis_bottom - offset - index * interval);
	        }
	}

	/**
	 * printingStyle chooses the layout around (x, y), a text baseline: 0 and unknown values draw
	 * it as is, 4 right-aligns and 7 centres on x, 8 right-aligns and 9 left-aligns with the text
	 * shifted half a line down, and 1, 2, 3, 5 and 6 place characters one by one.
	 */
	public static final void DrawLabel(String label, Font labelFont, Color color, int x, int y, int printingStyle)
	{
	        // Local counter, so the static index of the calling loop is left untouched.
	        int index;
	       	graphics.setColor(color);
		graphics.setFont(labelFont);
		FontMetrics fontMetrics = graphics.getFontMetrics();
	        int labelLength = label.length();
	        String character;
	        int characterWidth, adjustment;
	        switch (printingStyle)
	        {

	                case 0:
	                        graphics.drawString(label,x,y);
	                        break;
			case 1:
				adjustment = 8 * fontMetrics.getHeight() / 10;
				// Style 1 stacks characters downward at 80 percent of the line height: character i
				// lands at y + (i + 1) * adjustment.
				y = y + (labelLength + 1) * adjustment;
				for (index = 0; index < labelLength; index++)
				{
	                                character = label.substring(index, index + 1);
					graphics.drawString(character,x,y - adjustment * (labelLength - index));
	                	}
				break;
	                case 2:
	                        adjustment = fontMetrics.getHeight() / 3;
	                        // Style 2 climbs to the right by a third of the line height per
	                        // character, starting far enough left that the last character ends
	                        // near x.
	                        y = y + fontMetrics.getHeight() + adjustment * labelLength;
	                        x = x - fontMetrics.stringWidth(label) - labelLength;
	                        for (index = 0; index < labelLength; index++)
	                        {
	                                character = label.substring(index, index + 1);
	                                graphics.drawString(character,x,y - index * adjustment);
	                                characterWidth = fontMetrics.stringWidth(character);
                                	x = x + characterWidth + 1;
	                        }
	                        break;
			case 3:
	                        adjustment = 8 * fontMetrics.getHeight() / 10;
				// Style 3 stacks characters upward: the first sits lowest, at y + length *
				// adjustment, and each next one is a step higher.
				y = y + labelLength * adjustment;
				for (index = 0; index < labelLength; index++)
				{
	                                character = label.substring(index, index + 1);
					graphics.drawString(character,x,y - adjustment * index);
				}
				break;
			case 4:
	       			graphics.drawString(label,x - fontMetrics.stringWidth(label),y);
	                        break;
	                case 5:
				adjustment = fontMetrics.getHeight() / 3;
				// Style 5 starts one line below y and steps each character right and a third of a
				// line down.
				y = y + fontMetrics.getHeight();
				for (index = 0; index < labelLength; index++)
				{
	                                character = label.substring(index, index + 1);
					graphics.drawString(character,x,y + index * adjustment);
					x = x + fontMetrics.stringWidth(character) + 1;
				}
				break;
	                case 6:
	                        // Style 6 stacks downward to end one step above y, the first character
	                        // at y - length * adjustment.
	                        adjustment = 4 * fontMetrics.getHeight() / 5;
	                        for (index = 0; index < labelLength; index++)
	                        {
	                                character = label.substring(index, index + 1);
	                                graphics.drawString(character, x, y - adjustment * (labelLength - index));
	                        }
	                        break;
			case 7:
	       			graphics.drawString(label,x - fontMetrics.stringWidth(label) / 2,y);
	                        break;
	                case 8:
				adjustment = fontMetrics.getHeight() / 2;
				graphics.drawString(label,x - fontMetrics.stringWidth(label),y + adjustment);
	                        break;
	                case 9:
				adjustment = fontMetrics.getHeight() / 2;
	       			graphics.drawString(label,x,y + adjustment);
	                        break;
			default:
				graphics.drawString(label,x,y);
	                        break;
		}
	}
	
	public static final void DrawTextBox(String label, Font labelFont, Color boxColor, Color backgroundColor, int x, int y)
	{
		graphics.setFont(labelFont);
		FontMetrics fontMetrics = graphics.getFontMetrics();
		graphics.setColor(backgroundColor);
	        // Leaves 4 pixels either side of the text and 4 below the baseline, with the top at
	        // one line height above it.
	        graphics.fillRect(x - 4,y - fontMetrics.getHeight(),fontMetrics.stringWidth(label) + 8, fontMetrics.getHeight() + 4);
		graphics.setColor(boxColor);
	        graphics.drawRect(x - 4,y - fontMetrics.getHeight(),fontMetrics.stringWidth(label) + 8, fontMetrics.getHeight() + 4);
	}

	/**
	 * Draws a front bar from baseline y up barHeight pixels; svbarchart always passes a height of
	 * zero or more, placing y at the bottom of negative segments instead.
	 */
	public static final void DrawBar(int barWidth, int barHeight, int x, int y, Color color, boolean outline, Color outlineColor, boolean useGradientFill)
	{
		int darkBlue = 0;
		int darkGreen = 0;
		int darkRed = 0;
		int brightBlue = 0;
		int brightGreen = 0;
		int brightRed = 0;
		if (useGradientFill)
		{
			darkBlue = color.darker().getBlue();
			darkRed = color.darker().getRed();
			darkGreen = color.darker().getGreen();
			brightBlue = color.brighter().getBlue();
			brightRed = color.brighter().getRed();
			brightGreen = color.brighter().getGreen();
	        }
		if (useGradientFill)
		{
			// gradient from the brighter to the darker shade across the bar width
			for (int index = 0; index <= barWidth; index++)
			{
				// Each channel runs from the brighter shade at the left edge to the darker at the
				// right, one vertical line per pixel column, barWidth + 1 in all; barWidth must
				// not be 0 here, since each channel divides by it.
				Color gradient = new Color(brightRed - index * (brightRed - darkRed) / barWidth,brightGreen - index * (brightGreen - darkGreen) / barWidth,brightBlue - index * (brightBlue - darkBlue) / barWidth);
			        graphics.setColor(gradient);
			        graphics.drawLine(x + index, y, x + index, y - barHeight);
			}
		}
		else
		{
		        graphics.setColor(color);
			if (barHeight < 0)
		        	graphics.fillRect(x + barWidth,y - barHeight,barWidth,-barHeight);
	        	else
		        	graphics.fillRect(x,y - barHeight,barWidth,barHeight);
	        }
		// A negative barHeight makes the outline run down from y.
		if (outline)
		{
			graphics.setColor(outlineColor);
			if (barHeight < 0)
				graphics.drawRect(x,y,barWidth,-barHeight);
			else
		                graphics.drawRect(x,y - barHeight,barWidth,barHeight);
	        }
	}

        /**
         * Adds a darker right side face and a brighter top face to the front bar, both shifted by
         * 70 percent of depth.
         */
        public static final void Draw3Dbar(int barWidth, int barHeight, int x, int y, int depth, Color color, boolean outline, Color outlineColor, boolean useGradientFill)
        {
                int darkBlue = 0;
                int darkGreen = 0;
                int darkRed = 0;
                int brightBlue = 0;
                int brightGreen = 0;
                int brightRed = 0;
                if (useGradientFill)
                {
                        darkBlue = color.darker().getBlue();
                        darkRed = color.darker().getRed();
                        darkGreen = color.darker().getGreen();
                        brightBlue = color.brighter().getBlue();
                        brightRed = color.brighter().getRed();
                        brightGreen = color.brighter().getGreen();
                }
	        // polyX/polyY is the side face, polyX2/polyY2 the top (or bottom) face
	        polyX = new int[4];
	        polyY = new int[4];
	        polyX2 = new int[4];
	        polyY2 = new int[4];
	        int offset = 7 * depth / 10;
	        // With a negative height the side face hangs down from y and the brighter face sits at
	        // y, the top edge of a bar that grows downward.
	        if (barHeight < 0)
	        {
	                polyX[0] = x + barWidth;
	                polyY[0] = y;
	                polyX[1] = x + barWidth + offset;
	                polyY[1] = y - offset;
	                polyX[2] = x + barWidth + offset;
	                polyY[2] = y - barHeight - offset;
	                polyX[3] = x + barWidth;
	                polyY[3] = y - barHeight;
	                polyX2[0] = x;
	                polyY2[0] = y;
	                polyX2[1] = x + offset;
	                polyY2[1] = y - offset;
	                polyX2[2] = x + barWidth + offset;
	                polyY2[2] = y - offset;
	                polyX2[3] = x + barWidth;
	                polyY2[3] = y;
	        }
	        else
	        {
	                // For a positive height the side runs from y up to the top and the brighter
	                // face caps the bar at y - barHeight.
	                polyX[0] = x + barWidth;
	                polyY[0] = y;
	                polyX[1] = x + barWidth;
	                polyY[1] = y - barHeight;
	                polyX[2] = x + barWidth + offset;
	                polyY[2] = y - barHeight - offset;
	                polyX[3] = x + barWidth + offset;
	                polyY[3] = y - offset;
	                polyX2[0] = x;
	                polyY2[0] = y - barHeight;
	                polyX2[1] = x + offset;
	                polyY2[1] = y - barHeight - offset;
	                polyX2[2] = x + barWidth + offset;
	                polyY2[2] = y - barHeight - offset;
	                polyX2[3] = x + barWidth;
	                polyY2[3] = y - barHeight;
	        }
	        // Side and top faces go first so the front face drawn next covers any overlap.
	        graphics.setColor(color.darker());
	        graphics.fillPolygon(polyX,polyY,4);
	        graphics.setColor(color.brighter());
	        graphics.fillPolygon(polyX2,polyY2,4);
	        if (useGradientFill)
	        {
	                for (int index = 0; index <= barWidth; index++)
	                {
	                        Color gradient = new Color(brightRed - index * (brightRed - darkRed) / barWidth,brightGreen - index * (brightGreen - darkGreen) / barWidth,brightBlue - index * (brightBlue - darkBlue) / barWidth);
	                        graphics.setColor(gradient);
	                        graphics.drawLine(x + index, y, x + index, y - barHeight);
	                }
	        }
	        else
	        {
	                graphics.setColor(color);
	                if (barHeight < 0)
	                        graphics.fillRect(x + barWidth,y - barHeight,barWidth,-barHeight);
	                else
	                        graphics.fillRect(x,y - barHeight,barWidth,barHeight);
	        }
	        if (outline)
	        {
	                graphics.setColor(outlineColor);
	                graphics.drawPolygon(polyX,polyY,4);
	                graphics.drawPolygon(polyX2,polyY2,4);
	                if (barHeight < 0)
	                        graphics.drawRect(x,y,barWidth,-barHeight);
	                else
	                        graphics.drawRect(x,y - barHeight,barWidth,barHeight);
	        }
	}

	/**
	 * Draws the horizontal axis to the right and the vertical axis high pixels above and low
	 * pixels below (x, y).
	 */
	public static final void DrawAxis(Color color, int x, int y, int width, int high, int low)
	{
		graphics.setColor(color);
		graphics.drawLine(x,y,x + width, y);
		graphics.drawLine(x,y,x, y - high);
		graphics.drawLine(x,y,x, y + low);
	}

	public static final void Draw3Daxis(Color color, int x, int y, int width, int high, int low, int depth, Color fillColor)
	{
		int offset;
		// Same 70 percent of depth offset as the 3D grid, so the back axis lines sit on the grid's
		// back wall.
		offset = 7 * depth / 10;
		polyX = new int[4];
		polyY = new int[4];
		polyX[0] = x;
		polyY[0] = y;
		polyX[1] = x + width;
		polyY[1] = y;
		polyX[2] = x + width + offset;
		polyY[2] = y - offset;
		polyX[3] = x + offset;
		polyY[3] = y - offset;
		// The floor between the front axis and its back copy is filled before the lines so the
		// outlines stay visible.
		graphics.setColor(fillColor);
		graphics.fillPolygon(polyX,polyY,4);
		graphics.setColor(color);
		graphics.drawLine(x,y,x + width, y);
		graphics.drawLine(x,y,x, y - high);
		graphics.drawLine(x,y,x, y + low);
		// Back copy of the three axis lines, moved up and right by the offset.
		graphics.drawLine(x + offset,y - offset,x + width + offset, y - offset);
		graphics.drawLine(x + offset,y - offset,x + offset, y - high - offset);
		graphics.drawLine(x + offset,y - offset,x + offset, y + low - offset);
		// Connectors join the front and back copies at the vertical ends and both ends of the
		// horizontal line.
		graphics.drawLine(x,y,x + offset, y - offset);
		graphics.drawLine(x,y - high,x + offset, y - high - offset);
		graphics.drawLine(x,y + low,x + offset, y + low - offset);
		graphics.drawLine(x + width,y,x + width + offset, y - offset);
	}

	// style 1 = solid, 2 = dotted, 3 = short dashes, 4 = long dashes, otherwise solid
	public static final void drawgridline(int x1, int y1, int x2, int y2, Color gridColor, int style)
	{
	        graphics.setColor(gridColor);
	        int temp;
	        // Orders each pair so the dash loops step from the smaller coordinate to the larger
	        // one.
	        if (y2 < y1)
	        {
	                temp = y2;
	                y2 = y1;
	                y1 = temp;
	        }
	        if (x2 < x1)
	        {
	                temp = x2;
	                x2 = x1;
	                x1 = temp;
	        }
	        switch (style)
	        {
			case 1:
				graphics.drawLine(x1,y1,x2,y2);
				break;
	                case 3:
	                        // Equal x means a vertical line; otherwise the line is drawn
	                        // horizontally at y1.
	                        if (x1 == x2)
	                        {
	                                // Two-pixel dashes every 3 pixels, length / 3 of them, then
	                                // the end pixel so the line always reaches its far end.
	                                for (int index = 0; index < (Math.abs(y1 - y2) / 3); index++)
						graphics.drawLine(x1,y1 + index * 3,x1,y1 + index * 3 + 1);
	                                graphics.drawLine(x1,y2,x1,y2);
	                        }
	                        else
	                        {
	                                for (int index = 0; index < (Math.abs(x1 - x2) / 3); index++)
						graphics.drawLine(x1 + index * 3,y1,x1 + index * 3 + 1,y1);
	                                graphics.drawLine(x2,y1,x2,y1);
	                        }
				break;
	                case 2:
	                        if (x1 == x2)
	                        {
	                                // Single dots every 2 pixels, plus the end pixel.
	                                for (int index = 0; index < (Math.abs(y1 - y2) / 2); index++)
						graphics.drawLine(x1,y1 + index * 2,x1,y1 + index * 2 );
	                                graphics.drawLine(x1,y2,x1,y2);
	                        }
	                        else
	                        {
	                                for (int index = 0; index < (Math.abs(x1 - x2) / 2); index++)
						graphics.drawLine(x1 + index * 2,y1,x1 + index * 2,y1);
	                                graphics.drawLine(x2,y1,x2,y1);
	                        }
				break;
	                case 4:
	                        if (x1 == x2)
	                        {
	                                // Four-pixel dashes every 5 pixels: a length of 10 gives
	                                // dashes over 0 to 3 and 5 to 8, then the pixel at 10.
	                                for (int index = 0; index < (Math.abs(y1 - y2) / 5); index++)
					        	graphics.drawLine(x1,y1 + index * 5,x1,y1 + index * 5 + 3);
	                                graphics.drawLine(x1,y2,x1,y2);
	                        }
	                        else
	                        {
	                                for (int index = 0; index < (Math.abs(x1 - x2) / 5); index++)
					        	graphics.drawLine(x1 + index * 5,y1,x1 + index * 5 + 3,y1);
	                                graphics.drawLine(x2,y1,x2,y1);
	                        }
				break;
	                default:
					graphics.drawLine(x1,y1,x2,y2);
	        }
	}

}
