/*
 * Builds AudioClip objects for a URL or a resource. It tries, in turn, a parent Applet, the static
 * Applet.newAudioClip found by reflection, and FallbackAudioClip. Failures are swallowed, so
 * callers get null rather than an exception, except for a null URL.
 */
package be.velvovan.applet;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

class AudioClipFactory
{
	/**
	 * Stays null when the lookup fails, which sends getAudioClip(URL, Applet) to
	 * FallbackAudioClip.
	 */
	private static Method mtdNewAudioClip = null;
		
 static {
		try {
			mtdNewAudioClip = Applet.class.getMethod("newAudioClip", new Class[]{URL.class});
		}
		catch (Throwable thr) {
		}
	}

	static AudioClip getAudioClip(URL url)
	{ return getAudioClip(url, (Applet) null); }

	static AudioClip getAudioClip(URL url, String name)
	{ return getAudioClip(url, name, null); }

	static AudioClip getAudioClip(URL url, String name, Applet parent)
	{

		try {
		  // name is resolved relative to url; a malformed result gives null.
		  return getAudioClip(new URL(url, name), parent);
		}
		catch (MalformedURLException exc) {
			return null;
		}
	}

	static AudioClip getAudioClip(URL url, Applet parent)
	{
		if (url == null) {
			throw new IllegalArgumentException("URL null");
		}
		AudioClip ac = null;
		try {
			if (parent != null) {
				ac = parent.getAudioClip(url);
			}
		}
		catch (Throwable thr) { }
		// Runs even when the parent returned null or threw, so the static routes still get a try.
		try{
			if (ac == null) {
				if (mtdNewAudioClip != null) {
					ac = (AudioClip) mtdNewAudioClip.invoke(null, new Object[] {url});
				}
				else {
					ac = new FallbackAudioClip(url);
				}
			}
		}
		catch (Throwable thr) {  }
		return ac;
	}

	static AudioClip getAudioClip(Applicet applet, String strFile, int type)
	{
		FallbackAudioClip ac = null;
		try {
			// Any failure opening or decoding the resource leaves the result null.
			InputStream input = applet.getResourceAsStream(strFile, type);
			ac = new FallbackAudioClip(input);
		}
		catch (Throwable exc) {
		}
	return ac;	}

}
