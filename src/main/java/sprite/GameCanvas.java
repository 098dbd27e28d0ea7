package sprite;

import inknet.User;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.StringTokenizer;

import javax.sound.sampled.Clip;

/**
 * The base of a game's canvas and the part of the applet host that a game needs. Sprites live in
 * m_sprites and are drawn in index order into an off-screen image. A frame thread ticks
 * nextFrame about 20 times a second; mouse events, taken in the AWT 1.0 model, are saved with
 * setEvent and handled by processEvent on the canvas's own event thread, so a handler may sleep
 * and wait for animations.
 */
public abstract class GameCanvas extends Canvas implements Runnable
{
	public SpriteBase		m_sprites[] = null;
	public Event			m_saveEvent = null;
	public volatile boolean	m_bWaiting = false;
	public User				m_user = null;
	public String			m_strDataFile = null;
	public String			m_strImages[] = null;
	public String			m_strSounds[] = null;
	public String			m_strStrings[] = null;
	public Object			m_clips[] = null;
	public boolean			m_bDollar = true;

	Event			m_event = null;		// the next event for the event thread
	Image			m_image = null;
	Rectangle		m_rDirty = null;
	String			m_strFatal = null;
	Thread			m_threadFrame = null;
	Thread			m_threadEvent = null;

	public abstract boolean processEvent();
	public abstract boolean initGame();
	public abstract int getScore();

	public void InitCanvas(URL urlThis, User user, String strDataFile, int nGameID)
	{
		m_user = user;
		m_strDataFile = strDataFile;
	}

	public double readNumber(StreamTokenizer st) throws IOException
	{
		st.nextToken();
		return st.nval;
	}

	public String readString(StreamTokenizer st) throws IOException
	{
		st.nextToken();
		return st.sval;
	}

	public void setImageSize(int nWidth, int nHeight)
	{
		m_image = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
	}

	public void setImages(Image images[], Object clips[])
	{
		m_clips = clips;
		markArea(new Rectangle(0, 0, m_image.getWidth(null), m_image.getHeight(null)));
	}

	synchronized void markArea(Rectangle r)
	{
		if( m_rDirty == null )
			m_rDirty = new Rectangle(r);
		else
			m_rDirty.add(r);
	}

	// one tick: steps the animations, then redraws the marked area and shows it
	public synchronized void nextFrame()
	{
		for( int i = 0; i < m_sprites.length; i++ )
			if( m_sprites[i] instanceof AnimateSprite )
				((AnimateSprite)m_sprites[i]).tick();

		for( int i = 0; i < m_sprites.length; i++ )
		{
			Rectangle r = (m_sprites[i] == null) ? null : m_sprites[i].takeBounding();
			if( r != null )
				markArea(r);
		}

		Rectangle rDirty = m_rDirty;
		m_rDirty = null;
		if( rDirty == null || m_image == null )
			return;

		Graphics g = m_image.getGraphics();
		g.clipRect(rDirty.x, rDirty.y, rDirty.width, rDirty.height);
		for( int i = 0; i < m_sprites.length; i++ )
		{
			SpriteBase spr = m_sprites[i];
			if( spr != null && spr.visible() && spr.getBounding().intersects(rDirty) )
				spr.drawSprite(g);
		}

		if( m_strFatal != null )
		{
			g.setColor(Color.black);
			g.fillRect(0, 0, m_image.getWidth(null), m_image.getHeight(null));
			g.setColor(Color.white);
			StringTokenizer lines = new StringTokenizer(m_strFatal, "\n");
			for( int y = 30; lines.hasMoreTokens(); y += 20 )
				g.drawString(lines.nextToken(), 20, y);
		}
		g.dispose();
		repaint(rDirty.x, rDirty.y, rDirty.width, rDirty.height);
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		if( m_image != null )
			g.drawImage(m_image, 0, 0, null);
	}

	// AWT 1.0 events: mouse events are saved for the event thread
	public boolean handleEvent(Event evt)
	{
		switch( evt.id )
		{
			case Event.MOUSE_DOWN:
			case Event.MOUSE_MOVE:
			case Event.MOUSE_DRAG:
				if( m_strFatal == null )
					setEvent(evt);
				return true;
		}
		return super.handleEvent(evt);
	}

	// saves the next event for the event thread, where it becomes m_saveEvent; a saved mouse
	// down is not replaced by a move, and null drops the saved event
	public synchronized void setEvent(Event evt)
	{
		if( evt != null && m_event != null && m_event.id == Event.MOUSE_DOWN &&
			evt.id != Event.MOUSE_DOWN )
			return;
		m_event = evt;
		notifyAll();
	}

	public synchronized void waitAnimation()
	{
		try
		{
			while( m_bWaiting )
				wait();
		}
		catch( InterruptedException e )
		{
		}
	}

	public void sleep(long lMillis)
	{
		try
		{
			Thread.sleep(lMillis);
		}
		catch( InterruptedException e )
		{
		}
	}

	// puts the sprite in the first empty slot from nFirst to nLast and returns the slot
	public synchronized int makeTempSprite(int nFirst, int nLast, SpriteBase spr)
	{
		for( int i = nFirst; i <= nLast; i++ )
		{
			if( m_sprites[i] == null )
			{
				m_sprites[i] = spr;
				spr.addToBounding();
				return i;
			}
		}
		return -1;
	}

	public synchronized void releaseTempSprite(int nSprite)
	{
		if( m_sprites[nSprite] != null )
		{
			m_sprites[nSprite].addToBounding();
			markArea(m_sprites[nSprite].takeBounding());
			m_sprites[nSprite] = null;
		}
	}

	public void waitCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void normalCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void handCursor()
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	// the sound n, where it could be loaded
	Clip clip(int nSound)
	{
		if( m_clips != null && nSound < m_clips.length && m_clips[nSound] instanceof Clip )
			return (Clip)m_clips[nSound];
		return null;
	}

	public void playSound(int nSound)
	{
		Clip c = clip(nSound);
		if( c != null )
		{
			c.stop();
			c.setFramePosition(0);
			c.start();
		}
	}

	public void loopSound(int nSound)
	{
		Clip c = clip(nSound);
		if( c != null )
		{
			c.setFramePosition(0);
			c.loop(Clip.LOOP_CONTINUOUSLY);
		}
	}

	public void stopSound(int nSound)
	{
		Clip c = clip(nSound);
		if( c != null )
			c.stop();
	}

	public void setFatalMessage(String strMessage)
	{
		m_strFatal = strMessage;
		markArea(new Rectangle(0, 0, m_image.getWidth(null), m_image.getHeight(null)));
	}

	public synchronized void start()
	{
		if( m_threadFrame != null )
			return;
		m_threadFrame = new Thread(this, "frames");
		m_threadEvent = new Thread(this, "events");
		m_threadFrame.setDaemon(true);
		m_threadEvent.setDaemon(true);
		m_threadFrame.start();
		m_threadEvent.start();
	}

	public synchronized void stop()
	{
		Thread threadEvent = m_threadEvent;
		m_threadFrame = null;
		m_threadEvent = null;
		if( threadEvent != null )
			threadEvent.interrupt();
	}

	// last of the life cycle: lets the sounds go
	public void destroy()
	{
		for( int i = 0; m_clips != null && i < m_clips.length; i++ )
			if( clip(i) != null )
				clip(i).close();
	}

	// the frame thread ticks nextFrame; the event thread handles each saved event
	public void run()
	{
		Thread thread = Thread.currentThread();
		while( thread == m_threadFrame )
		{
			long lTime = System.currentTimeMillis();
			nextFrame();
			sleep(Math.max(1, 50 - (System.currentTimeMillis() - lTime)));
		}

		while( thread == m_threadEvent )
		{
			synchronized( this )
			{
				try
				{
					while( m_event == null )
						wait();
				}
				catch( InterruptedException e )
				{
					return;
				}
				m_saveEvent = m_event;
				m_event = null;
			}
			processEvent();
		}
	}
}
