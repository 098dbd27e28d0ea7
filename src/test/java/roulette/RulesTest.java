/*
 * Checks the roulette rules without the window: each payout row of RouletteConfig against the
 * numbers it should pay, the replacing and removing of bets in BetState, and a spin of
 * RouletteState settling a NetUser's balance and then cashing it out.
 */
package roulette;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import inknet.NetUser;
import inknet.User;

import org.junit.Test;

/**
 * The payout table, the bets and the settling of a spin.
 */
public class RulesTest implements RouletteBetDefs
{
	static final int	REDS[] = {1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36};

	/**
	 * Indexed by bet and then by number drawn, with 38 numbers in each row and 00 at index 37.
	 */
	int			m_nPayout[][] = new RouletteConfig().m_nPayout;

	// the bet pays nPays on each of the numbers (00 is 37) and nothing on the others
	void assertPays(int nBet, int nPays, int... nNumbers)
	{
		int nExpected[] = new int[38];
		for( int n : nNumbers )
			nExpected[n] = nPays;
		// The whole row is compared, so a bet that pays on any number left out of the list fails.
		assertArrayEquals("bet " + nBet, nExpected, m_nPayout[nBet]);
	}

	@Test
	public void insideBetsPayOnTheirNumbersOnly()
	{
		assertPays(STRAIGHT_UP_17, 36, 17);
		assertPays(STRAIGHT_UP_00, 36, 37);
		assertPays(SPLIT_0_00, 18, 0, 37);
		assertPays(SPLIT_00_3, 18, 37, 3);
		assertPays(SPLIT_1_2, 18, 1, 2);
		assertPays(SPLIT_3_6, 18, 3, 6);
		assertPays(SPLIT_35_36, 18, 35, 36);
		assertPays(TRIO_34_35_36, 12, 34, 35, 36);
		assertPays(CORNER_2_3_5_6, 9, 2, 3, 5, 6);
		assertPays(CORNER_32_33_35_36, 9, 32, 33, 35, 36);
		assertPays(LINE_0_00_1_2_3, 7, 0, 37, 1, 2, 3);
		assertPays(LINE_31_32_33_34_35_36, 6, 31, 32, 33, 34, 35, 36);
	}

	@Test
	public void outsideBetsLoseOnZeroAndDoubleZero()
	{
		int nBlacks[] = new int[18];
		// REDS is in ascending order, so one index r walks it beside n, and every number from 1 to
		// 36 that it doesn't match goes into nBlacks.
		for( int n = 1, i = 0, r = 0; n <= 36; n++ )
			if( r < REDS.length && REDS[r] == n )
				r++;
			else
				nBlacks[i++] = n;
		assertPays(RED, 2, REDS);
		assertPays(BLACK, 2, nBlacks);
		assertPays(SECOND_DOZEN, 3, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24);
		assertPays(SECOND_COLUMN, 3, 2, 5, 8, 11, 14, 17, 20, 23, 26, 29, 32, 35);
	}

	@Test
	public void aBetIsReplacedByItsNumberAndRemovedByAmountZero()
	{
		BetState bets = new BetState();
		bets.setBet(RED, 100, 0);
		bets.setBet(STRAIGHT_UP_17, 500, 0);
		// A second bet of the same type replaces the amount rather than adding to it, and the test
		// expects that bet at index 1, after the 17 bet.
		bets.setBet(RED, 300, 0);
		assertEquals(2, bets.getNumBets());
		assertEquals(300, bets.getBetOfType(RED).m_nBetAmount);
		assertEquals(RED, bets.getBet(1).m_nBetNumber);

		bets.setBet(STRAIGHT_UP_17, 0, 0);
		assertNull(bets.getBetOfType(STRAIGHT_UP_17));
		assertEquals(1, bets.getNumBets());
	}

	@Test
	public void aSpinSettlesTheAccountForTheNumberDrawn()
	{
		// a player with no server behind it plays the local wheel
		User user = new NetUser(10000);
		RouletteState state = new RouletteState(user);
		BetState bets = new BetState();
		bets.setBet(RED, 100, 0);
		bets.setBet(STRAIGHT_UP_17, 200, 0);

		state.spin(bets);
		int nNumber = state.m_nNumber;
		boolean bRed = false;
		for( int n : REDS )
			bRed |= (n == nNumber);
		// Payouts include the stake: red pays 2 times 100 and 17 pays 36 times 200, so drawing 17
		// gives 0 plus 7200, and drawing a red gives 200.
		int nWin = (bRed ? 200 : 0) + (nNumber == 17 ? 7200 : 0);
		assertEquals(nWin, state.m_nTotalWin);
		assertEquals(bRed ? 200 : 0, bets.getBetOfType(RED).m_nPayoff);
		assertEquals(10000 - 300 + nWin, user.getCredits());

		state.end();
		assertEquals(0, user.getCredits());
	}
}
