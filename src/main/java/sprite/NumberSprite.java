/*
 * Draws a number as a row of glyphs of equal width: setNumber turns the value into text and sizes
 * the sprite from its length, and getBounding moves the box left by its whole width when
 * right-aligned.
 */
package sprite;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * Shows a number, as ChipStackInt.formatDollar writes it, with glyphs cut from a strip that holds
 * 0123456789$,. side by side.
 */
public class NumberSprite extends Sprite
{
	static final String	GLYPHS = "0123456789$,.";

	boolean		m_bDollar;
	int			m_nAlignment = 0;		// 1: the number ends at the position; 0: starts there
	int			m_nGlyphWidth = 0;
	public String	m_strNumber = "";

	public NumberSprite(boolean bDollar, boolean bUnused)
	{
		m_bDollar = bDollar;
	}

	public void setImage(Image image)
	{
		super.setImage(image);
		// Each of the 13 characters in GLYPHS gets an equal slice of the strip's width.
		m_nGlyphWidth = image.getWidth(null) / GLYPHS.length();
		m_nWidth = 0;
	}

	public void setAlignment(int nAlignment)
	{
		addToBounding();
		m_nAlignment = nAlignment;
		addToBounding();
	}

	public void setNumber(int nNumber)
	{
		addToBounding();
		m_strNumber = ChipStackInt.formatDollar(nNumber, m_bDollar);
		m_nWidth = m_strNumber.length() * m_nGlyphWidth;
		addToBounding();
	}

	public Rectangle getBounding()
	{
		// With alignment 1, a glyph width of 10 and the text "$1,000", the width is 60, so a
		// sprite at x 200 covers 140 to 200.
		m_rTemp.reshape(m_nX - m_nAlignment * m_nWidth, m_nY, m_nWidth, m_nHeight);
		return m_rTemp;
	}

	public void drawSprite(Graphics g)
	{
		int nX = getBounding().x;
		for( int i = 0; i < m_strNumber.length(); i++, nX += m_nGlyphWidth )
		{
			int nGlyph = GLYPHS.indexOf(m_strNumber.charAt(i)) * m_nGlyphWidth;
			g.drawImage(m_image, nX, m_nY, nX + m_nGlyphWidth, m_nY + m_nHeight,
				nGlyph, 0, nGlyph + m_nGlyphWidth, m_nHeight, null);
		}
	}
}
