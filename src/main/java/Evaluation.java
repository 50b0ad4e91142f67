/*
 * Builds the notice and shows it from the constructor, so creating an Evaluation is enough to put
 * it on screen. The button's listener turns the address into a URL and asks the applet's context
 * to open it in a new browser window.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The trial version's evaluation notice: a small window naming the product and its page. Pressing
 * the page's address opens it through the applet's context.
 */
public class Evaluation
{
	public Evaluation(final Applet applet, String product, final String url) {
		final Frame notice = new Frame("Evaluation version");
		notice.add(new Label(product, Label.CENTER), BorderLayout.NORTH);
		notice.add(new Label("This is an evaluation version. The full version is available at:", Label.CENTER), BorderLayout.CENTER);
		Button link = new Button(url);
		link.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					applet.getAppletContext().showDocument(new URL(url), "_blank");
				}
				catch (MalformedURLException e) {
					// An address that is not a valid URL only prints the trace, and the notice
					// stays open.
					e.printStackTrace();
				}
			}
		});
		notice.add(link, BorderLayout.SOUTH);
		notice.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				// AWT frames do not close on their own, and disposing here closes only the notice,
				// not the applet.
				notice.dispose();
			}
		});
		// Packing first gives the frame its real size, so the centring on the screen that follows
		// uses that size.
		notice.pack();
		notice.setLocationRelativeTo(null);
		notice.setVisible(true);
	}
}
