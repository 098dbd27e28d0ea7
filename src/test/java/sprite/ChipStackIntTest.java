package sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Credits shown as stacks of chips, as the table's bank uses them.
 */
public class ChipStackIntTest
{
	// a bank of chips worth 100, 500, 1000, 2500 and 10000, as the table sets it up
	static ChipStackInt bank(boolean bSingleStack)
	{
		ChipStackInt chips = new ChipStackInt(new BufferedImage(33, 60, BufferedImage.TYPE_INT_RGB),
			5, bSingleStack, true, null);
		int nValues[] = {100, 500, 1000, 2500, 10000};
		int nOffsets[] = {0, 8, 5, 13, 15};
		for( int i = 0; i < 5; i++ )
			chips.setCoin(i, nOffsets[i], nValues[i]);
		chips.setPosition(0, 100);
		return chips;
	}

	@Test
	public void formatDollarWritesCentsAsDollars()
	{
		assertEquals("$1,234.56", ChipStackInt.formatDollar(123456, true));
		assertEquals("$1.05", ChipStackInt.formatDollar(105, true));
		assertEquals("$1,005", ChipStackInt.formatDollar(100500, true));
		assertEquals("1,000,007", ChipStackInt.formatDollar(1000007, false));
	}

	@Test
	public void stacksFollowTheCredits()
	{
		ChipStackInt chips = bank(false);
		chips.setCredits(100000);
		assertArrayEquals(new int[] {5, 5, 7, 8, 7}, chips.m_nCoinStacks);

		chips.setCredits(0);
		chips.add(3600);
		assertArrayEquals(new int[] {1, 0, 1, 1, 0}, chips.m_nCoinStacks);

		// emptying a stack lays the stacks out anew
		chips.subtract(2500);
		assertEquals(1100, chips.credits());
		assertArrayEquals(new int[] {6, 1, 0, 0, 0}, chips.m_nCoinStacks);

		// a stack growing past its height too
		chips.setMaxHeight(8);
		chips.add(10 * 10000);
		assertEquals(101100, chips.credits());
		assertArrayEquals(new int[] {6, 6, 5, 5, 8}, chips.m_nCoinStacks);
	}

	@Test
	public void aClickOnTheChipsGivesTheValueOfItsStack()
	{
		ChipStackInt chips = bank(false);
		chips.add(600);
		// one chip of 100 and one of 500: the second stack starts 33 pixels in, 8 up
		assertEquals(100, chips.getChipHitTest(10, 95));
		assertEquals(500, chips.getChipHitTest(40, 85));
		assertEquals(0, chips.getChipHitTest(40, 95));
		assertEquals(0, chips.getChipHitTest(80, 95));

		chips.subtract(450);
		assertEquals(150, chips.credits());
		assertEquals(100, chips.getChipHitTest(10, 95));

		ChipStackInt hand = bank(true);
		hand.setCredits(600);
		assertEquals(600, hand.getChipHitTest(500, 500));
	}

	@Test
	public void aCopyHoldsAsManyStacksAsItsOriginal()
	{
		ChipStackInt chips = new ChipStackInt(new BufferedImage(33, 60, BufferedImage.TYPE_INT_RGB),
			6, false, true, null);
		// six chips, worth 100, 200, 400 ... 3200
		for( int i = 0; i < 6; i++ )
			chips.setCoin(i, 0, 100 << i);
		ChipStackInt copy = (ChipStackInt)chips.copy();
		copy.setCredits(18700);
		assertArrayEquals(new int[] {5, 5, 5, 5, 5, 1}, copy.m_nCoinStacks);
		assertEquals(6 * 33, copy.getBounding().width);
	}
}
