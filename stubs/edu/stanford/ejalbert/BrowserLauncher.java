// Stand-in for Eric Albert's BrowserLauncher 1.x (edu.stanford.ejalbert), which no registry serves:
// hands the URL to the desktop's opener, xdg-open.
package edu.stanford.ejalbert;

import java.io.IOException;

public class BrowserLauncher
{
	private BrowserLauncher() { }

	public static void openURL(String url) throws IOException
	{
		// Always xdg-open here; BrowserLauncher itself chose a launcher per operating system.
		Runtime.getRuntime().exec(new String[] { "xdg-open", url });
	}
}
