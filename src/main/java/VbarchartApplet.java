/*
 * Shows a vertical bar chart in an applet whose bars and legend entries can be hovered and clicked
 * to open a link or run page script. Settings come either from a text file of "name: value" lines
 * or from applet parameters, and bar values come the same way, all funnelled through
 * ParseParameter and ParseData into shared arrays. The first paint shows a loading message and
 * runs startUp, which loads settings, sizes the arrays, loads data, optionally auto-scales and
 * computes the hit rectangles. Each later paint builds the static background only while bRedraw is
 * set and then lays the hover layer over a copy of it. The public set_datavalue, set_parameter and
 * reload_data methods change the state afterwards and can force a full redraw.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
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
import java.util.Vector;

import netscape.javascript.JSObject;

public class VbarchartApplet extends Applet  implements MouseMotionListener,MouseListener
{
	/**
	 * Stays false until the first paint has run startUp; paint uses it to show the loading message
	 * and to run the one-time load.
	 */
	boolean bStarted = false;
	/**
	 * Set by ParseParameter when any series is put on the right axis; auto_scale only computes the
	 * second axis range when it is true.
	 */
	boolean bHasYaxis2=false;
	/**
	 * Pixel array filled by the most recent downloadImage call and handed to the MemoryImageSource
	 * that builds the returned image.
	 */
	int[] iData;
	/**
	 * Loop counters shared by mousePressed, mouseMoved, CalcArea, CalcLegend and startUp, so a
	 * method looping with them must not call another of these from inside the loop.
	 */
	int i,j;
	int iMouseX=0,iMouseY=0;
	String gString;
	String s_tempVerify;
	StringTokenizer tokens;
	/**
	 * Lines read by the most recent loadFileContents call; loadcharts and loadFromFile walk it
	 * after a successful load.
	 */
	private Vector vLines;
	/**
	 * Charset name used to decode the files; it is static and is set in startUp before any file is
	 * read.
	 */
	private static String sCharSet;
	int iWidth,iHeight;
	/**
	 * Bar colour per [group][series]; each seriesN parameter fills its whole series column.
	 */
	Color[][] BarColors;
	/**
	 * Pixel position [x, y] for each imageN entry, indexed N-1.
	 */
	int[][] iImageXY;
	/**
	 * Hit rectangle per series legend row as [left, right, top, bottom], filled by CalcLegend and
	 * tested by the mouse handlers.
	 */
	int[][] iLegendBounds;
	// true while the static background image still has to be rendered
	boolean bRedraw = true;
	/**
	 * Per series, true when that series is drawn and scaled against the right axis
	 * (dYScale2/dYZero2).
	 */
	boolean[] bRAxis;
	Cursor LinkCur,DefaultCur;
	/**
	 * Bar values per [group][series]; the group index runs to iSettings[1] and the series index to
	 * iSettings[3].
	 */
	double[][] dData;
	/**
	 * dYScale is the value span of one grid step and dYZero the value at the bottom of the scale;
	 * the "2" pair is the same for the right axis.
	 */
	double dYScale,dYZero,dYScale2,dYZero2;
	String[] sGroupLabels;
	String[] sSeries;
	/**
	 * Per series [link, target] used when its legend entry is clicked; " " in the link slot means
	 * no link.
	 */
	String[][] sLinkData;
	/**
	 * Free text items from textN parameters, with matching colours, fonts and [x, y] positions in
	 * the next three arrays.
	 */
	String[] sText;
	Color[] TextColors;
	Font[] TextFonts;
	int[][] iTextXY;
	/**
	 * Images loaded from imageN entries, placed at iImageXY; an entry stays null when its file
	 * name is empty or loading fails.
	 */
	Image[] arrImages;
	/**
	 * Optional background image for the grid area from the gridbgimage parameter.
	 */
	Image gridBackgr;
	// 0 3D, 1 grid, 2 axis, 3 ylabels, 4 outline, 5 legend, 6 autoscale, 7 gradientfill
	boolean[] bOptions;
	// 0 nRows, 1 nCols, 2 vSpace, 3 nSeries, 4 barwidth, 5 gridxpos, 6 gridypos, 7 depth3D,
	// 8 ndecplaces, 9 labelOrientation, 10 labelsY, 11 labelsY_offset, 12 text count,
	// 13 image count, 14 half bar spacing, 15 gridStyle
	int[] iSettings;
	/**
	 * Caption strings: 10 title, 11 x title, 12 y title, 13 legend title, 14/15 popup prefix and
	 * suffix, 16/17 y label prefix and suffix, 18 thousand separator, 19/20 right-axis label
	 * prefix and suffix.
	 */
	String[] sCaptions;
	/**
	 * [x, y] positions: 10 to 12 for the three titles, 13 for the legend's top-left corner.
	 */
	int[][] sCaptionsPos;
	/**
	 * Fonts: 10 to 12 titles, 13 x labels, 14 y labels, 15 legend, 16 popup.
	 */
	Font[] sCaptionsFont;
	/**
	 * Colours: 10 to 12 titles, 13 grid, 14 axis, 15 floor, 16 bar outline, 17 labels, 18
	 * background, 20 to 22 legend background, border and text, 23 popup background, 24 grid
	 * background, 25 right-axis labels.
	 */
	Color[] PaintColors;
	/**
	 * Up to 20 target entries share one index across this and the next four arrays; dTarget[i][0]
	 * holds the parsed value.
	 */
	Color[] cTargetColors;
	int[] iTarget;
	double[][] dTarget;
	String[] targetLabels;
	Font[] targetFonts;
	/**
	 * Per [group][series], true while the pointer is inside that bar; passed to vbarchart2 on each
	 * paint.
	 */
	boolean[][] bBarHover;
	/**
	 * Per [group][series] the bar's [link, target]; the allocate_arrays defaults are " " and
	 * "_self".
	 */
	String[][][] BarLinks;
	/**
	 * Bar hit rectangle per [group][series] as [left, right, bottom, top] in pixels; bottom holds
	 * the larger y, as the mouse tests expect.
	 */
	int[][][] iLinkBounds;
	/**
	 * buffer is the off-screen frame shown on each paint, and backgr keeps the static chart so
	 * hover changes don't rebuild it; gBuffer is only used to copy backgr into buffer.
	 */
	private Image buffer;
	private Image backgr;
	private Graphics gBuffer;

	/**
	 * Parses "value,link,target" into group nPoint and series nSeries and then recomputes only the
	 * bar rectangles, keeping the current scale. Calls made while bRedraw is true (for example
	 * before the first paint finishes) are dropped. With refresh false the new value waits until a
	 * later call with refresh true rebuilds the background.
	 */
	public final synchronized void set_datavalue(int nPoint,int nSeries,String comma_list,boolean refresh) {
		if (bRedraw)
			return;
		ParseData(comma_list,nSeries,nPoint);
		CalcArea(iSettings[1],iSettings[3],iSettings[4],iSettings[2],iSettings[6],iSettings[5],dYScale,dYZero);
		if (refresh==true){
			bRedraw = true;
			// Paints straight onto the component's Graphics on the calling thread; the monitor is
			// re-entered because paint is synchronized on the same applet.
			paint(getGraphics());
		}

	}

	/**
	 * Reads data lines from a location resolved against the code base. Only "dataNseriesM" names
	 * within the array sizes fixed at start-up take effect. The bar rectangles are recomputed, but
	 * the scale and legend bounds are not.
	 */
	public final synchronized void reload_data(String datalocation, boolean refresh) {
		if (bRedraw)
			return;
		loadFromFile(datalocation);
		CalcArea(iSettings[1],iSettings[3],iSettings[4],iSettings[2],iSettings[6],iSettings[5],dYScale,dYZero);
		if (refresh==true) {
			bRedraw = true;
			paint(getGraphics());
		}
	}
    /**
     * Passes a single name and value to ParseParameter. The arrays keep the sizes chosen at
     * start-up, and only the bar rectangles are recomputed afterwards, not the auto scale or the
     * legend rows.
     */
    public final synchronized void set_parameter(String property_name,String parameter_value,boolean refresh) {
		if (bRedraw)
			return;
		ParseParameter(property_name,parameter_value);
		CalcArea(iSettings[1],iSettings[3],iSettings[4],iSettings[2],iSettings[6],iSettings[5],dYScale,dYZero);
		if(refresh==true) {
			bRedraw = true;
			paint(getGraphics());
		}
	}

	/**
	 * Only resets the two flags and registers the applet as its own mouse listener; all loading is
	 * deferred to the first paint, which calls startUp.
	 */
	public final void init() {
		bRedraw = true;
		bStarted = false;
		String CopyMSG = "Copyright (c) 2003 by Northwind Software Inc - Unauthorized distribution is forbidden.";
		System.out.println("3D Vertical Bar Graph");
		System.out.println("by www.chartvendor.example - v4.65 November 2004");
		System.out.println(CopyMSG);
		new Evaluation( this,"3D Vertical Bar Graph, version 4.6 - by Chartvendor.","http://www.chartvendor.example/bar_graph/vbargraph/index.htm");
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	/**
	 * The order is required: the charset is set before any file is read, defaults are filled
	 * before loadcharts overrides them, and loadcharts sizes the arrays that loadFromFile writes
	 * into. Auto-scaling needs the data, and the hover and bounds arrays can only be sized once
	 * nCols and nSeries are known.
	 */
	public final void startUp(Graphics g){
		bStarted = true;
		iWidth=getSize().width;
		iHeight=getSize().height;
		sCharSet="8859_1";
		// A non-empty "charset" parameter replaces the ISO 8859-1 default used by
		// loadFileContents.
		sCharSet=verifystr(getParameter("charset"),"8859_1");

		LinkCur=new Cursor(Cursor.HAND_CURSOR);
		DefaultCur=new Cursor(Cursor.DEFAULT_CURSOR);

		bOptions = new boolean[8];
		iSettings = new int[16];
		sCaptions = new String[21];
		sCaptionsPos = new int[14][2];
		sCaptionsFont = new Font[17];
		PaintColors = new Color[26];
		cTargetColors = new Color[20];
		iTarget = new int[20];
		dTarget = new double[20][2];
		targetLabels = new String[20];
		targetFonts = new Font[20];

		// Defaults that the parameters may later override: empty captions, 10 pt plain Arial fonts
		// and black paints.
		for (i=0; i < 21; i++) sCaptions[i] = "";
		for (i=0; i < 17; i++) sCaptionsFont[i] = new Font("Arial",Font.PLAIN,10);
		for (i=0; i < 26; i++) PaintColors[i] = new Color(0,0,0);
		for (i=0; i < 16; i++) iSettings[i] = 0;
		for (i=0; i < 8; i++) bOptions[i] = false;

		// The popup background and grid background default to white instead of black.
		PaintColors[23]=new Color(255,255,255);
		PaintColors[24]=new Color(255,255,255);

		// The half bar spacing starts at 5, the same value a bar_spacing of 10 would give.
		iSettings[14] = 5;
		gridBackgr = null;

		for (i=0; i < 20; i++) {
			cTargetColors[i] = new Color(0,0,0);
			iTarget[i] = 0;
			dTarget[i][0] = 0; dTarget[i][1] = 0;
			targetLabels[i] = " ";
			targetFonts[i] =new Font("Arial",Font.PLAIN,10);
		}
		gString=getParameter("chartproperties");
		// A non-empty chartproperties parameter names a settings file; otherwise each setting is
		// read from its own applet parameter.
		if (!"".equals(gString) & gString != null) {
			loadcharts(gString);
		} else {
			loadcharts();
		}
		gString=getParameter("chartdata");
		// chartdata likewise names a data file, and otherwise "dataNseriesM" applet parameters are
		// read.
		if (!"".equals(gString) & gString != null) {
			loadFromFile(gString);
		} else {
			loadFromFile();
		}
		// When autoscale is on, the computed scale replaces any chartScale and chartStartY values
		// that were read.
		if (bOptions[6]) auto_scale();
		bBarHover = new boolean[iSettings[1]][iSettings[3]];
		iLinkBounds = new int[iSettings[1]][iSettings[3]][4];
		CalcArea(iSettings[1],iSettings[3],iSettings[4],iSettings[2],iSettings[6],iSettings[5],dYScale,dYZero);
		// Uses the Graphics of the first paint for legend font metrics; the legend rows are
		// measured only here.
		CalcLegend(g);
	}

	/**
	 * Overrides the default update so the area isn't cleared before painting; paint always covers
	 * it with the full buffer image.
	 */
	public final void update(Graphics g) {
		paint(g);}


	public final synchronized void paint(Graphics g){
		// On the first call a centred loading message is drawn and startUp runs synchronously.
		// Example: a 400×300 area and a 200 px wide, 14 px high text put the text at (100, 157).
		if(!bStarted) {
			String sLoading = verifystr(getParameter("LOADINGMESSAGE"),"Loading Graph Data Please Wait...");
			FontMetrics fmLoading = getFontMetrics(g.getFont());
			g.setColor(verifyclr(getParameter("STARTUPCOLOR"),"255,255,255",","));
			g.fillRect(0,0,getSize().width,getSize().height);
			g.setColor(verifyclr(getParameter("STEXTCOLOR"),"0,0,0",","));
			g.drawString(sLoading,((size().width-fmLoading.stringWidth(sLoading))/2),(size().height+fmLoading.getHeight())/2);
			startUp(g); } 

		// The expensive static chart is built only when requested; backgr and buffer are recreated
		// at the size captured in startUp, and bRedraw is cleared so that later hover paints reuse
		// backgr.
		if (bRedraw) {
			buffer = createImage(iWidth,iHeight);
			backgr = createImage(iWidth,iHeight);
			vbarchart.vbarchart(backgr,dData,sGroupLabels,iImageXY,arrImages,dYZero,dYScale,dYZero2,dYScale2,bHasYaxis2,BarColors,bRAxis,bOptions,iSettings,sCaptions,sCaptionsPos,sCaptionsFont,PaintColors,sSeries,gridBackgr,sText,TextColors,TextFonts,iTextXY,cTargetColors,iTarget,dTarget,targetLabels,targetFonts);
			bRedraw = false;
		}
		// Each paint first restores the clean background into buffer, so the hover layer from
		// vbarchart2 never builds up across paints.
		gBuffer=buffer.getGraphics();
		gBuffer.drawImage(backgr,0,0,this);
		gBuffer.dispose();
		vbarchart.vbarchart2(buffer,dData,bBarHover,iSettings,sCaptions,sCaptionsFont,PaintColors,iMouseX,iMouseY,bRAxis);
		g.drawImage(buffer,0,0,this);
	}

	/**
	 * Walks every bar rectangle and then every legend row; each hit with a link either evaluates
	 * page script or opens a URL, and the applet repaints at the end. Clicks are ignored while
	 * bRedraw is true.
	 */
	public final synchronized void mousePressed(MouseEvent evt) {
		if(bRedraw) return;

		int nx=evt.getX();
		int ny=evt.getY();
		for (i=0; i < iSettings[1]; i++) {
			for (j=0; j < iSettings[3]; j++) {
				// The containment test is strict on all sides, and vertically the point must lie
				// between the top (index 3) and the bottom (index 2).
				if ((nx > iLinkBounds[i][j][0] && nx < iLinkBounds[i][j][1]
						&& ny > iLinkBounds[i][j][3] && ny < iLinkBounds[i][j][2])) {
					// A null, empty or single-space link means the bar has no link.
					if ((BarLinks[i][j][0] != null)  && (!BarLinks[i][j][0].equals(""))) {
						if ((!BarLinks[i][j][0].equals(" ")) )
						{
							// For bars the target is compared to "javascript" case-sensitively,
							// while for the legend it is compared ignoring case.
							if ((BarLinks[i][j][1].equals("javascript"))) {
								try {
									JSObject.getWindow(this).eval(BarLinks[i][j][0]);
								}
								catch (Throwable ee) {
									try{
										URL linkurl=new URL(getDocumentBase() ,"javascript:"+BarLinks[i][j][0]);
										getAppletContext().showDocument(linkurl);
									}
									catch (MalformedURLException e){
										e.printStackTrace();
									}
								}
							}
							else  {
								try{
									// Relative links resolve against the page's document base and
									// open in the frame named by the target, "_self" by default.
									URL linkurl=new URL(getDocumentBase() ,BarLinks[i][j][0]);
									getAppletContext().showDocument(linkurl, BarLinks[i][j][1]);
								}
								catch (MalformedURLException e){
									e.printStackTrace();
								}
							} } } } } }
		for (j=0; j < iSettings[3]; j++) {
			{
				// The legend rectangle is [left, right, top, bottom], so y is tested against
				// indexes 2 and 3 in the opposite order from the bars.
				if ((nx > iLegendBounds[j][0] && nx < iLegendBounds[j][1] && ny > iLegendBounds[j][2] && ny < iLegendBounds[j][3])) {
					if ((!sLinkData[j][0].equals("")) && (!sLinkData[j][0].equals(" "))) {
						if ((sLinkData[j][1].equalsIgnoreCase("javascript"))) {
							try {
								JSObject.getWindow(this).eval(sLinkData[j][0]);
							}
							catch (Throwable e2) {
								try{
									URL linkurl=new URL(getDocumentBase() ,"javascript:"+sLinkData[j][0]);
									getAppletContext().showDocument(linkurl);
								}
								catch (MalformedURLException e5){e5.printStackTrace();}
							}
						} else  {
							try{
								URL linkurl=new URL(getDocumentBase() ,sLinkData[j][0]);
								getAppletContext().showDocument(linkurl, sLinkData[j][1]);
							}
							catch (MalformedURLException e3){e3.printStackTrace();}
						}
					} } } }
		// Repaints once the links have been handled, so the hover layer matches the pointer.
		Graphics screen=getGraphics();
		paint(screen);
		screen.dispose();
	}

	public final void mouseReleased(MouseEvent evt) { }

	public final void mouseEntered (MouseEvent evt){ }

	public final void mouseExited (MouseEvent evt) { }

	public final void mouseDragged (MouseEvent evt){}

	public final void mouseClicked(MouseEvent evt) { 
	}

	/**
	 * Records the pointer for the popup, flags the bar under it, chooses the link or default
	 * cursor and repaints only when hover state is involved. Moves are ignored while bRedraw is
	 * true.
	 */
	public final synchronized void mouseMoved (MouseEvent evt) {
		boolean bCurSet=false;
		if(bRedraw) return;
		boolean bHoverRedraw=false;
		int nx=evt.getX();
		int ny=evt.getY();
		// vbarchart2 receives this position on the next paint.
		iMouseX=nx;iMouseY=ny;
		for (i=0; i < iSettings[1]; i++) {
			for (j=0; j < iSettings[3]; j++) {
				if ((nx > iLinkBounds[i][j][0] && nx < iLinkBounds[i][j][1]
						&& ny > iLinkBounds[i][j][3] && ny < iLinkBounds[i][j][2])) {
					// bCurSet is overwritten by each bar that contains the point, so the last
					// matching bar decides the cursor from the bar loop.
					if ((BarLinks[i][j][0] != null)  && (!BarLinks[i][j][0].equals("")) && (!BarLinks[i][j][0].equals(" ")))
					{
						bCurSet=true;
					}
					else {
						bCurSet=false;
					}
					// While the pointer is over any bar, every move triggers a repaint, so the
					// popup follows the pointer.
					bBarHover[i][j]=true;
					bHoverRedraw=true;
				}
				else{
					// Leaving a bar forces exactly one repaint to remove its highlight, after
					// which moves over empty space cost nothing.
					if (bBarHover[i][j]==true){
						bHoverRedraw=true; }
					bBarHover[i][j]=false;}
			} }

		// Legend rows can only turn the link cursor on, never off.
		for (j=0; j < iSettings[3]; j++) {
			{
				if ((nx > iLegendBounds[j][0] && nx < iLegendBounds[j][1]
						&& ny > iLegendBounds[j][2] && ny < iLegendBounds[j][3]))
				{
					if ((!sLinkData[j][0].equals("")) && (!sLinkData[j][0].equals(" ")))
					{
						bCurSet=true;
					}
				}

			}
		}

		if (bCurSet){
			setCursor(LinkCur);}
		else{
			setCursor(DefaultCur);}
		if (bHoverRedraw) {
			Graphics screen=getGraphics();
			paint(screen);
			screen.dispose();}
	}
	/**
	 * Loads an image relative to the code base, blocks until it has arrived, then copies its
	 * pixels into a new memory-backed image. It returns null for a null, "" or " " name, on
	 * interruption, or when pixel grabbing aborts.
	 */
	public final Image downloadImage(String imagefile){
		if(imagefile == null){
			return null;
		}
		if((imagefile.equals(""))  || (imagefile.equals(" "))){
			return null;
		}
		// The MediaTracker wait ensures the width and height are known before the pixel array is
		// sized.
		MediaTracker mediatracker = new MediaTracker(this);
		Image sourceImage=getImage(getCodeBase(), imagefile);
		mediatracker.addImage(sourceImage, 0);
		try{
			showStatus("Loading Image..."+imagefile);
			mediatracker.waitForID(0);
			showStatus("");
		}
		catch(InterruptedException _ex){
			return null;
		}
		int iwidth = sourceImage.getWidth(this);
		int iheight = sourceImage.getHeight(this);
		// One int per pixel, in rows of width iwidth, as the PixelGrabber offset 0 and scan width
		// iwidth require.
		iData=new int[iwidth * iheight];
		PixelGrabber pixelgrabber = new PixelGrabber(sourceImage, 0, 0, iwidth, iheight, iData, 0, iwidth);
		try{
			pixelgrabber.grabPixels();
		}
		catch(InterruptedException _ex){
			System.err.println("interrupted waiting for pixels!:"+imagefile);
			showStatus("Image loading error:"+imagefile);
			return null;
		}
		// An ABORT bit in the grabber status means the pixels are incomplete, so no image is
		// built.
		if((pixelgrabber.status() & ImageObserver.ABORT) != 0){
			System.err.println("image fetch aborted or errored:"+imagefile);
			showStatus("Image loading error:"+imagefile);
			return null;
		}
		// The new image is built from the copied pixel array and no longer depends on the original
		// image producer.
		Image image =createImage(new MemoryImageSource(iwidth, iheight, iData, 0, iwidth));
		return image;
	}


	/**
	 * Computes each bar's pixel rectangle in iLinkBounds and clears its hover flag. rows is the
	 * group count (iSettings[1]) and cols the series count (iSettings[3]). vSpace is the pixel
	 * height of one scale step and gridy the baseline y. Right-axis series use the
	 * dYScale2/dYZero2 fields instead of the dScale/dZero arguments.
	 */
	public final void CalcArea(int rows,int cols,int I_BarWidth,int vSpace,int gridy,int gridx,double dScale,double dZero){
		for (i=0;i<rows;i++){
			for (j=0;j<cols;j++){
				if (bRAxis[j]){
					// series drawn against the right-hand axis
					int iY0;
					// With a negative scale start the zero line sits above gridy by
					// vSpace*|zero|/scale pixels; otherwise the bars rise from gridy.
					if (dYZero2 < 0) iY0=gridy+(int)Math.round(vSpace*dYZero2/dYScale2); else iY0=gridy;
					// iY is the signed bar height measured from the zero line, since the
					// -gridy+iY0 term cancels the offset of the scale start.
					int iY=(int)Math.round(vSpace*(dData[i][j]-dYZero2)/dYScale2)-gridy+iY0;
					// Bars sit side by side with a gap of iSettings[14] between them and an extra
					// iSettings[14] between groups. Example: gridx 50, gap 5, width 20, 3 series,
					// group 1 series 0 gives 50+5+3*25+5 = 135.
					int iX=gridx+iSettings[14]+(i*cols+j)*(I_BarWidth+iSettings[14])+i*iSettings[14];
					iLinkBounds[i][j][0]=iX;
					iLinkBounds[i][j][1]=iX+I_BarWidth;
					if (dData[i][j] < 0){
						iLinkBounds[i][j][2]= iY0 - iY;
						iLinkBounds[i][j][3]= iY0;
					}
					else{
						iLinkBounds[i][j][2]= iY0;
						iLinkBounds[i][j][3]= iY0 - iY;
					}
					bBarHover[i][j]=false;
				}
				else{
					int iY0;
					// Example with vSpace 50, scale 10 and gridy 300: a start of 0 and value 35
					// give a bottom of 300 and a top of 125. A start of -20 puts the zero line at
					// 200, so 35 spans 25 to 200 and -10 spans 200 to 250.
					if (dZero < 0) iY0=gridy+(int)Math.round(vSpace*dZero/dScale); else iY0=gridy;
					int iY=(int)Math.round(vSpace*(dData[i][j]-dZero)/dScale)-gridy+iY0;
					int iX=gridx+iSettings[14]+(i*cols+j)*(I_BarWidth+iSettings[14])+i*iSettings[14];
					iLinkBounds[i][j][0]=iX;
					iLinkBounds[i][j][1]=iX+I_BarWidth;
					// Negative values hang below the zero line, so the bottom becomes iY0-iY (iY
					// is negative) and the top is the zero line itself.
					if (dData[i][j] < 0){
						iLinkBounds[i][j][2]= iY0 - iY;
						iLinkBounds[i][j][3]= iY0;
					}
					else{
						iLinkBounds[i][j][2]= iY0;
						iLinkBounds[i][j][3]= iY0 - iY;
					}
					bBarHover[i][j]=false;
				}} } }

	/**
	 * Computes the clickable rectangle of each legend row, only when the legend option is on. Rows
	 * start 10 px below the legend position, plus the title height and 10 px when a legend title
	 * is set. Each row is max(15, font height) tall and followed by a 10 px gap.
	 */
	public final void CalcLegend(Graphics g){
		if(bOptions[5]){
			g.setFont(sCaptionsFont[15]);
			FontMetrics fmLegendFont = g.getFontMetrics();
			int iSeriesCount=sSeries.length;
			int legend_x=sCaptionsPos[13][0];
			int legend_y=sCaptionsPos[13][1];
			int color_block_height=15;
			if (fmLegendFont.getHeight() > color_block_height)
				color_block_height=fmLegendFont.getHeight();
			// Example: a legend at y 40 with 12 px text and a title gives the first row 72 to 87,
			// the second 97 to 112.
			int iRowTop=legend_y+10;
			if (sCaptions[13] != null){
				iRowTop=iRowTop+fmLegendFont.getHeight()+10;
			}
			for (i=0; i < iSeriesCount; i++) {
				int iRowBottom=iRowTop+color_block_height;
				// A series with a null name keeps its previous bounds, all zero from
				// allocate_arrays, which no point can strictly fall inside.
				if (sSeries[i] != null){
					iLegendBounds[i][0]= legend_x+10;
					// The width covers the 10 px indent and colour block up to x+35 plus the
					// series name in the legend font.
					iLegendBounds[i][1]= legend_x+35+fmLegendFont.stringWidth( sSeries[i]);
					iLegendBounds[i][2]= iRowBottom-color_block_height;
					iLegendBounds[i][3]= iRowBottom;
				}
				iRowTop=iRowBottom+10;
			}
		}
	}

	/**
	 * Applies one named setting. Every test runs on its own and unknown names are ignored. A null
	 * value, which an absent applet parameter gives, turns into the helper's default: false, 0,
	 * the named default colour or font, or no change for the "|"-separated entries. The indexed
	 * names (textN, imageN, labelN, seriesN, targetN) write into arrays that must already be
	 * allocated.
	 */
	private void ParseParameter(String s_token,String s_value){

		if ((s_token).equals("3D")){
			bOptions[0]=verifybool(s_value,"false"); }
		if ((s_token).equals("grid")){
			bOptions[1]=verifybool(s_value,"false"); }
		if ((s_token).equals("axis")){
			bOptions[2]=verifybool(s_value,"false"); }
		if ((s_token).equals("ylabels")){
			bOptions[3]=verifybool(s_value,"false"); }
		if ((s_token).equals("outline")){
			bOptions[4]=verifybool(s_value,"false"); }
		if ((s_token).equals("legend")){
			bOptions[5]=verifybool(s_value,"false"); }
		if ((s_token).equals("autoscale")){
			bOptions[6]=verifybool(s_value,"false"); }
		if ((s_token).equals("gradientfill")){
			bOptions[7]=verifybool(s_value,"false"); }
		if ((s_token).equals("nRows")){
			iSettings[0]=verifyint(s_value); }
		if ((s_token).equals("nCols")){
			iSettings[1]=verifyint(s_value); }
		if ((s_token).equals("vSpace")){
			iSettings[2]=verifyint(s_value); }
		if ((s_token).equals("nSeries")){
			iSettings[3]=verifyint(s_value); }
		if ((s_token).equals("barwidth")){
			iSettings[4]=verifyint(s_value); }
		if ((s_token).equals("gridxpos")){
			iSettings[5]=verifyint(s_value); }
		if ((s_token).equals("gridypos")){
			iSettings[6]=verifyint(s_value); }
		if ((s_token).equals("depth3D")){
			iSettings[7]=verifyint(s_value); }
		if ((s_token).equals("ndecplaces")){
			iSettings[8]=verifyint(s_value); }
		if ((s_token).equals("labelOrientation")){
			iSettings[9]=verifyint(s_value); }
		if ((s_token).equals("labelsY")){
			iSettings[10]=verifyint(s_value); }
		if ((s_token).equals("labelsY_offset")){
			iSettings[11]=verifyint(s_value); }
		if ((s_token).equals("bar_spacing")){
			// The full bar spacing is halved and stored as the gap used by CalcArea; an absent
			// value counts as 10, giving 5.
			iSettings[14]=verifyint(verifystr(s_value,"10"))/2; }
		if ((s_token).equals("gridStyle")){
			iSettings[15]=verifyint(s_value); }
		if ((s_token).equals("chartScale")){
			dYScale=verifydbl(s_value); }
		if ((s_token).equals("chartStartY")){
			dYZero=verifydbl(s_value); }
		if ((s_token).equals("chartScale2")){
			dYScale2=verifydbl(s_value); }
		if ((s_token).equals("chartStartY2")){
			dYZero2=verifydbl(s_value); }
		if ((s_token).equals("xlabel_font")){
			sCaptionsFont[13]=verifyfnt(s_value,"Courier,N,12",","); }
		if ((s_token).equals("ylabel_font")){
			sCaptionsFont[14]=verifyfnt(s_value,"Courier,N,12",","); }
		if ((s_token).equals("popupfont")){ 
			sCaptionsFont[16]=verifyfnt(s_value,"Courier,N,12",","); }	
		if ((s_token).equals("gridColor")){
			PaintColors[13]=verifyclr(s_value,"255,255,255",","); }
		if ((s_token).equals("axisColor")){
			PaintColors[14]=verifyclr(s_value,"255,255,255",","); }
		if ((s_token).equals("floorColor")){
			PaintColors[15]=verifyclr(s_value,"255,255,255",","); }
		if ((s_token).equals("barOutlineColor")){
			PaintColors[16]=verifyclr(s_value,"255,255,255",","); }
		if ((s_token).equals("labelColor")){
			PaintColors[17]=verifyclr(s_value,"255,255,255",","); }
		if ((s_token).equals("BackgroundColor")){
			PaintColors[18]=verifyclr(s_value,"255,255,255",","); }
		if ((s_token).equals("LegendBackground")){
			PaintColors[20]=verifyclr(s_value,"255,255,255",","); }
		if ((s_token).equals("LegendBorder")){
			PaintColors[21]=verifyclr(s_value,"255,255,255",","); }
		if ((s_token).equals("LegendtextColor")){
			PaintColors[22]=verifyclr(s_value,"0,0,0",","); }
		if ((s_token).equals("popupbgcolor")){
			PaintColors[23]=verifyclr(s_value,"255,255,255",","); }
        if ((s_token).equals("y2label_color")){
			PaintColors[25]=verifyclr(s_value,"255,255,255",","); }

		if ((s_token).equals("linkcursor")){
			LinkCur=verifycursor(s_value,"hand"); }
		if ((s_token).equals("popup_pre")){
			sCaptions[14]=verifystr(s_value,""); }	
		if ((s_token).equals("popup_post")){
			sCaptions[15]=verifystr(s_value,""); }
		if ((s_token).equals("ylabel_pre")){
			sCaptions[16]=verifystr(s_value,""); }	
		if ((s_token).equals("ylabel_post")){
			sCaptions[17]=verifystr(s_value,""); }	

		if ((s_token).equals("y2label_pre")){
			sCaptions[19]=verifystr(s_value,""); }	
		if ((s_token).equals("y2label_post")){
			sCaptions[20]=verifystr(s_value,""); }	

		if ((s_token).equals("thousandseparator")){
			sCaptions[18]=verifystr(s_value,""); }	
		if ((s_token).equals("gridbgimage")){
			gridBackgr=downloadImage(s_value); }
		if ((s_token).equals("gridbgcolor")){
			PaintColors[24]=verifyclr(s_value,"255,255,255",",");  }

        
        // "textN" takes "text|x,y|font|colour". N is 1-based and must not exceed the iSettings[12]
        // count the text arrays were sized with, and later fields may be left out.
        if ((s_token.length())>4){
			if((s_token.substring(0,4)).equals("text")){
				if((s_value != "" ) & (s_value != null)){ 
					int i = verifyint(s_token.substring(4,s_token.length()))-(1);
					tokens = new StringTokenizer(s_value,"|");
					if(tokens.hasMoreTokens()) {
						sText[i]=tokens.nextToken(); }
					if(tokens.hasMoreTokens()) {
						s_tempVerify =tokens.nextToken();
						iTextXY[i][0]=verifypos(s_tempVerify,0,",");
						iTextXY[i][1]= verifypos(s_tempVerify,1,",");}
					if(tokens.hasMoreTokens()) {
						TextFonts[i]=verifyfnt(tokens.nextToken(),"Arial,N,12",",");}
					if(tokens.hasMoreTokens()) {
						TextColors[i]=verifyclr(tokens.nextToken(),"0,0,0",","); }
				}
			}  }

 		// Titles take "caption|x,y|font|colour"; an empty caption field leaves the caption as "",
 		// and the other fields are optional.
 		if ((s_token.equals("title"))){
			if((s_value != "" ) & (s_value != null)){
				tokens = new StringTokenizer(s_value,"|");
				if(tokens.hasMoreTokens()) {
					sCaptions[10] =tokens.nextToken(); }
				else {
					sCaptions[10] =""; }
				if(tokens.hasMoreTokens()) {
					s_tempVerify =tokens.nextToken();
					sCaptionsPos[10][0]=verifypos(s_tempVerify,0,",");
					sCaptionsPos[10][1]=verifypos(s_tempVerify,1,",");}
				if(tokens.hasMoreTokens()) {
					sCaptionsFont[10]=verifyfnt(tokens.nextToken(),"Courier,N,10",","); }
				if(tokens.hasMoreTokens()) {
					PaintColors[10]=verifyclr(tokens.nextToken(),"0,0,0",",");} } }
		if ((s_token.equals("xtitle"))){
			if((s_value != "" ) & (s_value != null)){
				tokens = new StringTokenizer(s_value,"|");
				if(tokens.hasMoreTokens()) {
					sCaptions[11] =tokens.nextToken(); }
				else {
					sCaptions[11] =""; }
				if(tokens.hasMoreTokens()) {
					s_tempVerify =tokens.nextToken();
					sCaptionsPos[11][0]=verifypos(s_tempVerify,0,",");
					sCaptionsPos[11][1]=verifypos(s_tempVerify,1,",");}
				if(tokens.hasMoreTokens()) {
					sCaptionsFont[11]=verifyfnt(tokens.nextToken(),"Courier,N,10",","); }
				if(tokens.hasMoreTokens()) {
					PaintColors[11]=verifyclr(tokens.nextToken(),"0,0,0",","); } } }
		if ((s_token.equals("ytitle"))){
			if((s_value != "" ) & (s_value != null)){
				tokens = new StringTokenizer(s_value,"|");
				if(tokens.hasMoreTokens()) {
					sCaptions[12] =tokens.nextToken(); }
				else {
					sCaptions[12] =""; }
				if(tokens.hasMoreTokens()) {
					s_tempVerify =tokens.nextToken();
					sCaptionsPos[12][0]=verifypos(s_tempVerify,0,",");
					sCaptionsPos[12][1]=verifypos(s_tempVerify,1,",");}
				if(tokens.hasMoreTokens()) {
					sCaptionsFont[12]=verifyfnt(tokens.nextToken(),"Courier,N,10",",");}
				if(tokens.hasMoreTokens()) {
					PaintColors[12]=verifyclr(tokens.nextToken(),"0,0,0",",");} } }
		if ((s_token.equals("legendtitle"))){
			// Stored raw, so it may be null; CalcLegend reserves a title row only when it is not
			// null.
			sCaptions[13] =s_value; }
		if ((s_token.equals("legendposition"))){
			sCaptionsPos[13][0]=verifypos(s_value,0,",");
			sCaptionsPos[13][1]=verifypos(s_value,1,",");}
		if ((s_token.equals("legendfont"))){
			sCaptionsFont[15]=verifyfnt(s_value,"Courier,N,10",","); }
		// "imageN" takes "file,x,y" separated by commas; the coordinates go to Integer.parseInt
		// directly, so a non-integer one throws, and absent ones become 0.
		if ((s_token.length())>5){
			if((s_token.substring(0,5)).equals("image")){
				if((s_value != "" ) & (s_value != null)){
					int j = verifyint(s_token.substring(5,s_token.length()))-(1);
					tokens = new StringTokenizer(s_value,",");
					if(tokens.hasMoreTokens()) {
						arrImages[j]=downloadImage(tokens.nextToken()); }
					if(tokens.hasMoreTokens()) {
						iImageXY[j][0] =Integer.parseInt(tokens.nextToken().trim()); }
					else {
						iImageXY[j][0] =0; }
					if(tokens.hasMoreTokens()) {
						iImageXY[j][1] =Integer.parseInt(tokens.nextToken().trim()); }
					else {
						iImageXY[j][1] =0; }  } } }
		// "labelN" is only recognised for N from 1 to the group count.
		for (int n=0; n < iSettings[1]; n++) {
			if (((s_token).equals("label"+(n+1)))){
				if((s_value != "" ) & (s_value != null)){ 
					sGroupLabels[n]=verifystr(s_value,""); }}}
		// "seriesN" takes "colour|left or right|name|link|target"; fields that are left out keep
		// grey, the left axis, an empty name and the existing link data.
		for (int n=0; n < iSettings[3]; n++) {
			if (((s_token).equals("series"+(n+1)))){
				if((s_value != "" ) & (s_value != null)){ 
					tokens = new StringTokenizer(s_value,"|");
					Color cSeriesColor=new Color(125,125,125);
					sSeries[n]="";
					if(tokens.hasMoreTokens()) {
						cSeriesColor =verifyclr(tokens.nextToken(),"125,125,125",","); }
					if(tokens.hasMoreTokens()) {
						bRAxis[n]=verifyscale(tokens.nextToken(),"left"); }
					if(tokens.hasMoreTokens()) {
						sSeries[n]=verifystr(tokens.nextToken(),""); }
					if(tokens.hasMoreTokens()) {
						sLinkData[n][0]=verifystr(tokens.nextToken()," "); }
					if(tokens.hasMoreTokens()) {
						sLinkData[n][1]=verifystr(tokens.nextToken(),"_self"); }					
					for (int i=0; i < iSettings[1]; i++) {
						// One colour is given to the whole series across every group.
						BarColors[i][n]=cSeriesColor; }
					if (bRAxis[n])
						bHasYaxis2=true; } } }
		// Up to 20 target entries, each "colour|int|value|label|font".
		for (int i=0; i < 20; i++) {
			if (((s_token).equals("target"+(i+1)))){
				if((s_value != "" ) & (s_value != null)){
					tokens = new StringTokenizer(s_value,"|");
					if(tokens.hasMoreTokens()) {
						cTargetColors[i] =verifyclr(tokens.nextToken(),"0,0,0",","); }
					if(tokens.hasMoreTokens()) {
						iTarget[i] =verifyint(tokens.nextToken()); }
					if(tokens.hasMoreTokens()) {
						dTarget[i][0] =verifydbl(tokens.nextToken()); }
					if(tokens.hasMoreTokens()) {
						targetLabels[i] =tokens.nextToken(); }
					if(tokens.hasMoreTokens()) {
						targetFonts[i] =verifyfnt(tokens.nextToken(),"Arial,N,10",","); }					}
			} }	
	}

	/**
	 * The list is "value,link,target" split on commas, so a link can't contain a comma. The value
	 * must parse as a double, or a NumberFormatException reaches the caller. Fields that are left
	 * out leave the existing link data unchanged.
	 */
	private void ParseData(String comma_list,int nSeries,int nPoint){

		if((comma_list != "" ) & (comma_list != null)){
			tokens = new StringTokenizer(comma_list,",");

			if(tokens.hasMoreTokens()) {
				dData[nPoint][nSeries] =Double.valueOf(tokens.nextToken()).doubleValue(); }
			if(tokens.hasMoreTokens()) {
				BarLinks[nPoint][nSeries][0] =tokens.nextToken(); }
			if(tokens.hasMoreTokens()) {
				BarLinks[nPoint][nSeries][1] =tokens.nextToken(); }
		}
	}

	/**
	 * Sizes every per-group, per-series, text and image array from iSettings[1], [3], [12] and
	 * [13], so those counts must be set first. It fills defaults: grey bars, " " labels and names,
	 * and " "/"_self" links, which the mouse handlers read as no link.
	 */
	private void allocate_arrays(){
		sGroupLabels=new String[iSettings[1]];
		bRAxis=new boolean[iSettings[3]];
		BarColors=new Color[iSettings[1]][iSettings[3]];
		sSeries=new String[iSettings[3]];
		dData=new double[iSettings[1]][iSettings[3]];
		BarLinks=new String[iSettings[1]][iSettings[3]][2];
		sLinkData=new String[iSettings[3]][2];
		iLegendBounds=new int[iSettings[3]][4];
		sText=new String[iSettings[12]];
		TextColors=new Color[iSettings[12]];
		TextFonts=new Font[iSettings[12]];
		iTextXY=new int[iSettings[12]][2];
		arrImages=new Image[iSettings[13]];
		iImageXY=new int[iSettings[13]][2];

		for (int k=0; k < iSettings[1]; k++) {
			sGroupLabels[k]=" ";
			for (int j=0; j < iSettings[3]; j++) {
				BarColors[k][j] =new Color(125,125,125);
				dData[k][j]=0;
				BarLinks[k][j][0]=" ";
				BarLinks[k][j][1]="_self";
			} }
		for (int j=0; j < iSettings[3]; j++) {
			sSeries[j]=" ";
			sLinkData[j][0]=" ";
			sLinkData[j][1]="_self";
			iLegendBounds[j][0]=0;
			iLegendBounds[j][1]=0;
			iLegendBounds[j][2]=0;
			iLegendBounds[j][3]=0;
			bRAxis[j]=false;}
		for (int k=0; k < iSettings[12]; k++) {
			sText[k]="";
			TextColors[k] =new Color(0,0,0);
			TextFonts[k] =new Font("Arial",Font.PLAIN,12);
			iTextXY[k][0]=0;
			iTextXY[k][1]=0;
		}
		for (int k=0; k < iSettings[13]; k++) {
			arrImages[k]=null;
			iImageXY[k][0]=0;
			iImageXY[k][1]=0; }
	}

	/**
	 * Reads the settings file in three passes over the same lines. The first finds the highest
	 * textN and imageN index, the second applies only nCols and nSeries, then the arrays are
	 * allocated and the third applies every line. Nothing happens if the file can't be loaded.
	 */
	private void loadcharts(String cptstr){
		int i,j;
		int num_texts=0;
		int num_images=0;
		String parameter_name=" ";
		String parameter_value=" ";

		if ((loadFileContents(cptstr))==true){
			for (Enumeration enum1 = vLines.elements(); enum1.hasMoreElements();){
				gString = (String)enum1.nextElement();
				// Lines starting with "<!-" are skipped as comments in all three passes.
				if (!gString.startsWith("<!-")){
					parameter_name=" ";
					parameter_value=" ";
					// The name ends at the first ": " and must be non-empty; the value is
					// everything after the colon, trimmed. A line without ": " keeps the " " name,
					// which matches no setting.
					j=gString.indexOf(": ");
					if(j > 0){
						parameter_name=(gString.substring(0,j)).trim();
						parameter_value=(gString.substring(j+1)).trim();
					}
					if (parameter_name.length()>4){
						if((parameter_name.substring(0,4)).equals("text")){ 
							// The highest index is taken rather than a count, so text1 and text3
							// alone allocate three text slots, and text2 keeps its defaults.
							i = verifyint(parameter_name.substring(4,parameter_name.length()));
							if (i>num_texts)
								num_texts=i;
						}
					}
					if (parameter_name.length()>5){
						if((parameter_name.substring(0,5)).equals("image")){ 
							i = verifyint(parameter_name.substring(5,parameter_name.length()));
							if (i>num_images)
								num_images=i;
						}
					}
				} } 

			iSettings[12]=num_texts;
			iSettings[13]=num_images;

			for (Enumeration enum1 = vLines.elements(); enum1.hasMoreElements();){
				gString = (String)enum1.nextElement();
				if (!gString.startsWith("<!-")){
					parameter_name=" ";
					parameter_value=" ";
					j=gString.indexOf(": ");
					if(j > 0){
						parameter_name=(gString.substring(0,j)).trim();
						parameter_value=(gString.substring(j+1)).trim();
					}
					// These two are applied before allocation because they size the group and
					// series arrays.
					if ((parameter_name.equals("nCols")) || (parameter_name.equals("nSeries"))){
						ParseParameter(parameter_name,parameter_value); }

				}
			}

			allocate_arrays();

			for (Enumeration enum1 = vLines.elements(); enum1.hasMoreElements();){
				gString = (String)enum1.nextElement();
				if (!gString.startsWith("<!-")){
					parameter_name=" ";
					parameter_value=" ";
					j=gString.indexOf(": ");
					if(j > 0){
						parameter_name=(gString.substring(0,j)).trim();
						parameter_value=(gString.substring(j+1)).trim();
					}
					// Runs ParseParameter on every line, nCols and nSeries again included, now
					// that the indexed arrays exist.
					ParseParameter(parameter_name,parameter_value);

				}
			}
		}
	}

	/**
	 * Reads the settings from applet parameters: first the counts, then allocation, then the 56
	 * fixed names and the indexed families. Absent parameters reach ParseParameter as null and so
	 * reset their setting to its default.
	 */
	private void loadcharts(){
		int k;
		String parameter_name[]=new String[56];
		ParseParameter("nCols",getParameter("nCols"));
		ParseParameter("nSeries",getParameter("nSeries"));

		int num_text=0;
		// Counts textN parameters from 1 upward and stops at the first absent one, so with text1,
		// text2 and text4 only two are used.
		gString=getParameter("text"+(num_text+1));

		while (gString != null){
			num_text++;
			gString=getParameter("text"+(num_text+1));
		}
		iSettings[12]=num_text;

		int num_images=0;
		gString=getParameter("image"+(num_images+1));
		while (gString != null){
			num_images++;
			gString=getParameter("image"+(num_images+1));
		}
		iSettings[13]=num_images;

		allocate_arrays();

		parameter_name[0]="3D";
		parameter_name[1]="grid";
		parameter_name[2]="axis";
		parameter_name[3]="ylabels";
		parameter_name[4]="outline";
		parameter_name[5]="legend";
		parameter_name[6]="nCols";
		parameter_name[7]="nRows";
		parameter_name[8]="vSpace";
		parameter_name[9]="nSeries";
		parameter_name[10]="barwidth";
		parameter_name[11]="gridxpos";
		parameter_name[12]="gridypos";
		parameter_name[13]="depth3D";
		parameter_name[14]="ndecplaces";
		parameter_name[15]="labelOrientation";
		parameter_name[16]="labelsY";
		parameter_name[17]="chartScale";
		parameter_name[18]="chartStartY";
		parameter_name[19]="xlabel_font";
		parameter_name[20]="ylabel_font";
		parameter_name[21]="gridColor";
		parameter_name[22]="axisColor";
		parameter_name[23]="floorColor";
		parameter_name[24]="barOutlineColor";
		parameter_name[25]="labelColor";
		parameter_name[26]="BackgroundColor";
		parameter_name[27]="LegendBackground";
		parameter_name[28]="LegendBorder";
		parameter_name[29]="LegendtextColor";
		parameter_name[30]="title";
		parameter_name[31]="xtitle";
		parameter_name[32]="ytitle";
		parameter_name[33]="legendtitle";
		parameter_name[34]="legendposition";
		parameter_name[35]="legendfont";
		parameter_name[36]="autoscale";
		parameter_name[37]="popupbgcolor";
		parameter_name[38]="linkcursor";
		parameter_name[39]="popup_pre";
		parameter_name[40]="popup_post";
		parameter_name[41]="ylabel_pre";
		parameter_name[42]="ylabel_post";
		parameter_name[43]="labelsY_offset";
		parameter_name[44]="gridbgimage";
		parameter_name[45]="gridbgcolor";
		parameter_name[46]="popupfont";
		parameter_name[47]="gradientfill";
		parameter_name[48]="bar_spacing";
		parameter_name[49]="gridStyle";
		parameter_name[50]="thousandseparator";
		parameter_name[51]="chartScale2";
		parameter_name[52]="chartStartY2";
		parameter_name[53]="y2label_color";
		parameter_name[54]="y2label_pre";
		parameter_name[55]="y2label_post";

		for (k=0; k < 56; k++) {
			if ((parameter_name[k])!=null){
				ParseParameter(parameter_name[k],getParameter(parameter_name[k]));}
		}

		// The indexed families are read after the fixed names so their loops use the group and
		// series counts just parsed.
		for (k=0; k < iSettings[1]; k++) {	
			gString="label"+(k+1);
			ParseParameter(gString,getParameter(gString));
		}		
		for (k=0; k < iSettings[12]; k++) {	
			gString="text"+(k+1);
			ParseParameter(gString,getParameter(gString));
		}		
		for (k=0; k < iSettings[13]; k++) {	
			gString="image"+(k+1);
			ParseParameter(gString,getParameter(gString));
		}		
		for (k=0; k < iSettings[3]; k++) {	
			gString="series"+(k+1);
			ParseParameter(gString,getParameter(gString));
		}	
		for (k=0; k < 20; k++) {	
			gString="target"+(k+1);
			ParseParameter(gString,getParameter(gString));
		}
	}

	/**
	 * Reads a data file and passes each "dataNseriesM: value,link,target" line, with N the group
	 * and M the series (both 1-based), to ParseData. Names outside the allocated counts are
	 * ignored.
	 */
	private void loadFromFile(String s_url_file){
		int j;
		String parameter_name=" ";
		String parameter_value=" ";
		if ((loadFileContents(s_url_file))==true){
			for (Enumeration enum1 = vLines.elements(); enum1.hasMoreElements();){
				gString = (String)enum1.nextElement();
				if (!gString.startsWith("<!-")){
					parameter_name=" ";
					parameter_value=" ";
					j=gString.indexOf(": ");
					if(j > 0){
						parameter_name=(gString.substring(0,j)).trim();
						parameter_value=(gString.substring(j+1)).trim();
					}
					for (int n=0; n < iSettings[3]; n++)
						for (int i=0; i < iSettings[1]; i++)
						{
							if ((parameter_name).equals("data"+(i+1)+"series"+(n+1))){
								if((parameter_value != "" ) & (parameter_value != null)){
									ParseData(parameter_value,n,i); }}}	
					}
				} }
	}

	/**
	 * Reads the same "dataNseriesM" names from applet parameters for every group and series;
	 * absent ones leave the allocated value of 0.
	 */
	private void loadFromFile(){
		for (int n=0; n < iSettings[3]; n++)
			for (int i=0; i < iSettings[1]; i++)
			{
				gString=getParameter("data"+(i+1)+"series"+(n+1));
				if ((gString != "" ) & (gString != null)){
					ParseData(gString,n,i); }}	
	}



	/**
	 * Derives a rounded start and step for the left axis from the left-axis values, and for the
	 * right axis when one is used, so that iSettings[0] steps cover the data. Example: values 3,
	 * 47 and 12 with 5 steps give a start of 3 and a step of 8. The start drops to -5 and is
	 * clamped to 0, and because 47 exceeds 40 the step grows to 16, giving an axis from 0 to 80.
	 */
	public final void auto_scale(){
		double dMinRawValue=9.9999999999999E11;
		double dMaxRawValue=-9.9999999999999E11;

		for(int j = 0; j<iSettings[1]; j++){
			for(int k = 0; k<iSettings[3]; k++){
				if (!bRAxis[k]){
					if(dData[j][k] > dMaxRawValue){
						dMaxRawValue = dData[j][k];}
					if(dData[j][k] < dMinRawValue){
						dMinRawValue = dData[j][k];} } } }

		// A negative maximum is raised to 0, so an all-negative data set still reaches up to the
		// zero line.
		if (dMaxRawValue < 0) dMaxRawValue=0;
		// Equal extremes would give a zero range and so a zero step, so the range is widened
		// first; an all-zero set becomes 0 to 1.
		if (dMaxRawValue==dMinRawValue){
			if (dMaxRawValue >0) dMinRawValue=0.000000000001;
			if (dMaxRawValue <0) dMaxRawValue=0.000000000001;
			if (dMaxRawValue==0) dMaxRawValue=1; }

		double rawRange = dMaxRawValue - dMinRawValue;
		dYZero=roundValue(dMinRawValue);
		double dDiv_scale_to_val=rawRange/iSettings[0];
		dYScale=roundValue(dDiv_scale_to_val);
		double dScaleFactor=dYScale;
		// The start is moved down by whole steps until it lies strictly below the smallest value,
		// so the lowest bar has visible height.
		while (dYZero >= dMinRawValue){
			dYZero=dYZero-dYScale;
		}
		if (dMinRawValue>=0 && dYZero<0) dYZero=0;
		// The step grows by its original size until the top of the scale reaches the largest
		// value.
		while (dMaxRawValue > dYZero+dYScale*iSettings[0]) {
			dYScale=dYScale+dScaleFactor;
		}

		if (bHasYaxis2){
			 dMinRawValue=9.9999999999999E11;
			 dMaxRawValue=-9.9999999999999E11;
			for(int j = 0; j<iSettings[1]; j++){
				for(int k = 0; k<iSettings[3]; k++){
					if (bRAxis[k]){
						if(dData[j][k] > dMaxRawValue){
							dMaxRawValue = dData[j][k];}
						if(dData[j][k] < dMinRawValue){
							dMinRawValue = dData[j][k];} } } }

			if (dMaxRawValue < 0) dMaxRawValue=0;
			if (dMaxRawValue==dMinRawValue){
				if (dMaxRawValue >0) dMinRawValue=0;
				if (dMaxRawValue <0) dMaxRawValue=0;
				if (dMaxRawValue==0) dMaxRawValue=1; }

			double rawRange1 = dMaxRawValue - dMinRawValue;
			dYZero2=roundValue(dMinRawValue);
			double dDiv_scale_to_val1=rawRange1/iSettings[0];
			dYScale2=roundValue(dDiv_scale_to_val1);
			double dScaleFactor1=dYScale2;
			while (dYZero2 >= dMinRawValue){
				dYZero2=dYZero2-dYScale2;
			}
			if (dMinRawValue>=0 && dYZero2<0) dYZero2=0;
			while (dMaxRawValue > dYZero2+dYScale2*iSettings[0]) {
				dYScale2=dYScale2+dScaleFactor1;
			}
		}

		// Both axes are rounded to the displayed number of decimals, and a step that rounds to 0
		// becomes one unit of the last decimal place.
		dYScale2=round_dec(dYScale2,iSettings[8]);
		dYScale=round_dec(dYScale,iSettings[8]);
		dYZero2=round_dec(dYZero2,iSettings[8]);
		dYZero=round_dec(dYZero,iSettings[8]);
		if(dYScale==0) dYScale=Math.pow(10,-iSettings[8]);
		if(dYScale2==0) dYScale2=Math.pow(10,-iSettings[8]);

	}

	/**
	 * Keeps only the leading non-zero digit of the value in six-decimal text and zeroes every
	 * later digit. Examples: 8.8 becomes 8, 1234.5 becomes 1000, 0.0345 becomes 0.03 and -37.2
	 * becomes -30.
	 */
	public final double roundValue(double dNum){
		double dRetVar=dNum;
		String sRawValue="";
		boolean bIntegerFound=false;
		String sUniqueScale="";
		sRawValue=DoubleToStr(dRetVar,6,"");
		int iStrLength=sRawValue.length();
		for (int k=0; k < iStrLength; k++){
			if(bIntegerFound){
				if (sRawValue.substring(k,k+1).equals("1") ||
						sRawValue.substring(k,k+1).equals("2") ||
						sRawValue.substring(k,k+1).equals("3") ||
						sRawValue.substring(k,k+1).equals("4") ||
						sRawValue.substring(k,k+1).equals("5") ||
						sRawValue.substring(k,k+1).equals("6") ||
						sRawValue.substring(k,k+1).equals("7") ||
						sRawValue.substring(k,k+1).equals("8") ||
						sRawValue.substring(k,k+1).equals("9")){ 
					sUniqueScale=sUniqueScale+"0";
				}
				else{
					sUniqueScale=sUniqueScale+sRawValue.substring(k,k+1);
				}
			}
			else{
				sUniqueScale=sUniqueScale+sRawValue.substring(k,k+1);
			}
			if (sRawValue.substring(k,k+1).equals("1") ||
					sRawValue.substring(k,k+1).equals("2") ||
					sRawValue.substring(k,k+1).equals("3") ||
					sRawValue.substring(k,k+1).equals("4") ||
					sRawValue.substring(k,k+1).equals("5") ||
					sRawValue.substring(k,k+1).equals("6") ||
					sRawValue.substring(k,k+1).equals("7") ||
					sRawValue.substring(k,k+1).equals("8") ||
					sRawValue.substring(k,k+1).equals("9")){
				bIntegerFound=true;
			}
		}
		dRetVar=verifydbl(sUniqueScale);
		return dRetVar;
	}


	/**
	 * Rounds to a number of decimal places by scaling. Example: 12.3456 with 2 gives
	 * round(1234.56) = 1235, which is 12.35.
	 */
	public static final double round_dec(double dNum, int decimals){
		double dRetVar;
		long power_of_ten = (long)Math.pow(10,decimals);
		dRetVar = Math.round(dNum * power_of_ten);
		dRetVar = dRetVar/power_of_ten;
		return dRetVar;
	}

	/**
	 * Formats a number with a fixed count of decimals and a thousand separator between three-digit
	 * groups. Example: 1234567.891, 2 decimals and "," give "1,234,567.89", and -1234.5 with 1
	 * decimal gives "-1,234.5".
	 */
	public static final String DoubleToStr(double number, int decimalPlaces,String sThousand)
	{
		decimalPlaces = Math.max(0, decimalPlaces);
		// With no decimals and a magnitude below 1000, no grouping is needed, so the rounded value
		// is returned directly.
		if (decimalPlaces == 0 && number < 1e3 && number > -1e3) {
			return Math.round(number) + "";
		}
		long powerOfTen = (long) Math.pow(10, decimalPlaces);
		long roundedNumber = Math.round(number * powerOfTen);
		// Adding powerOfTen keeps the leading zeros of the fraction: with 2 decimals and a
		// remainder of 5, this gives 105, and cutting off the first digit gives "05".
		long fractionDigits = powerOfTen + (Math.abs(roundedNumber)) % powerOfTen;
		String mantissa = "";
		if (decimalPlaces > 0) {
			mantissa = "." + ((fractionDigits + "").substring(1));
		}
		long wholePart = roundedNumber / powerOfTen;

		// The sign has to be written explicitly here, because a whole part of 0 carries none, as
		// in -0.25 becoming "-0.25".
		if (wholePart == 0) { // the number is < 1.0 && > -1.0
			if (number < 0) {
				return "-0" + mantissa;
			}
			else return "0" + mantissa;
		}
		//Print the big number by chunks of 3 digits at a time
		if (wholePart > 0){
			for(;wholePart>=1;wholePart/=1000){
				// Every group but the leftmost is zero-padded to three digits through the +1000
				// trick; the leftmost is written without padding.
				if((wholePart%1000)+1000 >= 1000 && wholePart >= 1000){
					mantissa = sThousand + (((wholePart%1000)+1000) + "").substring(1) + mantissa;
				}
				else mantissa = (wholePart%1000) + mantissa;
			}
		}
		else if(wholePart < 0){
			for(;wholePart<=-1;wholePart/=1000){
				// For negatives the remainder is negative, so subtracting 1000 and cutting off two
				// characters (the sign and the 1) gives the padded digits, and the leftmost group
				// keeps the minus sign.
				if((wholePart%1000)-1000 <= -1000 && wholePart <= -1000){
					mantissa = sThousand + (((wholePart%1000)-1000) + "").substring(2) + mantissa;
				}
				else mantissa = (wholePart%1000) + mantissa;
			}
		}
		return mantissa;
	}


	/**
	 * Accepts "r,g,b" split on the delimiter, "#rrggbb", or one of the listed colour names,
	 * ignoring case. Null or empty input uses the default. Unparseable numbers, or components
	 * above 255 that make Color throw, give black. Negative components are made positive. Later
	 * matches override earlier ones, so "#ff8000" first fails as numbers and then parses as hex to
	 * (255,128,0).
	 */
	public static final Color verifyclr(String temp_v_s,String default_v_s,String delimiter){
		int i_red = 0;
		int i_green = 0;
		int i_blue = 0;
		Color v_color =  new Color(0,0,0);
		if(temp_v_s == null || temp_v_s.equals("") ) temp_v_s = default_v_s;
		try
		{  temp_v_s = temp_v_s.trim(); }
		catch(Exception e)
		{  temp_v_s = "0" + delimiter + "0" + delimiter + "0";  }
		temp_v_s = verifystr(temp_v_s,default_v_s);
		try
		{
			StringTokenizer tokens =  new  StringTokenizer(temp_v_s,delimiter);
			if(tokens.hasMoreTokens())
			{   i_red = Math.abs(Integer.parseInt(tokens.nextToken()));  }
			if(tokens.hasMoreTokens())
			{   i_green = Math.abs(Integer.parseInt(tokens.nextToken()));  }
			if(tokens.hasMoreTokens())
			{   i_blue = Math.abs(Integer.parseInt(tokens.nextToken()));  }
			v_color = new Color(i_red,i_green,i_blue);
		}
		catch(Exception e)
		{ v_color =  new Color(0,0,0); }
		if(temp_v_s.startsWith("#") && temp_v_s.length() > 6){
			i_red = hexconvert(temp_v_s.substring(1,3));
			i_green = hexconvert(temp_v_s.substring(3,5));
			i_blue = hexconvert(temp_v_s.substring(5,7));
			v_color = new Color(i_red,i_green,i_blue); }
		if(temp_v_s.equalsIgnoreCase("red")) v_color=new Color(255,0,0);
		if(temp_v_s.equalsIgnoreCase("light red")) v_color=new Color(255,75,75);
		if(temp_v_s.equalsIgnoreCase("dark red")) v_color=new Color(100,0,0);
		if(temp_v_s.equalsIgnoreCase("green")) v_color=new Color(0,255,0);
		if(temp_v_s.equalsIgnoreCase("light green")) v_color=new Color(75,255,75);
		if(temp_v_s.equalsIgnoreCase("dark green")) v_color=new Color(0,100,0);
		if(temp_v_s.equalsIgnoreCase("blue")) v_color=new Color(0,0,255);
		if(temp_v_s.equalsIgnoreCase("light blue")) v_color=new Color(75,75,255);
		if(temp_v_s.equalsIgnoreCase("dark blue")) v_color=new Color(0,0,100);
		if(temp_v_s.equalsIgnoreCase("orange")) v_color=new Color(255,128,0);
		if(temp_v_s.equalsIgnoreCase("light orange")) v_color=new Color(255,175,100);
		if(temp_v_s.equalsIgnoreCase("dark orange")) v_color=new Color(208,104,0);
		if(temp_v_s.equalsIgnoreCase("yellow")) v_color=new Color(255,255,0);
		if(temp_v_s.equalsIgnoreCase("light yellow")) v_color=new Color(255,255,100);
		if(temp_v_s.equalsIgnoreCase("dark yellow")) v_color=new Color(200,200,0);
		if(temp_v_s.equalsIgnoreCase("pink")) v_color=new Color(255,128,128);
		if(temp_v_s.equalsIgnoreCase("light pink")) v_color=new Color(255,172,172);
		if(temp_v_s.equalsIgnoreCase("dark pink")) v_color=new Color(255,77,77);
		if(temp_v_s.equalsIgnoreCase("purple")) v_color=new Color(255,0,255);
		if(temp_v_s.equalsIgnoreCase("light purple")) v_color=new Color(255,100,255);
		if(temp_v_s.equalsIgnoreCase("dark purple")) v_color=new Color(140,0,140);
		if(temp_v_s.equalsIgnoreCase("grey")) v_color=new Color(127,127,127);
		if(temp_v_s.equalsIgnoreCase("light grey")) v_color=new Color(200,200,200);
		if(temp_v_s.equalsIgnoreCase("dark grey")) v_color=new Color(50,50,50);
		if(temp_v_s.equalsIgnoreCase("black")) v_color=new Color(0,0,0);
		if(temp_v_s.equalsIgnoreCase("white")) v_color=new Color(255,255,255);
		return v_color;
	}

	/**
	 * Converts the first two characters from hexadecimal, ignoring case: "ff" gives 255 and "80"
	 * gives 128. Other characters count as 0, and null or shorter input is treated as "00".
	 */
	public static final int hexconvert(String old_v_s){
		int ivaloffset,iverified;
		String str_hex_temp = "00";
		try
		{  old_v_s = old_v_s.trim(); }
		catch(Exception e)
		{  old_v_s = str_hex_temp;  }
		if (old_v_s.length() < 2)  old_v_s = str_hex_temp;
		ivaloffset=0;
		iverified=0;
		if(old_v_s.substring(0,1).equalsIgnoreCase("0")) ivaloffset=0;
		if(old_v_s.substring(0,1).equalsIgnoreCase("1")) ivaloffset=1;
		if(old_v_s.substring(0,1).equalsIgnoreCase("2")) ivaloffset=2;
		if(old_v_s.substring(0,1).equalsIgnoreCase("3")) ivaloffset=3;
		if(old_v_s.substring(0,1).equalsIgnoreCase("4")) ivaloffset=4;
		if(old_v_s.substring(0,1).equalsIgnoreCase("5")) ivaloffset=5;
		if(old_v_s.substring(0,1).equalsIgnoreCase("6")) ivaloffset=6;
		if(old_v_s.substring(0,1).equalsIgnoreCase("7")) ivaloffset=7;
		if(old_v_s.substring(0,1).equalsIgnoreCase("8")) ivaloffset=8;
		if(old_v_s.substring(0,1).equalsIgnoreCase("9")) ivaloffset=9;
		if(old_v_s.substring(0,1).equalsIgnoreCase("A")) ivaloffset=10;
		if(old_v_s.substring(0,1).equalsIgnoreCase("B")) ivaloffset=11;
		if(old_v_s.substring(0,1).equalsIgnoreCase("C")) ivaloffset=12;
		if(old_v_s.substring(0,1).equalsIgnoreCase("D")) ivaloffset=13;
		if(old_v_s.substring(0,1).equalsIgnoreCase("E")) ivaloffset=14;
		if(old_v_s.substring(0,1).equalsIgnoreCase("F")) ivaloffset=15;

		iverified=ivaloffset*16;
		ivaloffset=0;
		if(old_v_s.substring(1,2).equalsIgnoreCase("0")) ivaloffset=0;
		if(old_v_s.substring(1,2).equalsIgnoreCase("1")) ivaloffset=1;
		if(old_v_s.substring(1,2).equalsIgnoreCase("2")) ivaloffset=2;
		if(old_v_s.substring(1,2).equalsIgnoreCase("3")) ivaloffset=3;
		if(old_v_s.substring(1,2).equalsIgnoreCase("4")) ivaloffset=4;
		if(old_v_s.substring(1,2).equalsIgnoreCase("5")) ivaloffset=5;
		if(old_v_s.substring(1,2).equalsIgnoreCase("6")) ivaloffset=6;
		if(old_v_s.substring(1,2).equalsIgnoreCase("7")) ivaloffset=7;
		if(old_v_s.substring(1,2).equalsIgnoreCase("8")) ivaloffset=8;
		if(old_v_s.substring(1,2).equalsIgnoreCase("9")) ivaloffset=9;
		if(old_v_s.substring(1,2).equalsIgnoreCase("A")) ivaloffset=10;
		if(old_v_s.substring(1,2).equalsIgnoreCase("B")) ivaloffset=11;
		if(old_v_s.substring(1,2).equalsIgnoreCase("C")) ivaloffset=12;
		if(old_v_s.substring(1,2).equalsIgnoreCase("D")) ivaloffset=13;
		if(old_v_s.substring(1,2).equalsIgnoreCase("E")) ivaloffset=14;
		if(old_v_s.substring(1,2).equalsIgnoreCase("F")) ivaloffset=15;

		iverified=iverified+ivaloffset;
		return iverified;
	}

	/**
	 * Returns the first delimited integer for pos 0 and the second for any larger pos, falling
	 * back to the first when there is only one. Example: "40,25" gives 25 at pos 1 and "40" gives
	 * 40. Signs are dropped, and null or non-numeric input gives 0.
	 */
	public static final int verifypos(String temp_v_s, int pos,String delimiter){
		int v_num = 0;
		String v_s = "0,0";
		try
		{v_s = temp_v_s.trim();}
		catch(Exception e)
		{v_s = "0,0";}
		StringTokenizer tokens = new StringTokenizer(v_s,delimiter);
		try
		{
			if(tokens.hasMoreTokens())
			{  v_num = Math.abs(Integer.parseInt(tokens.nextToken())); }
			if (pos>0){
				if(tokens.hasMoreTokens())
					v_num = Math.abs(Integer.parseInt(tokens.nextToken()));
			}
		}
		catch(Exception e)
		{v_num = 0;}
		return v_num;
	}

	/**
	 * Returns the default only for null or "", so whitespace such as " " is kept as it is.
	 */
	public static final String verifystr(String temp_string, String default_string){
		String old_v_s;
		old_v_s=" ";
		if(temp_string == null || temp_string.equals("") ) old_v_s = default_string;
		else  old_v_s = temp_string;
		return old_v_s;
	}

	/**
	 * True only when the first character is 't' or 'T'; null or empty input uses the default, so
	 * "yes" and "1" both give false.
	 */
	public static final boolean verifybool(String old_v_s,String df_val){
		boolean v_bool = false;
		if (old_v_s == null || old_v_s.length() < 1) old_v_s = df_val;
		if (old_v_s.toLowerCase().substring(0,1).equals("t")) {
			v_bool = true; }
		return v_bool;
	}

	/**
	 * True only when the text starts with 'r' or 'R', meaning the series is drawn on the right
	 * axis.
	 */
	public static final boolean verifyscale(String old_v_s,String df_val){
		boolean v_scale = false;
		if (old_v_s == null || old_v_s.length() < 1) old_v_s = df_val;
		if (old_v_s.toLowerCase().substring(0,1).equals("r")) {
			v_scale = true; }
		return v_scale;
	}

	/**
	 * Null, or text that doesn't parse as an int after trimming, gives 0.
	 */
	public static final int verifyint(String old_v_s){
		int v_int = 0;
		String temp_v_s = "0";
		try
		{
			temp_v_s = old_v_s.trim();
		}
		catch(Exception e)
		{ temp_v_s = "0"; }
		try
		{ v_int = Integer.parseInt(temp_v_s); }
		catch(Exception e)
		{ v_int = 0; }
		return v_int;
	}
	/**
	 * Parses "family,style,size" split on the delimiter, where style is B, I, BI or IB (any case)
	 * and anything else means plain. Example: "Arial,B,14" gives bold 14 pt Arial. A non-numeric
	 * size falls back to 12 pt plain Courier, and empty input uses the default.
	 */
	public static final Font verifyfnt(String old_v_s,String def_val,String delimiter){
		String fTemp_Family = "Courier";
		String fTemp_style = "N";
		int fTemp_size =12;
		String temp_v_s;
		try
		{ temp_v_s = old_v_s.trim(); }
		catch(Exception e)
		{ temp_v_s = "Courier|N|10"; }
		temp_v_s = verifystr(temp_v_s,def_val);
		Font ret_f = null;
		StringTokenizer tokens;
		tokens =  new  StringTokenizer(temp_v_s,delimiter);
		try
		{
			if(tokens.hasMoreTokens())
			{   fTemp_Family = tokens.nextToken();    }
			if(tokens.hasMoreTokens())
			{   fTemp_style = (tokens.nextToken()).toUpperCase(); }
			if(tokens.hasMoreTokens())
			{   fTemp_size = Integer.parseInt(tokens.nextToken());   }
			if(fTemp_style.equals("B"))
			{ ret_f = new Font(fTemp_Family,Font.BOLD,fTemp_size);  }
			else if(fTemp_style.equals("I"))
			{ ret_f = new Font(fTemp_Family,Font.ITALIC,fTemp_size); }
			else if( fTemp_style.equals("BI") || fTemp_style.equals("IB") )
			{ ret_f = new Font(fTemp_Family,Font.BOLD+Font.ITALIC,fTemp_size);}
			else
			{ ret_f = new Font(fTemp_Family,Font.PLAIN,fTemp_size);}
		}
		catch(Exception e)
		{ ret_f = new Font("Courier",Font.PLAIN,12); }
		return ret_f;
	}

	/**
	 * Null, or text that doesn't parse as a number after trimming, gives 0.0.
	 */
	public static final double verifydbl(String old_v_s){
		double v_dbl = 0.0;
		String temp_v_s = "0.0";
		try
		{  temp_v_s = old_v_s.trim(); }
		catch(Exception e)
		{  temp_v_s = "0.0";  }
		try
		{ v_dbl = Double.valueOf(temp_v_s).floatValue();  }
		catch(Exception e)
		{ v_dbl = 0.0; }
		return v_dbl;
	}

	/**
	 * Maps crosshair, default, hand, move, text and wait to AWT cursors, ignoring case; a null
	 * value uses def_val, and any other name gives the default cursor.
	 */
	public static final Cursor verifycursor(String old_v_s,String def_val){
		Cursor v_cur = null;
		v_cur=new Cursor(Cursor.DEFAULT_CURSOR);
		String temp_v_s = "default";
		if (def_val == null)
			def_val="default";
		if (old_v_s == null)
			old_v_s=def_val;
		try
		{ temp_v_s = old_v_s.trim(); }
		catch(Exception e)
		{ temp_v_s = "default"; }
		if (temp_v_s.equalsIgnoreCase("crosshair")) v_cur=new Cursor(Cursor.CROSSHAIR_CURSOR);
		if (temp_v_s.equalsIgnoreCase("default")) v_cur=new Cursor(Cursor.DEFAULT_CURSOR);
		if (temp_v_s.equalsIgnoreCase("hand")) v_cur=new Cursor(Cursor.HAND_CURSOR);
		if (temp_v_s.equalsIgnoreCase("move")) v_cur=new Cursor(Cursor.MOVE_CURSOR);
		if (temp_v_s.equalsIgnoreCase("text")) v_cur=new Cursor(Cursor.TEXT_CURSOR);
		if (temp_v_s.equalsIgnoreCase("wait")) v_cur=new Cursor(Cursor.WAIT_CURSOR);
		return v_cur;
	}


	/**
	 * Reads every line of a location resolved against the code base into vLines, decoded with
	 * sCharSet. It returns false for a malformed URL or an I/O error, in which case vLines holds
	 * only the lines read before the failure.
	 */
	private boolean loadFileContents(String loc){
		boolean b = true;
		BufferedReader bufferedreader = null;
		URL url = null;
		try
		{
			url = new URL(this.getCodeBase(), loc);
		}
		catch(MalformedURLException e)
		{
			System.out.println("Bad URL for File Location : " + loc);
			b = false;
		}

		// vLines is replaced before any reading, so a failed load never leaves the previous file's
		// lines in place.
		vLines = new Vector();
		if (url == null) return b;

		try
		{
			URLConnection uc = url.openConnection();
			uc.connect();
    		bufferedreader = new BufferedReader( new InputStreamReader(uc.getInputStream(),sCharSet));

			while ((gString = bufferedreader.readLine()) != null)
			{
				vLines.addElement(gString);
			}
		}
		catch(IOException e)
		{
			System.out.println("IO Error:" + e.getMessage());
			b = false;
		}
		finally
		{
			// The reader is closed in every case, and an error while closing is ignored so it
			// can't change the result.
			try { if (bufferedreader != null) bufferedreader.close(); }
			catch(IOException e) { }
		}
		return b;
	}
}
