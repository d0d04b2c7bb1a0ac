/*
 * Opens the URL in the system's browser through the BrowserLauncher library, ignoring the applet
 * and the target; an IOException is only printed.
 */
package be.velvovan.pub;

import be.velvovan.applet.Applicet;
import be.velvovan.applet.Browser;

import edu.stanford.ejalbert.BrowserLauncher;

import java.io.IOException;
import java.net.URL;

public class EricAlbertBrowser implements Browser
{

 public void showDocument(Applicet applet, URL url, String target)
	{
		try {
			BrowserLauncher.openURL(url.toExternalForm());
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
