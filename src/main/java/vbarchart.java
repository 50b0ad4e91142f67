import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * All methods draw through the static g set by the last vbarchart or vbarchart2 call, so the
 * drawing helpers work only after one of those has run.
 */
public class vbarchart
{

    // drawing state shared by all methods
    private static Graphics g;
    private static int idx;
    private static int col;
    private static int barOffset;
    private static int barX;
    private static int labelX;
    private static int zeroY;
    private static double barScale;
    private static String label;
    private static ImageObserver observer;
    private static FontMetrics metrics;
    private static int[] polyX;
    private static int[] polyY;
    private static int[] polyX2;
    private static int[] polyY2;

    /**
     * Draws the whole chart in layers: background, grid, axes, captions, axis labels and numbers,
     * legend, bars, extra lines, images, extra labels. Later layers paint over earlier ones.
     */
    public static final void vbarchart(Image canvas

									  , double[][] value
									  // data matrix, [group][bar within the group]

									  , String[] groupLabels
									  // labels for each group on the x axis

									  , int[][] imagePos
									  // positions of the images,
									  // format [*][0] = x, [*][1] = y

									  , Image[] images
									  // images drawn into the chart

									  , double min1
									  // lowest value to draw in the chart
									  // on the main axis

									  , double resolution1
									  // value step per grid line on the main axis

									  , double min2
									  // lowest value to draw in the chart
									  // on the alternate axis

									  , double resolution2
									  // value step per grid line on the alternate axis

									  , boolean altAxis
									  // print the numbers of the alternate axis?

									  , Color[][] colors
									  // colors of the bars, 1st dimension:
									  // group, 2nd: bar within the group

									  , boolean[] alternate
									  // which bars of a group use the alternate axis?

									  , boolean[] sw
									  // sw[0] = 3d-graphics?
									  // sw[1] = draw background grid?
									  // sw[2] = show axis lines?
									  // sw[3] = print axis numbers?
									  // sw[4] = draw bars outlined?
									  // sw[5] = show legend?
									  // sw[7] = nice gradients?

									  , int[] dim
									  // dim[0] = number of steps for the grid
									  // dim[1] = number of groups
									  // dim[2] = gridsize in pixels
									  // dim[3] = number of bars per group
									  // dim[4] = width of a bar in pixels
									  // dim[5] = x position of the y-axis
									  // dim[6] = y position of the x-axis
									  // dim[7] = depth factor in 3d mode
									  // dim[8] = number of digits after
									  //		.. the comma
									  // dim[9] = printing direction of 
									  //		.. the x-axis labels
									  // dim[10] = first line of labels
									  // dim[11] = line spacing
									  // dim[12] = number of extra labels
									  // dim[13] = number of images
									  // dim[14] = space between bars
									  // dim[15] = line style of gridlines
									  
									  , String[] captions
									  // exposition labels
									  // defined as follows:
									  // 10, 11: horizontal captions
									  // 12: vertical caption
									  // 13: legend title
									  // 16: value prefix left axis
									  // 17: value postfix left axis
									  // 18: thousands separator
									  // 19: value prefix right axis
									  // 20: value postfix right axis

									  , int[][] position
									  // positions of the captions 10-12
									  // and of the legend box (13)

									  , Font[] captionFont
									  // fonts: 10-12 captions, 13 x-axis labels,
									  // 14 axis numbers, 15 legend

									  , Color[] paintcolors
									  // paintcolors needed:
									  // 10-12: captions
									  // 13: grid lines, 24: grid fill
									  // 14: axis lines, 15: 3d axis fill
									  // 16: bar outline
									  // 17: text and left axis numbers
									  // 18: background
									  // 20: legend background
									  // 21: legend outline
									  // 22: legend text
									  // 25: right axis numbers

									  , String[] legendLabel
									  // legend text for each bar of a group

									  , Image backgroundImg
									  // opt. background image

									  , String[] extra_labels
									  // additional labels inside the chart diagram

									  , Color[] extra_colors
									  // paintcolors for every extra_label

									  , Font[] extra_fonts
									  // fonts for every extra_label

									  , int[][] extra_pos
									  // positions, where the extra labels shall be printed,
									  // format [*][0] = x, [*][1] = y

									  , Color[] line_colors
									  // paintcolors of the additional gridlines

									  , int[] line_width
									  // line styles of the additional gridlines,
									  // zero means the line won't be drawn

									  , double[][] line_position
									  // value of each additional gridline in [*][0]

									  , String[] line_label
									  // names for each additional gridline

									  , Font[] line_fonts
									  // fonts for each additional line
									  )
    {
		// Width of one group: dim[3] bars with a gap before each, plus one trailing gap. Example:
		// 3 bars of 20 px, gap 5: 60+5+15 = 80.
		int group_width = dim[4] * dim[3] + dim[14] + dim[3] * dim[14];
		int textX;
		int textY;

		/* clear the drawing area */
		g = canvas.getGraphics();
		g.setColor(paintcolors[18]); // bgd
		g.fillRect(0, 0, canvas.getWidth(observer), canvas.getHeight(observer));

		/* draw the (optional) background grid to our drawing area */
		if(sw[1]){
			// draw background canvas
			if (sw[0]) {
				 // 3d
				 Draw3Dgrid2(paintcolors[13]  // grid line paintcolors
					 ,paintcolors[24] // fill color
					 ,backgroundImg // background image
					 ,group_width
					 ,dim[2] // size
					 ,dim[5] // x_pos
					 ,dim[6] // y_pos (base)
					 ,dim[0] // steps
					 ,dim[1] // columns
					 ,dim[7] // depth
					 ,dim[15] // linestyle
				 );
			} else {
				 // 2d
				 Draw2Dgrid(paintcolors[13],paintcolors[24]
					 ,backgroundImg,group_width,dim[2],dim[5]
					 ,dim[6],dim[0],dim[1],dim[15]
				 );
			}
		}
		if(sw[2]){
			barScale = dim[2];
			// With a negative minimum, dim[6] is the minimum's line and zero lies |min|/res grid
			// steps higher. Example: gridsize 20, min1 -10, resolution1 5 gives zeroY = dim[6]-40.
			if (min1 < 0) zeroY = dim[6] + (int) Math.round(
					barScale * min1 / resolution1
				);
			else zeroY = dim[6];
			/* draw the axis lines */
			if (sw[0]) {
				// The upward length is the full grid height less the part below zero; the downward
				// part, dim[6]-zeroY, reaches the grid bottom.
				Draw3Daxis(paintcolors[14],dim[5]
					,zeroY
					,group_width*dim[1],dim[2]*dim[0]-dim[6]+zeroY // length
					,dim[6]-zeroY
					,dim[7],paintcolors[15]
				);
			}  else {
				DrawAxis(paintcolors[14],dim[5]
					,zeroY
					,group_width*dim[1],dim[2]*dim[0]-dim[6]+zeroY
					,dim[6]-zeroY
				);
			}
		}
		/* print exposition labels */
		if(captions[10]!=""){
			textX = position[10][0];
			textY = position[10][1];
			DrawLabel(captions[10]
				,captionFont[10],paintcolors[10],textX,textY,0
			);
		}
		if(captions[11]!=""){
			textX = position[11][0];
			textY = position[11][1];
			DrawLabel(captions[11]
				,captionFont[11],paintcolors[11],textX,textY,0
			);
		}
			if(captions[12]!=""){
				textX = position[12][0];
				textY = position[12][1];
				DrawLabel(captions[12]
					,captionFont[12],paintcolors[12],textX,textY,1 // vertical
				);
			}

		// write the labels on the x axis, every other one on the next line
		textX = 0;
		// textX is reused as a toggle so that labels alternate between line dim[10] and
		// dim[10]+dim[11].
		for (idx = 0; idx < dim[1]; idx++) {
			if(textX!=0){
				textY = dim[10]+dim[11];
				textX = 0;
			}else{
				textY = dim[10];
				textX = 1;
			}
			if(groupLabels[idx]!="") DrawLabel(groupLabels[idx],captionFont[13],paintcolors[17]
				,dim[5]+15+idx*group_width,textY,dim[9]
			);
		}

		// write the numbers on the left/right value (y) axis
		if(sw[3]){
			g.setFont(captionFont[13]);
			g.getFontMetrics();
			// left y-axis
			for (idx = 0; idx < dim[0]+1; idx++) {
				// Grid line idx carries min1 + idx*resolution1; dim[0] steps need dim[0]+1
				// numbers.
				barScale = min1 + idx * resolution1;
				label = DoubleToStr(barScale,dim[8],captions[18]);
				label = captions[16] + label + captions[17];
				// With width -1 the string comes back unchanged.
				label = FormatStr(label,-1,2);
				DrawLabel(label,captionFont[14] // font
					,paintcolors[17],dim[5]-7,dim[6]-idx*dim[2],8 // right aligned
				);
				g.setColor(paintcolors[17]);
				g.drawLine(dim[5]-7+2,dim[6]-idx*dim[2]
					,dim[5]-1,dim[6]-idx*dim[2]
				);
			}
			// write the numbers on the right value (y) axis (alt)
			if(altAxis){
				int shift = 0;
				if (sw[0]) {
					 // Same depth offset as the 3d grid, so the right-hand numbers sit on the back
					 // wall. Example: dim[7] 20 gives 14.
					 shift = 7*dim[7]/10;
				}
				for (idx = 0; idx < dim[0]+1; idx++) { // write the alternate numbers
					barScale = min2 + idx * resolution2;
					label = DoubleToStr(barScale,dim[8],captions[18]);
					label = captions[19] + label + captions[20];
					label = FormatStr(label,-1,2);

					DrawLabel(label,captionFont[14] // font
						,paintcolors[25] // color for right axis
						,dim[5]+dim[1]*group_width+7
						+shift
						,dim[6]-idx*dim[2]-shift
						,9
					);

					g.setColor(paintcolors[25]);
					g.drawLine(dim[5]+dim[1]*group_width+7+shift-2
						,dim[6]-idx*dim[2]-shift
						,dim[5]+dim[1]*group_width+shift
						,dim[6]-idx*dim[2]-shift
					);
				}
			}
		}
		// write the legend box
		if(sw[5]){

			int lgnx = position[13][0];
			int lgny = position[13][1];

			g.setFont(captionFont[15]);
			metrics = g.getFontMetrics();
			int lgnwidth = 0;
			int lgnheight = 0;
			int textw = 0;

			if (captions[13]!=null) textw = metrics.stringWidth(captions[13]);

			for (idx=0;idx<dim[3];idx++) {
				if ( legendLabel[idx]!=null &&
					 (metrics.stringWidth(legendLabel[idx])>textw)
				) {
					textw = metrics.stringWidth(legendLabel[idx]);
				}
			}
			// Room for a 10 px margin, a 15 px swatch, 10 px spacing, the text, and 10 px on the
			// right.
			lgnwidth = textw+15+15+15;

			int rowHeight = 15;
			if (metrics.getHeight() > rowHeight) rowHeight = metrics.getHeight();
			// Each row is at least 15 px high so the swatch fits, plus 10 px spacing, with 10 px
			// at top and bottom.
			lgnheight = 10 + 10 + (rowHeight+10) * dim[3];
			if (captions[13]!=null) lgnheight += metrics.getHeight()+10;

			g.setColor(paintcolors[20]); // legend-box background
			g.fillRect(lgnx,lgny,lgnwidth,lgnheight);
			g.setColor(paintcolors[21]); // legend-box outline
			g.drawRect(lgnx,lgny,lgnwidth,lgnheight);

			int rowY = lgny + 10;

			if (captions[13]!=null) {
				rowY += metrics.getHeight();
				g.setColor(paintcolors[22]); // legend-box text
				g.drawString(captions[13],lgnx+lgnwidth/2-metrics.stringWidth(captions[13])/2
					,rowY
				);
				rowY += 10;
			}

			for (idx=0;idx<dim[3];idx++) {
				rowY += rowHeight;
				if (legendLabel[idx]!=null) {
					g.setColor(paintcolors[22]); // legend-box text
					g.drawString(legendLabel[idx],lgnx+25+10
						,rowY
					);
				}
				// Legend swatches take the first group's colors, so colors[0] needs dim[3]
				// entries.
				g.setColor(colors[0][idx]);

				// The swatch's bottom edge sits on the text baseline.
				g.fillRect(lgnx+10,rowY-15
					,15,15
				);
				g.setColor(paintcolors[21]); // legend-box outline
				g.drawRect(lgnx+10,rowY-15
					,15,15
				);
				rowY += 10;
			}
		}

		/* draw the bars */
		for (idx = 0; idx < dim[1]; idx++) {
			for (col = 0; col < dim[3]; col++) {
				double res;
				double min;
				// The axis choice is per bar position and applies to every group alike.
				if(alternate[col]){
					res = resolution2;
					min = min2;
				}else{
					res = resolution1;
					min = min1;
				}
				barScale = dim[2];
				if (min < 0) zeroY = dim[6] + (int) Math.round(
						barScale * min / res
					);
				else zeroY = dim[6];
				barOffset = (int) Math.round(
					barScale * (value[idx][col] - min) / res
				);

				// measure the bar height from the zero line
				barOffset = barOffset - dim[6] + zeroY;
				// The bar position is the global bar index times (width + gap), plus one extra gap
				// per preceding group. Example: dim[5] 50, gap 5, width 20, 3 bars: group 1, bar 0
				// starts at 50+5+3*25+5 = 135, one gap after that group's start at 50+80.
				barX = dim[5]+dim[14]
					+(
					idx*dim[3]+col
					)
					*(dim[4]+dim[14])+(idx*dim[14]);  
				if (sw[0]) {
					Draw3Dbar(dim[4],barOffset,barX
						,zeroY,dim[7],colors[idx][col],sw[4]
						,paintcolors[16],sw[7]
					);
				} else {
					DrawBar(dim[4],barOffset,barX,zeroY,colors[idx][col]
						,sw[4],paintcolors[16],sw[7]
					);
				}
			}
		}
   
		// print additional lines
		for(idx=0;idx<line_width.length;idx++){
			if(line_width[idx]>0){ // print-flag
				barX = dim[5];
				labelX = dim[5]+group_width*dim[1]+10;
				// Relies on barScale still holding dim[2] from the bar loop. A line of value v sits
				// where the left axis shows v: grid line k carries min1 + k*resolution1.
				zeroY = dim[6]-(int)Math.round(
					barScale*(line_position[idx][0]-min1)/resolution1
				);
				drawgridline(barX,zeroY,labelX,zeroY
					,line_colors[idx],line_width[idx]
				);
				DrawLabel(line_label[idx],line_fonts[idx],line_colors[idx]
					,labelX+2,zeroY-5,9
				);
			}
		}

		// print the images in their positions
		for(idx=0;idx<dim[13];idx++){
			if(images[idx]!=null)
				g.drawImage(images[idx],imagePos[idx][0]
					,imagePos[idx][1],observer
				);
		}
		// print the extra_labels in their positions
		for(idx=0;idx<dim[12];idx++){
			if(extra_labels[idx]!="")
				DrawLabel(extra_labels[idx]
					,extra_fonts[idx] // font
					,extra_colors[idx] // color
					,extra_pos[idx][0] // x
					,extra_pos[idx][1] // y
					,0 // horizontal
				);
		}
		g.dispose();
    }

	/**
	 * Draws value boxes onto a chart already on the canvas; nothing is cleared first.
	 */
	public static final void vbarchart2(Image canvas

		,double[][] value  // data matrix

		,boolean[][] printed_value
		// shall a value be printed?

		,int[] dim
		// dim[1] = number of groups
		// dim[3] = number of bars per group
		// dim[8] = number of digits after
		//		.. the comma

		,String[] captions
		// captions[14], captions[15]: value prefix and postfix
		// captions[18]: thousands separator
		// captions[19], captions[20]: value prefix and postfix
		//		.. of the alternate axis

		,Font[] captionFonts
		// captionFonts[16]: font of the value labels

		,Color[] captionColors
		// captionColors[17]: text and box outline
		// captionColors[23]: box background

		,int viewportX
		// x position of the labels

		,int viewportY
		// y position; every label is moved 4 pixels up

		,boolean[] alternate
		// which bars use the prefix and postfix of the alternate axis?

		)
    {
		g = canvas.getGraphics();
		g.getFontMetrics();

		for (idx = 0; idx < dim[1]; idx++) {
			for (col = dim[3]-1; col > -1; col--) {
				if(printed_value[idx][col]){

					if(alternate[col]){
						label = captions[19]
							+ DoubleToStr(value[idx][col],dim[8],captions[18])
							+captions[20];
					}else{
						label = captions[14]
							+ DoubleToStr(value[idx][col],dim[8],captions[18])
							+captions[15];
					}
					label = FormatStr(label,-1,2);

					// The shift accumulates over every printed value, so successive boxes climb 4
					// px each, in reverse column order within a group.
					viewportY =  viewportY - 4;
					// The box is drawn before the text so the text stays on top.
					DrawTextBox(label,captionFonts[16],captionColors[17]
						,captionColors[23]
						,viewportX+4,viewportY
					);
					DrawLabel(label,captionFonts[16],captionColors[17]
						,viewportX+4,viewportY,0
					);
				}
  			}
		}
		g.dispose();
	}

	public static final String DoubleToStr(double Number, int digits, String tscChar){
		String Result = "";
		long factor = 0;
		long thousand = 0;
		long test = 0;

		digits = Math.max(0, digits);
		// Without fraction digits and with no thousands group, plain rounding is enough.
		if ( digits==0 && Number < 1000 && Number > -1000 ) {
			return Math.round(Number)+"";
		}
		// digits must stay below 19 for 10^digits to fit in a long.
		factor = (long)Math.pow(10,digits);
		test = Math.round(Number * factor);

		// fraction digits, padded with leading zeros
		thousand = Math.abs(test) % factor + factor;
		if(digits > 0){
			Result = "." + Long.toString(thousand).substring(1);
		}

		test = test / factor;

		// Values that round to zero in the integer part end here; a negative Number keeps its
		// sign, e.g. -0.4 with 2 digits gives "-0.40", and -0.001 gives "-0.00".
		if ( test==0 ) {
			if ( Number < 0 ) return "-0" + Result;
			else return "0" + Result;
		}

		if(test > 0){
			while(test >= 1){
				// For positive test this sum is always at least 1000, so only test >= 1000
				// decides. Inner groups are zero-padded after a separator; the leading group is
				// not padded. Example: 1234567 with "," gives "1,234,567".
				thousand = test % 1000 + 1000;
				if ( thousand >= 1000 && test >= 1000 ) {
					Result = tscChar + Long.toString(thousand).substring(1)+Result;
				}else{
					Result = test % 1000 + Result;
				}
				test = (test / 1000);
			}
		}

		else if(test < 0){
			while(test <= -1){
				// test%1000 is zero or negative here, so this lies in -1999..-1000 and
				// substring(2) drops "-1", leaving three padded digits. The last (leading) group
				// keeps its minus sign from test%1000. Example: -1005 with "," gives "-1,005".
				thousand = test % 1000 - 1000;
				if ( thousand <= -1000 && test <= -1000 ) {
					Result = tscChar + Long.toString(thousand).substring(2)+Result;
				}else{
					Result = test % 1000 + Result;
				}
				test = (test / 1000);
			}
		}
		return Result;
	}

	/**
	 * A negative width means the string's own length, so there is no cutting or padding. Way 1
	 * centers, 2 right-aligns, anything else left-aligns. Too-long strings keep the middle, the
	 * tail or the head.
	 */
	public static final String FormatStr(String str, int width, int way){
		int length = 0;
		String result = "";
		String addline = "";

		length = str.length();
		if (width<0) width = length;

		//align the string to the picturepoint
		int i;

		switch (way){

		case 1: // center
		if(length>width){
			// Example: "abcdefg" at width 3 keeps "cde".
			result = str.substring((length-width)/2,(length-width)/2+width);
		}else{
			// An odd leftover puts the extra space on the right: "ab" at width 5 gets one space
			// before and two after.
			int startspace = (width - length)/2;

			for (i=0;i<startspace;i++){
				addline += " ";
			}

			result = addline + str;

			for (i=0;i<width-length-startspace;i++){
				result += " ";
			}
		}
		break;
		
		case 2: // right
		if(length>width){
			result = str.substring(length-width);
		}else{
			for (i=length;i< width;i++){
				addline += " ";
			}
			result = addline + str;
		}
		break;
		
		default: // left
		if(length>width){
			result = str.substring(0,width);
		}else{
			result = str;
			for (i=length;i<width;i++){
				result +=  " ";
			}
		}
		}
		return result;
	}

	// drawings for better view

	public static final void Draw2Dgrid(Color gridcolor, Color bgcolor, Image img
		,int colWidth, int gridsize, int viewpointX, int viewpointY
		,int steps, int columns, int linestyle
	) {

		int min_height = gridsize * steps;
		int min_width = colWidth * columns;

		// n cells need n+1 lines; the sizes above use the counts before this increment.
		steps += 1;
		columns += 1;

		int x, y;

		// fill background of the grid
		g.setColor(bgcolor);
		g.fillRect(
			viewpointX,viewpointY-min_height,min_width,min_height
		);

		if(img!=null){ // draw background image
			g.drawImage(img,viewpointX,viewpointY-min_height,observer);
		}

		// vertical gridlines
		y = viewpointY - min_height;

		for (int i = 0; i < columns; i++) {
			x = viewpointX + i * colWidth;
			drawgridline(x,viewpointY,x,y,gridcolor,linestyle);
		}

		// horizontal gridlines
		x = viewpointX;

		for (int i = 0; i < steps; i++) {
			y = viewpointY - i * gridsize;
			drawgridline(x,y,x+min_width,y,gridcolor,linestyle);
		}
	}

	public static final void Draw3Dgrid2(Color gridcolor, Color bgcolor, Image img
		,int colWidth, int gridsize, int viewpointX, int viewpointY
		,int steps, int columns, int zoom, int linestyle
	) {

		// Integer depth offset, 7/10 of zoom; zoom 10 gives 7.
		int shift = 7 * zoom/10;

		int min_height = gridsize * steps;
		int min_width = colWidth * columns;

		steps += 1;
		columns += 1;

		int x, y;

		// fill background of the grid
		g.setColor(bgcolor);

		// One hexagon covers the back wall together with the left side and floor strips running to
		// the front edges.
		polyX = new int[6];
		polyY = new int[6];

		polyX[0] = viewpointX;
		polyY[0] = viewpointY;

		polyX[1] = viewpointX;
		polyY[1] = viewpointY - min_height;

		polyX[2] = viewpointX + shift;
		polyY[2] = viewpointY - shift - min_height;

		polyX[3] = viewpointX + shift + min_width;
		polyY[3] = viewpointY - shift - min_height;

		polyX[4] = viewpointX + shift + min_width;
		polyY[4] = viewpointY - shift;

		polyX[5] = viewpointX + min_width;
		polyY[5] = viewpointY;

		g.fillPolygon(polyX,polyY,6);
		if(img!=null){
			g.drawImage(img,viewpointX+shift,viewpointY-min_height-shift
				,observer
			);
		}
		g.setColor(gridcolor);

		// vertical gridlines
		y = viewpointY - shift - min_height;

		for (int i = 0; i < columns; i++) {
			x = viewpointX + shift + i * colWidth;
			drawgridline(x,viewpointY-shift,x,y,gridcolor,linestyle);
		}

		// horizontal gridlines
		x = viewpointX + shift;

		for (int i = 0; i < steps; i++) {
			y = viewpointY - shift - i * gridsize;
			drawgridline(x,y,x+min_width,y,gridcolor,linestyle);
			// Diagonal at each step from the front y-axis to the back wall, drawing the side wall.
			g.drawLine( viewpointX,viewpointY-i*gridsize
				,viewpointX+shift,viewpointY-shift-i*gridsize
			);
		}
	}

	public static final void DrawLabel(String label, Font drawingFont
		,Color drawingColor, int viewpointX, int viewpointY, int printway
	) {

    	/* colour and font */
		g.setColor(drawingColor);
		g.setFont(drawingFont);
		FontMetrics metrics = g.getFontMetrics();
		int j;
		int size_y = 0;
		int x,y;
		// label must not be null.
		int length = label.length();

		/* font properties */
		switch (printway) {

			case 1: // top to bottom
			size_y = 8 * metrics.getHeight()/10;
			// Characters run downward 0.8 line heights apart, the first one size_y below
			// viewpointY.
			y = viewpointY + (length+1)*size_y;

			for (j=0;j<length;j++) {
				x = viewpointX;
				String print = label.substring(j,j+1);
				g.drawString(print,x,y-size_y*(length-j));
			}
			break;

			case 2: // rising diagonal, ending at x
			size_y = metrics.getHeight()/3;
			y = viewpointY + metrics.getHeight()+size_y*length;
			// Starts left of x by the text width plus 1 px per character, so the rising text ends
			// near x.
			x = viewpointX - metrics.stringWidth(label)-length;

			for (j=0;j<length;j++) {
				String print = label.substring(j,j+1);
				g.drawString(print,x,y-j*size_y);
				x += metrics.stringWidth(print)+1;
			}
			break;

			case 3: // bottom to top
			size_y = 8 * metrics.getHeight()/10;
			// The first character is lowest and the last lies size_y below viewpointY, so it reads
			// upward.
			y = viewpointY + length*size_y;
			for (j=0;j<length;j++) {
				x = viewpointX;
				String print = label.substring(j,j+1);
				g.drawString(print,x,y-size_y*j);
			}
			break;

			case 4: // right aligned
			g.drawString(label,viewpointX-metrics.stringWidth(label),viewpointY);
			break;

			case 5: // falling diagonal
			size_y = metrics.getHeight()/3;
			y = viewpointY + metrics.getHeight();

			for (j=0;j<length;j++) {
				String print = label.substring(j,j+1);
				g.drawString(print,viewpointX,y+j*size_y);
				viewpointX += metrics.stringWidth(print)+1;
			}
			break;

			case 6: // top to bottom, ending above y
			size_y = 4 * metrics.getHeight()/5;
			for (j=0;j<length;j++) {
				x = viewpointX;
				String print = label.substring(j,j+1);
				// The last character sits one step above viewpointY.
				g.drawString(print,x,viewpointY-size_y*(length-j));
			}
			break;

			case 7: // centered
			g.drawString(label,viewpointX-metrics.stringWidth(label)/2,viewpointY);
			break;

			case 8: // right aligned, vertically centered
			size_y = metrics.getHeight()/2;
			g.drawString(label,viewpointX-metrics.stringWidth(label),viewpointY+size_y);
			break;

			case 9: // left aligned, vertically centered
			size_y = metrics.getHeight()/2;
			g.drawString(label,viewpointX,viewpointY+size_y);
			break;

			default: // horizontal
			g.drawString(label,viewpointX,viewpointY);
		}
	}

	public static final void DrawTextBox(String drawValue, Font font, Color outlineColor
		,Color bgColor, int x, int y
	) {
		g.setFont(font);
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(bgColor);
		// Frames text whose baseline is at (x, y): 4 px on each side, from one line height above
		// the baseline to 4 px below it.
		g.fillRect(x-4,y-metrics.getHeight()
			,metrics.stringWidth(drawValue)+8,metrics.getHeight()+4
		);
		g.setColor(outlineColor);
		g.drawRect(x-4,y-metrics.getHeight()
			,metrics.stringWidth(drawValue)+8,metrics.getHeight()+4
		);
	}

	public static final void DrawBar(int barWidth, int barOffset, int barX
		,int barY, Color barColor, boolean outline, Color outlineColor
		,boolean niceGradient
	) {

		int minblue = 0;
		int minred = 0;
		int mingreen = 0;
		int maxblue = 0;
		int maxred = 0;
		int maxgreen = 0;

		if(niceGradient){
			minblue 	= barColor.darker().getBlue();
			minred 		= barColor.darker().getRed();
			mingreen 	= barColor.darker().getGreen();
			maxblue 	= barColor.brighter().getBlue();
			maxred 		= barColor.brighter().getRed();
			maxgreen 	= barColor.brighter().getGreen();
		}

		if(niceGradient){ // draw a gradient bar
			int red;
			int green;
			int blue;

			for(int i=0;i<=barWidth;i++){
				// Each pixel column fades from the brighter color on the left to the darker one on
				// the right; barWidth must not be zero. The loop covers barWidth+1 columns,
				// matching drawRect's extent.
				red = maxred - i * (maxred-minred) / barWidth;
				green = maxgreen - i * (maxgreen-mingreen) / barWidth;
				blue = maxblue - i * (maxblue-minblue) / barWidth;
				g.setColor(new Color(red,green,blue));
				// drawLine handles negative offsets, so no sign branch is needed.
				g.drawLine(barX+i,barY,barX+i,barY-barOffset);
			}
		}else{ // draw a simple bar
			g.setColor(barColor);
			if(barOffset<0){
				g.fillRect(barX,barY,barWidth,-barOffset);
			}else{
				g.fillRect(barX,barY-barOffset,barWidth,barOffset);
			}
		}

		if(outline){
			g.setColor(outlineColor);
			if(barOffset<0){
				g.drawRect(barX,barY,barWidth,-barOffset);
			}else{
				g.drawRect(barX,barY-barOffset,barWidth,barOffset);
			}
		}
	}

	public static final void Draw3Dbar(int barWidth, int barOffset
		,int barX, int barY, int zoom, Color barColor, boolean outline
		,Color outlineColor, boolean barHighlight
	) {

		int minblue = 0;
		int minred = 0;
		int mingreen = 0;
		int maxblue = 0;
		int maxred = 0;
		int maxgreen = 0;

		if(barHighlight){
			minblue 	= barColor.darker().getBlue();
			minred 		= barColor.darker().getRed();
			mingreen 	= barColor.darker().getGreen();
			maxblue 	= barColor.brighter().getBlue();
			maxred 		= barColor.brighter().getRed();
			maxgreen 	= barColor.brighter().getGreen();
		}

		polyX  = new int[4];
		polyY  = new int[4];
		polyX2 = new int[4];
		polyY2 = new int[4];

		int shift = 7 * zoom/10;

		// A negative bar hangs down from barY, so its top face lies on the zero line and its side
		// face runs down from there.
		if (barOffset<0) {

			polyX[0] = barX+barWidth;
			polyY[0] = barY;
			polyX[1] = barX+barWidth + shift;
			polyY[1] = barY - shift;
			polyX[2] = barX+barWidth + shift;
			polyY[2] = barY - barOffset-shift;
			polyX[3] = barX+barWidth;
			polyY[3] = barY - barOffset;

			polyX2[0] = barX;
			polyY2[0] = barY;
			polyX2[1] = barX + shift;
			polyY2[1] = barY - shift;
			polyX2[2] = barX+barWidth + shift;
			polyY2[2] = barY - shift;
			polyX2[3] = barX+barWidth;
			polyY2[3] = barY;
		}else{

			polyX[0] = barX+barWidth;
			polyY[0] = barY;
			polyX[1] = barX+barWidth;
			polyY[1] = barY - barOffset;
			polyX[2] = barX+barWidth + shift;
			polyY[2] = barY - barOffset-shift;
			polyX[3] = barX+barWidth + shift;
			polyY[3] = barY - shift;

			polyX2[0] = barX;
			polyY2[0] = barY-barOffset;
			polyX2[1] = barX + shift;
			polyY2[1] = barY-barOffset - shift;
			polyX2[2] = barX+barWidth + shift;
			polyY2[2] = barY-barOffset - shift;
			polyX2[3] = barX+barWidth;
			polyY2[3] = barY-barOffset;
		}

		// The side and top faces come before the front face so the front overlaps their inner
		// edges.
		g.setColor(barColor.darker());
		g.fillPolygon(polyX,polyY,4);

		g.setColor(barColor.brighter());
		g.fillPolygon(polyX2,polyY2,4);

		// draw bar
		if (barHighlight) {

			// draw a gradient bar
			int red;
			int green;
			int blue;

			for(int i=0;i<=barWidth;i++){
				red = maxred - i * (maxred-minred) / barWidth;
				green = maxgreen - i * (maxgreen-mingreen) / barWidth;
				blue = maxblue - i * (maxblue-minblue) / barWidth;
				g.setColor(new Color(red,green,blue));
				g.drawLine(barX+i,barY,barX+i,barY-barOffset);
			}
		}else{ // draw a simple bar
			g.setColor(barColor);
			if(barOffset<0){
				g.fillRect(barX,barY,barWidth,-barOffset);
			}else{
				g.fillRect(barX,barY-barOffset,barWidth,barOffset);
			}
		}

		if(outline){ // outline bars
			g.setColor(outlineColor);
			g.drawPolygon(polyX,polyY,4);
			g.drawPolygon(polyX2,polyY2,4);

			if(barOffset<0){
				g.drawRect(barX,barY
					,barWidth,-barOffset
				);
			}else{
				g.drawRect(barX,barY-barOffset
					,barWidth,barOffset
				);
			}
		}
	}

	public static final void DrawAxis(Color axiscolor, int viewpointX, int viewpointY, int plus_x
		,int plus_high, int plus_low
	) {
		g.setColor(axiscolor);
		/* draw the axes */
		g.drawLine( viewpointX,viewpointY
			,viewpointX+plus_x,viewpointY
		); // x-axis

		g.drawLine( viewpointX,viewpointY
			,viewpointX,viewpointY-plus_high
		); // y-axis high

		g.drawLine( viewpointX,viewpointY
			,viewpointX,viewpointY+plus_low
		); // y-axis low
	}

	public static final void Draw3Daxis(Color axisOutline, int viewpointX
		,int viewpointY, int plus_x, int plus_high, int plus_low, int zoom
		,Color axisPaintcolr
	) {
		int shift = 7 * zoom/10;

		polyX = new int[4];
		polyY = new int[4];
		polyX[0] = viewpointX;
		polyY[0] = viewpointY;
		polyX[1] = viewpointX+plus_x;
		polyY[1] = viewpointY; // x-high
		polyX[2] = viewpointX+plus_x+shift;
		polyY[2] = viewpointY-shift;

		polyX[3] = viewpointX+shift;
		polyY[3] = viewpointY-shift;

		g.setColor(axisPaintcolr);
		g.fillPolygon( polyX,polyY,4 );
		g.setColor(axisOutline);

		// x-axis
		g.drawLine( viewpointX,viewpointY
			,viewpointX+plus_x,viewpointY
		);

		// y-axis high
		g.drawLine( viewpointX,viewpointY
			,viewpointX,viewpointY-plus_high
		);

		// y-axis low
		g.drawLine( viewpointX,viewpointY
			,viewpointX,viewpointY+plus_low
		);

		// Z-high
		g.drawLine( viewpointX+shift,viewpointY-shift
			,viewpointX+shift+plus_x,viewpointY-shift
		);

		// Z-y-high
		g.drawLine( viewpointX+shift,viewpointY-shift
			,viewpointX+shift,viewpointY-plus_high-shift
		);

		// Z-y-low
		g.drawLine( viewpointX+shift,viewpointY-shift
			,viewpointX+shift,viewpointY+plus_low-shift
		);

		// x1 to x2
		g.drawLine( viewpointX,viewpointY
			,viewpointX+shift,viewpointY-shift
		);

		// y-high
		g.drawLine( viewpointX,viewpointY-plus_high
			,viewpointX+shift,viewpointY-shift-plus_high
		);

		// y-low
		g.drawLine( viewpointX,viewpointY+plus_low
			,viewpointX+shift,viewpointY-shift+plus_low
		);

		// x-high
		g.drawLine( viewpointX+plus_x,viewpointY
			,viewpointX+shift+plus_x,viewpointY-shift
		);
	}

	/**
	 * parm 1 is solid, 2 dotted every 2 px, 3 two pixels on and one off, 4 four on and one off;
	 * others are solid. Any line that isn't vertical is patterned horizontally at y1.
	 */
	public static final void drawgridline(int x1, int y1, int x2, int y2, Color color, int parm){
		g.setColor(color);
		// Swapping lets the pattern loops run from the smaller coordinate; x and y are swapped
		// independently.
		if(y2<y1){ // swap
			int y3 = y1;
			y1 = y2;
			y2 = y3;
		}
		if(x2<x1){ // swap
			int x3 = x1;
			x1 = x2;
			x2 = x3;
		}

		switch(parm){

			case 1:
				g.drawLine(x1,y1,x2,y2);
				break;
			case 2:
			if(x1==x2){
				for (int i=0;i<Math.abs(y1-y2)/2;i++){
					g.drawLine(x1,y1+i*2,x1,y1+i*2);
				}
				// The end point is set separately because the loop stops short of it.
				g.drawLine(x1,y2,x1,y2);
			}else{
				for (int i=0;i<Math.abs(x1-x2)/2;i++){
					g.drawLine(x1+i*2,y1,x1+i*2,y1);
				}
				g.drawLine(x2,y1,x2,y1);
			}
			break;
			case 3:
			if(x1==x2){
				for (int i=0;i<Math.abs(y1-y2)/3;i++){
					g.drawLine(x1,y1+i*3,x1,y1+i*3+1);
				}
				g.drawLine(x1,y2,x1,y2);
			}else{
				for (int i=0;i<Math.abs(x1-x2)/3;i++){
					g.drawLine(x1+i*3,y1,x1+i*3+1,y1);
				}
				g.drawLine(x2,y1,x2,y1);
			}
            break;
			case 4:
			if(x1==x2){
				for (int i=0;i<Math.abs(y1-y2)/5;i++){
					g.drawLine(x1,y1+i*5,x1,y1+i*5+3);
				}
				g.drawLine(x1,y2,x1,y2);
			}else{
				for (int i=0;i<Math.abs(x1-x2)/5;i++){
					g.drawLine(x1+i*5,y1,x1+i*5+3,y1);
				}
				g.drawLine(x2,y1,x2,y1);
			}
			break;
			default:
			g.drawLine(x1,y1,x2,y2);
		}
	}
}
