package sprite;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A thing drawn on a GameCanvas. The position is the top-left corner. Each change that moves,
 * shows, hides or redraws a sprite marks its area with addToBounding, and the canvas redraws
 * the marked areas on its next frame.
 */
public abstract class SpriteBase
{
	public int			m_nX = 0;
	public int			m_nY = 0;
	public int			m_nWidth = 0;
	public int			m_nHeight = 0;
	public boolean		m_bVisible = true;
	public Rectangle	m_rClip = null;
	protected Rectangle	m_rTemp = new Rectangle();

	// the area to redraw, gathered by the canvas on its next frame; null while there is none
	Rectangle			m_rDirty = null;

	public abstract void drawSprite(Graphics g);

	public void show(boolean bVisible)
	{
		if( m_bVisible != bVisible )
		{
			m_bVisible = bVisible;
			addToBounding();
		}
	}

	public boolean visible()
	{
		return m_bVisible;
	}

	public void setPosition(int nX, int nY)
	{
		addToBounding();
		m_nX = nX;
		m_nY = nY;
		addToBounding();
	}

	public int getX()
	{
		return m_nX;
	}

	public int getY()
	{
		return m_nY;
	}

	public int getWidth()
	{
		return m_nWidth;
	}

	public int getHeight()
	{
		return m_nHeight;
	}

	public void setClip(Rectangle rClip)
	{
		m_rClip = rClip;
		addToBounding();
	}

	public Rectangle getBounding()
	{
		m_rTemp.reshape(m_nX, m_nY, m_nWidth, m_nHeight);
		return m_rTemp;
	}

	public boolean hittest(int nX, int nY)
	{
		return getBounding().inside(nX, nY);
	}

	public synchronized void addToBounding()
	{
		Rectangle r = getBounding();
		if( m_rDirty == null )
			m_rDirty = new Rectangle(r);
		else
			m_rDirty.add(r);
	}

	// hands the marked area to the canvas and clears it
	synchronized Rectangle takeBounding()
	{
		Rectangle r = m_rDirty;
		m_rDirty = null;
		return r;
	}
}
