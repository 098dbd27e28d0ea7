package roulette;

import inknet.NetUser;
import inknet.User;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Starts the table in a window, doing the part of the casino's applet host that the table needs:
 * a player's account, the canvas with its data file, images and sounds, and the life cycle.
 */
public class Roulette extends Frame
{
	// the stand-in account's starting balance, in cents
	static final int	STARTING_CREDITS = 100000;

	RouletteCanvas		m_canvas;

	public static void main(String args[]) throws Exception
	{
		open(new NetUser(STARTING_CREDITS));
	}

	// opens the table for the user, as the host did
	static Roulette open(User user) throws Exception
	{
		URL url = Roulette.class.getResource("roulette.dat");
		Roulette frame = new Roulette();
		RouletteCanvas canvas = frame.m_canvas = new RouletteCanvas();
		canvas.InitCanvas(url, user, "roulette.dat", 0);
		canvas.initGame();

		Image images[] = new Image[canvas.m_strImages.length];
		for( int i = 0; i < images.length; i++ )
			images[i] = ImageIO.read(new URL(url, canvas.m_strImages[i]));
		Object sounds[] = new Object[canvas.m_strSounds.length];
		for( int i = 0; i < sounds.length; i++ )
			sounds[i] = loadSound(new URL(url, canvas.m_strSounds[i]));

		canvas.setSize(images[0].getWidth(null), images[0].getHeight(null));
		frame.setTitle("Roulette");
		frame.setResizable(false);
		frame.add(canvas);
		frame.pack();
		frame.show();
		canvas.setImages(images, sounds);
		canvas.start();
		return frame;
	}

	// none where there is no audio device
	static Clip loadSound(URL url)
	{
		try
		{
			Clip clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(url));
			return clip;
		}
		catch( Exception e )
		{
			return null;
		}
	}

	public boolean handleEvent(Event evt)
	{
		if( evt.id == Event.WINDOW_DESTROY )
		{
			m_canvas.stop();
			m_canvas.destroy();
			System.exit(0);
		}
		return super.handleEvent(evt);
	}
}
