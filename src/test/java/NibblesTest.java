/*
 * Checks the Nibbles pieces from the bottom up: direction and position arithmetic, grid sizing and
 * edges, where food goes after it is eaten, a snake dying at the edge, and steering by arrow keys.
 * The timed cases poll with TestApplet.waitFor and read the canvas back as pixels.
 */
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import objectdraw.DrawingCanvas;

import org.junit.Test;

import static org.junit.Assert.*;

public class NibblesTest
{

    private static NibbleField field(int width, int height)
    {
	DrawingCanvas canvas = new DrawingCanvas();
	// The size must be set before the field is built, since NibbleField fixes its grid from it.
	canvas.setSize(width, height);
	return new NibbleField(canvas);
    }

    private static boolean painted(DrawingCanvas canvas, int column, int row)
    {
	BufferedImage img = new BufferedImage(canvas.getWidth(), canvas.getHeight(), BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	// The image is filled with the graphics' starting colour, so a black snake square is what
	// makes the sampled pixel zero; red food leaves it non-zero.
	g.fillRect(0, 0, img.getWidth(), img.getHeight());
	canvas.paint(g);
	// Samples the middle of a cell: cell (5, 3) reads pixel (55, 35).
	return (img.getRGB(column * 10 + 5, row * 10 + 5) & 0xffffff) == 0;
    }

    private static void press(Nibbles game, int keyCode)
    {
	KeyEvent e = new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
	game.keyPressed(e);
	// Both press and release are sent, as a real key stroke would.
	game.keyReleased(e);
    }

    @Test
    public void directionsAndPositions()
    {
	assertTrue(Direction.UP.isOpposite(Direction.DOWN));
	assertTrue(Direction.RIGHT.isOpposite(Direction.LEFT));
	assertFalse(Direction.UP.isOpposite(Direction.LEFT));
	assertFalse(Direction.UP.isOpposite(Direction.UP));
	Position p = new Position(3, 4).translate(Direction.LEFT).translate(Direction.DOWN);
	assertEquals(2, p.column);
	assertEquals(5, p.row);
    }

    @Test
    public void fieldEdgesAndSnakeSquares()
    {
	NibbleField field = field(50, 30);
	Position center = field.getCenter();
	// A 50 by 30 canvas gives 5 columns and 3 rows, so column 5 and row 3 already lie outside.
	assertEquals(2, center.column);
	assertEquals(1, center.row);
	assertFalse(field.outOfBounds(new Position(4, 2)));
	assertTrue(field.outOfBounds(new Position(5, 0)));
	assertTrue(field.outOfBounds(new Position(0, 3)));
	assertTrue(field.outOfBounds(new Position(-1, 0)));
	assertTrue(field.outOfBounds(new Position(0, -1)));
	field.addItem(center);
	assertTrue(field.containsSnake(center));
	field.removeItem(center);
	assertFalse(field.containsSnake(center));
    }

    @Test
    public void consumedFoodMovesToAFreeCell()
    {
	// A 30 by 10 canvas is 3 cells in one row.
	NibbleField field = field(30, 10);
	int food = 0;
	while(!field.containsFood(new Position(food, 0))){
	    food++;
	}
	// With the food in cell f and the snake on f + 1, the only cell left for new food is f + 2:
	// food 0, snake 1, new food 2.
	field.addItem(new Position((food + 1) % 3, 0));
	field.consumeFood();
	assertTrue(field.containsFood(new Position((food + 2) % 3, 0)));
    }

    @Test
    public void snakeDiesOnTheEdgeAndStartsAgainFromTheCenter() throws Exception
    {
	NibbleField field = field(50, 50);
	new Snake(field);
	// On a 5 by 5 grid the centre is (2, 2); the waits, in order, need the snake to reach (2, 0),
	// be cleared, then reappear at the centre.
	TestApplet.waitFor(() -> field.containsSnake(new Position(2, 0)));
	TestApplet.waitFor(() -> !field.containsSnake(new Position(2, 0)) && !field.containsSnake(field.getCenter()));
	TestApplet.waitFor(() -> field.containsSnake(field.getCenter()));
    }

    @Test
    public void startsAndSteersWithArrowKeysRefusingAReverse() throws Exception
    {
	Nibbles game = new Nibbles();
	game.startController(100, 100);
	// The first child is the canvas that startController added.
	DrawingCanvas canvas = (DrawingCanvas) game.getComponent(0);
	press(game, KeyEvent.VK_DOWN);
	TestApplet.waitFor(() -> painted(canvas, 5, 3));
	press(game, KeyEvent.VK_LEFT);
	press(game, KeyEvent.VK_DOWN);
	// Accepting any of rows 0 to 3 in column 2 allows for timing between the presses and the
	// sampling.
	TestApplet.waitFor(() -> painted(canvas, 2, 0) || painted(canvas, 2, 1) || painted(canvas, 2, 2) || painted(canvas, 2, 3));
    }
}
