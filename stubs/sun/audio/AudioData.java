// Stand-in for the JDK 8 internal class sun.audio.AudioData, which JDK 17 lacks:
// the format and bytes of a sound read by AudioStream.
package sun.audio;

import javax.sound.sampled.AudioFormat;

public class AudioData
{
	final AudioFormat format;
	final byte[] abData;

	AudioData(AudioFormat format, byte[] abData)
	{
		this.format = format;
		this.abData = abData;
	}
}
