/*
 * Draws a stacked vertical bar chart in an applet. Settings come either from a properties file
 * named by the chartproperties parameter or from individual applet parameters, and values come
 * from a chartdata file or from dataCseriesS parameters. The first paint runs startUp, which fills
 * defaults and routes each name/value pair through applySetting into the flags, settings, texts,
 * fonts and colors arrays. startUp also sizes the per-category and per-series arrays with
 * initArrays, can autoscale, and computes hit rectangles with CalcArea and CalcLegend. Painting
 * renders a background through svbarchart.svbarchart only while dirty is set, then copies it into
 * a buffer that svbarchart2 overlays with hover state. The mouse handlers test the pointer against
 * bar and legend rectangles for hover, cursor and links, and set_datavalue, reload_data and
 * set_parameter change the chart after the first paint.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class SVbarchartApplet extends java.applet.Applet implements java.awt.event.MouseMotionListener, java.awt.event.MouseListener {
    
    private String copyright = "Copyright (c) 2004 by Example Software Ltd. All rights reserved";
    /**
     * started turns true when the first paint runs startUp. hasSecondAxis is handed to the
     * renderer and decides whether auto_scale also computes startY2 and scale2 from the series
     * flagged in seriesRightAxis.
     */
    boolean started = false, hasSecondAxis = false;
    /**
     * row, col and k are shared scratch counters used by many methods. A method looping on one
     * must not call another that loops on the same field inside that loop. The page script's calls,
     * the mouse handlers and paint run on different threads, so they are synchronized.
     */
    int pixels[], row, col, k, mouseX = 0, mouseY = 0;
    /**
     * line, posSpec and tokens are scratch shared by the parsers. readLines leaves line null after
     * its read loop, so URLs are passed to the loaders as arguments instead of being read back
     * from line.
     */
    String line, posSpec;
    StringTokenizer tokens;
    /**
     * Holds the lines of the last file read by readLines. Each call replaces the vector, so
     * loadChartFile and loadData finish walking it before the next read.
     */
    private java.util.Vector lines;	
    /**
     * Encoding for readLines, taken from the charset parameter in startUp with 8859_1 as default.
     * It is static, so every instance of this class sees the value set by the last startUp.
     */
    private static String charset;	
    /**
     * Captured once in startUp, and the buffers in paint are created at this size, so a later
     * resize does not enlarge them.
     */
    int width, height;
    /**
     * Indexed [category][series]. A seriesN setting writes the same color into every category of
     * that series.
     */
    Color seriesColors[][];
    /**
     * imagePos holds {x, y} per imageN entry. legendBounds[series] is {left, right, top, bottom},
     * unlike bounds, whose last two entries are bottom then top.
     */
    int  imagePos[][], legendBounds[][];
    /**
     * While dirty is set, the next paint rebuilds the cached background, and the mouse handlers
     * and public setters return without doing anything. seriesRightAxis marks series measured on
     * the secondary axis.
     */
    boolean dirty = true, seriesRightAxis[];
    java.awt.Cursor linkCursor, defaultCursor;
    /**
     * values is [category][series], sized settings[1] by settings[3]. scale is the primary axis
     * step per grid row and startY its lowest value; scale2 and startY2 are the same for the
     * secondary axis.
     */
    double values[][], scale, startY, scale2, startY2;
    /**
     * labels has one entry per category. seriesNames and seriesLinks have one entry per series,
     * and seriesLinks holds {url, target}.
     */
    String labels[], seriesNames[], seriesLinks[][], textValues[], targetLabels[];
    Color textColors[];
    java.awt.Font textFonts[], targetFonts[];
    /**
     * textPos holds {x, y} for each textN entry. targetStyles holds the integer style token of
     * each targetN setting.
     */
    int textPos[][],targetStyles[];
    /**
     * hovered[category][series] marks the segments under the pointer and is cleared by CalcArea.
     */
    boolean hovered[][];
    /**
     * links[category][series] is {url, target}. A url of " " is the no-link marker set by
     * initArrays, and a target of javascript makes the handlers evaluate the url as script.
     */
    String links[][][];
    /**
     * bounds[category][series] is {left x, right x, bottom y, top y} from CalcArea, and the hit
     * tests treat every edge as exclusive.
     */
    int bounds[][][];
    java.awt.Image images[], bgImage;
    /**
     * flags by index, as set in applySetting: 0 3D, 1 grid, 2 axis, 3 ylabels, 4 outline, 5
     * legend, 6 autoscale, 7 gradientfill.
     */
    boolean flags[];
    /**
     * settings by index: 0 grid rows, 1 categories (nCols), 2 vSpace, 3 series, 4 bar width, 5
     * grid x, 6 grid y, 7 3D depth, 8 decimals, 9 label orientation, 10 y label count, 11 y label
     * offset, 12 text count, 13 image count, 14 half the bar spacing, 15 grid style.
     */
    int settings[];
    /**
     * Entries 10 to 12 hold the title, x title and y title, and 13 the legend title. Entries 14 to
     * 17 hold the popup and y label prefix and suffix, 18 the thousands separator, and 19 and 20
     * the secondary y label prefix and suffix.
     */
    String texts[];
    /**
     * Rows 10 to 12 place the three titles and row 13 the legend. The other rows keep their zero
     * defaults.
     */
    int titlePos[][];
    /**
     * Fonts 10 to 12 style the titles, 13 and 14 the x and y labels, 15 the legend and 16 the
     * popup.
     */
    java.awt.Font fonts[];
    /**
     * colors 10 to 12 belong to the titles, then 13 grid, 14 axis, 15 floor, 16 bar outline, 17
     * label, 18 background, 20 legend background, 21 legend border, 22 legend text, 23 popup
     * background, 24 grid background and 25 secondary y labels.
     */
    Color colors[], targetColors[];
	/**
	 * Twenty rows of two values, of which applySetting fills only column 0.
	 */
	double targetValues[][];
    
    /**
     * background holds the chart rendered while dirty. buffer receives a copy of it on each paint
     * plus the hover overlay, so hover changes do not rerender the whole chart.
     */
    private Image buffer,background;
    private Graphics bufferGraphics;
    



   /**
    * Changes the value of category row and series col and recomputes the bar rectangles, but only
    * after the first full paint; calls made while dirty is set are dropped. With redraw false, the
    * cached background stays until a later call passes true.
    */
   public final synchronized void set_datavalue(int row, int col, String new_value, boolean redraw) {
       if (!(dirty)) {
			parseDataValue(new_value,col,row);
			CalcArea(settings[1],settings[3],settings[4],settings[2],settings[6],settings[5],this.scale,this.startY);
			if (redraw) {
				dirty=true;
				paint(getGraphics());
			}
		}    
   }
   
   /**
    * Rereads the dataCseriesS lines from the file at the given URL into the existing values array,
    * then recomputes the rectangles. Values the file does not mention keep their current numbers,
    * and entries beyond settings[1] or settings[3] match nothing.
    */
   public final synchronized void reload_data(String applet_parameters,boolean redraw) {
       if (!(dirty)) {
			loadData(applet_parameters);
			CalcArea(settings[1],settings[3],settings[4],settings[2],settings[6],settings[5],this.scale,this.startY);
			if (redraw) {
				dirty=true;
				paint(getGraphics());
			}
		}    
   }
   
   /**
    * Applies one setting through applySetting as if it were read at start-up, then recomputes the
    * bar rectangles. Autoscale is not rerun here, and the legend rectangles stay as CalcLegend
    * computed them in startUp.
    */
   public final synchronized void set_parameter(String param_name, String param_value, boolean redraw) {
       if (!(dirty)) {
			applySetting(param_name,param_value);
			CalcArea(settings[1],settings[3],settings[4],settings[2],settings[6],settings[5],this.scale,this.startY);
			if (redraw) {
				dirty=true;
				paint(getGraphics());
			}
		}    
   }
    
   /**
    * Only prints banner lines and registers the listeners. The chart itself loads on the first
    * paint through startUp, which receives the paint Graphics that CalcLegend needs for font
    * metrics.
    */
   public final void init() {
       dirty=true;
       started=false;
       String copyright = "Copyright (c) 2004 by Example Software Ltd - Unauthorized distribution is forbidden.";
       System.out.println("3D Stacked Vertical Bar Graph");
       System.out.println("Trial Version 4.63 - November 2004");
       System.out.println(copyright);
       Evaluation check = new Evaluation(this,"3D Stacked Vertical Bar Graph, version 4.63 - by Chartworks.","http://www.chartworks.example/bar_graph/svbargraph/index.htm");
       addMouseMotionListener(this);
	   addMouseListener(this);
   }
   
   /**
    * Runs once, from the first paint. The properties load sizes the arrays through initArrays
    * before the data load writes values, autoscale reads those values, and hovered and bounds are
    * sized from the final counts before CalcArea fills them.
    */
   public final void startUp(Graphics g) {
		started=true;
		// applet dimensions
		width=getSize().width;
		height=getSize().height;
		charset="8859_1";
		charset=verifystr( getParameter("charset"), "8859_1");
		// set defaults
		linkCursor = new Cursor(Cursor.HAND_CURSOR);
		defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		flags = new boolean[8];
		settings = new int[16];
		texts = new String[21];
		titlePos = new int[14][2];
		fonts= new Font[17];
		colors=new Color[26];
		targetColors=new Color[20];
		targetStyles=new int[20];
		targetValues=new double[20][2];
		targetLabels=new String[20];
		targetFonts=new Font[20];
		// texts has 21 entries, so this loop runs through index 20 inclusive.
		for (row=0;row<=20;row++){ texts[row]=""; } // empty string for safety
		for (row=0;row<17;row++){
			fonts[row]= new Font("Arial",Font.PLAIN,10); // for safety
			}
		for (row=0;row<26;row++){
			colors[row]=new Color(0,0,0); // for safety
			}
		for (row=0;row<16;row++){
			settings[row]=0; // for safety
			}
		for (row=0;row<8;row++){
			flags[row]=false; // for safety
			}
		// These replace the black placeholders from the loop above before any setting is applied.
		// A bar_spacing of 10 would also store 5.
		colors[23]=new Color(255,255,255); // popup background color
		colors[24]=new Color(255,255,255); // grid background color
		settings[14]=5; // bar spacing
		bgImage=null;
		for (row=0;row<20;row++){
			targetColors[row]=new Color(0,0,0); // for safety
			targetStyles[row]=0;
			targetValues[row][0]=0;
			targetValues[row][1]=0;
			targetLabels[row]=" ";
			targetFonts[row]=new Font("Arial",Font.PLAIN,10); // for safety
			}
		// A missing or empty chartproperties parameter switches to reading each setting as its own
		// applet parameter through loadParameters.
		line=getParameter("chartproperties");
		if (!"".equals(line) & (line!=null)) { loadChartFile(line); } else { loadParameters(); }
		// Without chartdata, values come from dataCseriesS applet parameters, and absent ones stay
		// 0.
		line=getParameter("chartdata");
		if (!"".equals(line) & (line!=null)) { loadData(line); } else { loadSeriesValues(); }
		// auto_scale overwrites any chartScale and chartStartY settings, using only the series not
		// flagged for the right axis.
		if (flags[6]==true) {
			auto_scale();
		}
		// Sized categories by series so that CalcArea, paint and the mouse handlers index them
		// like values.
		hovered=new boolean[settings[1]][settings[3]];
		bounds=new int[settings[1]][settings[3]][4];
		CalcArea(settings[1],settings[3],settings[4],settings[2],settings[6],settings[5],this.scale,this.startY);
		CalcLegend(g);
	}

	/**
	 * The inherited update clears the component before painting. Drawing straight from the buffer
	 * without that clear avoids a blank flash between frames.
	 */
	public final void update(Graphics g) {
        paint(g);
    }
    
	/**
	 * On the first call, shows the loading message in the STARTUPCOLOR and STEXTCOLOR colors and
	 * runs startUp, then draws the chart in the same call.
	 */
	public final synchronized void paint(Graphics g) {
		if (started==false) {
			String load_output;
			load_output=verifystr( getParameter("LOADINGMESSAGE"),"Loading Graph Data Please Wait...");
			FontMetrics fm=getFontMetrics(g.getFont());
			g.setColor(verifyclr( getParameter("STARTUPCOLOR"),"255,255,255",",") );
			g.fillRect(0,0,getSize().width,getSize().height);
			g.setColor(verifyclr( getParameter("STEXTCOLOR"),"0,0,0",",") );
			g.drawString(load_output, (size().width - fm.stringWidth(load_output)) / 2, (size().height + fm.getHeight() ) / 2 );
			startUp(g);
		} // finished start-up tasks
		// The full render runs only while dirty is set. It clears dirty so that later paints
		// triggered by the mouse reuse background.
		if (dirty) {
            buffer = createImage(width, height);
            background = createImage(width, height);
            svbarchart.svbarchart(background,values,labels,this.imagePos,this.images,this.startY,this.scale,this.startY2,this.scale2,this.hasSecondAxis,this.seriesColors,this.seriesRightAxis,this.flags,this.settings,this.texts,
            this.titlePos,this.fonts,this.colors,this.seriesNames,this.bgImage,this.textValues,this.textColors,this.textFonts,this.textPos,this.targetColors,this.targetStyles,this.targetValues,this.targetLabels,this.targetFonts);
			dirty=false;
		}	
        // Copying background on every paint erases the previous hover overlay before svbarchart2
        // draws the current one from hovered and the mouse position.
        bufferGraphics =  buffer.getGraphics();
        bufferGraphics.drawImage(background, 0, 0, this);
        bufferGraphics.dispose();
        svbarchart.svbarchart2(buffer,values,hovered, settings, texts, fonts,colors, mouseX, mouseY, seriesRightAxis );
        // still - the good old buffer trick !
        g.drawImage(buffer, 0, 0, this);
	}
	
	/**
	 * Opens the link of every bar segment and legend entry whose rectangle strictly contains the
	 * click, then repaints. Links resolve against the document base, and a javascript target runs
	 * the text through JSObject, falling back to a javascript: URL if that throws.
	 */
	public final synchronized void mousePressed(MouseEvent e) {
		if (dirty) return;
		int currentX = e.getX();
		int currentY = e.getY();
		for (row=0;row<settings[1];row++) {
			for (col=0;col<settings[3];col++) {
				if (   (currentX>bounds[row][col][0] ) & (currentX<bounds[row][col][1] )
				& (currentY>bounds[row][col][3] ) & (currentY<bounds[row][col][2] ) )
				{
					// A null, empty or single-space url means no link, and initArrays stores " "
					// for that case.
					if ( (links[row][col][0]!=null) && !links[row][col][0].equals("") && !links[row][col][0].equals(" ")    ) {
						// This comparison is case-sensitive, while the legend test below uses
						// equalsIgnoreCase.
						if (links[row][col][1].equals("javascript")) {
							try {
								netscape.javascript.JSObject.getWindow(this).eval(links[row][col][0]);
							}
							catch(Throwable t) {  	// fall back to a javascript: URL
								try {
									java.net.URL targetURL;
									targetURL = new java.net.URL(getDocumentBase(), "javascript:" + links[row][col][0] );
									getAppletContext().showDocument(targetURL);
								} catch (java.net.MalformedURLException exception) { exception.printStackTrace(); }
							}	
						} else {
						// standard links
							try {
								java.net.URL targetURL;
								targetURL = new java.net.URL(getDocumentBase(), links[row][col][0] );
								// The second part of the data value becomes the frame name passed
								// to showDocument, _self by default.
								getAppletContext().showDocument(targetURL,links[row][col][1]);
							} catch (java.net.MalformedURLException exception) { exception.printStackTrace(); }
						}
					}
				}
			}
		}	
		// For the legend, y must lie between legendBounds top [2] and bottom [3], the reverse of
		// the bars.
		for (col=0;col<settings[3];col++) {
			if ( currentX>legendBounds[col][0] & currentX<legendBounds[col][1] & currentY>legendBounds[col][2] & currentY<legendBounds[col][3] ) {	
				// seriesLinks entries start as " " from initArrays, so a series without a link
				// part fails this test.
				if ( !seriesLinks[col][0].equals("") && !seriesLinks[col][0].equals(" ")   )  {	
					if (seriesLinks[col][1].equalsIgnoreCase("javascript")) {
						try {
							netscape.javascript.JSObject.getWindow(this).eval(seriesLinks[col][0]);
						}
						catch(Throwable t) {  	// fall back to a javascript: URL
							try {
								java.net.URL targetURL;
								targetURL = new java.net.URL(getDocumentBase(), "javascript:" + seriesLinks[col][0] );
								getAppletContext().showDocument(targetURL);
							} catch (java.net.MalformedURLException exception) { exception.printStackTrace(); }
						}	
					} else {
						try {
							java.net.URL targetURL;
							targetURL = new java.net.URL(getDocumentBase(), seriesLinks[col][0] );
							getAppletContext().showDocument(targetURL,seriesLinks[col][1]);
						} catch (java.net.MalformedURLException exception) { exception.printStackTrace(); }
					}
				}
			}
		}	
		// Repaints through a Graphics obtained here, which is therefore disposed here.
		Graphics screen=getGraphics();
		paint(screen);
		screen.dispose();
	}
    public final void mouseReleased(MouseEvent e) {
	}
    public final void mouseEntered(MouseEvent e) {
	}
    public final void mouseExited(MouseEvent e) {
	}
    public final void mouseDragged(MouseEvent e) {
	}
    public final void mouseClicked(MouseEvent e) {
	}
	
    /**
     * Records the pointer for the overlay, updates hovered for each segment and shows the link
     * cursor over a linked segment or legend entry. It repaints only when a segment is now hovered
     * or has just stopped being hovered.
     */
    public final synchronized void mouseMoved(MouseEvent e) {
		boolean inbounds=false, needRefresh=false;
		if (dirty) { return; }
		int currentX = e.getX();
		int currentY = e.getY();
		mouseX=currentX;
		mouseY=currentY;
		for (row=0;row<settings[1];row++) {
			for (col=0;col<settings[3];col++) {
				if (   (currentX>bounds[row][col][0] ) & (currentX<bounds[row][col][1] )
				& (currentY>bounds[row][col][3] ) & (currentY<bounds[row][col][2] ) )
				{
					// inbounds follows the last segment hit, and the legend check below can only
					// turn it on.
					if ( (links[row][col][0]!=null) && !links[row][col][0].equals("") && !links[row][col][0].equals(" ")    ) {
						inbounds=true;
					} else {
						inbounds=false;
					}
					hovered[row][col]=true;
					needRefresh=true;
				} else {
					// A segment that loses the pointer forces one repaint so its highlight is
					// removed.
					if (hovered[row][col]) { needRefresh=true; }
					hovered[row][col]=false;
				}
			}
		}	
		for (col=0;col<settings[3];col++) {
			if ( currentX>legendBounds[col][0] & currentX<legendBounds[col][1] & currentY>legendBounds[col][2] & currentY<legendBounds[col][3] ) {	
				if ( !seriesLinks[col][0].equals("") && !seriesLinks[col][0].equals(" ")   )  {
					inbounds=true;
				}
			}
		}	
		// linkCursor comes from the linkcursor setting, the hand by default.
		if (inbounds) { 
			setCursor(linkCursor); 
		} else {
			setCursor(defaultCursor); 
		}
		if (needRefresh) { 
			Graphics screen=getGraphics();
			paint(screen);
			screen.dispose();
		}
	}


	
	
	
	
	/**
	 * Loads an image relative to the code base and blocks on a MediaTracker until it arrives. It
	 * then copies the pixels through PixelGrabber into a new memory-backed image. Returns null for
	 * a null, empty or single-space name, on interruption, and when the grab reports ABORT.
	 */
	public final Image downloadImage(String img_file) {
        if (img_file==null) {
            return null;    
        }
        else if (img_file.equals("") | img_file.equals(" ")) {
            return null;
        }
        else {
			MediaTracker Tracker = new MediaTracker(this);
			Image targetImage = getImage(getCodeBase(),img_file);
			Tracker.addImage(targetImage,0);
			try {
				showStatus("Loading Image..." + img_file);
				Tracker.waitForID(0);
				showStatus("");
			}
			catch (InterruptedException E) {
				return null;	
			}	
			int w=targetImage.getWidth(this);
			int h=targetImage.getHeight(this);
	        // The next download assigns a new array to this field, so the one handed to the
	        // returned image is not overwritten.
	        pixels = new int[w*h];
			PixelGrabber pxlGrb=new PixelGrabber(targetImage,0,0,w,h,pixels,0,w);
			try { pxlGrb.grabPixels(); }
			catch (InterruptedException e) {
 		        System.err.println("interrupted waiting for pixels!:" + img_file);
				showStatus("Image loading error:" + img_file);
				return null;
			}
			// status returns ImageObserver bits, and the ABORT bit marks a grab that did not
			// finish.
			if ((pxlGrb.status() & ImageObserver.ABORT) != 0) {
		        System.err.println("image fetch aborted or errored:" + img_file);
				showStatus("Image loading error:" + img_file);
		        return null;
			}
			Image copy = createImage(new MemoryImageSource(w,h,pixels,0,w));
			return copy;
		}	
    }
	
	/**
	 * Fills bounds[category][series] with {left x, right x, bottom y, top y} for each stacked
	 * segment and clears every hover flag. gridY is the vertical pixel of the axis start
	 * (gridypos) and gridX the horizontal start (gridxpos). bounds and hovered must already be
	 * numRows by numCols.
	 */
	public final void CalcArea(int numRows,int numCols,int barwidth,int vspace, int gridY,int gridX,double axisScale,double axisStartY) {
		// compute the screen bounds of each stacked bar segment
		int currentHeight,currentDepth,currentDepthNeg,x;
		// Categories run left to right with a pitch of barwidth plus settings[14]. Within a
		// category, positive values stack upward from the zero line and negative ones downward,
		// each on its own running edge.
		for (row=0;row<numRows;row++) {
				if (axisStartY<0) {
					// An axis starting below zero moves the zero line up: vSpace 20, start -20 and
					// scale 10 put it 40 px above gridY.
					currentDepth=gridY+(int) Math.round( vspace * axisStartY / axisScale );
				}
				else {
					currentDepth=gridY;
				}
				// Both running edges start at the zero line.
				currentDepthNeg = currentDepth;
				// settings[14] holds half the bar spacing. With 5, barwidth 20 and category 1:
				// gridX+5+25-2 = gridX+28, since 5/2 is 2 in integer division.
				x=gridX+settings[14]+(row*(barwidth+settings[14]))-(settings[14]/2);
				// Example with vspace 20, scale 10 and an edge at 300: values 30 then 10 give
				// heights 60 and 20, so the first segment spans y 300 to 240 and the second 240 to
				// 220.
				for (col=0;col<numCols;col++) {
					currentHeight=(int) Math.round( vspace * values[row][col] / axisScale );
					bounds[row][col][0]=x;
					bounds[row][col][1]=x + barwidth;
					// A negative value gives a negative currentHeight, so the bottom lies below
					// the edge: value -10 at edge 300 gives bottom 320 and top 300, and the
					// negative edge moves to 320.
					if (values[row][col]<0) {
						bounds[row][col][2]=currentDepthNeg-currentHeight;
						bounds[row][col][3]=currentDepthNeg;
					} else {
						bounds[row][col][2]=currentDepth;
						bounds[row][col][3]=currentDepth-currentHeight;
					}
					// New rectangles make old hover state meaningless, so every flag is cleared
					// here.
					hovered[row][col]=false;
					if (currentHeight<0) {
						currentDepthNeg=currentDepthNeg-currentHeight;
					} else {
						currentDepth=currentDepth-currentHeight;
					}
				}
		}
	}	
	
	
	/**
	 * Lays out legend hit rectangles downward from the legendposition point, using the legend font
	 * for line height and text width. Only startUp calls it. Example: y 50, font height 12, no
	 * title gives lastY 60, so entry 0 spans y 60 to 75 and entry 1 spans 85 to 100.
	 */
	public final void CalcLegend(Graphics g) {
		if (flags[5]) {
				g.setFont(fonts[15]);
				FontMetrics fm=g.getFontMetrics();
				int numRows = seriesNames.length;
				int x = titlePos[13][0],y=titlePos[13][1], lastY;
				int lineHeight = 15;
				if (fm.getHeight()>lineHeight) {
					lineHeight=fm.getHeight();
				}
				int spacing = 10;
				lastY=y+spacing;
				// legendtitle stores its raw value, which is null when read from an absent applet
				// parameter. Only a non-null title reserves a line.
				if (texts[13]!=null) { lastY=lastY+fm.getHeight()+spacing; }
				for (row=0;row<numRows;row++) {
					y=lastY+lineHeight;
					// A null name keeps the all-zero rectangle from initArrays, which matches no
					// pointer position, but its row of space is still advanced.
					if (seriesNames[row]!=null) {
						legendBounds[row][0]=x+10;
						// The rectangle starts 10 px right of the legend x and extends 25 px plus
						// the width of the name.
						legendBounds[row][1]=x+10+25+fm.stringWidth(seriesNames[row]);
						legendBounds[row][2]=y-lineHeight;
						legendBounds[row][3]=y;
					}
					lastY=lastY+lineHeight+spacing;	
				}	
		}
	}
	
	
	/**
	 * The tests run one after another without else, so every block is checked on each call. For
	 * most simple settings, a null or malformed value yields the helper default, such as false, 0
	 * or the given color. The prefixed titles, texts, images, labels, series and targets skip null
	 * values instead.
	 */
	private void applySetting(String param_name, String param_value) {
        if (param_name.equals("3D")) {
            // display use 3D mode
            flags[0]=verifybool(param_value,"false") ;
        }
        if (param_name.equals("grid")) {
            // grid mode
            flags[1]=verifybool(param_value,"false") ;
        }
        if (param_name.equals("axis")) {
            // axis mode
            flags[2]=verifybool(param_value,"false") ;
        }
        if (param_name.equals("ylabels")) {
            // y labels
            flags[3]=verifybool(param_value,"false") ;
        }
        if (param_name.equals("outline")) {
            // bar outlines
            flags[4]=verifybool(param_value,"false") ;
        }
        if (param_name.equals("legend")) {
            // legend
            flags[5]=verifybool(param_value,"false") ;
        }
        if (param_name.equals("autoscale")) {
            // automatic scaling
            flags[6]=verifybool(param_value,"false") ;
        }
        if (param_name.equals("gradientfill")) {
            // gradient fill
            flags[7]=verifybool(param_value,"false") ;
        }
        // integer properties
        if (param_name.equals("nRows")) {
            // the number of grid rows
            settings[0]=verifyint(param_value);
        }
        if (param_name.equals("nCols")) {
            // the number of labels and values in each row
            settings[1]=verifyint(param_value);
        }
        if (param_name.equals("vSpace")) {
            // vertical spacing between rows
            settings[2]=verifyint(param_value);
        }
        if (param_name.equals("nSeries")) {
            // the number of series
            settings[3]=verifyint(param_value);
        }
        if (param_name.equals("barwidth")) {
            // width of bars on the bar chart
            settings[4]=verifyint(param_value);
        }
        if (param_name.equals("gridxpos")) {
            // grid x position
            settings[5]=verifyint(param_value);
        }
        if (param_name.equals("gridypos")) {
            // grid y position
            settings[6]=verifyint(param_value);
        }
        if (param_name.equals("depth3D")) {
            // 3D depth
            settings[7]=verifyint(param_value);
        }
        if (param_name.equals("ndecplaces")) {
            // the number of decimal places
            settings[8]=verifyint(param_value);
        }
        if (param_name.equals("labelOrientation")) {
            // label orientation
            settings[9]=verifyint(param_value);
        }
        if (param_name.equals("labelsY")) {
            // the number of labels on the vertical axis
            settings[10]=verifyint(param_value);
        }
        if (param_name.equals("labelsY_offset")) {
            // y labels offset
            settings[11]=verifyint(param_value);
        }
        // Stores half the given spacing with integer division: bar_spacing 11 stores 5, and an
        // absent value uses 10, which also stores 5.
        if (param_name.equals("bar_spacing")) {
            // bar_spacing
            settings[14]=(verifyint(verifystr(param_value,"10"))/2);
        }
        if (param_name.equals("gridStyle")) {
            // grid style
            settings[15]=verifyint(param_value);
        }
        // verifydbl parses through float, so the scale keeps only float precision.
        if (param_name.equals("chartScale")) {
            // scale of chart
            scale=verifydbl(param_value);
        }
        if (param_name.equals("chartStartY")) {
            // start value of chart
            startY=verifydbl(param_value);
        }
        if (param_name.equals("chartScale2")) {
            // scale of secondary axis
            scale2=verifydbl(param_value);
        }
        if (param_name.equals("chartStartY2")) {
            // start value of secondary axis
            startY2=verifydbl(param_value);
        }
        // Font specs are family,style,size, with style N, B, I, BI or IB.
        if (param_name.equals("xlabel_font")) {
            // horizontal labels style
            fonts[13]=verifyfnt(param_value,"Courier,N,12",",");
        }
        if (param_name.equals("ylabel_font")) {
            // vertical labels style
            fonts[14]=verifyfnt(param_value,"Courier,N,12",",");
        }
        if (param_name.equals("popupfont")) {
            // popup style
            fonts[16]=verifyfnt(param_value,"Courier,N,12",",");
        }
        // Accepts r,g,b, #rrggbb or one of the names handled by verifyclr.
        if (param_name.equals("gridColor")) {
            // grid color
            colors[13]=verifyclr(param_value,"255,255,255",",");
        }   
        if (param_name.equals("axisColor")) {
            // axis color
            colors[14]=verifyclr(param_value,"255,255,255",",");
        }
        if (param_name.equals("floorColor")) {
            // floor color
            colors[15]=verifyclr(param_value,"255,255,255",",");
        }
        if (param_name.equals("barOutlineColor")) {
            // bar outline color
            colors[16]=verifyclr(param_value,"255,255,255",",");
        }
        if (param_name.equals("labelColor")) {
            // label color
            colors[17]=verifyclr(param_value,"255,255,255",",");
        }
        if (param_name.equals("BackgroundColor")) {
            // background color
            colors[18]=verifyclr(param_value,"255,255,255",",");
        }
        if (param_name.equals("LegendBackground")) {
            // legend background color
            colors[20]=verifyclr(param_value,"255,255,255",",");
        }
        if (param_name.equals("LegendBorder")) {
            // legend border color
            colors[21]=verifyclr(param_value,"255,255,255",",");
        }
        if (param_name.equals("LegendtextColor")) {
            // legend text color
            colors[22]=verifyclr(param_value,"0,0,0",",");
        }

        if (param_name.equals("popupbgcolor")) {
            // popup color
            colors[23]=verifyclr(param_value,"255,255,255",",");
        }
        if (param_name.equals("y2label_color")) {
            // sec y label color
            colors[25]=verifyclr(param_value,"255,255,255",",");
        }
        // An unknown cursor name gives the default arrow, and an absent value gives the hand.
        if (param_name.equals("linkcursor")) {
            // link cursor
            linkCursor=verifycursor(param_value,"hand");
        }
        if (param_name.equals("popup_pre")) {
            // prefix - popups
            texts[14]=verifystr(param_value,"");
        }
        if (param_name.equals("popup_post")) {
            // suffix - popups
            texts[15]=verifystr(param_value,"");
        }
        if (param_name.equals("ylabel_pre")) {
            // prefix - ylabels
            texts[16]=verifystr(param_value,"");
        }
        if (param_name.equals("ylabel_post")) {
            // suffix - ylabels
            texts[17]=verifystr(param_value,"");
        }
        if (param_name.equals("y2label_pre")) {
            // prefix - secondary y labels
            texts[19]=verifystr(param_value,"");
        }
        if (param_name.equals("y2label_post")) {
            // suffix - secondary y labels
            texts[20]=verifystr(param_value,"");
        }
        if (param_name.equals("thousandseparator")) {
            // the character to use as thousands separator
            texts[18]=verifystr(param_value,"");
        }
        // The image is fetched synchronously while the setting is applied, so set_parameter blocks
        // until it has loaded.
        if (param_name.equals("gridbgimage")) {
            // the grid background image
            bgImage=downloadImage(param_value);
        }
        if (param_name.equals("gridbgcolor")) {
            // grid background color
            colors[24]=verifyclr( param_value,"255,255,255",",");
        }
        // The value format is text|x,y|font|color, and the number after text is 1-based, so text2
        // writes index 1. Missing parts leave earlier values in place.
        if ( param_name.length()>4){
			// text attributes setup
			if ( ( param_name.substring(0,4).equals("text") & (param_value!="") & (param_value!=null) ) ) {
				// k is the shared field. loadParameters declares its own local k, so its loops are
				// not disturbed by this assignment.
				k=verifyint(param_name.substring(4));
				k=k-1;
				tokens = new StringTokenizer(param_value, "|");
				if (tokens.hasMoreTokens()) textValues[k]=tokens.nextToken();
				if (tokens.hasMoreTokens()) { posSpec=tokens.nextToken(); textPos[k][0]=verifypos(posSpec,0,","); textPos[k][1]=verifypos(posSpec,1,","); }
				if (tokens.hasMoreTokens()) textFonts[k]=verifyfnt(tokens.nextToken(),"Arial,N,12",",");
				if (tokens.hasMoreTokens()) textColors[k]=verifyclr(tokens.nextToken(),"0,0,0",",");
			}
		}
		// Uses the same text|x,y|font|color format. StringTokenizer drops empty fields, so a value
		// starting with | shifts every part left: |10,20 makes the title text 10,20.
		if ( param_name.equals("title") & (param_value!="") & (param_value!=null) ) {
			tokens = new StringTokenizer(param_value, "|");
			if (tokens.hasMoreTokens()) texts[10]=tokens.nextToken(); else texts[10]="";
			if (tokens.hasMoreTokens()) { posSpec=tokens.nextToken(); titlePos[10][0]=verifypos(posSpec,0,","); titlePos[10][1]=verifypos(posSpec,1,","); }
			if (tokens.hasMoreTokens()) fonts[10]=verifyfnt(tokens.nextToken(),"Courier,N,10",",");
			if (tokens.hasMoreTokens()) colors[10]=verifyclr(tokens.nextToken(),"0,0,0",",");
		}	
		if ( param_name.equals("xtitle") & (param_value!="") & (param_value!=null) ) {
			tokens = new StringTokenizer(param_value, "|");
			if (tokens.hasMoreTokens()) texts[11]=tokens.nextToken(); else texts[11]="";
			if (tokens.hasMoreTokens()) { posSpec=tokens.nextToken(); titlePos[11][0]=verifypos(posSpec,0,","); titlePos[11][1]=verifypos(posSpec,1,","); }
			if (tokens.hasMoreTokens()) fonts[11]=verifyfnt(tokens.nextToken(),"Courier,N,10",",");
			if (tokens.hasMoreTokens()) colors[11]=verifyclr(tokens.nextToken(),"0,0,0",",");
		}	
		if ( param_name.equals("ytitle") & (param_value!="") & (param_value!=null) ) {
			tokens = new StringTokenizer(param_value, "|");
			if (tokens.hasMoreTokens()) texts[12]=tokens.nextToken(); else texts[12]="";
			if (tokens.hasMoreTokens()) { posSpec=tokens.nextToken(); titlePos[12][0]=verifypos(posSpec,0,","); titlePos[12][1]=verifypos(posSpec,1,","); }
			if (tokens.hasMoreTokens()) fonts[12]=verifyfnt(tokens.nextToken(),"Courier,N,10",",");
			if (tokens.hasMoreTokens()) colors[12]=verifyclr(tokens.nextToken(),"0,0,0",",");
		}
        // Stored without verification, so an absent parameter stores null, which CalcLegend checks
        // for.
        if (param_name.equals("legendtitle")) {
            // legend title
            texts[13]=param_value;
        }   
        // Both coordinates come from one x,y value, and verifypos returns absolute values.
        if (param_name.equals("legendposition")) {
            // legend position
            titlePos[13][0]=verifypos(param_value,0,",");
            titlePos[13][1]=verifypos(param_value,1,",");
        }   
        if (param_name.equals("legendfont")) {
            // legend font
            fonts[15]=verifyfnt(param_value,"Courier,N,10",",");
        }   
		if ( param_name.length()>5){
			// images setup
			if ( ( param_name.substring(0,5).equals("image") & (param_value!="") & (param_value!=null) ) ) {
				// The value format is file,x,y with a 1-based index. A non-numeric coordinate
				// throws NumberFormatException out of applySetting.
				k=verifyint(param_name.substring(5));
				k=k-1;
				tokens = new StringTokenizer(param_value, ",");
				if (tokens.hasMoreTokens()) images[k]=downloadImage(tokens.nextToken());
				if (tokens.hasMoreTokens()) imagePos[k][0]=Integer.parseInt(tokens.nextToken().trim()); else imagePos[k][0]=0;
				if (tokens.hasMoreTokens()) imagePos[k][1]=Integer.parseInt(tokens.nextToken().trim()); else imagePos[k][1]=0;
			}
		}
		// labelN sets category N-1. Only N up to settings[1] is matched, so nCols is applied
		// before the labels.
		for (int idx=0;idx<settings[1];idx++) {
			if (param_name.equals("label"+(idx+1))      &    (param_value!="")                 & (param_value!=null) ) {
                             labels[idx]=verifystr(param_value,"");
			}
		}
		// The test for a second part consumes no token, so the parts after the color fill name,
		// link and target in order. Example: red|Sales|page.htm|_blank gives a red series named
		// Sales linking to page.htm in frame _blank, with seriesRightAxis false.
		for (int idx=0;idx<settings[3];idx++) {
			if (param_name.equals("series"+(idx+1))      &    (param_value!="")                & (param_value!=null)  ) {
				tokens = new StringTokenizer(param_value, "|");
				Color c;
				c=new Color(125,125,125);
				seriesNames[idx]="";
				if (tokens.hasMoreTokens()) c=verifyclr(tokens.nextToken(),"125,125,125",",");
				if (tokens.hasMoreTokens()) seriesRightAxis[idx]=verifyscale( "left" ,"left" );
				if (tokens.hasMoreTokens()) seriesNames[idx]=verifystr(tokens.nextToken(),"");
				if (tokens.hasMoreTokens()) seriesLinks[idx][0]=verifystr(tokens.nextToken()," ");
				if (tokens.hasMoreTokens()) seriesLinks[idx][1]=verifystr(tokens.nextToken(),"_self");
				// Writes the color into every category slot of this series. col is the shared
				// counter, and no caller of applySetting loops on col around the call.
				for (col=0;col<settings[1];col++) {
					seriesColors[col][idx]=c;
				}
			}
		}
        // scale targets
        for (int idx=0;idx<20;idx++) {
			// Example: target3 with value red|1|50|Goal|Arial,B,10 gives index 2 a red color,
			// style 1, value 50, label Goal and bold Arial 10.
			if (param_name.equals("target"+(idx+1))      &    (param_value!="")                & (param_value!=null)  ) {
				// Format color|int|double|text|font, for up to 20 targets. Only
				// targetValues[idx][0] is set here.
				tokens = new StringTokenizer(param_value, "|");
				if (tokens.hasMoreTokens()) targetColors[idx]=verifyclr(tokens.nextToken(),"0,0,0",",");
				if (tokens.hasMoreTokens()) targetStyles[idx]=verifyint(tokens.nextToken());
				if (tokens.hasMoreTokens()) targetValues[idx][0]=verifydbl(tokens.nextToken());
				if (tokens.hasMoreTokens()) targetLabels[idx]=tokens.nextToken();
				if (tokens.hasMoreTokens()) targetFonts[idx]=verifyfnt(tokens.nextToken(),"Arial,N,10",",");
			}
		}
	}
	
	

	
	
	
	/**
	 * Value text is "value,link,target". The col argument is the series index and row the category
	 * index, so values stays [category][series]. A non-numeric first token throws
	 * NumberFormatException. Links cannot contain commas, since every comma splits.
	 */
	private void parseDataValue(String param_value,int col, int row) {
		// Only the parts present are written, so a value without a link keeps the link already
		// stored, which is " " from initArrays by default.
		if ( ( param_value!="" ) & ( param_value!=null ) ) {
			tokens = new StringTokenizer(param_value, ",");
			if (tokens.hasMoreTokens()) values[row][col]=Double.valueOf(tokens.nextToken()).doubleValue();
			if (tokens.hasMoreTokens()) links[row][col][0]=tokens.nextToken();
			if (tokens.hasMoreTokens()) links[row][col][1]=tokens.nextToken();
		}
	}
	

	
	
	
	
	
	/**
	 * Runs after settings 1, 3, 12 and 13 hold their final counts and before any setting writes
	 * into these arrays. Calling it again discards all per-category, per-series, text and image
	 * data.
	 */
	private void initArrays() {
		// initialise arrays and prevent null pointers
		labels=new String[settings[1]];
		seriesRightAxis= new boolean[settings[3]];
		seriesColors = new Color[settings[1]][settings[3]];
		seriesNames=new String[settings[3]];
		values=new double[settings[1]][settings[3]];
		links=new String[settings[1]][settings[3]][2];
		seriesLinks=new String[settings[3]][2];
		legendBounds=new int[settings[3]][4];
		// settings[12] and [13] are the textN and imageN counts found by the loader and bound the
		// indices those entries can use.
		textValues=new String[settings[12]];
		textColors=new Color[settings[12]];
		textFonts=new Font[settings[12]];
		textPos=new int[settings[12]][2];
		images = new Image[settings[13]];
		imagePos=new int[settings[13]][2];

		for (row=0;row<settings[1];row++) {
			labels[row]=" ";
			for (col=0;col<settings[3];col++) {
				seriesColors[row][col]= new Color(125,125,125);
				values[row][col]= 0;
				// " " and _self are the no-link defaults that the mouse handlers test for.
				links[row][col][0]=" ";
				links[row][col][1]="_self";
			}
		}	
		for (col=0;col<settings[3];col++) {
			seriesNames[col]=" ";
			seriesLinks[col][0]=" ";
			seriesLinks[col][1]="_self";
			legendBounds[col][0]=0;
			legendBounds[col][1]=0;
			legendBounds[col][2]=0;
			legendBounds[col][3]=0;
			seriesRightAxis[col]=false;
			}
		for (row=0;row<settings[12];row++){
			textValues[row]="";
			textColors[row]=new Color(0,0,0);
			textFonts[row]=new Font("Arial",Font.PLAIN,12);
			textPos[row][0]=0;
			textPos[row][1]=0;
			}
		for (row=0;row<settings[13];row++) {
			images[row]=null;
			imagePos[row][0]=0;
			imagePos[row][1]=0;
		}
	}
	
	
	/**
	 * Reads name: value lines in three passes over the same lines, skipping lines that begin with
	 * <!-. The first pass finds the highest textN and imageN indices, the second applies nCols and
	 * nSeries, and the third runs initArrays and then every setting in file order.
	 */
	private void loadChartFile(String url) {
		boolean result;
		String name="",val="";
		result=readLines(url);
		if (result==true) {
			int numTexts=0,numImages=0;
			// obtain the number of texts and images
			Enumeration e = lines.elements();
			while (e.hasMoreElements() ) {
				line=(String) e.nextElement();
				if (!(line.startsWith("<!-"))) {
					name=" ";
					val=" ";
					// Splits at the first ": " after position 0: barwidth: 20 gives name barwidth
					// and value 20, trimmed of the space after the colon. A line without that
					// separator gets name " " and matches no setting.
					col = line.indexOf(": ");
					if (col>0) {
						name = line.substring(0,col).trim();
						val = line.substring(col+1).trim();
					}
					if (  name.length()>4){
						if ( ( name.substring(0,4).equals("text") ) ) {
							k=verifyint(name.substring(4));
							// The count is the highest index, not the number of entries: text1 and
							// text3 give 3.
							if (k>numTexts) { numTexts=k; }
						}	
					}
					if ( name.length()>5){
						if ( ( name.substring(0,5).equals("image") ) ) {
							k=verifyint(name.substring(5));
							if (k>numImages) { numImages=k; }
						}	
					}
				}
			}
			// number of text and image entries
			settings[12]=numTexts;
			settings[13]=numImages;
			// load the column and series counts
			Enumeration f = lines.elements();
			while (f.hasMoreElements() ) {
				line=(String) f.nextElement();
				if (!(line.startsWith("<!-"))) {
					name=" ";
					val=" ";
					col = line.indexOf(": ");
					if (col>0) {
						name = line.substring(0,col).trim();
						val = line.substring(col+1).trim();
					}
					// Only the counts are applied in this pass, because initArrays sizes the
					// arrays from them.
					if ( (name.equals("nCols") ) | (name.equals("nSeries") ) ) {
						applySetting(name,val);
					}
				}
			}
			initArrays();
			// load all the settings
			Enumeration g = lines.elements();
			while (g.hasMoreElements() ) {
				line=(String) g.nextElement();
				if (!(line.startsWith("<!-"))) {
					name=" ";
					val=" ";
					col = line.indexOf(": ");
					if (col>0) {
						name = line.substring(0,col).trim();
						val = line.substring(col+1).trim();
					}
					// nCols and nSeries are applied again here with the same values.
					applySetting(name,val);
				}
			}
		}	
	}
	





	/**
	 * Follows the same order as loadChartFile but reads applet parameters: counts, then
	 * initArrays, then the named settings, then the numbered ones. Every listed name is applied
	 * even when absent, so absent simple settings take their helper defaults.
	 */
	private void loadParameters() {
		// This local k shadows the shared field that applySetting overwrites for textN and imageN,
		// so the loops below keep their own count.
		int numTexts=0,numImages=0,k;
		String paramList[];
			paramList= new String[56];
			applySetting("nCols",getParameter("nCols"));
			applySetting("nSeries",getParameter("nSeries"));
			k=0;
			// Counting stops at the first missing number: text1, text2 and text4 give 2, so text4
			// is never applied.
			line=getParameter("text"+(k+1));
			while (line!=null) {
				k++;
				line=getParameter("text"+(k+1));
			}
			numTexts=k;
			k=0;
			line=getParameter("image"+(k+1));
			while (line!=null) {
				k++;
				line=getParameter("image"+(k+1));
			}
			numImages=k;
			settings[12]=numTexts;
			settings[13]=numImages;
			initArrays();
			// apply the named parameters
			paramList[0]="3D";
			paramList[1]="grid";
			paramList[2]="axis";
			paramList[3]="ylabels";
			paramList[4]="outline";
			paramList[5]="legend";
			paramList[6]="nCols";
			paramList[7]="nRows";
			paramList[8]="vSpace";
			paramList[9]="nSeries";
			paramList[10]="barwidth";
			paramList[11]="gridxpos";
			paramList[12]="gridypos";
			paramList[13]="depth3D";
			paramList[14]="ndecplaces";
			paramList[15]="labelOrientation";
			paramList[16]="labelsY";
			paramList[17]="chartScale";
			paramList[18]="chartStartY";
			paramList[19]="xlabel_font";
			paramList[20]="ylabel_font";
			paramList[21]="gridColor";
			paramList[22]="axisColor";
			paramList[23]="floorColor";
			paramList[24]="barOutlineColor";
			paramList[25]="labelColor";
			paramList[26]="BackgroundColor";
			paramList[27]="LegendBackground";
			paramList[28]="LegendBorder";
			paramList[29]="LegendtextColor";
			paramList[30]="title";
			paramList[31]="xtitle";
			paramList[32]="ytitle";
			paramList[33]="legendtitle";
			paramList[34]="legendposition";
			paramList[35]="legendfont";
			paramList[36]="autoscale";
			paramList[37]="popupbgcolor";
			paramList[38]="linkcursor";
			paramList[39]="popup_pre";
			paramList[40]="popup_post";
			paramList[41]="ylabel_pre";
			paramList[42]="ylabel_post";
			paramList[43]="labelsY_offset";
			paramList[44]="gridbgimage";
			paramList[45]="gridbgcolor";
			paramList[46]="popupfont";
			paramList[47]="gradientfill";
			paramList[48]="bar_spacing";
			paramList[49]="gridStyle";
			paramList[50]="thousandseparator";
			paramList[51]="chartScale2";
			paramList[52]="chartStartY2";
			paramList[53]="y2label_color";
			paramList[54]="y2label_pre";
			paramList[55]="y2label_post";
			for (k=0;k<56;k++) {
				if (paramList[k]!=null) {
					applySetting(paramList[k],getParameter(paramList[k]));
				}
			}
			// The numbered settings come after the named ones so that nCols and nSeries, which
			// bound the label and series loops in applySetting, already hold their values.
			for (k=0;k<settings[1];k++) {
				line="label"+(k+1);
                applySetting(line,getParameter(line));
            }
			for (k=0;k<settings[12];k++) {
				line="text"+(k+1);
                applySetting(line,getParameter(line));
            }
			for (k=0;k<settings[13];k++) {
				line="image"+(k+1);
                applySetting(line,getParameter(line));
            }
			for (k=0;k<settings[3];k++) {
				line="series"+(k+1);
                applySetting(line,getParameter(line));
            }
            // Targets are tried for 1 through 20 because their arrays have a fixed size of 20.
            for (k=0;k<20;k++) {
				line="target"+(k+1);
                applySetting(line,getParameter(line));
            }
 	}	
	
	
	
	
	
	
	/**
	 * Scans every line of the data file for names of the form dataCseriesS, with C the 1-based
	 * category and S the 1-based series. For example, data2series3: 7.5,page.htm,_blank stores 7.5
	 * in values[1][2]. Each line is tested against every pair, so the cost grows with lines times
	 * categories times series.
	 */
	private void loadData(String url) {
		boolean result;
		String name, val;
		result=readLines(url);
		if (result==true) {
			Enumeration e = lines.elements();
			while (e.hasMoreElements() ) {
				line=(String) e.nextElement();
				if (!(line.startsWith("<!-"))) {
					name=" ";
					val=" ";
					col = line.indexOf(": ");
					if (col>0) {
						name = line.substring(0,col).trim();
						val = line.substring(col+1).trim();
					}
					// parse the data values
					for (row=0;row<settings[3];row++) {
						for (col=0;col<settings[1];col++) {
							if (name.equals("data"+(col+1)+"series"+(row+1))      &    (val!="")                 & (val!=null) ) {
								// The row field (series) is passed as parseDataValue's col
								// parameter and the col field (category) as its row, so values
								// stays [category][series].
								parseDataValue(val,row,col);
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Applet-parameter counterpart of loadData. Missing parameters leave the zeros set by
	 * initArrays.
	 */
	private void loadSeriesValues() {	
			for (row=0;row<settings[3];row++) {
				for (col=0;col<settings[1];col++) {
					line=getParameter("data"+(col+1)+"series"+(row+1));
					if ( ( line!="" )&( line!=null ) ) {
						parseDataValue(line,row,col);
					}
				}
			}
	}
	
	
	
	
	/**
	 * Sums each category's left-axis values into a positive and a negative stack, then takes the
	 * tallest positive stack and the deepest negative one. A category with no negatives
	 * contributes its positive stack to the low end. Example: five rows and stacks from 0 to 437
	 * give startY 0 and scale roundValue(87.4) = 80; 5 times 80 is only 400, so scale grows to
	 * 160.
	 */
	public final void auto_scale(){
		double negTotal,posTotal, largestValue, total, smallestValue;
		smallestValue=9.9999999999999E11;
		largestValue=-9.9999999999999E11;
		posTotal=0;
		negTotal=0;
		for (col=0;col<settings[1];col++) {
			posTotal=0;
			negTotal=0;
			for (row=0;row<settings[3];row++) {
				if (!(seriesRightAxis[row])) {
					if (values[col][row]>=0) {
						posTotal=posTotal+values[col][row];
					} else {
						negTotal=negTotal+values[col][row];
					}
				}
			}
			if (posTotal>largestValue) { largestValue=posTotal; }
			if (negTotal<0) {
				if (negTotal<smallestValue) { smallestValue=negTotal; }
			}
			else {
				if (posTotal<smallestValue) { smallestValue=posTotal; }
			}
		}
		// Clamping keeps zero inside the axis: stacks from 20 to 60 give the range 0 to 60.
		if (smallestValue>0) { smallestValue=0; };
		if (largestValue<0) { largestValue=0; }
		total=largestValue-smallestValue;
		this.startY=roundValue(smallestValue);
		this.scale=roundValue(total/ settings[0]);
		double tempscale = this.scale;
		// roundValue moves values toward zero, so a negative minimum can round above itself: -437
		// becomes -400, which this loop steps down by scale.
		while (this.startY>smallestValue) {
			this.startY=this.startY-this.scale;
		} // make sure series baseline is <= the smallest value
		// tempscale holds the first rounded step, so scale only grows in whole multiples of it.
		while (largestValue>this.startY+this.scale*settings[0]) {
			this.scale=this.scale+tempscale;
		} // make sure series can fit into numeric axis scale
		// Repeats the computation for the series flagged for the right axis, writing startY2 and
		// scale2.
		if (this.hasSecondAxis) {
			smallestValue=9.9999999999999E11;
			largestValue=-9.9999999999999E11;
			posTotal=0;
			negTotal=0;
			for (col=0;col<settings[1];col++) {
				posTotal=0;
				negTotal=0;
				for (row=0;row<settings[3];row++) {
					if (seriesRightAxis[row]) {
						if (values[col][row]>0) {
							posTotal=posTotal+values[col][row];
						} else {
							negTotal=negTotal+values[col][row];
						}
					}
				}
				if (posTotal>largestValue) { largestValue=posTotal; }
				if (negTotal<0) {
					if (negTotal<smallestValue) { smallestValue=negTotal; }
				}
				else {
					if (posTotal<smallestValue) { smallestValue=posTotal; }
				}
			}
			if (largestValue<0) { largestValue=0; }
			total=largestValue-smallestValue;
			this.startY2=roundValue(smallestValue);
			this.scale2=roundValue(total/ settings[0]);
			tempscale = this.scale2;
			while (this.startY2>=smallestValue) {
				this.startY2=this.startY2-this.scale2;
			} // make sure series baseline is below the smallest value
			while (largestValue>this.startY2+this.scale2*settings[0]) {
				this.scale2=this.scale2+tempscale;
			} // make sure series can fit into numeric axis scale
		}
	}


	/**
	 * Keeps every character up to and including the first nonzero digit of the six-decimal text
	 * from DoubleToStr and turns each later nonzero digit into 0. This cuts the value toward zero
	 * to one significant digit: 87.4 becomes 80, 1234 becomes 1000 and -0.0345 becomes -0.03.
	 */
	public final double roundValue(double val1) {
		int idx;
		double d1=val1;
		boolean flag=false;
		String str1=DoubleToStr(val1,6,""),str2="";
		idx=str1.length();
		for (int a=0;a<idx;a++) {
			if (flag) {
				if ( str1.substring(a,a+1).equals("1") |  str1.substring(a,a+1).equals("2") |  str1.substring(a,a+1).equals("3") | 
				str1.substring(a,a+1).equals("4") |  str1.substring(a,a+1).equals("5") |  str1.substring(a,a+1).equals("6") | 
				str1.substring(a,a+1).equals("7") |  str1.substring(a,a+1).equals("8") |  str1.substring(a,a+1).equals("9")  ) {
					str2=str2 + "0";
				} else {
					str2=str2 + str1.substring(a,a+1);
				}	
			} else {
				str2=str2 + str1.substring(a,a+1);
			}
			if ( str1.substring(a,a+1).equals("1") |  str1.substring(a,a+1).equals("2") |  str1.substring(a,a+1).equals("3") | 
			str1.substring(a,a+1).equals("4") |  str1.substring(a,a+1).equals("5") |  str1.substring(a,a+1).equals("6") | 
			str1.substring(a,a+1).equals("7") |  str1.substring(a,a+1).equals("8") |  str1.substring(a,a+1).equals("9")  ) {
				flag=true;
			};
		}
		d1 = verifydbl(str2);
		return d1;
	}



   /**
    * Formats number with the given decimals and groups the whole part in threes with separator.
    * Examples: 1234567.891 with 2 decimals and separator , gives 1,234,567.89, and -1005 with 0
    * decimals gives -1,005.
    */
   public static final String DoubleToStr(double number, int decimals, String separator) {
		decimals = Math.max(0,decimals);
		if (decimals==0 && number<1000 && number>-1000) {
			// this section saves time with numbers that don't need decimal places
			return Math.round(number) + "";
		}
		long powerOfTen = (long)java.lang.Math.pow(10,decimals);
		long roundedNumber = Math.round(number*powerOfTen);
		// Adding powerOfTen pads the fraction to exactly decimals digits: with 2 decimals and 7
		// hundredths, 100+7 = 107 becomes ".07". Math.abs keeps the sign out of the fraction, so
		// only the units carry it.
		long fractionDigits = powerOfTen+Math.abs(roundedNumber)%powerOfTen;
		String sOutput="";
		if (decimals>0) {
			String sDecimal = fractionDigits + "";
			sOutput=  "." + sDecimal.substring(1);
		} else {
			sOutput="";
		}
		long wholePart = roundedNumber/powerOfTen;
		// A whole part of zero carries no sign, so the sign comes from number: -0.5 with 2
		// decimals gives -0.50.
		if (wholePart==0) {
			if (number<0) {
				return "-0" + sOutput;
			} else {
				return "0" + sOutput;
			}
		} else if (wholePart>0) {
			while (wholePart>=1) {
				// Adding 1000 pads the group to three digits, so 5 becomes 1005 and prints as 005.
				// The leading group is printed without padding.
				long group = 1000+wholePart%1000;
				if (group>=1000 & wholePart>=1000)  {
					String groupText = group + "";
					sOutput=  separator +groupText.substring(1) + sOutput;
				} else {
					sOutput=  wholePart%1000 + sOutput;
				}
				wholePart=wholePart/1000;
			}
		} else if (wholePart<0) {
			while (wholePart<=-1) {
				// For a negative part the group is shifted by -1000, so its text is a minus sign
				// and four digits, of which substring(2) keeps the last three.
				long group = wholePart%1000-1000;
				if (group<=-1000 & wholePart<=-1000)  {
					String groupText = group + "";
					sOutput=  separator + groupText.substring(2) + sOutput;
				} else {
					sOutput=  wholePart%1000 + sOutput;
				}
				wholePart=wholePart/1000;
			}
		}
		return sOutput;
    } // end DoubleToStr
    
    
    
	/**
	 * Uses str2 for null or empty input, then tries r,g,b with absolute values, then #rrggbb, then
	 * the names below, and each later match overrides the earlier result. A component above 255
	 * makes the Color constructor throw, which gives black, so 300,0,0 is black.
	 */
	public static final java.awt.Color verifyclr( String str1, String str2, String separator ) {
		int i=0,j=0,k=0;
		String str3="0" + separator +"0" + separator + "0";
		if ( ( str1==null ) || ( str1.equals("") ) ) { str1=str2; }
		try { str1=str1.trim(); }
		catch (Exception e) { str1=str3; }
		str1=verifystr(str1,str2);
		Color tempCol = new Color(0,0,0);
		StringTokenizer tokens = new StringTokenizer(str1,separator);
		try {
			// A single number fills only red, so 120 gives (120,0,0). Hex input fails here and is
			// replaced below.
			if (tokens.hasMoreTokens()) { i=Integer.parseInt( tokens.nextToken() ); i=Math.abs(i);  }
			if (tokens.hasMoreTokens()) { j=Integer.parseInt( tokens.nextToken() ); j=Math.abs(j);  }
			if (tokens.hasMoreTokens()) { k=Integer.parseInt( tokens.nextToken() );	k=Math.abs(k);  }
			tempCol = new Color(i,j,k);
		}
		catch (Exception e) { tempCol = new Color(0,0,0); }
        // #rrggbb hex notation
        if (str1.startsWith("#") & (str1.length()>6)) {
			// Only the six characters after # are read; for example, hexconvert("c8") returns 200.
			i=hexconvert(str1.substring(1,3));
			j=hexconvert(str1.substring(3,5));
			k=hexconvert(str1.substring(5,7));
			tempCol = new Color(i,j,k);
		}
		// let's check for names too
		if (str1.equalsIgnoreCase("red")) 		{ tempCol = new Color(255,0,0); }
		if (str1.equalsIgnoreCase("light red")) { tempCol = new Color(255,75,75); }
		if (str1.equalsIgnoreCase("dark red")) 	{ tempCol = new Color(100,0,0); }
		if (str1.equalsIgnoreCase("green")) 		{ tempCol = new Color(0,255,0); }
		if (str1.equalsIgnoreCase("light green")) { tempCol = new Color(75,255,75); }
		if (str1.equalsIgnoreCase("dark green")) 	{ tempCol = new Color(0,100,0); }
		if (str1.equalsIgnoreCase("blue")) 		{ tempCol = new Color(0,0,255); }
		if (str1.equalsIgnoreCase("light blue")) { tempCol = new Color(75,75,255); }
		if (str1.equalsIgnoreCase("dark blue")) 	{ tempCol = new Color(0,0,100); }
		if (str1.equalsIgnoreCase("orange")) 	{ tempCol = new Color(255,128,0); }
		if (str1.equalsIgnoreCase("light orange")) { tempCol = new Color(255,175,100); }
		if (str1.equalsIgnoreCase("dark orange")) { tempCol = new Color(208,104,0); }
		if (str1.equalsIgnoreCase("yellow")) 	{ tempCol = new Color(255,255,0); }
		if (str1.equalsIgnoreCase("light yellow")) { tempCol = new Color(255,255,100); }
		if (str1.equalsIgnoreCase("dark yellow")) { tempCol = new Color(200,200,0); }
		if (str1.equalsIgnoreCase("pink")) 		{ tempCol = new Color(255,128,128); }
		if (str1.equalsIgnoreCase("light pink")) { tempCol = new Color(255,172,172); }
		if (str1.equalsIgnoreCase("dark pink")) 	{ tempCol = new Color(255,77,77); }
		if (str1.equalsIgnoreCase("purple")) 	{ tempCol = new Color(255,0,255); }
		if (str1.equalsIgnoreCase("light purple")) { tempCol = new Color(255,100,255); }
		if (str1.equalsIgnoreCase("dark purple")) { tempCol = new Color(140,0,140); }
		if (str1.equalsIgnoreCase("grey")) 		{ tempCol = new Color(127,127,127); }
		if (str1.equalsIgnoreCase("light grey")) { tempCol = new Color(200,200,200); }
		if (str1.equalsIgnoreCase("dark grey")) 	{ tempCol = new Color(50,50,50); }
		if (str1.equalsIgnoreCase("black")) 		{ tempCol = new Color(0,0,0); }
		if (str1.equalsIgnoreCase("white")) 		{ tempCol = new Color(255,255,255); }
		return tempCol;
	}
	
	
	/**
	 * Converts two hex digits, case-insensitively, to a value from 0 to 255. A character that is
	 * not a hex digit counts as 0, and null or input shorter than two characters reads as 00.
	 */
	public static final int hexconvert(String str1) {
		String str2="00";
		try { str1=str1.trim(); }
		catch (Exception e) { str1=str2; }
		if (str1.length()<2) { str1=str2; }
		int a=0,b=0,c=0;
		if ( str1.substring(0,1).equalsIgnoreCase("0")) {a=0;}
		if ( str1.substring(0,1).equalsIgnoreCase("1")) {a=1;}
		if ( str1.substring(0,1).equalsIgnoreCase("2")) {a=2;}
		if ( str1.substring(0,1).equalsIgnoreCase("3")) {a=3;}
		if ( str1.substring(0,1).equalsIgnoreCase("4")) {a=4;}
		if ( str1.substring(0,1).equalsIgnoreCase("5")) {a=5;}
		if ( str1.substring(0,1).equalsIgnoreCase("6")) {a=6;}
		if ( str1.substring(0,1).equalsIgnoreCase("7")) {a=7;}
		if ( str1.substring(0,1).equalsIgnoreCase("8")) {a=8;}
		if ( str1.substring(0,1).equalsIgnoreCase("9")) {a=9;}
		if ( str1.substring(0,1).equalsIgnoreCase("A")) {a=10;}
		if ( str1.substring(0,1).equalsIgnoreCase("B")) {a=11;}
		if ( str1.substring(0,1).equalsIgnoreCase("C")) {a=12;}
		if ( str1.substring(0,1).equalsIgnoreCase("D")) {a=13;}
		if ( str1.substring(0,1).equalsIgnoreCase("E")) {a=14;}
		if ( str1.substring(0,1).equalsIgnoreCase("F")) {a=15;}
		if ( str1.substring(1,2).equalsIgnoreCase("0")) {b=0;}
		if ( str1.substring(1,2).equalsIgnoreCase("1")) {b=1;}
		if ( str1.substring(1,2).equalsIgnoreCase("2")) {b=2;}
		if ( str1.substring(1,2).equalsIgnoreCase("3")) {b=3;}
		if ( str1.substring(1,2).equalsIgnoreCase("4")) {b=4;}
		if ( str1.substring(1,2).equalsIgnoreCase("5")) {b=5;}
		if ( str1.substring(1,2).equalsIgnoreCase("6")) {b=6;}
		if ( str1.substring(1,2).equalsIgnoreCase("7")) {b=7;}
		if ( str1.substring(1,2).equalsIgnoreCase("8")) {b=8;}
		if ( str1.substring(1,2).equalsIgnoreCase("9")) {b=9;}
		if ( str1.substring(1,2).equalsIgnoreCase("A")) {b=10;}
		if ( str1.substring(1,2).equalsIgnoreCase("B")) {b=11;}
		if ( str1.substring(1,2).equalsIgnoreCase("C")) {b=12;}
		if ( str1.substring(1,2).equalsIgnoreCase("D")) {b=13;}
		if ( str1.substring(1,2).equalsIgnoreCase("E")) {b=14;}
		if ( str1.substring(1,2).equalsIgnoreCase("F")) {b=15;}
		c= 16*a + b;
		return c;
	}
	
	/**
	 * Returns the absolute value of the first token for idx 0 and of the second for any larger
	 * idx. When the second token is missing, the first is returned, so 15 yields 15 for both. An
	 * unparsable token gives 0, and null reads as 0,0.
	 */
	public static final int verifypos(String str1,int idx,String separator) {
		int i=0;
		String str2="0,0";
		try { str1=str1.trim(); }
		catch (Exception e) { str1=str2; }
		StringTokenizer tokens = new StringTokenizer(str1,separator);
		try {
			if (tokens.hasMoreTokens()) { i=Integer.parseInt( tokens.nextToken() ); i=Math.abs(i);  }
			if (idx>0) {
				if (tokens.hasMoreTokens()) { i=Integer.parseInt( tokens.nextToken() ); i=Math.abs(i);  }
			}
		}
		catch (Exception e) { i=0; }
		return i;
	}
	
	/**
	 * A single space is not treated as empty and is returned unchanged.
	 */
	public static final String verifystr(String str1, String str2) {
		String tempStr=" ";
		if ( ( str1==null ) || ( str1.equals("") ) ) { tempStr=str2; } else { tempStr=str1; }
		return tempStr;
	}
	
	/**
	 * True when the first letter of str1, or of the default if str1 is null or empty, is t in
	 * either case, so true, T and tiny all give true.
	 */
	public static final boolean verifybool(String str1, String str2) {
		boolean tempBool=false;
		if (str1==null) { str1=str2; }
		if (str1.length()<1) { str1=str2; }
		if ((str1.toLowerCase()).substring(0,1).equals("t")) { tempBool=true;}
		return tempBool;
	}

	/**
	 * True when the first letter is r in either case, as in right.
	 */
	public static final boolean verifyscale(String str1, String str2) {
		boolean tempBool=false;
		if (str1==null) { str1=str2; }
		if (str1.length()<1) { str1=str2; }
		if ((str1.toLowerCase()).substring(0,1).equals("r")) { tempBool=true;}
		return tempBool;
	}

    /**
     * Trims and parses. Null or non-integer text gives 0, so 12px gives 0.
     */
    public static final int verifyint( String str1 ) {
		String str2="0";
		try { str1=str1.trim(); }
		catch (Exception e) { str1=str2; }
    	int tempInt;
		try { tempInt = Integer.parseInt(str1); }
		catch (Exception e) { tempInt = Integer.parseInt(str2); }
		return tempInt;
    }

	/**
	 * Parses family,style,size and builds bold, italic, both or plain from B, I, BI or IB; any
	 * other style is plain. An empty spec uses str2, and a size that is not an integer returns
	 * plain Courier 12 whatever str2 says.
	 */
	public static final java.awt.Font verifyfnt( String str1, String str2, String separator ) {
		String family="Courier",style="N";
		int size=12;
		String str3="Courier|N|10";
		try { str1=str1.trim(); }
		catch (Exception e) { str1=str3; }
		str1=verifystr(str1,str2);
		StringTokenizer tokens = new StringTokenizer(str1,separator);
		try {
			if (tokens.hasMoreTokens()) { family=tokens.nextToken(); }
			if (tokens.hasMoreTokens()) { style=tokens.nextToken().toUpperCase(); }
			if (tokens.hasMoreTokens()) { size=Integer.parseInt(tokens.nextToken()); }
			java.awt.Font userFont;
			if (style.equals("B")) { userFont = new java.awt.Font(family,Font.BOLD,size); }
			else if (style.equals("I")) { userFont = new java.awt.Font(family,Font.ITALIC,size); }
			else if (style.equals("BI") | style.equals("IB") ) { userFont = new java.awt.Font(family,Font.BOLD+Font.ITALIC,size); }
			else { userFont = new java.awt.Font(family,Font.PLAIN,size);  }
			return userFont;
		}
		catch (Exception e) { } // fall back to the default font below
		java.awt.Font userFont = new java.awt.Font("Courier",Font.PLAIN,12);
		return userFont;
	}
	
    public static final double verifydbl( String str1 ) {
		String str2="0.0";
		try { str1=str1.trim(); }
		catch (Exception e) { str1=str2; }
    	double tempDbl;
		// Parsing goes through floatValue, so precision is that of a float: 0.1 returns
		// 0.10000000149011612.
		try { tempDbl = Double.valueOf(str1).floatValue(); }
		catch (Exception e) { tempDbl = Double.valueOf("0.0").floatValue(); }
		return tempDbl;
    }
    
    /**
     * Maps a case-insensitive name to one of six predefined cursors. An unknown name gives the
     * default cursor, and a null str1 uses str2, or default when both are null.
     */
    public static final java.awt.Cursor verifycursor( String str1, String str2 ) {
		java.awt.Cursor userCursor = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
		if (str2==null) { str2="default"; }
		if (str1==null) { str1=str2; }
		try { str1=str1.trim(); }
		catch (Exception e) { str1="default"; }
		       if ( str1.equalsIgnoreCase("crosshair") ) { userCursor = new java.awt.Cursor(java.awt.Cursor.CROSSHAIR_CURSOR); }
		  else if ( str1.equalsIgnoreCase("default") ) { userCursor = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR); }
		  else if ( str1.equalsIgnoreCase("hand") ) { userCursor = new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR); }
		  else if ( str1.equalsIgnoreCase("move") ) { userCursor = new java.awt.Cursor(java.awt.Cursor.MOVE_CURSOR); }
		  else if ( str1.equalsIgnoreCase("text") ) { userCursor = new java.awt.Cursor(java.awt.Cursor.TEXT_CURSOR); }
		  else if ( str1.equalsIgnoreCase("wait") ) { userCursor = new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR); }
		return userCursor;
	}
	
	
	/**
	 * Reads the whole resource at url, resolved against the code base, into lines using charset.
	 * Returns false on a malformed URL or an IO error. lines is replaced in both cases, so callers
	 * see only what this call read.
	 */
	private boolean readLines(String url) {
		boolean result=true;
		URL the_url=null;
		try {
			the_url=new URL(getCodeBase(),url);
		}
		catch (MalformedURLException e) {
			System.out.println("Bad URL for File Location : " + url);
			result=false;
		}
		lines=new java.util.Vector ();
		if (the_url==null) { return result; }
		BufferedReader reader=null;
		try {
			URLConnection con = the_url.openConnection();
			con.connect();
			reader = new BufferedReader(new InputStreamReader (con.getInputStream(),charset));
			while ((line = reader.readLine()) != null) {
		        // store each line
                lines.addElement(line);
			}
		} catch (IOException ie1) {
            System.out.println("IO Error:" + ie1.getMessage());
            result=false;
		} finally {
			// The reader is closed even after an error, and a failure while closing is ignored.
			try { if (reader!=null) { reader.close(); } }
			catch (IOException ie2) { }
		}
		return result;
	}
}
