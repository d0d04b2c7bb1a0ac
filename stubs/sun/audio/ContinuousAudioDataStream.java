// Stand-in for the JDK 8 internal class sun.audio.ContinuousAudioDataStream, which JDK 17 lacks:
// reads the bytes of an AudioData over and over.
package sun.audio;

public class ContinuousAudioDataStream extends AudioDataStream
{
	public ContinuousAudioDataStream(AudioData ad)
	{
		super(ad);
	}

	public synchronized int read(byte[] ab, int iOff, int iLen)
	{
		if (available() == 0) reset();
		return super.read(ab, iOff, iLen);
	}
}
