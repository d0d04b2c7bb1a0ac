/*
 * Displays the URL in the applet's status line instead of opening it.
 */
package be.velvovan.applet;

public class DummyBrowser implements Browser
{
  public void showDocument(Applicet applet, java.net.URL url, String target)
	{
		applet.showStatus("DummyBrowser: " + url.toExternalForm());
	}
}
