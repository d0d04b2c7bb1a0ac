/*
 * Shows a URL on behalf of an applet, with target naming where it should appear.
 */
package be.velvovan.applet;

public interface Browser
{
	void showDocument(Applicet applet, java.net.URL url, String target);
}
