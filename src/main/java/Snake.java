/*
 * Moves a snake across a NibbleField on its own thread, one square every 250 ms, and grows it when
 * the head reaches food. The key handler calls setDirection while run loops. Each round starts at
 * the field's center and ends when the head leaves the field or meets the snake. The body is then
 * removed square by square, and a new round begins after a pause.
 */
import java.awt.Color;

import objectdraw.ActiveObject;

public class Snake extends ActiveObject
{

    private static final int GROWTHRATE = 4;
    private static final Color SNAKE_COLOR = Color.black;
    private static final int MAXLENGTH = 400;
    private static final int INITLENGTH = 3;
    private static final int PAUSE_TIME = 250;

    /**
     * The oldest square sits at index 0 and the newest at currentLength - 1.
     */
    private Position[] body; // array of squares used to track body of snake
    private Position head;
    private int currentLength = 0; // usually not equal to body.length
    private NibbleField field;
    private Direction curDirection = Direction.UP;
    private Direction movedDirection = curDirection; // direction of the last step taken
    /**
     * Steps left before tail removal resumes. Starting at 3, the first three steps only stretch,
     * and from the fourth each stretch is matched by a shrink, so the length holds at 3; eating
     * sets 4 and the snake ends up 4 squares longer.
     */
    private int toGrow;

    public Snake(NibbleField field){
	this.field = field;
	start();
    }

    private void stretch()
    {
	body[currentLength] = head;
	currentLength++;
	field.addItem(head);
    }

    private void shrink()
    {
	field.removeItem(body[0]);
	currentLength--;
	// Shifts every remaining square down one place so the tail stays at index 0.
	for(int i = 0; i < currentLength; i++){
	    body[i] = body[i + 1];
	}
    }

    public void run(){
	while(true){
	    toGrow = INITLENGTH;
	    body = new Position[MAXLENGTH];
	    head = field.getCenter();
	    while(!(field.outOfBounds(head) || field.containsSnake(head))){
		if(field.containsFood(head)){
		    field.consumeFood();
		    toGrow = GROWTHRATE;
		}
		stretch();
		// Shrinking at full length also keeps stretch from writing past the end of body.
		if(toGrow == 0 || currentLength == body.length){
		    shrink();
		}
		else{
		    toGrow--;
		}
		pause(PAUSE_TIME);
		// Recording the direction actually taken lets setDirection reject only a reversal of the
		// last real step.
		movedDirection = curDirection;
		head = head.translate(movedDirection);
	    }
	    while(currentLength > 0){
		shrink();
		pause(PAUSE_TIME / 2);
	    }
	    pause(PAUSE_TIME * 10);
	}
    }
    
    public void setDirection(Direction dir)
    {
	// Comparing with movedDirection rather than curDirection means that, while moving UP, pressing
	// LEFT and then DOWN before the next step still rejects DOWN.
	if(!dir.isOpposite(movedDirection)){
	    curDirection = dir;
	}    
    }

}
