package sprite;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

/**
 * Shows a credit amount as stacks of coin images, one stack per coin index. Index 0 holds the
 * smallest value and higher indexes larger ones, because add, subtract and calcStacks hand out
 * coins from the last index down. Every coin value must be nonzero before credits change, since
 * each one is used as a divisor.
 */
public class ChipStackInt extends AnimateSprite
{
	Image		m_images[] = null;
	int			m_nCredits;
	int			m_nCoinValues[];
	int			m_nCoinStacks[];
	int			m_nOffsets[];
	boolean		m_bShowTip = false;
	int			m_nTipIndex = 0;
	int			m_nMaxHeight = 15;
	Rectangle	m_rectTip = new Rectangle(0,0,0,0);
	Image		m_imageShadow = null;
	boolean		m_bSingleStack = false;
	boolean		m_bDollar = true;

	int			m_nSeparation = 0;
	int			CHIP_STACKS = 5;
	int			COIN_WIDTH = 33;
	int			COIN_HEIGHT = 4;
	int			SHADOW_HEIGHT = 30;


	public ChipStackInt(Image image, int nNumImages, boolean bSingleStack, boolean bDollar, MediaTracker tracker)
	{
		m_images = new Image[nNumImages];
		m_nNumImages = nNumImages;
		m_bDollar = bDollar;

		int nWidth = image.getWidth(null);
		// Each frame is a horizontal strip of the source image, so a 60 pixel tall image with 3
		// frames gives 20 pixel strips.
		int nHeight = image.getHeight(null) / nNumImages;

		if( nNumImages != 1 )
		{
			for( int i = 0; i < nNumImages; i++ )
			{
				m_images[i] = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(
					image.getSource(), new CropImageFilter(0,i*nHeight,nWidth,nHeight)));
				if( tracker != null )
					tracker.addImage(m_images[i], 1);
			}

			// Waits for the cropped frames to load before the first one is drawn.
			try { tracker.waitForID(1); } catch( Exception e ) { }
		}
		else
			m_images[0] = image;


		setImage(m_images[0]);

		CHIP_STACKS = nNumImages;
		m_nCoinValues = new int[CHIP_STACKS];
		m_nCoinStacks = new int[CHIP_STACKS];
		m_nOffsets = new int[CHIP_STACKS];
		m_bSingleStack = bSingleStack;

		COIN_WIDTH = image.getWidth(null);
		// Width and frame height start from the image; setShadow replaces them with the shadow's
		// size.
		SHADOW_HEIGHT = image.getHeight(null) / nNumImages; 
		COIN_HEIGHT = 4;
	}


	public ChipStackInt(Image image, int nNumImages, boolean bSingleStack)
	{
		m_images = new Image[nNumImages];
		// addImage advances m_nNumImages, so it starts at 0 and the loop fills every slot with the
		// same image.
		m_nNumImages = 0;

		for( int i = 0; i < nNumImages; i++ )
			addImage(image);

		CHIP_STACKS = nNumImages;
		m_nCoinValues = new int[CHIP_STACKS];
		m_nCoinStacks = new int[CHIP_STACKS];
		m_nOffsets = new int[CHIP_STACKS];
		m_bSingleStack = bSingleStack;

		COIN_WIDTH = image.getWidth(null);
		SHADOW_HEIGHT = image.getHeight(null) / nNumImages; 
		COIN_HEIGHT = 4;
	}


	// create a clonable sprite for this one
	private ChipStackInt(boolean bShared)
	{
		if( !bShared )
		{
			m_images = new Image[CHIP_STACKS];
			m_nCoinValues = new int[CHIP_STACKS];
		}

		m_nOffsets = new int[CHIP_STACKS];
		m_nCoinStacks = new int[CHIP_STACKS];
	}


	public void setMaxHeight(int nMax)
	{
		m_nMaxHeight = nMax;
	}

	
	// copy another ChipStack into us
	// set only the values which are significant
	public void set(ChipStackInt cs)
	{
		// Only credits and stack counts are copied. The loop runs over this stack's count, so cs
		// needs at least as many stacks.
		m_nCredits = cs.m_nCredits;
		int i;
		for( i = 0; i < CHIP_STACKS; i++ )
			m_nCoinStacks[i] = cs.m_nCoinStacks[i];
	}


	// adds the credits and coins of another stack to this one
	// if any stack grows beyond the maximum height the stacks are recalculated
	public void add(ChipStackInt cs)
	{
		// Called before and after the change, so both the old and the new extent are covered.
		addToBounding();

		m_nCredits += cs.m_nCredits;

		// check each key point that we don't exceed even the BIG display
		int i;
		for( i = 0; i < CHIP_STACKS; i++ )
		{
			m_nCoinStacks[i] += cs.m_nCoinStacks[i];

			if( m_nCoinStacks[i] > m_nMaxHeight )
			{
				// Rebuilds from m_nCredits, which already includes cs.
				calcStacks();
				break;
			}
		}

		addToBounding();
	}

	
	// if negative then subtract the value
	public void add(int value)
	{
		if( value < 0 )
		{
			subtract(-value);
			return;
		}

		addToBounding();

		m_nCredits += value;

		int cumulative = value;

		// check each key point that we don't exceed even the BIG display
		int i;
		// Greedy from the highest value down. With values {1,5,25}, adding 37 gives 1 x 25, 2 x 5
		// and 2 x 1.
		for( i = CHIP_STACKS; i-- > 0; )
		{
			int added = cumulative / m_nCoinValues[i];
			m_nCoinStacks[i] += added;

			if( added > 0 && m_nCoinStacks[i] > m_nMaxHeight )
			{
				calcStacks();
				cumulative = 0;
				break;
			}

			cumulative -= m_nCoinValues[i] * added;
		}

		// the lowest end value is 1 but we add that in
		if( cumulative > 0 && m_nCoinStacks[0] == 0 )
			m_nCoinStacks[0] += 1;

		addToBounding();
	}


	public static String formatDollar(int value, boolean bDollar)
	{
		// For example 123456 becomes "$1,234.56", 105 becomes "$1.05" and 100 becomes "$1"; zero
		// cents are left out.
		StringBuffer b = new StringBuffer(10);
		int cents;

		if( bDollar )
		{
			cents = value % 100;
			if( cents > 0 )
			{
				b.append(".");
				if( cents < 10 )
					b.append("0");
				b.append(cents);
			}

			value /= 100;
		}


		int commas;
		while( value >= 1000 )
		{
			commas = value % 1000;
			value /= 1000;

			b.insert(0,commas);
			// Pads each group to three digits, so 1005 becomes "1,005".
			if( commas < 10 )
				b.insert(0,"00");
			else if( commas < 100 )
				b.insert(0,"0");

			b.insert(0,",");
		}

		// finish it
		b.insert(0,value);

		if( bDollar )
			b.insert(0,"$");

		return b.toString();
	}


	// add an image frame; returns false when all frames are already set
	public boolean addImage(Image image)
	{
		if( m_nNumImages >= m_images.length )
			return false;

		m_images[m_nNumImages] = image;
		m_nNumImages++;

		// set the current image to be drawn
		setImage( m_images[m_nFrame] );

		return true;
	}


	// given a point on the chips return the coin value
	public int getChipHitTest(int nX, int nY)
	{
		int x = nX - m_nX;
		int y = m_nY - nY;

		// A single stack answers with the whole credit amount, wherever the point lies.
		if( m_bSingleStack )
			return m_nCredits;

		// place the offset into the array of stacks
		int coin = x / (COIN_WIDTH + m_nSeparation);

		int stack;
		for( stack = 0; stack < CHIP_STACKS; stack++ )
		{
			if( m_nCoinStacks[stack] > 0 && coin-- == 0 )
			{
				if( y >= m_nOffsets[stack] && 
					y < (m_nCoinStacks[stack] * COIN_HEIGHT + m_nOffsets[stack] + SHADOW_HEIGHT) )
				{
					// A coin is never worth more than the credits left.
					if( m_nCoinValues[stack] > m_nCredits )
						return m_nCredits;

					return m_nCoinValues[stack];
				}
				else
					return 0;
			}
		}

		return 0;
	}


	// sets a tooltip for a drawable coin at screen position
	// return value is true if the tooltip is visible
	public boolean showTip(boolean bShowTip, int screenX, int screenY, Component c)
	{
		// undraw the tip
		if( m_bShowTip )
			addToBounding();

		if( bShowTip )
		{
			// locate the stack at screenX,screenY
			int coin = (screenX - m_nX) / (COIN_WIDTH + m_nSeparation);
			bShowTip = false;

			int i;
			for( i = 0; i < CHIP_STACKS; i++ )
			{
				if( m_nCoinStacks[i] > 0 && coin-- == 0 )
				{
					// is it in the stack?
					if( (m_nY - screenY) >= m_nOffsets[i] && 
						(m_nY - screenY) < (m_nCoinStacks[i] * COIN_HEIGHT + m_nOffsets[i] + SHADOW_HEIGHT) )
					{
						bShowTip = true;
						m_nTipIndex = i;
					}
					break;
				}
			}

			// create the tooltip
			if( bShowTip )
			{
				// determine the dimensions
				Graphics g = c.getGraphics();

				String s = formatDollar(m_nCoinValues[m_nTipIndex], m_bDollar);
				// 4 pixels leave the 2 pixel margin that drawSprite uses for the text.
				int nWidth = g.getFontMetrics().stringWidth(s) + 4;
				int nHeight = g.getFontMetrics().getHeight() + 4;

				// the tip itself is drawn in drawSprite()
				m_rectTip.reshape(screenX, screenY - nHeight, nWidth, nHeight);

				g.dispose();
			}
		}

		m_bShowTip = bShowTip;

		if( m_bShowTip )
			addToBounding();

		return m_bShowTip;
	}


	// derived classes should override and create a clonal copy of themselves
	public Sprite copy()
	{
		// The clone shares the image and coin value arrays with this stack. Offsets, max height
		// and m_bDollar are not copied, so the clone has zero offsets, 15 and true.
		ChipStackInt pClone = new ChipStackInt(true);
		pClone.m_images = m_images;
		pClone.m_imageShadow = m_imageShadow;
		pClone.m_nCoinValues = m_nCoinValues;
		pClone.m_bSingleStack = m_bSingleStack;
		pClone.CHIP_STACKS = CHIP_STACKS;
		pClone.m_nOffsets = new int[CHIP_STACKS];
		pClone.m_nCoinStacks = new int[CHIP_STACKS];
		pClone.SHADOW_HEIGHT = SHADOW_HEIGHT;
		pClone.COIN_HEIGHT = COIN_HEIGHT;
		pClone.COIN_WIDTH = COIN_WIDTH;
		pClone.m_nSeparation = m_nSeparation;

		return pClone;
	}


	/**
	 * Every stack but the last takes at most 5 coins, and the remainder goes greedily from the
	 * last stack. With values {1,5,25}, 200 credits give 5, 9 and 6 coins.
	 */
	private void calcStacks()
	{
		int cumulative = m_nCredits;

		if( !m_bSingleStack )
		{
			// set the value of each stack
			int stack;
			for( stack = 0; stack < CHIP_STACKS; stack++ )
			{
				// divide by coin value but at most 5 coins except in the last stack
				int coins = cumulative / m_nCoinValues[stack];
				if( coins > 5 && (stack + 1) < CHIP_STACKS )
					coins = 5;

				m_nCoinStacks[stack] = coins;
				cumulative -= coins * m_nCoinValues[stack];
			}
		}
		else
		{
			// single stack needs to be set back to nothing
			int stack;
			for( stack = 0; stack < CHIP_STACKS; stack++ )
				m_nCoinStacks[stack] = 0;
		}


		// distribute whatever amount is left over,
		// starting with the last stack
		for( int i = CHIP_STACKS; i-- > 0; )
		{
			int added = cumulative / m_nCoinValues[i];
			m_nCoinStacks[i] += added;
			cumulative -= m_nCoinValues[i] * added;
		}
	}


	// sets X-coord separation
	public void setCoinSeparation(int nNewSeparation)
	{
		m_nSeparation = nNewSeparation;
	}


	// sets X-coord separation and coin height
	public void setCoinSeparation(int nNewSeparation, int height)
	{
		m_nSeparation = nNewSeparation;
		COIN_HEIGHT = height;
	}


	// returns current value
	public int credits()
	{
		return m_nCredits;
	}


	public void setCredits(int nCredits)
	{
		addToBounding();
		m_nCredits = nCredits;
		calcStacks();
		addToBounding();
	}


	// add a shadow image to be drawn under the entire stack
	public void setShadow(Image s)
	{
		m_imageShadow = s;
		if( s != null )
		{
			SHADOW_HEIGHT = s.getHeight(null);
			COIN_WIDTH = s.getWidth(null);
		}
	}


	// set coin offset and value
	// this is useful for custom stacks
	public void setCoin(int index, int yOffset, int value)
	{
		// Clears this stack's count; setCredits rebuilds the stacks afterwards.
		m_nCoinValues[index] = value;
		m_nOffsets[index] = yOffset;

		m_nCoinStacks[index] = 0;
	}


	// subtract value from total cash
	// this leaves empty stacks alone
	// if the subtraction empties a stack then recalculate stacks
	public void subtract(int value)
	{
		addToBounding();

		m_nCredits -= value;

		int i, added;
		int cumulative = value;

		for( i = CHIP_STACKS; i-- > 0; )
		{
			added = cumulative / m_nCoinValues[i];
			m_nCoinStacks[i] -= added;

			// Rebuilds from m_nCredits, which is already reduced, once a stack drops to zero or
			// below.
			if( added > 0 && m_nCoinStacks[i] <= 0 )
			{
				calcStacks();
				break;
			}

			cumulative -= added * m_nCoinValues[i];
		}

		addToBounding();
	}


	public void drawSprite(Graphics g)
	{
		Graphics temp = null;

		// if not visible then return
		if( !m_bVisible )
			return;

		int X = m_nX;
		int Y = m_nY - SHADOW_HEIGHT;

		if( m_rClip != null )
		{
			temp = g;
			g = g.create();
			g.clipRect(m_rClip.x, m_rClip.y, m_rClip.width, m_rClip.height);
		}

		int nCoin;
		boolean bShadow = false;
		int nSpacing = COIN_WIDTH + m_nSeparation;

		for( int i = 0; i < CHIP_STACKS; i++ )
		{
			// A single stack draws from the highest index first, all in one column.
			nCoin = m_bSingleStack ? (CHIP_STACKS - i - 1) : i;

			int nCount = m_nCoinStacks[nCoin];
			if( nCount > 0 )
			{
				if( !m_bSingleStack )
					Y -= m_nOffsets[nCoin];

				// Only the drawn height is capped; the count is kept.
				if( nCount > m_nMaxHeight )
					nCount = m_nMaxHeight;

				// draw a shadow
				if( m_imageShadow != null && (!m_bSingleStack || !bShadow) )
				{
					bShadow = true;
					g.drawImage(m_imageShadow, X, Y, null);
				}

				// draw a stack
				while( nCount-- != 0 )
				{
					g.drawImage(m_images[nCoin], X, Y, null);
					Y -= COIN_HEIGHT;
				}

				if( !m_bSingleStack )
				{
					X += nSpacing;
					Y = m_nY - SHADOW_HEIGHT;
				}
			}
		}


		// if there is a tool tip to display then do so
		if( m_bShowTip )
		{
			g.setColor(Color.yellow);
			g.fillRect(m_rectTip.x, m_rectTip.y, m_rectTip.width, m_rectTip.height);
			g.setColor(Color.black);
			g.drawRect(m_rectTip.x, m_rectTip.y, m_rectTip.width-1, m_rectTip.height-1);
			g.drawString( formatDollar(m_nCoinValues[m_nTipIndex], m_bDollar), 
				m_rectTip.x + 2, m_rectTip.y + m_rectTip.height - 2);
		}

		// Disposes only the clipped copy; the caller's Graphics is left as it was.
		if( temp != null )
			g.dispose();
	}


	// override getBounding() to adjust for our stacks and hanging off Y pixels and
	// the tool tip which is hanging off the stack
	public Rectangle getBounding()
	{
		int nWidth = 0;
		int nHeight = 0;

		// Returns an empty rectangle at the position while the stack arrays are not allocated.
		if( m_nCoinStacks == null )
		{
			m_rTemp.reshape(m_nX, m_nY, 0, 0);
			return m_rTemp;
		}

		int nSpacing = COIN_WIDTH + m_nSeparation;

		// looking for width and hanging Y
		for( int i = 0; i < CHIP_STACKS; i++ )
		{
			int nCount = m_nCoinStacks[i];
			if( nCount > 0 )
			{
				if( nCount > m_nMaxHeight )
					nCount = m_nMaxHeight;

				if( m_bSingleStack )
				{
					nWidth = nSpacing;
					nHeight += nCount * COIN_HEIGHT + m_nOffsets[i];
				}
				else
				{
					nWidth += nSpacing;
					if( (nCount * COIN_HEIGHT + m_nOffsets[i]) > nHeight )
						nHeight = nCount * COIN_HEIGHT + m_nOffsets[i];
				}
			}
		}

		// on either side there should be no spacing
		nWidth -= m_nSeparation;

		// reshape the bounding
		m_rTemp.reshape(m_nX, m_nY - (nHeight + SHADOW_HEIGHT), nWidth, nHeight+SHADOW_HEIGHT);

		// is a tooltip active?  use the bigger size
		if( m_bShowTip )
		{
			m_rTemp.add(m_rectTip);
		}

		return m_rTemp;
	}
}
