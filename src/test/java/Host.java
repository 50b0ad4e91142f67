import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the applets through AppletViewer, as a user does, and drives them on the AWT event
 * thread, where the host paints them too.
 */
final class Host
{
	@SuppressWarnings("unchecked")
	static <T> T onEdt(final Callable<T> task) throws Exception {
		final Object[] result = new Object[1];
		final Exception[] error = new Exception[1];
		// Results and exceptions pass out through arrays, since the lambda can assign no local and
		// throw no checked exception. Calling this from the event thread itself throws.
		EventQueue.invokeAndWait(() -> {
			try {
				result[0] = task.call();
			}
			catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null)
			throw error[0];
		return (T) result[0];
	}

	static Applet open(String page) throws Exception {
		return onEdt(() -> AppletViewer.open(page));
	}

	// the applet's paint into an image; the first one starts the chart up, as the host's does
	static BufferedImage render(Applet applet) throws Exception {
		BufferedImage image = new BufferedImage(applet.getWidth(), applet.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> {
			applet.paint(image.getGraphics());
			return null;
		});
		return image;
	}

	static MouseEvent mouse(Applet applet, int id, int x, int y) {
		// Time, modifiers and click count are all 0, and the event is no popup trigger.
		return new MouseEvent(applet, id, 0, 0, x, y, 0, false);
	}

	static void move(Applet applet, int x, int y) throws Exception {
		onEdt(() -> {
			((MouseMotionListener) applet).mouseMoved(mouse(applet, MouseEvent.MOUSE_MOVED, x, y));
			return null;
		});
	}

	// what pressing the mouse at each point prints
	static String press(Applet applet, int[]... points) throws Exception {
		return printed(() -> {
			for (int[] p : points)
				((MouseListener) applet).mousePressed(mouse(applet, MouseEvent.MOUSE_PRESSED, p[0], p[1]));
			return null;
		});
	}

	// whether the examples' value box of text, for the pointer at x,y, is drawn: popup background
	// up to 8 px past the text in the popup font, then the black outline
	static boolean valueBox(Applet applet, BufferedImage image, int x, int y, String text) {
		FontMetrics fm = applet.getFontMetrics(new Font("Arial", Font.BOLD, 12));
		// The value box sits 4 px above the pointer, and row is a line inside it, below the
		// outline.
		int right = x + fm.stringWidth(text) + 8, row = y - 4 - fm.getHeight() + 2;
		return image.getRGB(right - 1, row) == new Color(255, 255, 200).getRGB() && image.getRGB(right, row) == Color.black.getRGB();
	}

	// the rows in column x drawn in a line's color
	static String rows(BufferedImage image, int x, Color line) {
		String rows = "";
		for (int y = 0; y < image.getHeight(); y++)
			if (image.getRGB(x, y) == line.getRGB())
				rows += " " + y;
		return rows;
	}

	// what the task prints on standard output, caught on the event thread so that no other event,
	// such as the host's first paint of another applet, prints into it
	static String printed(Callable<?> task) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		onEdt(() -> {
			// autoflush lets the buffer hold all output before it is read.
			System.setOut(new PrintStream(buffer, true));
			try {
				return task.call();
			}
			finally {
				// Restored even when the task throws, so later tests print to the console again.
				System.setOut(out);
			}
		});
		return buffer.toString();
	}

	// starting the page's applet opens a notice naming the product, whose address opens its page
	static void assertEvaluationNotice(String page, String product, String url) throws Exception {
		// Frames open before the page are left out, so only the notice this applet opens is found.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		open(page);
		Frame notice = null;
		for (Frame frame : Frame.getFrames())
			if (!before.contains(frame) && frame.isShowing() && frame.getTitle().contains("Evaluation"))
				notice = frame;
		assertNotNull(notice);
		String text = "";
		Button link = null;
		for (Component c : notice.getComponents()) {
			if (c instanceof Label)
				text += ((Label) c).getText();
			if (c instanceof Button)
				link = (Button) c;
		}
		assertTrue(text, text.contains(product));
		final Button pressed = link;
		String out = printed(() -> {
			// The action command carries the address, which the applet passes to showDocument.
			pressed.getActionListeners()[0].actionPerformed(new ActionEvent(pressed, ActionEvent.ACTION_PERFORMED, url));
			return null;
		});
		assertEquals("showDocument " + url + " _blank", out.trim());
		// Disposed so the notice does not stay open for later tests.
		notice.dispose();
	}
}
