// Stand-in for the JDK 8 internal class sun.audio.AudioStream, which JDK 17 lacks:
// reads a whole AU or WAV file through javax.sound.sampled.
package sun.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream
{
	private final AudioData ad;

	public AudioStream(InputStream input) throws IOException
	{
		try (AudioInputStream ais = AudioSystem.getAudioInputStream(new BufferedInputStream(input))) {
			ad = new AudioData(ais.getFormat(), ais.readAllBytes());
		}
		catch (UnsupportedAudioFileException exc) {
			throw new IOException(exc.getMessage());
		}
	}

	public AudioData getData()
	{
		return ad;
	}
}
