/*
 * Opens a URL by running an external command, whose template comes from the applet's localized
 * properties for this class, keyed by operating-system name. The template is parsed once into
 * static fields shared by all instances, then filled with the URL and target on each call.
 */
package be.velvovan.pub;

import be.velvovan.applet.Applicet;
import be.velvovan.applet.Browser;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.StringTokenizer;

public class ExecBrowser implements Browser
{
	/**
	 * Assigned after amfLaunch; once it is non-null, the templates have been built.
	 */
	private static MessageFormat mfLaunch = null;
	private static MessageFormat[] amfLaunch = null;


	public void showDocument(Applicet applet, URL url, String target)
	{
		if (mfLaunch == null) {
			Properties prop = applet.getI18NDelegate().getI18NSet(ExecBrowser.class);
			String sOS = System.getProperty("os.name");
			// Any Windows version without an entry of its own uses the plain "Windows" key.
			if (sOS.startsWith("Windows") && prop.getProperty(sOS) == null) {
				sOS = "Windows";
			}
			String sLaunch = prop.getProperty(sOS, "netscape {0}");
			// Splitting on whitespace gives one argument per token, so a template "cmd {0}"
			// becomes the arguments "cmd" and the URL, with {1} available for the target.
			StringTokenizer st = new StringTokenizer(sLaunch);
			MessageFormat[] amf = new MessageFormat[st.countTokens()];
			for (int i = 0; i < amf.length; i++) {
				amf[i] = new MessageFormat(st.nextToken());
			}
			amfLaunch = amf;
			mfLaunch = new MessageFormat(sLaunch);
		}
		try {
			Object[] aoArgs = new Object[]{url.toExternalForm(), target};
			String[] asCommand = new String[amfLaunch.length];
			for (int i = 0; i < asCommand.length; i++) {
				asCommand[i] = amfLaunch[i].format(aoArgs);
			}
			Runtime.getRuntime().exec(asCommand);
		}
		catch (java.io.IOException exc) {
			exc.printStackTrace();
		}
	}
}
