/*
 * Covers the pub helpers: parameter parsing of booleans, numbers and colours, colour names and hex
 * codes, a Swing browser that follows links, and two browsers that pass the URL to xdg-open. The
 * last test reads the file named by the XDG_OPEN_LOG environment variable to see which URLs
 * arrived.
 */
import be.velvovan.applet.Applicet;
import be.velvovan.pub.ColorParameter;
import be.velvovan.pub.EricAlbertBrowser;
import be.velvovan.pub.ExecBrowser;
import be.velvovan.pub.ParameterParser;
import be.velvovan.pub.SwingBrowser;

import java.awt.Color;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.event.HyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class PubTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void parsesBooleansNumbersAndColours()
	{
		Applicet app = TestApplet.launch("text=FALSE", "count=12", "fg=#00ff00", "bg=nocolour");
		// FALSE reads as false whatever the default, so matching ignores case.
		assertFalse(ParameterParser.getBooleanParameter(app, "text", true));
		assertFalse(ParameterParser.getBooleanParameter(app, "text", false));
		assertTrue(ParameterParser.getBooleanParameter(app, "missing", true));
		assertEquals(12, ParameterParser.getLongIntParameter(app, "count", 3));
		// Non-numeric text falls back to the default 3.
		assertEquals(3, ParameterParser.getLongIntParameter(app, "text", 3));
		assertEquals(Color.green, ParameterParser.getColorParameter(app, "fg", "red"));
		// An unreadable colour falls back to the default name red.
		assertEquals(Color.red, ParameterParser.getColorParameter(app, "bg", "red"));
	}

	@Test
	public void readsColourNamesAndHex()
	{
		assertEquals(Color.magenta, ColorParameter.getColor("Magenta"));
		assertEquals(Color.blue, ColorParameter.getColor("#0000ff"));
		assertNull(ColorParameter.getColor("nope"));
		// Five hex digits are not a colour, so the lookup gives null.
		assertNull(ColorParameter.getColor("#12345"));
	}

	@Test
	public void swingBrowserShowsPagesAndFollowsLinks() throws Exception
	{
		File second = tmp.newFile("second.html");
		Files.write(second.toPath(), "<html><body>second page</body></html>".getBytes());
		File first = tmp.newFile("first.html");
		Files.write(first.toPath(), "<html><body><a href=\"second.html\">next</a></body></html>".getBytes());
		SwingBrowser browser = new SwingBrowser();
		// The page may load asynchronously, hence the wait before the link is followed.
		browser.showDocument(TestApplet.launch(), first.toURI().toURL(), "_blank");
		TestApplet.waitFor(() -> browser.getText().contains("next"));
		// Activating a link is simulated by hand, with the target's URL.
		browser.hyperlinkUpdate(new HyperlinkEvent(browser, HyperlinkEvent.EventType.ACTIVATED, second.toURI().toURL()));
		TestApplet.waitFor(() -> browser.getText().contains("second page"));
	}

	@Test
	public void execAndEricAlbertBrowsersHandTheUrlToXdgOpen() throws Exception
	{
		File log = new File(System.getenv("XDG_OPEN_LOG"));
		// The old log is removed so that only URLs from this run count.
		log.delete();
		Applicet app = TestApplet.launch();
		new ExecBrowser().showDocument(app, new URL("http://localhost/exec"), "_blank");
		new EricAlbertBrowser().showDocument(app, new URL("http://localhost/eric"), "_blank");
		// Both launches may finish later, so the wait polls until each URL appears on its own
		// line; read failures, such as a missing file, count as not yet.
		TestApplet.waitFor(() -> {
			try {
				String s = new String(Files.readAllBytes(log.toPath()));
				return s.contains("http://localhost/exec\n") && s.contains("http://localhost/eric\n");
			}
			catch (Exception exc) {
				return false;
			}
		});
	}
}
