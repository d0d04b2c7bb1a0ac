/*
 * Runs a snake game in a 400 by 400 window. begin builds the playing field on the canvas and a
 * Snake that moves by itself, then the arrow keys are passed to the snake as direction changes.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import objectdraw.WindowController;

public class Nibbles extends WindowController implements KeyListener
{

    private Snake theSnake;
    /**
     * Set by any key press and cleared on release, so a held key that auto-repeats changes
     * direction only once.
     */
    private boolean keyDown = false;

    public static void main(String[] args)
    {
	new Nibbles().startController(400, 400);
    }

    public void begin()
    {
	NibbleField field = new NibbleField(canvas);
	theSnake = new Snake(field);
	requestFocus();
	addKeyListener(this);
	// Registering on both the controller and its canvas lets key events reach this listener from
	// either component.
	canvas.addKeyListener(this);
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
    }
    
    @Override
    public void keyReleased(KeyEvent e)
    {
	keyDown = false;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
	if(!keyDown){
	    if(e.getKeyCode() == KeyEvent.VK_UP){
		theSnake.setDirection(Direction.UP);
	    }
	    else if(e.getKeyCode() == KeyEvent.VK_DOWN){
		theSnake.setDirection(Direction.DOWN);
	    }
	    else if(e.getKeyCode() == KeyEvent.VK_LEFT){
		theSnake.setDirection(Direction.LEFT);
	    }
	    else if(e.getKeyCode() == KeyEvent.VK_RIGHT){
		theSnake.setDirection(Direction.RIGHT);
	    }
	}
	keyDown = true;
    }
}
