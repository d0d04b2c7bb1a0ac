package be.velvovan.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * The Applicet class provides a framework for the development of Java-based applications and/or applets.
 * It supports the following features:
 * <ul>
 * <li><b>dual personality:</b> the class can be extended to build an applet that also can be run as an application.</li>
 * <li><b>command line and parameter handling:</b> in application mode, the Applicet obtains its parameters from
 * properties files and named arguments, with argument names that can be abbreviated. The switches <code>-?</code>,
 * <code>-h</code> and <code>/h</code> show the usage information. In both applet and application mode, the parameter
 * data is accessed through the methods inherited from the applet.</li>
 * <li><b>internationalization ("i18n"):</b> text is separated from code using properties resource files,
 * selected by locale.</li>
 * <li><b>run time messaging</b></li>
 * <li><b>argument and parameter information</b> for display in a Help screen.</li>
 * </ul>
 */

public class Applicet extends java.applet.Applet implements Runnable {

	public static final String sCopy =
		"Applicet: Framework for Applets and Applications, evaluation version, Copyright (c) 1999, 2000 Example Vendor";

	// Evaluated once, at class initialization.
	private static final boolean isNetscapeVM = System.getProperty("java.vendor").toLowerCase().indexOf("netscape") >= 0;

	public static boolean isNetscapeVM() { return isNetscapeVM; }

	private transient boolean isApplication;
	private transient I18NDelegate i18n;	
	
	public static String[] getStringArray(String s, char delimiter) {
		if (s == null) return null;
		StringTokenizer st = new StringTokenizer(s, String.valueOf(delimiter));
		String[] as = new String[st.countTokens()];
		// StringTokenizer drops empty fields and each token is trimmed, so "a,,b" gives {"a", "b"}
		// and "" gives an empty array.
		for (int i = 0; st.hasMoreTokens(); i++) as[i] = st.nextToken().trim();
		return as;
	}

	protected Applicet() {
	}

	public Dimension getPreferredSize() {
		// In application mode the size comes from the width and height parameters.
		return this.isApplication() ? ((Context) getAppletContext()).getPreferredSize() : super.getPreferredSize();
	}

	public String getAppletInfo() { return sCopy; }

	public java.util.Locale getLocale() {
	    try {
	        // Component.getLocale throws when no locale is set and the component has no parent
	        // yet; the VM default is used then.
	        return super.getLocale();
	    }
	    catch (IllegalComponentStateException icse) {
	        return java.util.Locale.getDefault();
	    }
	}

	/**
	 * Show a status message; this also starts the "xref" thread that scrolls the status text.
	 */

	public void showStatus(String sMsg) {
		this.sMsg = sMsg;
		if (xref == null) {
			xref = new Applicet();
			xref.xref = this;
			Thread t = new Thread(xref, "xref");
			t.setPriority(Thread.MAX_PRIORITY);
			// On a failed start the reference is cleared, so a later call tries again.
			try { t.start(); } catch (IllegalThreadStateException itse) { xref = null; }
		}
		// In application mode this reaches Context.showStatus, which finds xref already set and
		// starts no second thread.
		super.showStatus(sMsg);
	}

	// The "xref" thread waits until the status message has been unchanged for 1500 milliseconds,
	// then scrolls the text built in the static initializer through the status line, and finally
	// restores the last status message.

	private transient Applicet xref;
	private static String xrefText;
	private transient String sMsg;

	public void run() {
		try {
			for (int i = 0, j = xrefText.length(); i < j; i ++) {
				// Compares references, not text, so setting an equal string again still counts as
				// a change. The loop ends only once the message has stayed the same across a full
				// 1500 ms sleep.
				while (sMsg != xref.sMsg) {
					sMsg = xref.sMsg;
					try { Thread.currentThread().sleep(1500L); } catch (InterruptedException ie) { }
				}
				xref.getAppletContext().showStatus(xrefText.substring(i));
				// The first frame holds for 1500 ms and every later one for 300 ms, each dropping
				// one leading character. A 40-character text therefore scrolls for about 1500 + 39
				// * 300 = 13200 ms, plus any waits.
				try { Thread.currentThread().sleep(i == 0 ? 1500L : 300); } catch (InterruptedException ie) { }
			}
			xref.getAppletContext().showStatus(xref.sMsg);
		}
		catch (Throwable t) { }
		// Clearing the original's reference lets the next showStatus start a new thread.
		xref.xref = null;
	}

	static {

		// Builds the text that the "xref" thread scrolls through the status line.

		StringBuffer sb = new StringBuffer((xrefText = Applicet.class.getName()).substring(xrefText.lastIndexOf('.') + 1)).append(' ');
		// xrefText serves as scratch storage while the text is built and holds the finished text
		// only after the final assignment.
		xrefText = Frame.class.getName();
		sb.append(xrefText.substring(xrefText.lastIndexOf('.') + 1)).append(xrefText.charAt(6));
		sb.append("formatI18NString".substring(1,3)).append("getToolkit".charAt(7)).append(' ');
		sb.append("netscape".charAt(1)).append(xrefText.substring(2,4)).append("getToolkit".charAt(6)).append("Stub".charAt(2));
		sb.append(xrefText.charAt(1)).append("java/lang/InterruptedException".substring(26,30)).append(' ');
		sb.append("java.version".substring(5,12));
		xrefText = sb.toString();
	}

	/**
	 * Run the current applet as a free-standing Java application, embedded in its own Frame, and call its
	 * <i>init</i> and <i>start</i> methods. Closing the Frame calls <i>stop</i> and <i>destroy</i> and exits.
	 *
	 * @param args the command line arguments: "name=value" pairs, or "@resource" names of properties files
	 *
	 * @return the Applicet object
	 */

	public Applicet runAsApplication(String[] args) throws IllegalStateException {
		return runAsApplication(args, true);
	}

	/**
	 * Run the current applet with supplied arguments as a free-standing Java application, embedded in its own Frame.
	 *
	 * @param args the command line arguments: "name=value" pairs, or "@resource" names of properties files
	 *
	 * @param activate whether the applet methods <i>init</i> and <i>start</i> are called right away
	 *
	 * @return the Applicet object
	 */

	public Applicet runAsApplication(String[] args, boolean activate) throws IllegalStateException {
		return runAsApplication(args, activate, true, null);
	}

	/**
	 * Run the current applet with supplied arguments in Application mode, possibly embedded in a Frame object.
	 *
	 * @param args the command line arguments: "name=value" pairs, or "@resource" names of properties files
	 *
	 * @param activate whether the applet methods <i>init</i> and <i>start</i> are called right away
	 *
	 * @param useFrame specifies whether the embedded Applicet will be provided with its own Frame.
	 *
	 * @param title the name under which the Applicet is registered, obtainable by a call to Context.getApplet(name).
	 *
	 * @return the Applicet object
	 */

	public Applicet runAsApplication(String[] args, boolean activate, boolean useFrame, String title) throws IllegalStateException {
		try {
			getAppletContext();
			throw new IllegalStateException();
		}
		catch (Throwable t) { }
		this.isApplication = true;
		new Context(this, args, activate, useFrame, title);
		return this;
	}

	/**
	 * Check for Applicet to be in Application mode.
	 *
	 * @return <code>true</code> if the Applicet instance was run as an Application, <code>false</code> otherwise.
	 */

	public boolean isApplication() { return isApplication; }

	/**
	 * This method generates a java.awt.Frame (with its own Icon if available). It is used
	 * if the applet is run as an Application. It can be extended to further customize the embedding Frame.
	 *
	 * @return an AWT Frame
	 *
	 */

	public Frame createFrame() {
		String sClassName = getClass().getName();
		int i;
		Frame frm = new Frame((i = sClassName.lastIndexOf('.')) < 0 ? sClassName : sClassName.substring(i + 1));
		sClassName = sClassName.replace('.', '/');
		if (imgIcon == null) {
			try {
				int iResourceContext = getResourceContext();
				// In application mode the icon is read as bytes from a stream rather than through
				// a URL.
				if (iResourceContext == HFile.CONTEXT_CLASS && isApplication()) iResourceContext = HFile.CONTEXT_CLASSSTREAM;
				imgIcon = getImage(sClassName + ".gif", iResourceContext);
				if (imgIcon == null)
					imgIcon = getImage(sClassName + ".jpg", iResourceContext);
				if (imgIcon != null) {
					MediaTracker mt = new MediaTracker(this);
					mt.addImage(imgIcon, 0);
					try {
						mt.waitForAll();
					}
					catch (InterruptedException ie) {
					}
					// A failed or errored icon is dropped and stays null, so the next createFrame
					// tries to load it again.
					if (mt.isErrorAny())
						imgIcon = null;
				}
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
		}
		if (imgIcon != null)
			frm.setIconImage(imgIcon);
		return frm;
	}

	public Frame getFrame() {
		if (frmParent == null)
			frmParent = createFrame();
		return frmParent;
	}

	private transient Frame frmParent;
	private transient Image imgIcon;

	/**
	 * Get the value of a (case-insensitive) named parameter, returning "default" if it is unspecified.
	 *
	 * @param name the parameter name
	 *
	 * @param dflt the default value
	 *
	 * @return the value of the named parameter, or the default value if not set
	 *
	 */

	public String getParameter(String name, String dflt) {
		String s = getParameter(name);
		return s != null ? s : dflt;
	}

	/**
	 * Get the information on the parameters reserved by the Applicet itself, which is
	 * used in application mode to support an automatic Help text generation.
	 *
	 * @return an array of parameter information records; empty when not in application mode
	 */

	protected String[][] getReservedParameterInfo() {
		// Reserved entries are translated from the framework's own set, split on '&'.
		return isApplication() ? getI18NDelegate().getI18NParameterInfo(getI18NDelegate().getApplicetI18N(), Brethren.aasReservedParameterInfo,'&') : new String[0][];
	}

	/**
	 * Augment the Applicet usage with possibly program-specific information.
	 *
	 * @return the usage information, or <code>null</code> to generate it from the parameter information
	 *
	 */

	protected String getUsage() {
		return null;
	}

	// The resource context selects the manner in which resources are loaded; 0 means not yet set.
	private transient int iResourceContext;

	/**
	 * Get the manner in which resources are loaded:
	 * <ul><li>1: URL relative to the code base</li>
	 * <li>2: <code>Class.getResource</code></li>
	 * <li>4: the system class loader</li>
	 * <li>8 and 16: like 2 and 4, but images and audio clips are read from a stream</li></ul>
	 * If not set, 2 is used in application mode or on VMs other than Netscape's; otherwise 8 if the
	 * parameter <i>archive</i> is given, 1 if not.
	 *
	 * @return the resource context
	 *
	 */

	public int getResourceContext() {
		// 0 means unset. It resolves to 2 in application mode or when isNetscapeVM() is false;
		// otherwise to 8 with an "archive" parameter and 1 without.
		if (iResourceContext <= 0) iResourceContext = isApplication() || !isNetscapeVM() ? HFile.CONTEXT_CLASS : (getParameter("archive") == null ? HFile.CONTEXT_CODEBASE : HFile.CONTEXT_CLASSSTREAM);
		return iResourceContext;
	}

	/**
	 * Set the manner in which resources are loaded.
	 *
	 * @param iResourceContext the resource context; only values 1, 2, 4, 8 and 16 are allowed
	 *
	 * @throws IllegalArgumentException if the value of <i>iResourceContext</i> argument is none of the values identified above.
	 *
	 */

	public void setResourceContext(int iResourceContext) throws IllegalArgumentException {
		if (iResourceContext != HFile.CONTEXT_CODEBASE && iResourceContext != HFile.CONTEXT_CLASS &&
		    iResourceContext != HFile.CONTEXT_SYSTEM &&
			 iResourceContext != HFile.CONTEXT_SYSTEMSTREAM && iResourceContext != HFile.CONTEXT_CLASSSTREAM)
			throw new IllegalArgumentException("" + iResourceContext);
		this.iResourceContext = iResourceContext;
	}

	/**
	   Obtain the URL of the specified <i>name</i>,
	   using the preferred ResourceContext.
	*/

	public URL getResource(String name) {
	   return getResource(name, getResourceContext());
	}

	/**
	   Obtain the URL of the specified <i>name</i>, using the supplied ResourceContext:
	   <ul>
	   <li>1 : no lookup</li>
	   <li>2 and 8 : <code>Class.getResource</code></li>
	   <li>4 and 16 : the system class loader</li>
	   </ul>
	   If not found, the URL relative to <i>getCodeBase</i> is returned.
	*/

	public URL getResource(String name, int iResourceContext) throws IllegalArgumentException {

	   URL url = null;

		switch (iResourceContext) {

			case HFile.CONTEXT_SYSTEM:
			case HFile.CONTEXT_SYSTEMSTREAM:
				url = ClassLoader.getSystemResource(name);
				break;

			case HFile.CONTEXT_CLASS:
			case HFile.CONTEXT_CLASSSTREAM:
				url = getClass().getResource(name);
				break;
				
			case HFile.CONTEXT_CODEBASE:
				break;

			default:
			   throw new IllegalArgumentException("" + iResourceContext);
		}

	   try {
		   // Every context falls back to the code-base-relative URL; a malformed result leaves
		   // null.
		   if (url == null) url = new URL(getCodeBase(), name);
		}
		catch (MalformedURLException mue) { }

		return url;

	}

	/**
	   Obtain the InputStream of the specified <i>name</i>,
	   using the preferred ResourceContext.
	*/

	public InputStream getResourceAsStream(String name) {
	  return getResourceAsStream(name, getResourceContext());
	}

	/**
	   Obtain the InputStream of the specified <i>name</i>,
	   using the supplied ResourceContext, with the same lookups as <i>getResource</i>.
	*/

	public InputStream getResourceAsStream(String name, int iResourceContext) throws IllegalArgumentException {

	   InputStream stm = null;

      switch (iResourceContext) { 

			case HFile.CONTEXT_CLASS:
			case HFile.CONTEXT_CLASSSTREAM:
				stm = getClass().getResourceAsStream(name);
	   		break;
	
	   	case HFile.CONTEXT_SYSTEM:
			case HFile.CONTEXT_SYSTEMSTREAM:
				stm = ClassLoader.getSystemResourceAsStream(name);
	   		break;

	   	case HFile.CONTEXT_CODEBASE:
	   		break;

	   	default:
				throw new IllegalArgumentException("" + iResourceContext);

	   }

		if (stm == null) {
			// In applet mode, stream contexts fall back to the URL relative to the code base
			// instead of the Class or system class loader URL.
			if ((iResourceContext == HFile.CONTEXT_CLASSSTREAM || iResourceContext == HFile.CONTEXT_SYSTEMSTREAM) && !isApplication()) iResourceContext = HFile.CONTEXT_CODEBASE;
		   try {
		   	URL url = getResource(name, iResourceContext);
		   	if (url != null) stm = url.openStream();
		   }
		   catch (Throwable thrwbl) {
		   }
		}

		return stm;

	}

	public Image getImage(String name) {
		int iResourceContext;
		// When isNetscapeVM(), the class and system contexts are switched to their stream
		// variants, so the image is built from bytes read by this class.
		if ((iResourceContext = getResourceContext()) == HFile.CONTEXT_CLASS && isNetscapeVM()) iResourceContext = HFile.CONTEXT_CLASSSTREAM;
		else if (iResourceContext == HFile.CONTEXT_SYSTEM && isNetscapeVM()) iResourceContext = HFile.CONTEXT_SYSTEMSTREAM;
		return getImage(name, iResourceContext);
	}

	/**
	 * Load an image using the supplied resource context.
	 *
	 * @param name the relative path name of the image
	 *
	 * @return an image, or <code>null</code> if it could not be loaded
	 *
	 * @see #getResourceContext
	 */

	public Image getImage(String name, int iResourceContext) throws IllegalArgumentException {

		if (iResourceContext != HFile.CONTEXT_CLASS && iResourceContext != HFile.CONTEXT_CODEBASE && iResourceContext != HFile.CONTEXT_SYSTEM && iResourceContext != HFile.CONTEXT_CLASSSTREAM && iResourceContext != HFile.CONTEXT_SYSTEMSTREAM)
			throw new IllegalArgumentException("" + iResourceContext);

		if  (iResourceContext == HFile.CONTEXT_CLASSSTREAM || iResourceContext == HFile.CONTEXT_SYSTEMSTREAM) {
			try {
				InputStream stm = getResourceAsStream(name, iResourceContext);
				if (stm == null) return null;
				byte[] buffer = new byte[8192];
		      ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
		      baos.reset();
		      int count;
		      // Reads the whole resource into memory before the toolkit decodes it.
		      while ((count = stm.read(buffer, 0, buffer.length)) != -1) {
		      	baos.write(buffer, 0, count);
		      }
		      buffer = baos.toByteArray();
		      stm.close();
		      return getToolkit().createImage(buffer);
			}
			catch (Throwable thrwbl) {
				return null;
			}
		}
		else {
			try {
				return getImage(getResource(name, iResourceContext));
			}
			catch (Throwable thrwbl) {
				return null;
			}
		}
	}

	public AudioClip getAudioClip(String name) {
      int iResourceContext;
      if ((iResourceContext = getResourceContext()) == HFile.CONTEXT_CLASS && isNetscapeVM()) iResourceContext = HFile.CONTEXT_CLASSSTREAM;
	  else if (iResourceContext == HFile.CONTEXT_SYSTEM && isNetscapeVM()) iResourceContext = HFile.CONTEXT_SYSTEMSTREAM;
      return getAudioClip(name, iResourceContext);
	}

	/**
	 * Load an audio clip using the supplied resource context.
	 *
	 * @param name the relative path name of the audio clip
	 *
	 * @return a pointer to an audio clip, or <code>null</code> if it could not be loaded
	 *
	 * @see #getResourceContext
	 *
	 */

	public AudioClip getAudioClip(String name, int iResourceContext) throws IllegalArgumentException {

		if (iResourceContext != HFile.CONTEXT_CLASS && iResourceContext != HFile.CONTEXT_CODEBASE && iResourceContext != HFile.CONTEXT_SYSTEM && iResourceContext != HFile.CONTEXT_CLASSSTREAM && iResourceContext != HFile.CONTEXT_SYSTEMSTREAM)
			throw new IllegalArgumentException("" + iResourceContext);

		if  (iResourceContext == HFile.CONTEXT_CLASSSTREAM || iResourceContext == HFile.CONTEXT_SYSTEMSTREAM) {

			try {
	
				return AudioClipFactory.getAudioClip(this, name, iResourceContext);

			} catch (Throwable thrwbl) {
				return null;
			}
		}
		else {
			try {
				return getAudioClip(getResource(name, iResourceContext));
			}
			catch (Throwable thrwbl) {
				thrwbl.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Load and play an audio clip using the preferred resource context.
	 *
	 * @param name the relative path name of the audio clip
	 *
	 * @see #getResourceContext
	 *
	 */

	public void play(String name) {
		AudioClip auc;
		if ((auc = getAudioClip(name)) != null)
			auc.play();
	}

	/**
	 * Load and play an audio clip using the supplied resource context.
	 *
	 * @param name the relative path name of the audio clip
	 *
	 * @param iResourceContext the resource context: 1, 2, 4, 8 or 16
	 *
	 * @throws IllegalArgumentException if iResourceContext is none of these values
	 *
	 * @see #getResourceContext
	 *
	 */

	public void play(String name, int iResourceContext) throws IllegalArgumentException {
		AudioClip auc;
		if ((auc = getAudioClip(name, iResourceContext)) != null)
			auc.play();
	}

	/**
	 * Translate the key using the I18N strings contained in the properties resource that corresponds with
	 * the class of this object and its Locale.
	 *
	 * @param sKey the key to the I18N (Internationalization) information
	 *
	 * @return a <code>String</code> representing the translated key, or the key if no matching resource was found.
	 *
	 */

	public String getI18NString(String sKey) {
		return getI18NDelegate().getI18NString(sKey);
	}

	/**
	 * Translate the key using the I18N strings contained in the properties resource that corresponds with
	 * the class of this object and its Locale.
	 *
	 * @param sKey the key to the I18N (Internationalization) information
	 *
	 * @param sDefault the default value to be used if the I18N resource is missing.
	 *
	 * @return a <code>String</code> representing the translated key, or the default value if no matching resource was found.
	 *
	 */

	public String getI18NString(String sKey, String sDefault) {
		return getI18NDelegate().getI18NString(sKey, sDefault);
	}

	/**
	 * Translate the key using the I18N strings contained in the properties resource that corresponds with
	 * the class of this object and its Locale, and convert the result into a 'String' array.
	 *
	 * @param sKey the key to the I18N (Internationalization) information
	 *
	 * @param separator the delimiter that splits the I18N information into component values.
	 *
	 * @return the component values of the translated key, or of the key if no matching resource was found.
	 *
	 */

	public String[] getI18NStringArray(String sKey, char separator) {
		return getI18NDelegate().getI18NStringArray(sKey, separator);
	}

	/**
	 * Translate the key using the I18N strings contained in the properties resource that corresponds with
	 * the class of this object and its Locale, and convert the result into a 'String' array.
	 *
	 * @param sKey the key to the I18N (Internationalization) information
	 *
	 * @param sDefault the default value to be used if the I18N resource is missing.
	 *
	 * @param separator the delimiter that splits the I18N information into component values.
	 *
	 * @return the component values of the translated key, or of the default value if no matching resource was found.
	 *
	 */

	public String[] getI18NStringArray(String sKey, String sDefault, char separator) {
		return getI18NDelegate().getI18NStringArray(sKey, sDefault, separator);
	}

	/**
	 * Translate the key using the I18N strings contained in the properties resource that corresponds with
	 * the class of this object and its Locale, and format the result using a <code>MessageFormat</code>.
	 *
	 * @param sKey the key to the I18N (Internationalization) information
	 *
	 * @param asArguments the format arguments of the <code>MessageFormat</code>
	 *
	 * @return a <code>String</code> representing the translated key, formatted using a <code>MessageFormat</code>; or
	 * the key if no matching resource was found, followed by all not-null arguments passed.
	 *
	 * @see java.text.MessageFormat
	 *
	 */

	public String formatI18NString(String sKey, Object[] asArguments) {
		return getI18NDelegate().formatI18NString(sKey, asArguments);
	}

	/**
	 * Translate the key using the I18N strings contained in the properties resource that corresponds with
	 * the class of this object and its Locale, and format the result using a <code>MessageFormat</code>, using
	 * the default if the resource is missing.
	 *
	 * @param sKey the key to the I18N (Internationalization) information
	 *
	 * @param sDefault the default value to be used if the I18N resource is missing.
	 *
	 * @param asArguments the format arguments of the <code>MessageFormat</code>
	 *
	 * @return a <code>String</code> representing the translated key (or the default), formatted using a <code>MessageFormat</code>
	 *
	 * @see java.text.MessageFormat
	 *
	 */

	public String formatI18NString(String sKey, String sDefault, Object[] asArguments) {
		return getI18NDelegate().formatI18NString(sKey, sDefault, asArguments);
	}

	/**
	 * Translate the contents of the supplied parameter information array using the I18N strings
	 * contained in the properties resource that corresponds with the class of this object and its Locale.
	 *
	 * @param aas the parameter information array
	 *
	 * @param separator the delimiter that splits the I18N information into component values.
	 *
	 * @return the translated parameter information, or the supplied information where no matching resource was found.
	 */

	public String[][] getI18NParameterInfo(String[][] aas, char separator) {
		return getI18NDelegate().getI18NParameterInfo(aas, separator);
	}

	public I18NDelegate getI18NDelegate() {
		if (i18n == null) i18n = new I18NDelegate();
		return i18n;
	}

	/**
	 * The Applicet I18N delegate gives access to properties resources keyed by Locale and based on a class
	 * or resource name. The default set is loaded at first use.
	 */

	public class I18NDelegate {

		private Properties prpI18NDefault;
		Properties prpI18NApplicet;
		private MessageFormat msgfmt;

		I18NDelegate() {
		}

		String getI18NString(String sKey) {
			// The key serves as its own default.
			return getI18NString(sKey, sKey);
		}

		String getI18NString(String sKey, String sDefault) {
			return getI18NString(getI18NDefault(), sKey, sDefault);
		}

		public String getI18NString(Properties prpMessages, String sKey, String sDefault) {
			return prpMessages.getProperty(sKey, sDefault);
		}

		String[] getI18NStringArray(String sKey, char separator) {
			return getI18NStringArray(sKey, sKey, separator);
		}

		String[] getI18NStringArray(String sKey, String sDefault, char separator) {
			return getI18NStringArray(getI18NDefault(), sKey, sDefault, separator);
		}

		public String[] getI18NStringArray(Properties prpMessages, String sKey, String sDefault, char separator) {
			return getStringArray(getI18NString(prpMessages, sKey, sDefault), separator);
		}

		String formatI18NString(String sKey, Object[] asArguments) {
			// A null default selects the "key: arguments" fallback when the key is missing.
			return formatI18NString(sKey, null, asArguments);
		}

		String formatI18NString(String sKey, String sDefault, Object[] asArguments) {
			return formatI18NString(getI18NDefault(), sKey, sDefault, asArguments);
		}

		public String formatI18NString(Properties prpMessages, String sKey, String sDefault, Object[] asArguments) {
			String s = prpMessages.getProperty(sKey, sDefault);
			// With neither a value nor a default, the result is the key, a colon and every
			// non-null argument. Key "M9" with {"a", null, 3} gives "M9: a 3".
			if (s == null) {
				StringBuffer sb = new StringBuffer(sKey).append(':');
				for (int i = 0, j = asArguments.length; i < j; i ++)
					if (asArguments[i] != null) sb.append(' ').append(asArguments[i]);
				return sb.toString();
			}
			// The copy keeps the caller's array from being changed when null slots are filled.
			asArguments = asArguments.clone();
			for (int i = 0, j = asArguments.length; i < j; i ++) {
				if (asArguments[i] == null) {
					// a missing argument is looked up under "key.index"
					String sArgKey = sKey + "." + i;
					// If "key.index" is also missing, that lookup key itself becomes the argument.
					asArguments[i] = getI18NString(prpMessages, sArgKey, sArgKey);
				}
			}
			// The formatter is created once per delegate; its locale is fixed at that point and
			// later calls only change the pattern.
			if (msgfmt == null) {
				msgfmt = new MessageFormat(s);
				msgfmt.setLocale(Applicet.this.getLocale());
			}
			else msgfmt.applyPattern(s);
			return msgfmt.format(asArguments);
		}

		String[][] getI18NParameterInfo(String[][] aas, char separator) {
			return getI18NParameterInfo(getI18NDefault(), aas, separator);
		}

		public String[][] getI18NParameterInfo(Properties prpMessages, String[][] aas, char separator) {
			// Every row has exactly three columns. A translated "info.<name>" entry split on the
			// separator overrides the type and description, falling back to the supplied columns
			// and then to "". With '&', "int&pixels" gives {"width", "int", "pixels"}.
			String[][] aasInfo = new String[aas.length][3];
			for (int i = aas.length; i-- > 0; ) {
				String[] as = Applicet.this.i18n.getI18NStringArray(prpMessages, "info." + aas[i][0], "", separator);
				aasInfo[i][0] = aas[i][0];
				aasInfo[i][1] = as.length > 0 ? as[0] : (aas[i].length > 1 && aas[i][1] != null ? aas[i][1] : "");
				aasInfo[i][2] = as.length > 1 ? as[1] : (aas[i].length > 2 && aas[i][2] != null ? aas[i][2] : "");
			}
			return aasInfo;
		}

		public Properties getI18NDefault() {
			if (prpI18NDefault == null) setI18NDefault();
			return prpI18NDefault;
		}

		Properties getApplicetI18N() {
			// The framework's own set (messages M01 to M04 and the usage texts) is loaded once per
			// delegate.
			if (prpI18NApplicet == null) prpI18NApplicet = getI18NSet(Applicet.class);
			return prpI18NApplicet;
		}

		private void setI18NDefault() {
			setI18NDefault(getI18NSet());
		}

		public void setI18NDefault(Properties prpI18NDefaultPassed) {
			prpI18NDefault = prpI18NDefaultPassed;
		}

		public Properties getI18NSet() {
			return getI18NSet(Applicet.this.getClass());
		}

		public Properties getI18NSet(Class classWhoseResId) {
			return getI18NSet(classWhoseResId, getLocale());
		}

		public Properties getI18NSet(String sResourceID) {
			return getI18NSet(sResourceID, getLocale());
		}

		public Properties getI18NSet(Locale locale) {
			return getI18NSet(Applicet.this.getClass(), locale);
		}

		public Properties getI18NSet(Class classWhoseResId, Locale locale) {
			return getI18NSet(classWhoseResId.getName().replace('.', '/'), locale);
		}

		public Properties getI18NSet(String sResourceID, Locale locale) {
			// For another locale, the set of the own locale serves as the defaults.
			Properties prpMessages = locale.equals(getLocale()) ? null : getI18NSet(sResourceID);

			// Loads name, name_language, name_language_country and name_language_country_variant in turn,
			// each one layered over the previous.
			String[] as = new String[] { sResourceID,	locale.getLanguage(), locale.getCountry(), locale.getVariant() };
			String sPrefix = "";
			// Stops at the first empty component, so a locale without a country never loads a
			// variant file. For "a/B" and en_US it loads a/B, a/B_en and a/B_en_US ".properties",
			// and the most specific file wins through the defaults chain.
			for (int i = 0, j = as.length; i < j && as[i].length() > 0; i ++) {
				String sResourceName = sPrefix + as[i];
				if (i != 0 || prpMessages == null) {
					try {
						InputStream inStream = getResourceAsStream(sResourceName + ".properties");
						if (inStream != null) {
							prpMessages = new Properties(prpMessages);
							prpMessages.load(inStream);
							inStream.close();
						}
					} catch (IOException ioe) { }
				}
				sPrefix = sResourceName + '_';
			}
			// Never returns null, even when no file was found.
			if (prpMessages == null) prpMessages = new Properties();
			return prpMessages;
		}
	}

	public static class Context implements AppletContext {

		private Browser browser;
		private TextField tfStatus;
		private boolean isActive;
		private final Applicet applicet;

		public AudioClip getAudioClip(URL src) {
			return AudioClipFactory.getAudioClip(src);
		}

		public Image getImage(URL url) {
			return applicet.getToolkit().getImage(url);
		}
		
		public Applet getApplet(String name) {
			 return (Applet) Brethren.htAppletsByName.get(name);
		}

		public Enumeration getApplets() { return Brethren.htAppletsByName.elements(); }

		public void setStream(String sKey, InputStream stream) {
			// A null stream removes the entry.
			if (stream == null) Brethren.htStreamsByKey.remove(sKey);
			else Brethren.htStreamsByKey.put(sKey, stream);
		}

		public InputStream getStream(String sKey) { return (InputStream) Brethren.htStreamsByKey.get(sKey); }

		public java.util.Iterator getStreamKeys() { return Brethren.htStreamsByKey.keySet().iterator(); }

		public void showDocument(URL url) {
			showDocument(url, "_top");
		}

		public void showDocument(URL url, String target) {
			// A DummyBrowser is created on first use when no browser was set.
			if (browser == null) browser = new DummyBrowser();
			browser.showDocument(applicet, url, target);
		}

		public void showStatus(String sMsg) {
         	// Frames drawn by the xref thread come back through here. Skipping the update for that
         	// thread keeps them from replacing sMsg, which would restart the wait in run().
         	if (!"xref".equals(Thread.currentThread().getName())) {
         		applicet.sMsg = sMsg;
	            if (applicet.xref == null) {
	               applicet.xref = new Applicet();
	               applicet.xref.xref = applicet;
	               Thread t = new Thread(applicet.xref, "xref");
	               t.setPriority(Thread.MAX_PRIORITY);
	               try { t.start(); } catch (IllegalThreadStateException itse) { applicet.xref = null; }
	            }
         	}
			if (tfStatus != null) tfStatus.setText(sMsg);
		}

		public void setActive(boolean isActive) throws IllegalStateException {
			// Setting the state it already has throws, so init and start run once per activation.
			if (isActive == this.isActive) throw
				new IllegalStateException(applicet.getI18NDelegate().getI18NString(applicet.getI18NDelegate().getApplicetI18N(), "M04", "isActive()") + " " + isActive);
			applicet.showStatus(applicet.getI18NDelegate().getI18NString(applicet.getI18NDelegate().getApplicetI18N(), isActive ? "M02" : "M03", isActive ? "Applet started" : "Applet stopped"));
			this.isActive = isActive;
			// On activation, init and start run before the frame is shown; on deactivation the
			// frame is hidden before stop and destroy.
			if (isActive) {
				applicet.init();
				applicet.start();
			}
			// Visibility is changed only when the applet actually sits in its own frame.
			if (applicet.frmParent != null && applicet.getParent() == applicet.frmParent)
				applicet.frmParent.setVisible(isActive);
			if (!isActive) {
				applicet.stop();
				applicet.destroy();
			}
		}

		boolean isActive() { return isActive; }

		public TextField getStatusField() {
			return tfStatus;
		}
		
		public void setBrowser(Browser browser) {
			this.browser = browser;
		}

		static class Destroyer extends java.awt.event.WindowAdapter {
			private final Context context;
			Destroyer(Context ctx) { context = ctx; }
 			public void windowClosing(java.awt.event.WindowEvent wev) {
 				// stop and destroy run before the VM exits.
 				context.setActive(false);
				System.exit(0);
			}
		}

		static class Disposer extends java.awt.event.WindowAdapter {
			private final Context context;
			Disposer(Context ctx) { context = ctx; }
 			public void windowClosing(java.awt.event.WindowEvent wev) {
 				((java.awt.Window) wev.getSource()).dispose();
			}
		}

		Context(Applicet app, String[] args, boolean makeActive, boolean embed, String title) {
			applicet = app;
			tfStatus = new TextField();
			tfStatus.setEnabled(false);
			// The stub is created before the frame is built, so the align, width and height
			// parameters are available to pack and placement.
			app.new Stub(this, args);
			// Without a title the Context itself is the key, so getApplet(name) cannot find this
			// applet by name.
			Brethren.htAppletsByName.put(title == null ? this : title, applicet);
			if (embed) {
				applicet.getFrame();
				applicet.frmParent.add(applicet, BorderLayout.CENTER);
				applicet.frmParent.add(tfStatus, BorderLayout.SOUTH);
				applicet.frmParent.pack();
				Dimension	dimFrame = applicet.frmParent.getPreferredSize(), dimSc = applicet.frmParent.getToolkit().getScreenSize();
				// Clamped to the screen. On a 1024x768 screen a 400x300 frame is centred at (312,
				// 234); with "bottomright" it goes to (624, 468). "left" is tested before "right"
				// and "top" before "bottom", so they win when both appear.
				if (dimFrame.width > dimSc.width) dimFrame.width = dimSc.width;
				if (dimFrame.height > dimSc.height) dimFrame.height = dimSc.height;
				String sAl = applicet.getParameter("align");
				sAl = sAl == null ? "" : sAl.toLowerCase();
				int l = sAl.indexOf("left") >= 0 ? 0 : (dimSc.width - dimFrame.width) / (sAl.indexOf("right") < 0 ? 2 : 1);
				int t = sAl.indexOf("top") >= 0 ? 0 : (dimSc.height - dimFrame.height) / (sAl.indexOf("bottom") < 0 ? 2 : 1);
				applicet.frmParent.setBounds(l, t, dimFrame.width, dimFrame.height);
				applicet.frmParent.addWindowListener(new Destroyer(this));
			}
			if (makeActive) setActive(true);
		}

		Dimension getPreferredSize() {
			Dimension dim = applicet.getToolkit().getScreenSize();
			dim.width = getPreferredSize(dim.width, "width");
			dim.height = getPreferredSize(dim.height, "height");
			return dim;
		}

		// Parses a size parameter given in pixels or as a percentage of the screen; half the screen by default.
		private int getPreferredSize(int iDimension, String sParameter) {
			String s = applicet.getParameter(sParameter);
			if (s == null) s = "0";
			else s = s.trim();
			// Defaults to half the screen. On a 1024-wide screen "50%" gives 512 and "300" gives
			// 300, while 0, negatives and unparsable text keep 512.
			int iSize = iDimension/2;
			boolean isPercent;
			if (isPercent = s.endsWith("%")) s = s.substring(0, s.length() - 1);
			try {
				int iValue;
				if ((iValue = Integer.parseInt(s)) > 0) iSize = isPercent ? iDimension*iValue/100 : iValue;
			}
			catch (NumberFormatException nfe) { }
			return iSize;
		}

		public void showUsage(String sProgramSpecificInfo, boolean exitAfter) {

			StringBuffer sb = new StringBuffer();
			String	sNotice = applicet.getAppletInfo();
			if (sNotice == null) sNotice = Applicet.sCopy;
			sb.append(sNotice).append('\n');
			// Compared by reference: the framework notice is added in parentheses only when
			// getAppletInfo returns a different string.
			if (sNotice != Applicet.sCopy)
				sb.append('(').append(sCopy).append(")\n\n");
			if (sProgramSpecificInfo != null)
				sb.append(sProgramSpecificInfo).append("\n\n");
			String sProgramSpecificHelp = applicet.getUsage();
			if (sProgramSpecificHelp != null) sb.append(sProgramSpecificHelp);
			else {
				I18NDelegate delegate = applicet.getI18NDelegate();
				Properties prpMessages = delegate.getApplicetI18N();
				String[][] aas0 = applicet.getParameterInfo();
				String[][] aas1 = applicet.getReservedParameterInfo();
				String sClassName = applicet.getClass().getName();
				sb.append(delegate.formatI18NString(prpMessages, "usage01", null,
					new Object[] {
						sClassName,
						sClassName.replace('.', File.separatorChar) + ".properties"
					}));
				// first the program's own parameters, then the reserved ones
				for (int i = 2; i > 0; i --, aas0 = aas1) {
					if (aas0 != null)
						for (int j = 0, l = aas0.length; j < l; j ++)
							sb.append(delegate.formatI18NString(prpMessages, "usage02", null, aas0[j]));
				}
			}
			TextArea ta = new TextArea(sb.toString());
			ta.setEditable(false);
			ta.setFont(new Font("monospaced", Font.PLAIN, 14));

			// This frame is never shown; it only owns the modal dialog.
			Frame frmParent = applicet.createFrame();
			Dialog dlgOwner = new Dialog(frmParent, frmParent.getTitle(), true);
			dlgOwner.add(ta);
			Dimension	dimSc = dlgOwner.getToolkit().getScreenSize();
			dlgOwner.setBounds(dimSc.width/4, dimSc.height/4, dimSc.width/2, dimSc.height/2);
			dlgOwner.addWindowListener(new Disposer(this));
			// Blocks until the dialog is disposed by Disposer.
			dlgOwner.setVisible(true);
			// Exits with status -1 after the dialog closes.
			if (exitAfter) System.exit(-1);
		}
	}

	static class Brethren {
		static final String[][]   aasReservedParameterInfo = {
				{ "align",		  "String",		"One of LEFT, RIGHT, BOTTOM, TOPLEFT (== LEFTTOP),\n\t"
														  +"TOPRIGHT (== RIGHTTOP), BOTTOMLEFT (== LEFTBOTTOM),\n\t"
														  +"BOTTOMRIGHT (== RIGHTBOTTOM) and MIDDLE (the default)"},
				{ "archive",      "URL",		"currently not used"                             },
				{ "codebase",     "URL",		"the directory that contains the Applicet's executable code"      },
				{ "documentbase", "URL",		"the directory that contains documents relating to the Applicet"  },
				{ "height",       "int or int%","preferred height of the Applicet panel"         },
				{ "width",        "int or int%","preferred width of the Applicet panel"         }
		};
		/**
		 * Both tables are static and shared by every Applicet in the VM.
		 */
		static Hashtable htAppletsByName = new Hashtable(1, 1.0f);
		static Hashtable htStreamsByKey = new Hashtable();
	}

	class Stub implements AppletStub {

		private URL urlDocumentBase, urlCodeBase;
		private String[] args;
		private Properties prpArgs;
		private Context applicetContext;

		// Names without a protocol are resolved against the current directory.
		private URL toURL(String name
				) throws MalformedURLException {

			URL url = null;

			if (name.indexOf(':') > 1) {
				url = new URL(name);
			} else {
				String path = System.getProperty("user.dir");
				path = path.replace(File.separatorChar, '/');
				// A path without a leading '/', such as "C:/work", becomes "file:/C:/work/". The
				// trailing '/' makes names resolve inside that directory.
				URL baseFile = new URL((path.charAt(0) == '/' ? "file:" : "file:/")
						 + path + "/");
				url = new URL(baseFile, name);
			}

			return url;
		}

		Stub(Context applicetContext, String[] args
				) {

			// The stub is installed before parsing, so Applet methods that go through the stub
			// answer from the start.
			setStub(this);

			this.applicetContext = applicetContext;
			// Parsing works on a copy, so later changes to the caller's array have no effect.
			this.args = args.clone();

			getArgs();

		}

		private Properties getArgs() {

			if (prpArgs == null) {

				prpArgs = new Properties();

				String[] asarg;
				I18NDelegate i18n = getI18NDelegate();
				String[][] aasReservedInfo = getReservedParameterInfo(),
				           aas = getParameterInfo();

				if (aas != null) asarg = new String[aas.length + aasReservedInfo.length];
				else asarg = new String[aasReservedInfo.length];

				// asarg holds the program's names (lower-cased) first and the reserved names last,
				// in reverse order. With 2 program and 6 reserved entries, "align" lands at index
				// 7 and "width" at index 2.
				for (int i = aasReservedInfo.length; i-- > 0; )
					asarg[asarg.length - i - 1] = aasReservedInfo[i][0];

				for (int j = asarg.length - aasReservedInfo.length; j-- > 0; )
					asarg[j] = aas[j][0].toLowerCase();

				// the class's own properties set is read first, as if "@" had been passed
				for (int j = -1, l = args.length; j < l; j ++) {

					// Index -1 stands for an implicit "@", so the class's own set is read before
					// any command line argument.
					String arg = j == -1 ? "@" : args[j];

					if (arg.charAt(0) == '@') {
						Properties prp;
						if (j == -1)
							prp = i18n.getI18NSet(Applicet.this.getClass(), getLocale());
						else {
							// The suffix is removed because getI18NSet appends ".properties"
							// itself.
							if (arg.toLowerCase().endsWith(".properties"))
								arg = arg.substring(0, arg.length() - ".properties".length());
							prp = i18n.getI18NSet(arg.substring(1), getLocale());
						}
						for (Enumeration enu = prp.propertyNames(); enu.hasMoreElements(); ) {
							String sName = (String) enu.nextElement();
							// Only keys starting with "param." become parameters, with that prefix
							// removed and the name lower-cased.
							if (sName.startsWith("param."))
								prpArgs.put(sName.substring("param.".length()).toLowerCase(), prp.getProperty(sName));
						}
					} else {
						// "-?", "-h", "/h" and their upper-case forms show usage and then exit.
						if (arg.length() == 2) {
							char ch0 = arg.charAt(0), ch1 = arg.charAt(1);
							if (  (ch0 == '-' || ch0 == '/') && (ch1 == '?' || ch1 == 'h' || ch1 == 'H')
							)
								applicetContext.showUsage(null, true);
						}
						// an argument name may be abbreviated to any unambiguous prefix of a known parameter name
						int i = arg.indexOf('=');
						String s = (i > 0 ? arg.substring(0, i) : arg).toLowerCase();
						int k = -1;
						for (int l2 = asarg.length; l2-- > 0; ) {
							if (asarg[l2].startsWith(s)) {
								if (asarg[l2].length() == s.length()) {
									k = l2;
									break;
								} else if (k < 0)
									k = l2;
								else if (!asarg[l2].equals(asarg[k])) {
									applicetContext.showUsage(i18n.formatI18NString(i18n.getApplicetI18N(), "M01", null,
									                                             new Object[] { s, asarg[k], asarg[l2] }), true);
									k = -1;
									break;
								}
							}
						}
						// An unknown name is stored as typed, lower-cased. The value is everything
						// after the first '='; with no '=' it is "". An argument starting with '='
						// has i == 0 and is taken whole as a name.
						if (k >= 0) s = asarg[k];
						// Arguments are applied in order, so a later argument or "@" file
						// overrides an earlier one with the same name.
						prpArgs.put(s, i > 0 ? arg.substring(i + 1) : "");
					}

				}

				// Both URLs are derived from the parsed parameters and are recomputed on next use.
				urlCodeBase = null;
				urlDocumentBase = null;
			}
			return prpArgs;
		}

		public boolean isActive() {
			return ((Context) getAppletContext()).isActive();
		}

		/**
		 * Return the <i>URL</i> of the documents directory, taken from the parameter <i>documentbase</i>,
		 * else from the parameter <i>codebase</i>, else the current directory; "file:/" if none of these is valid.
		 */

		public URL getDocumentBase() {
			if (urlDocumentBase == null) {
				String s = getParameter("documentbase");
				if (s == null) {
					// An empty string resolves to the current directory.
					if ((s = getParameter("codebase")) == null) s = "";
				}
				try { this.urlDocumentBase = toURL(s); }
				catch (MalformedURLException mue) { }
				if (urlDocumentBase == null)
					try { this.urlDocumentBase = new URL("file:/"); }
					catch (MalformedURLException mue) { }
			}
			return urlDocumentBase;
		}

		/**
		 * Return an <i>URL</i> for the directory that contains the Applet's executable code.
		 * This can be considered to be the start directory for the loading of resources.
		 */

		public URL getCodeBase() {
			if (urlCodeBase == null) {
				// a) the parameter codebase, relative to the document base
				String s = getParameter("codebase");
				if (s != null) {
					// The trailing '/' makes "classes" resolve as the directory "classes/" and not
					// as a file name.
					if (!s.endsWith("/")) s = s + "/";
					try { urlCodeBase = new URL(getDocumentBase(), s); }
					catch (MalformedURLException mue) { }
				}
				// b) the document base, stripped of its last path element
				if (urlCodeBase == null) {
					int i = (s = getDocumentBase().getFile()).lastIndexOf('/');
					// Strips the last path element only if something follows the last '/'.
					// "/a/b/page.html" gives "/a/b/"; "/a/b/" falls through to the document base
					// itself.
					if (i >= 0 && i < s.length() - 1)
						try { urlCodeBase = new URL(getDocumentBase(), s.substring(0, i + 1)); }
						catch (MalformedURLException mue) { }
				}
				// c) the document base itself
				if (urlCodeBase == null) {
					urlCodeBase = getDocumentBase();
				}
			}
			return urlCodeBase;
		}

		public String getParameter(String name) {
			// Stored names are lower case, so parameter lookups ignore case.
			return getArgs().getProperty(name.toLowerCase());
		}

		public AppletContext getAppletContext() { return applicetContext; }

		public void appletResize(int width, int height) {
		}
	}
}
