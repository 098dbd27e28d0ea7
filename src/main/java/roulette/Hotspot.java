/*
 * Pairs a point (m_x, m_y) with a bet number and label; m_spr starts null, m_nTempSprite zero.
 */
package roulette;

import sprite.ChipStackInt;

class Hotspot {
	public int m_x;
	public int m_y;
	public int m_nBet;
	public int m_nTempSprite;
	public ChipStackInt m_spr;
	public String m_strBet;

	public Hotspot (int x, int y, int nBet, String strBet)
	{
		m_nTempSprite = 0;
		m_spr = null;
		m_x = x;
		m_y = y;
		m_nBet = nBet;
		m_strBet = strBet;
	}
}
