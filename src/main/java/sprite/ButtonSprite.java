package sprite;

import java.awt.Image;

/**
 * A button cut from an image of nFrames strips: the strip shown while enabled (nUp), disabled
 * (nDisabled) and under the mouse (nOver); -1 shows the up strip.
 */
public class ButtonSprite extends AnimateSprite
{
	int			m_nUp;
	int			m_nDisabled;
	int			m_nOver;
	boolean		m_bEnabled;

	public ButtonSprite(Image image, int nFrames, int nUp, int nDisabled, int nOver)
	{
		super(image, 1, nFrames, null);
		m_nUp = nUp;
		m_nDisabled = nDisabled;
		m_nOver = nOver;
		enable(false);
	}

	public void enable(boolean bEnabled)
	{
		m_bEnabled = bEnabled;
		setState(bEnabled ? 1 : 0);
	}

	public boolean enabled()
	{
		return m_bEnabled;
	}

	// 0 disabled, 1 up, 2 under the mouse
	public void setState(int nState)
	{
		int nFrame = (nState == 0) ? m_nDisabled : (nState == 2) ? m_nOver : m_nUp;
		setFrame(nFrame < 0 ? m_nUp : nFrame);
	}
}
