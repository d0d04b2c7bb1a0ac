// Stand-in for the JDK 8 internal class sun.audio.AudioDataStream, which JDK 17 lacks:
// reads the bytes of an AudioData once.
package sun.audio;

import java.io.ByteArrayInputStream;

public class AudioDataStream extends ByteArrayInputStream
{
	final AudioData ad;

	public AudioDataStream(AudioData ad)
	{
		super(ad.abData);
		this.ad = ad;
	}
}
