import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Draws a stacked area chart of four categories and two series with areagraph.areagraph and
 * writes it as a PNG. Arguments: the PNG's path, and "3d" for the 3D mode.
 */
public class AreagraphExample
{
	public static void main(String[] args) throws Exception {
		int categories = 4;
		int series = 2;
		double[][] values = { { 20, 15 }, { 35, 20 }, { 30, 25 }, { 45, 18 } };
		// Both grids are [category][series], like values; only highlight[2][1] is set.
		boolean[][] hidden = new boolean[categories][series];
		boolean[][] highlight = new boolean[categories][series];
		highlight[2][1] = true;
		String[] names = { "Spring", "Summer", "Autumn", "Winter" };
		int[] labelOffsets = { 0, 15, 0, 15 };
		int[][] sprites = new int[10][2];
		Image[] images = new Image[12];
		Color[] colors = { new Color(70, 130, 180), new Color(240, 160, 40) };
		// point style: 6 circle, 3 square; and its size in pixels
		int[][] points = { { 6, 8 }, { 3, 7 } };
		boolean[] filled = { true, false };
		// 0 3D, 1 grid, 2 axis, 3 value labels, 4 outline, 5 legend
		boolean[] options = { args.length > 1 && args[1].equalsIgnoreCase("3d"), true, true, true, true, true };
		// 0 categories, 1 grid rows, 2 row height, 3 series, 4 category spacing, 5 x origin,
		// 6 bottom y, 7 depth, 8 decimals, 9 label alignment, 10 label y, 11 grid line style
		int[] ints = { categories, 7, 40, series, 120, 70, 340, 20, 0, 0, 360, 2 };
		// 0-9 free labels, 10-12 title, x title and y title, 13 legend title
		String[] titles = new String[14];
		// Each positions entry stays {0, 0} except the three set below.
		int[][] positions = new int[14][2];
		Font[] fonts = new Font[16];
		Color[] textColors = new Color[24];
		// Every title, font and text color slot is filled first, so only the indexes set below
		// differ from empty text, plain Arial 12 and black.
		for (int i = 0; i < 14; i++)
			titles[i] = "";
		for (int i = 0; i < 16; i++)
			fonts[i] = new Font("Arial", Font.PLAIN, 12);
		for (int i = 0; i < 24; i++)
			textColors[i] = Color.black;
		titles[10] = "Visitors per season";
		positions[10] = new int[] { 200, 30 };
		fonts[10] = new Font("Arial", Font.BOLD, 16);
		titles[12] = "Visitors";
		positions[12] = new int[] { 15, 250 };
		titles[13] = "Site";
		positions[13] = new int[] { 470, 60 };
		textColors[13] = Color.lightGray;
		textColors[15] = Color.gray;
		textColors[19] = new Color(255, 255, 200);
		textColors[20] = new Color(255, 255, 220);
		textColors[23] = new Color(245, 245, 255);
		String[] seriesNames = { "North", "South" };
		Color[] lineColors = new Color[20];
		int[][] lineMarks = new int[20][3];
		double[][] lineValues = new double[20][2];
		String[] lineLabels = new String[20];
		Font[] lineFonts = new Font[20];
		// line 0 slopes from 30 at the first category to 60 at the last; line 10 is a
		// horizontal dashed grid line at 50
		lineColors[0] = Color.red;
		lineMarks[0] = new int[] { 1, 1, 4 };
		lineValues[0] = new double[] { 30, 60 };
		lineLabels[0] = "Trend";
		// Both lines share fonts[0], the plain Arial 12 set by the loop above.
		lineFonts[0] = fonts[0];
		lineColors[10] = new Color(0, 120, 0);
		lineMarks[10] = new int[] { 4, 1, 4 };
		lineValues[10] = new double[] { 50, 50 };
		lineLabels[10] = "Goal";
		lineFonts[10] = fonts[0];

		// TYPE_INT_RGB has no alpha channel, so the white fill is the whole background the chart
		// is drawn onto.
		BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 600, 400);
		// The chart is drawn into this image in place, and the PNG is written from the same image
		// afterwards.
		areagraph.areagraph(image, values, hidden, highlight, names, labelOffsets, sprites, images, 0, 10, colors, points, filled,
			options, ints, titles, positions, fonts, textColors, seriesNames, lineColors, lineMarks, lineValues, lineLabels, lineFonts,
			"", "");
		// args[0] is read only here, after drawing. With no arguments this throws
		// ArrayIndexOutOfBoundsException and nothing is written.
		ImageIO.write(image, "png", new File(args[0]));
	}
}
