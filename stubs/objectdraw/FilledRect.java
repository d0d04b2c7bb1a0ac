// Stand-in for the objectdraw library's FilledRect, which no registry serves:
// a filled rectangle, black unless set otherwise, on a DrawingCanvas.
package objectdraw;

import java.awt.Color;
import java.awt.Graphics;

public class FilledRect
{
	private final int x, y, width, height;
	private final DrawingCanvas canvas;
	private Color color = Color.black;

	public FilledRect(double x, double y, double width, double height, DrawingCanvas canvas)
	{
		this.x = (int) x;
		this.y = (int) y;
		this.width = (int) width;
		this.height = (int) height;
		this.canvas = canvas;
		canvas.add(this);
	}

	public void setColor(Color color)
	{
		this.color = color;
		canvas.repaint();
	}

	public void removeFromCanvas()
	{
		canvas.remove(this);
	}

	void draw(Graphics g)
	{
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
}
