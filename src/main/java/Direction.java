/**
 * Four grid steps as column and row deltas, rows growing downward; opposites negate both deltas.
 */
public enum Direction
{
    UP(0, -1), DOWN(0, 1), LEFT(-1, 0), RIGHT(1, 0);

    final int dx;
    final int dy;

    private Direction(int dx, int dy)
    {
	this.dx = dx;
	this.dy = dy;
    }

    public boolean isOpposite(Direction other)
    {
	return dx == -other.dx && dy == -other.dy;
    }
}
