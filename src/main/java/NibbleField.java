/*
 * Lays a grid of 10-pixel cells over a canvas, keeping one filled rectangle per snake cell plus a
 * single food cell. The snake's code adds and removes cells while asking containsSnake,
 * containsFood and outOfBounds; consumeFood takes the eaten food away and draws a new one.
 */
import java.awt.Color;
import java.util.Random;

import objectdraw.DrawingCanvas;
import objectdraw.FilledRect;

public class NibbleField
{

    private static final int CELL_SIZE = 10;
    private static final Color FOOD_COLOR = Color.red;

    private DrawingCanvas canvas;
    private FilledRect[][] squares; // snake squares by column and row
    private Position food;
    private FilledRect foodSquare;
    private Random random = new Random();

    public NibbleField(DrawingCanvas canvas)
    {
	this.canvas = canvas;
	// Sizes truncate, so a 55 by 32 canvas gives 5 columns and 3 rows; this must precede
	// placeFood, which reads them.
	squares = new FilledRect[canvas.getWidth() / CELL_SIZE][canvas.getHeight() / CELL_SIZE];
	placeFood();
    }

    private FilledRect square(Position p)
    {
	return new FilledRect(p.column * CELL_SIZE, p.row * CELL_SIZE, CELL_SIZE, CELL_SIZE, canvas);
    }

    // puts the food on a random cell free of the snake, other than the one it leaves
    private void placeFood()
    {
	// The loop keeps drawing until a cell holds no snake and differs from the previous food cell.
	Position old = food;
	do{
	    food = new Position(random.nextInt(squares.length), random.nextInt(squares[0].length));
	} while(containsSnake(food) || (old != null && containsFood(old)));
	foodSquare = square(food);
	foodSquare.setColor(FOOD_COLOR);
    }

    public Position getCenter()
    {
	// For a 5 by 3 grid this gives (2, 1).
	return new Position(squares.length / 2, squares[0].length / 2);
    }

    public boolean outOfBounds(Position p)
    {
	return p.column < 0 || p.row < 0 || p.column >= squares.length || p.row >= squares[0].length;
    }

    public void addItem(Position p)
    {
	squares[p.column][p.row] = square(p);
    }

    public void removeItem(Position p)
    {
	// The cell must hold a snake square, or this dereferences null.
	squares[p.column][p.row].removeFromCanvas();
	squares[p.column][p.row] = null;
    }

    public boolean containsSnake(Position p)
    {
	return squares[p.column][p.row] != null;
    }

    public boolean containsFood(Position p)
    {
	return p.column == food.column && p.row == food.row;
    }

    public void consumeFood()
    {
	// The old rectangle goes first, since placeFood always creates a new one.
	foodSquare.removeFromCanvas();
	placeFood();
    }
}
