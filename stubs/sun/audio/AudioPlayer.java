// Stand-in for the JDK 8 internal class sun.audio.AudioPlayer, which JDK 17 lacks:
// plays each stream on the default audio line in a thread of its own; with no line, nothing sounds.
package sun.audio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayer
{
	public static final AudioPlayer player = new AudioPlayer();

	private final Set setPlaying = Collections.synchronizedSet(new HashSet());

	private AudioPlayer() { }

	public void start(final AudioDataStream stream)
	{
		setPlaying.add(stream);
		Thread t = new Thread("AudioPlayer") {
			public void run() {
				try (SourceDataLine line = AudioSystem.getSourceDataLine(stream.ad.format)) {
					line.open(stream.ad.format);
					line.start();
					byte[] ab = new byte[Math.max(1, stream.ad.format.getFrameSize()) * 1024];
					int iLen;
					while (setPlaying.contains(stream) && (iLen = stream.read(ab, 0, ab.length)) > 0) {
						line.write(ab, 0, iLen);
					}
					if (setPlaying.contains(stream)) line.drain();
				}
				catch (Exception exc) { }
				setPlaying.remove(stream);
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void stop(AudioDataStream stream)
	{
		setPlaying.remove(stream);
	}
}
