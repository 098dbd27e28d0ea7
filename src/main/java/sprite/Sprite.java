package sprite;

import java.awt.Graphics;
import java.awt.Image;

/**
 * A sprite showing one image, inside its clip rectangle when one is set.
 */
public class Sprite extends SpriteBase
{
	protected Image		m_image = null;

	public void setImage(Image image)
	{
		addToBounding();
		m_image = image;
		m_nWidth = image.getWidth(null);
		m_nHeight = image.getHeight(null);
		addToBounding();
	}

	public void drawSprite(Graphics g)
	{
		if( m_image == null )
			return;

		g = g.create();
		if( m_rClip != null )
			g.clipRect(m_rClip.x, m_rClip.y, m_rClip.width, m_rClip.height);
		g.drawImage(m_image, m_nX, m_nY, null);
		g.dispose();
	}
}
