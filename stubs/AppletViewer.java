/*
 * Reads the page, builds the class named in the code attribute by reflection, and acts as both its
 * stub and its context, calling init and start before the frame is shown.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the applet host (a web browser or applet viewer), which JDK 17 no longer has. It
 * reads a page's first applet tag and its param tags, and starts the applet in a window. Links the
 * browser would open are printed as "showDocument <url> <target>".
 */
public class AppletViewer implements AppletStub, AppletContext
{
	private final Map<String, String> params = new HashMap<String, String>();
	private URL page;
	private Applet applet;

	public static void main(String[] args) throws Exception {
		open(args[0]);
	}

	public static Applet open(String page) throws Exception {
		AppletViewer viewer = new AppletViewer();
		File file = new File(page).getAbsoluteFile();
		viewer.page = file.toURI().toURL();
		String html = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		Matcher tag = Pattern.compile("(?is)<applet\\b(.*?)>(.*?)</applet>").matcher(html);
		if (!tag.find())
			throw new IllegalArgumentException("no <applet> tag in " + page);
		Map<String, String> attributes = attributes(tag.group(1));
		Matcher param = Pattern.compile("(?is)<param\\b(.*?)>").matcher(tag.group(2));
		while (param.find()) {
			Map<String, String> p = attributes(param.group(1));
			viewer.params.put(p.get("name"), p.get("value"));
		}
		String code = attributes.get("code").replaceAll("\\.class$", "");
		viewer.applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
		viewer.applet.setStub(viewer);
		viewer.applet.setPreferredSize(new Dimension(Integer.parseInt(attributes.get("width")), Integer.parseInt(attributes.get("height"))));
		Frame frame = new Frame(code);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				System.exit(0);
			}
		});
		frame.add(viewer.applet);
		viewer.applet.init();
		viewer.applet.start();
		frame.pack();
		frame.setVisible(true);
		return viewer.applet;
	}

	// name="value", name='value' or name=value pairs of a tag
	private static Map<String, String> attributes(String tag) {
		Map<String, String> result = new HashMap<String, String>();
		Matcher m = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tag);
		while (m.find()) {
			String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			result.put(m.group(1).toLowerCase(), value);
		}
		return result;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return page;
	}

	public URL getCodeBase() {
		try {
			return new URL(page, ".");
		}
		catch (java.net.MalformedURLException e) {
			return page;
		}
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * Ignores the name and gives the one applet, where a browser gives null for an unknown name.
	 */
	public Applet getApplet(String name) {
		return applet;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		System.out.println("showDocument " + url + " " + target);
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	/**
	 * Keeps nothing, so getStream gives null, unlike a browser, which returns the stream stored
	 * for the key.
	 */
	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyIterator();
	}
}
