/*
 * A greeting applet that can also run on its own: main goes through runAsApplication, init adds a
 * Swing browser only in that mode, and paint reads its text and colour parameters on each repaint.
 */
import be.velvovan.applet.Applicet;
import be.velvovan.pub.ParameterParser;
import be.velvovan.pub.SwingBrowser;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

public class Hello extends Applicet
{
	public static void main(String[] args)
	{
		new Hello().runAsApplication(args);
	}

	public String[][] getParameterInfo()
	{
		return new String[][] {
			{ "text",  "String", "the greeting shown" },
			{ "color", "Color",  "its colour: a name or #rrggbb" },
			{ "url",   "URL",    "the document shown on a mouse click" } };
	}

	public void init()
	{
		// The browser is set only when run as an application; inside a page the context's own
		// showDocument stays in use.
		if (isApplication()) ((Context) getAppletContext()).setBrowser(new SwingBrowser());
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent mev) {
				try {
					// A relative url parameter resolves against the document base; a malformed one
					// is shown in the status line instead.
					getAppletContext().showDocument(new URL(getDocumentBase(), getParameter("url")));
				}
				catch (MalformedURLException exc) {
					showStatus(exc.toString());
				}
			}
		});
	}

	public void paint(Graphics g)
	{
		g.setColor(ParameterParser.getColorParameter(this, "color", "blue"));
		// The point 20, 40 is the text baseline; with no text parameter the greeting resource
		// string is drawn.
		g.drawString(getParameter("text", getI18NString("greeting")), 20, 40);
	}
}
