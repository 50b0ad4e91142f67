import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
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
		return new MouseEvent(applet, id, 0, 0, x, y, 0, false);
	}

	// what the task prints on standard output
	static String printed(Callable<?> task) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			onEdt(task);
		}
		finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	// starting the page's applet opens a notice naming the product, whose address opens its page
	static void assertEvaluationNotice(String page, String product, String url) throws Exception {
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
			pressed.getActionListeners()[0].actionPerformed(new ActionEvent(pressed, ActionEvent.ACTION_PERFORMED, url));
			return null;
		});
		assertEquals("showDocument " + url + " _blank", out.trim());
		notice.dispose();
	}
}
