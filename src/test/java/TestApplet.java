/*
 * An Applicet for tests: it counts each lifecycle call, declares text and count parameters, and
 * offers launch to run it standalone and waitFor to poll a condition.
 */
import be.velvovan.applet.Applicet;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

public class TestApplet extends Applicet
{
	int iInit, iStart, iStop, iDestroy;

	static TestApplet launch(String... args)
	{
		return (TestApplet) new TestApplet().runAsApplication(args);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Checks every 50 ms and fails with timed out once 10 seconds pass.
		for (long lEnd = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > lEnd) fail("timed out");
		}
	}

	public String[][] getParameterInfo()
	{
		return new String[][] { { "text", "String", "a text" }, { "count", "int", "a number" } };
	}

	public void init() { iInit++; }

	public void start() { iStart++; }

	public void stop() { iStop++; }

	public void destroy() { iDestroy++; }
}
