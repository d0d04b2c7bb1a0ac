// Stand-in for the objectdraw library's DrawingCanvas, which no registry serves:
// a component that draws the items put on it, in the order they were put there.
package objectdraw;

import java.awt.Canvas;
import java.awt.Graphics;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DrawingCanvas extends Canvas
{
	private final List<FilledRect> items = new CopyOnWriteArrayList<FilledRect>();

	void add(FilledRect item)
	{
		items.add(item);
		repaint();
	}

	void remove(FilledRect item)
	{
		items.remove(item);
		repaint();
	}

	public void paint(Graphics g)
	{
		for (FilledRect item : items) {
			item.draw(g);
		}
	}
}
