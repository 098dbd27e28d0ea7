package sprite;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A line of text in a yellow box with a black border, drawn as ChipStackInt draws its tip.
 */
public class Tooltip extends SpriteBase
{
	public String	m_strText = "";

	// sizes the box from the component's font
	public void setText(Component c, String strText)
	{
		FontMetrics fm = c.getFontMetrics(c.getFont());
		addToBounding();
		m_strText = strText;
		m_nWidth = fm.stringWidth(strText) + 4;
		m_nHeight = fm.getHeight() + 4;
		addToBounding();
	}

	public void drawSprite(Graphics g)
	{
		g.setColor(Color.yellow);
		g.fillRect(m_nX, m_nY, m_nWidth, m_nHeight);
		g.setColor(Color.black);
		g.drawRect(m_nX, m_nY, m_nWidth - 1, m_nHeight - 1);
		g.drawString(m_strText, m_nX + 2, m_nY + m_nHeight - 2);
	}
}
