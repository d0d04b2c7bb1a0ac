/**
 * An unchanging grid cell; translate returns a new cell one direction step away.
 */
public class Position
{

    final int column;
    final int row;

    public Position(int column, int row)
    {
	this.column = column;
	this.row = row;
    }

    public Position translate(Direction dir)
    {
	return new Position(column + dir.dx, row + dir.dy);
    }
}
