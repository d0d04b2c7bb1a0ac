// Stand-in for the objectdraw library's ActiveObject, which no registry serves:
// a thread whose pause sleeps.
package objectdraw;

public class ActiveObject extends Thread
{
	public void pause(double ms)
	{
		try {
			sleep((long) ms);
		}
		catch (InterruptedException e) {
		}
	}
}
