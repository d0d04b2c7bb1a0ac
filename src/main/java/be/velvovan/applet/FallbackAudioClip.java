/*
 * Plays sound through the sun.audio classes. The constructor reads the stream once into AudioData,
 * and play and loop each wrap that data in a new stream handed to the shared AudioPlayer. stop
 * halts only the streams made by the latest play and loop calls, since each call replaces its
 * field.
 */
package be.velvovan.applet;

import java.applet.AudioClip;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import sun.audio.AudioData;
import sun.audio.AudioDataStream;
import sun.audio.AudioPlayer;
import sun.audio.AudioStream;
import sun.audio.ContinuousAudioDataStream;

class FallbackAudioClip implements AudioClip
{

	private AudioData ad;
	private AudioDataStream ads;
	private ContinuousAudioDataStream cads;


	  FallbackAudioClip(URL url) throws IOException
	{
		this(url.openStream());
	}


	 FallbackAudioClip(String filename) throws IOException
	{
		this(new FileInputStream(filename));
	}


	 FallbackAudioClip(InputStream input) throws IOException
	{
		AudioStream as = new AudioStream(input);
		ad = as.getData();
		ads = null;
		cads = null;
	}


	public void play()
	{
		ads = new AudioDataStream(ad);
		AudioPlayer.player.start(ads);
	}


	public void loop()
	{
		cads = new ContinuousAudioDataStream(ad);
		AudioPlayer.player.start(cads);
	}


	public void stop()
	{
		if (ads != null) {
			AudioPlayer.player.stop(ads);
		}
		if (cads != null) {
			AudioPlayer.player.stop(cads);
		}
	}

}
