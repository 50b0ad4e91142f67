package netscape.javascript;

import java.applet.Applet;

/**
 * Stand-in for the web browser's JavaScript bridge, which no applet host here provides. eval
 * prints the script that the page would run.
 */
public class JSObject
{
	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	/**
	 * Only prints the script; the browser's bridge runs it.
	 */
	public Object eval(String script) {
		System.out.println("javascript: " + script);
		return null;
	}
}
