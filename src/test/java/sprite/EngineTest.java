/*
 * Drives AnimateSprite and GameCanvas by hand and checks what they report. Each sprite is stepped
 * with a fixed count of tick calls, and its frame, position and Animating state are read back. The
 * Listener canvas collects the action events a sprite sends when a run or move ends, so a test can
 * count them. The last test fills a small canvas image and reads pixels back to check drawing
 * order and redrawing.
 */
package sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Event;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

/**
 * Frames, moves and their notify, and the canvas's temp slots and redrawing.
 */
public class EngineTest
{
	// records each action that a sprite sends it
	static class Listener extends Canvas
	{
		Vector		m_events = new Vector();

		/**
		 * Checking that the passed arg is the event's own arg ties the two together for every
		 * recorded event.
		 */
		public boolean action(Event evt, Object arg)
		{
			assertSame(arg, evt.arg);
			m_events.addElement(evt);
			return true;
		}
	}

	Listener		m_listener = new Listener();

	/**
	 * Every pixel is set to one colour, so a single read tells which sprite covers a point.
	 */
	static BufferedImage image(int nWidth, int nHeight, int nColor)
	{
		BufferedImage image = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
		for( int x = 0; x < nWidth; x++ )
			for( int y = 0; y < nHeight; y++ )
				image.setRGB(x, y, nColor);
		return image;
	}

	static void tick(AnimateSprite spr, int nTicks)
	{
		while( nTicks-- > 0 )
			spr.tick();
	}

	@Test
	public void aRunWithoutLoopStopsAtItsLastFrameAndNotifiesOnce()
	{
		// A 10x40 image split one across and four down gives four 10x10 frames, 0 to 3.
		AnimateSprite spr = new AnimateSprite(image(10, 40, 0), 1, 4, null);
		spr.setNotify(m_listener, "stop");
		spr.setFrameRate(2, 0);
		spr.setFrameStep(1, false);
		tick(spr, 6);
		assertEquals(3, spr.getFrame());
		assertTrue(spr.Animating());

		tick(spr, 10);
		assertEquals(3, spr.getFrame());
		assertFalse(spr.Animating());
		assertEquals(1, m_listener.m_events.size());
		assertSame(spr, ((Event)m_listener.m_events.elementAt(0)).target);
	}

	@Test
	public void aCountedLoopEnds()
	{
		// Two by two frames of 10x10; with looping on, four ticks wrap back to frame 0, and the
		// second loop ends on frame 3.
		AnimateSprite spr = new AnimateSprite(image(20, 20, 0), 2, 2, null);
		spr.setLoops(2);
		spr.setNotify(m_listener, "bank");
		spr.setFrameStep(1, true);
		tick(spr, 4);
		assertEquals(0, spr.getFrame());
		tick(spr, 3);
		assertTrue(spr.Animating());

		tick(spr, 5);
		assertEquals(3, spr.getFrame());
		assertFalse(spr.Animating());
		assertEquals(1, m_listener.m_events.size());
	}

	@Test
	public void aMoveArrivesAndNotifies()
	{
		AnimateSprite spr = new AnimateSprite(image(4, 4, 0), 1, 1, null);
		spr.setNotify(m_listener, new Integer(7));
		// From (0,0) the target is 50 pixels off, so steps of 10 reach (24,32) after four ticks
		// and (30,40) on the fifth.
		spr.setDestination(30, 40, 10);
		tick(spr, 4);
		assertEquals(24, spr.getX());
		assertEquals(32, spr.getY());
		assertEquals(0, m_listener.m_events.size());

		tick(spr, 1);
		assertEquals(30, spr.getX());
		assertEquals(40, spr.getY());
		assertFalse(spr.Animating());
		assertEquals(new Integer(7), ((Event)m_listener.m_events.elementAt(0)).arg);
	}

	@Test
	public void tempSlotsAreDrawnInIndexOrderAndRedrawnAwayWhenReleased()
	{
		// The three overrides give fixed answers so the canvas can be used with no game behind it.
		GameCanvas canvas = new GameCanvas()
		{
			public boolean processEvent() { return true; }
			public boolean initGame() { return true; }
			public int getScore() { return 0; }
		};
		canvas.m_sprites = new SpriteBase[4];
		canvas.setImageSize(20, 20);
		Sprite table = new Sprite();
		table.setImage(image(20, 20, 0x00ff00));
		canvas.m_sprites[0] = table;
		canvas.setImages(null, null);

		Sprite red = new Sprite();
		red.setImage(image(4, 4, 0xff0000));
		Sprite blue = new Sprite();
		blue.setImage(image(2, 2, 0x0000ff));
		// Blue takes the next free slot, 2, and is drawn after red, so (1,1) shows blue while
		// (3,3), outside the 2x2 blue, shows red.
		assertEquals(1, canvas.makeTempSprite(1, 3, red));
		assertEquals(2, canvas.makeTempSprite(1, 3, blue));
		canvas.nextFrame();
		BufferedImage screen = (BufferedImage)canvas.m_image;
		assertEquals(0x0000ff, screen.getRGB(1, 1) & 0xffffff);
		assertEquals(0xff0000, screen.getRGB(3, 3) & 0xffffff);

		// moved and released before the next frame: both places show the table again
		red.setPosition(10, 10);
		canvas.releaseTempSprite(1);
		assertNull(canvas.m_sprites[1]);
		canvas.nextFrame();
		assertEquals(0x00ff00, screen.getRGB(3, 3) & 0xffffff);
		assertEquals(0x00ff00, screen.getRGB(11, 11) & 0xffffff);
		// The released slot is handed out again.
		assertEquals(1, canvas.makeTempSprite(1, 3, red));
	}
}
