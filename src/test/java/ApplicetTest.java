/*
 * Exercises Applicet through TestApplet: lifecycle in its own frame, parameters from arguments,
 * files and defaults, localized strings, class-relative resources, images and sounds, and the
 * context's status, documents and streams. Files the resources tests need are written beside
 * TestApplet.properties at run time, and the temporary folder holds the rest.
 */
import be.velvovan.applet.Applicet;
import be.velvovan.applet.HFile;

import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.ImageIcon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class ApplicetTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static File classDir() throws Exception
	{
		// The folder holding TestApplet.properties on the class path; files written there are what
		// the class-relative contexts find.
		return new File(TestApplet.class.getResource("TestApplet.properties").toURI()).getParentFile();
	}

	@Test
	public void runsAsApplicationInItsFrame()
	{
		TestApplet app = new TestApplet();
		// After this call the frame is visible, init and start have each run once and the context
		// knows the applet by the name first.
		app.runAsApplication(new String[0], true, true, "first");
		Applicet.Context ctx = (Applicet.Context) app.getAppletContext();
		assertEquals("TestApplet", app.getFrame().getTitle());
		assertTrue(app.getFrame().isVisible());
		assertEquals("Applet started", ctx.getStatusField().getText());
		assertEquals(1, app.iInit);
		assertEquals(1, app.iStart);
		assertSame(app, ctx.getApplet("first"));
		// Deactivating the context drives stop and destroy and hides the frame; counts of exactly
		// one show neither ran twice.
		ctx.setActive(false);
		assertEquals(1, app.iStop);
		assertEquals(1, app.iDestroy);
		assertFalse(app.getFrame().isVisible());
	}

	@Test
	public void readsArgumentsFilesAndDefaults() throws Exception
	{
		File file = tmp.newFile("more.properties");
		Files.write(file.toPath(), "param.count=9\n".getBytes());
		// The test expects wid=300 to answer the width parameter, the file named after @ to supply
		// param.count, and text, given by no argument, to come from defaults.
		Applicet app = TestApplet.launch("wid=300", "height=50%", "@" + file.getPath());
		assertEquals("300", app.getParameter("width"));
		assertEquals("9", app.getParameter("count"));
		assertEquals("from properties", app.getParameter("text"));
		assertEquals("none", app.getParameter("missing", "none"));
		Dimension dimSc = app.getToolkit().getScreenSize();
		// A percentage height is a share of the screen: on a 1080-pixel-high screen, 50% gives
		// 540, while width stays 300.
		assertEquals(new Dimension(300, dimSc.height / 2), app.getPreferredSize());
	}

	@Test
	public void translatesAndFormatsStrings()
	{
		Applicet app = TestApplet.launch();
		assertEquals("Hello", app.getI18NString("greeting"));
		assertArrayEquals(new String[] { "a", "b", "c" }, app.getI18NStringArray("list", '|'));
		// A null argument is not printed as null; the expected text shows its slot filled with
		// second.
		assertEquals("one and second", app.formatI18NString("pair", new Object[] { "one", null }));
		// A key with no resource string yields the key, a colon and the non-null arguments joined
		// by spaces.
		assertEquals("absent: x y", app.formatI18NString("absent", new Object[] { "x", null, "y" }));
		Properties prp = app.getI18NDelegate().getI18NSet(new Locale("xx"));
		assertEquals("Bonjour", prp.getProperty("greeting"));
		// The raw set keeps the separators; only getI18NStringArray splits on them.
		assertEquals("a|b|c", prp.getProperty("list"));
		// The count entry takes its type and description from the resources, while text, lacking
		// them there, is kept as given.
		String[][] aas = app.getI18NParameterInfo(new String[][] { { "count", "long", "old" }, { "text", "String", "kept" } }, '|');
		assertArrayEquals(new String[] { "count", "int", "how many" }, aas[0]);
		assertArrayEquals(new String[] { "text", "String", "kept" }, aas[1]);
	}

	@Test
	public void loadsResourcesAndImagesInContexts() throws Exception
	{
		Applicet app = TestApplet.launch();
		File file = new File(classDir(), "dot.png");
		// A 7 by 5 image, so a width of 7 identifies it whether read by URL or by stream.
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", file);
		assertEquals(file.toURI().toURL(), app.getResource("dot.png", HFile.CONTEXT_CLASS));
		try (InputStream stm = app.getResourceAsStream("dot.png", HFile.CONTEXT_CLASSSTREAM)) {
			assertEquals(file.length(), stm.readAllBytes().length);
		}
		assertEquals(7, new ImageIcon(app.getImage("dot.png", HFile.CONTEXT_CLASS)).getIconWidth());
		assertEquals(7, new ImageIcon(app.getImage("dot.png", HFile.CONTEXT_CLASSSTREAM)).getIconWidth());
		try {
			// Any context value outside the known ones must be refused with
			// IllegalArgumentException; returning normally fails the test.
			app.setResourceContext(3);
			fail();
		}
		catch (IllegalArgumentException exc) { }
	}

	@Test
	public void loadsAudioClipsFromStreams() throws Exception
	{
		Applicet app = TestApplet.launch();
		byte[] ab = new byte[800];
		// 800 zero bytes at 8000 Hz, 8-bit mono, make a tenth of a second of silence, so playing
		// it needs no real sound.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(ab), new AudioFormat(8000f, 8, 1, true, false), ab.length),
				AudioFileFormat.Type.WAVE, new File(classDir(), "beep.wav"));
		AudioClip clip = app.getAudioClip("beep.wav", HFile.CONTEXT_CLASSSTREAM);
		assertNotNull(clip);
		clip.play();
		clip.stop();
		// A missing file yields null rather than an exception.
		assertNull(app.getAudioClip("missing.wav", HFile.CONTEXT_CLASSSTREAM));
	}

	@Test
	public void showsStatusDocumentsAndKeepsStreams() throws Exception
	{
		Applicet app = TestApplet.launch();
		Applicet.Context ctx = (Applicet.Context) app.getAppletContext();
		app.showStatus("busy");
		assertEquals("busy", ctx.getStatusField().getText());
		ctx.showDocument(new URL("http://localhost/doc.html"));
		// With no browser set, showDocument reports the URL in the status field instead of opening
		// it.
		assertEquals("DummyBrowser: http://localhost/doc.html", ctx.getStatusField().getText());
		InputStream stm = new ByteArrayInputStream(new byte[0]);
		ctx.setStream("k", stm);
		assertSame(stm, ctx.getStream("k"));
		assertEquals("k", ctx.getStreamKeys().next());
		// Storing null removes the key, so the key iterator becomes empty.
		ctx.setStream("k", null);
		assertNull(ctx.getStream("k"));
		assertFalse(ctx.getStreamKeys().hasNext());
	}
}
