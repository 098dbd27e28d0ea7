package sprite;

import java.awt.Component;
import java.awt.Event;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

/**
 * A sprite with frames of equal size that the canvas steps through, and that it can move in a
 * straight line. When a run of frames or a move ends, the component set with setNotify gets an
 * action whose event targets this sprite.
 */
public class AnimateSprite extends Sprite
{
	protected Image		m_frames[] = null;
	public int			m_nFrame = 0;
	public int			m_nNumImages = 0;

	int			m_nFrameRate = 1;		// ticks each frame stays
	int			m_nTicks = 0;
	int			m_nStep = 0;			// 0 while no frames step
	boolean		m_bLoop = false;
	int			m_nLoops = 0;			// 0 loops for ever
	int			m_nLoopsDone = 0;

	boolean		m_bMoving = false;
	int			m_nDestX, m_nDestY, m_nSpeed;

	Component	m_notify = null;
	Object		m_notifyArg = null;

	public AnimateSprite()
	{
	}

	// cuts the image into nAcross by nDown frames, taken row by row
	public AnimateSprite(Image image, int nAcross, int nDown, MediaTracker tracker)
	{
		m_nNumImages = nAcross * nDown;
		m_frames = new Image[m_nNumImages];
		m_nWidth = image.getWidth(null) / nAcross;
		m_nHeight = image.getHeight(null) / nDown;

		for( int i = 0; i < m_nNumImages; i++ )
		{
			m_frames[i] = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(),
				new CropImageFilter((i % nAcross) * m_nWidth, (i / nAcross) * m_nHeight, m_nWidth, m_nHeight)));
			if( tracker != null )
				tracker.addImage(m_frames[i], 0);
		}
		m_image = m_frames[0];
	}

	public void setFrame(int nFrame)
	{
		m_nFrame = nFrame;
		m_image = m_frames[nFrame];
		addToBounding();
	}

	public int getFrame()
	{
		return m_nFrame;
	}

	public void setFrameRate(int nTicks, int nUnused)
	{
		m_nFrameRate = nTicks;
	}

	public void setFrameStep(int nStep, boolean bLoop)
	{
		m_nStep = nStep;
		m_bLoop = bLoop;
		m_nLoopsDone = 0;
		m_nTicks = 0;
	}

	public void setLoops(int nLoops)
	{
		m_nLoops = nLoops;
	}

	public void setDestination(int nX, int nY, int nSpeed)
	{
		m_nDestX = nX;
		m_nDestY = nY;
		m_nSpeed = nSpeed;
		m_bMoving = true;
	}

	public void setNotify(Component notify, Object arg)
	{
		m_notify = notify;
		m_notifyArg = arg;
	}

	public boolean Animating()
	{
		return m_nStep != 0 || m_bMoving;
	}

	public Sprite copy()
	{
		AnimateSprite spr = new AnimateSprite();
		spr.m_frames = m_frames;
		spr.m_nNumImages = m_nNumImages;
		spr.m_nWidth = m_nWidth;
		spr.m_nHeight = m_nHeight;
		spr.m_nFrameRate = m_nFrameRate;
		spr.setFrame(m_nFrame);
		return spr;
	}

	// one tick of the canvas: steps the frames and the move, and notifies when either ends
	void tick()
	{
		if( m_nStep != 0 && ++m_nTicks >= m_nFrameRate )
		{
			m_nTicks = 0;
			int nFrame = m_nFrame + m_nStep;
			if( nFrame >= 0 && nFrame < m_nNumImages )
				setFrame(nFrame);
			else if( m_bLoop && (m_nLoops == 0 || ++m_nLoopsDone < m_nLoops) )
				setFrame((nFrame + m_nNumImages) % m_nNumImages);
			else
			{
				m_nStep = 0;
				notifyEnd();
			}
		}

		if( m_bMoving )
		{
			int nDX = m_nDestX - m_nX;
			int nDY = m_nDestY - m_nY;
			double fDist = Math.sqrt(nDX * nDX + nDY * nDY);
			if( fDist <= m_nSpeed )
			{
				setPosition(m_nDestX, m_nDestY);
				m_bMoving = false;
				notifyEnd();
			}
			else
				setPosition(m_nX + (int)Math.round(nDX * m_nSpeed / fDist),
					m_nY + (int)Math.round(nDY * m_nSpeed / fDist));
		}
	}

	private void notifyEnd()
	{
		if( m_notify != null )
			m_notify.action(new Event(this, Event.ACTION_EVENT, m_notifyArg), m_notifyArg);
	}
}
