// Stand-in for the objectdraw library's WindowController, which no registry serves:
// an applet panel filled by a DrawingCanvas, shown in a window of its own by startController.
package objectdraw;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowController extends Applet
{
	protected DrawingCanvas canvas;

	public void begin() { }

	public void startController(int width, int height)
	{
		canvas = new DrawingCanvas();
		canvas.setPreferredSize(new Dimension(width, height));
		setLayout(new BorderLayout());
		add(canvas, BorderLayout.CENTER);
		Frame frame = new Frame(getClass().getName());
		frame.add(this);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
		begin();
	}
}
