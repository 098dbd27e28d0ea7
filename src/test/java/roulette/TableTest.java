/*
 * Drives the table through the window that Roulette.open shows, feeding AWT 1.0 mouse events
 * straight to processEvent on the test thread or, for hovering, dispatching them through AWT to
 * the canvas's event thread. Each test checks the sprites, the bet and game state, and the
 * commands the account received, at the bank, the betting spots, the buttons and the close-up. A
 * fresh table with a 100000-cent account opens before each test and is stopped after it.
 */
package roulette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import inknet.User;

import java.awt.Cursor;
import java.awt.Event;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import sprite.AnimateSprite;
import sprite.ButtonSprite;
import sprite.ChipStackInt;
import sprite.NumberSprite;
import sprite.Tooltip;

/**
 * Each job of the table, in the window that the start opens, driven by AWT 1.0 mouse events.
 */
public class TableTest implements RouletteBetDefs
{
	// the account, keeping the commands that it received
	static class Account extends User
	{
		/**
		 * Each command, in the order run, recorded after the base class has run it, so tests can
		 * check the last one sent.
		 */
		Vector		m_commands = new Vector();

		Account(int nCredits)
		{
			super(nCredits);
		}

		public void runCommand(String strCommand)
		{
			super.runCommand(strCommand);
			m_commands.addElement(strCommand);
		}
	}

	// places on the table that roulette.dat lays out
	static final int	BANK_1[] = {395, 410}, BANK_5[] = {430, 400}, BANK_100[] = {530, 395};
	static final int	AWAY[] = {350, 300}, SPIN[] = {235, 452}, REBET[] = {315, 452};
	static final int	CASINO[] = {595, 22}, CLOSEUP[] = {270, 350};

	Account			m_user = new Account(100000);
	Roulette		m_frame;
	RouletteCanvas	m_canvas;

	@Before
	public void open() throws Exception
	{
		m_frame = Roulette.open(m_user);
		m_canvas = m_frame.m_canvas;
		// the message sprite steps through its frames once when set up
		while( ((AnimateSprite)m_canvas.m_sprites[m_canvas.MESSAGE_SPRITE]).Animating() )
			Thread.sleep(10);
	}

	@After
	public void close()
	{
		// Stops the canvas's threads from taking more frames and events before the window is
		// disposed.
		m_canvas.stop();
		m_frame.dispose();
	}

	// what the canvas's event thread does with each saved event
	void mouse(int nId, int x, int y, int nModifiers)
	{
		// Calling processEvent here runs the handler on the test thread, so each assertion after
		// mouse sees what the handler did.
		m_canvas.m_saveEvent = new Event(m_canvas, 0, nId, x, y, 0, nModifiers);
		m_canvas.processEvent();
	}

	void click(int nPlace[])
	{
		mouse(Event.MOUSE_DOWN, nPlace[0], nPlace[1], 0);
	}

	void clickSpot(int nBet)
	{
		mouse(Event.MOUSE_DOWN, m_canvas.m_points[nBet].m_x, m_canvas.m_points[nBet].m_y, 0);
	}

	// the mouse moved over the canvas, as AWT hands it on; returns once the tip shows
	Tooltip hover(int x, int y) throws Exception
	{
		Tooltip tip = (Tooltip)m_canvas.m_sprites[m_canvas.TOOLTIP_SPRITE];
		// Hiding the tip first makes the wait below end only on a tip shown for this move.
		tip.show(false);
		m_canvas.dispatchEvent(new MouseEvent(m_canvas, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
		// Polls for up to 5 seconds, 500 waits of 10 ms, and returns the tip even if it never
		// shows, leaving the assertion to fail.
		for( int i = 0; i < 500 && !tip.visible(); i++ )
			Thread.sleep(10);
		return tip;
	}

	ChipStackInt sprite(int nSprite)
	{
		return (ChipStackInt)m_canvas.m_sprites[nSprite];
	}

	String shown(int nSprite)
	{
		return ((NumberSprite)m_canvas.m_sprites[nSprite]).m_strNumber;
	}

	int message()
	{
		AnimateSprite msg = (AnimateSprite)m_canvas.m_sprites[m_canvas.MESSAGE_SPRITE];
		// -1 while the message sprite is hidden, otherwise the frame it shows, which the tests use
		// as the message number.
		return msg.visible() ? msg.getFrame() : -1;
	}

	@Test
	public void theTableStartsWithTheAccountsBalanceInTheBank()
	{
		// Credits are in cents: 100000 shows as $1,000 on the credits sprite.
		assertEquals(100000, sprite(m_canvas.CHIP_STACK).credits());
		assertEquals("$1,000", shown(m_canvas.CREDITS_SPRITE));
		assertEquals("$0", shown(m_canvas.BET_SPRITE));
		for( int i = m_canvas.NUMBER_SPRITE_1; i <= m_canvas.NUMBER_SPRITE_6; i++ )
			assertTrue(m_canvas.m_sprites[i].visible());
		assertTrue(((ButtonSprite)m_canvas.m_sprites[m_canvas.SPIN_BUTTON]).enabled());
		assertFalse(((ButtonSprite)m_canvas.m_sprites[m_canvas.REBET_BUTTON]).enabled());
		assertTrue(((ButtonSprite)m_canvas.m_sprites[m_canvas.CASINO_BUTTON]).enabled());

		// a data file that can't be read stops the start
		try
		{
			// The test expects InitCanvas to throw a RuntimeException caused by a
			// FileNotFoundException for a data file that does not exist.
			new RouletteCanvas().InitCanvas(Roulette.class.getResource("roulette.dat"), m_user, "missing.dat", 0);
			fail();
		}
		catch( RuntimeException e )
		{
			assertTrue(e.getCause() instanceof FileNotFoundException);
		}
	}

	@Test
	public void hoverNamesTheBetAndAnEnabledButtonGetsTheHand() throws Exception
	{
		Hotspot h = m_canvas.m_points[STRAIGHT_UP_17];
		// A straight-up spot is named by its number, and a split by its two numbers.
		assertEquals("17", hover(h.m_x, h.m_y).m_strText);
		h = m_canvas.m_points[SPLIT_1_2];
		assertEquals("1 or 2", hover(h.m_x, h.m_y).m_strText);

		m_canvas.dispatchEvent(new MouseEvent(m_canvas, MouseEvent.MOUSE_MOVED, 0, 0, SPIN[0], SPIN[1], 0, false));
		// Polls for up to 5 seconds, since the cursor changes on the event thread.
		for( int i = 0; i < 500 && m_canvas.getCursor().getType() != Cursor.HAND_CURSOR; i++ )
			Thread.sleep(10);
		assertEquals(Cursor.HAND_CURSOR, m_canvas.getCursor().getType());
	}

	@Test
	public void aClickOnTheBankTakesAChipAndAClickAwayPutsItBack()
	{
		click(BANK_5);
		ChipStackInt hand = sprite(m_canvas.CHIPS_DRAG);
		// BANK_5 takes a 500-cent chip, leaving the bank at 99500, shown as $995.
		assertEquals(500, hand.credits());
		assertTrue(hand.visible());
		assertEquals(99500, sprite(m_canvas.CHIP_STACK).credits());
		assertEquals("$995", shown(m_canvas.CREDITS_SPRITE));

		mouse(Event.MOUSE_MOVE, AWAY[0], AWAY[1], 0);
		// The chip in hand is drawn 5 pixels left of the pointer's x.
		assertEquals(AWAY[0] - 5, hand.getX());

		click(AWAY);
		assertFalse(hand.visible());
		assertEquals(100000, sprite(m_canvas.CHIP_STACK).credits());
		assertEquals("$1,000", shown(m_canvas.CREDITS_SPRITE));
	}

	@Test
	public void aClickOnASpotLaysTheChipsInHandWhileTheBankCoversThem() throws Exception
	{
		click(BANK_1);
		clickSpot(RED);
		clickSpot(RED);
		assertEquals(200, m_canvas.m_points[RED].m_spr.credits());
		assertEquals(200, m_canvas.m_betState.getBetOfType(RED).m_nBetAmount);
		assertEquals("$2", shown(m_canvas.BET_SPRITE));
		// Two clicks lay 100 each while the hand keeps its chip: 100000, less the 100 in hand and
		// the 200 laid, is 99700.
		assertEquals(99700, sprite(m_canvas.CHIP_STACK).credits());
		assertEquals(100, sprite(m_canvas.CHIPS_DRAG).credits());

		Hotspot h = m_canvas.m_points[RED];
		assertEquals("$2 on Red", hover(h.m_x, h.m_y).m_strText);
	}

	@Test
	public void aStackOverTheSpotsLimitIsRefusedAndTheChipsStayInHand()
	{
		click(BANK_100);
		clickSpot(THIRD_DOZEN);
		assertEquals(-1, message());
		clickSpot(THIRD_DOZEN);
		// The first 10000-cent chip is laid with no message; the second is refused with message
		// frame 1, leaving the spot, the total bet and the hand at 10000 each, and the table still
		// betting.
		assertEquals(1, message());
		assertEquals(10000, m_canvas.m_points[THIRD_DOZEN].m_spr.credits());
		assertEquals(10000, m_canvas.m_nTotalBet);
		assertEquals(10000, sprite(m_canvas.CHIPS_DRAG).credits());
		assertTrue(m_canvas.m_bBetting);
	}

	@Test
	public void aLaidStackIsPickedUpOrSentBackToTheBank()
	{
		click(BANK_1);
		clickSpot(RED);
		clickSpot(BLACK);
		click(AWAY);
		// Two 100-cent bets laid and the hand sent back: 100000 - 200 = 99800.
		assertEquals(99800, sprite(m_canvas.CHIP_STACK).credits());

		clickSpot(RED);
		// With an empty hand, a click on a laid stack picks it up and removes its bet.
		assertNull(m_canvas.m_points[RED].m_spr);
		assertNull(m_canvas.m_betState.getBetOfType(RED));
		assertEquals(100, sprite(m_canvas.CHIPS_DRAG).credits());
		clickSpot(STRAIGHT_UP_17);
		assertEquals(100, m_canvas.m_points[STRAIGHT_UP_17].m_spr.credits());
		// A stack picked up from a spot is laid once, with no chip from the bank behind it, so
		// nothing is left in hand.
		assertFalse(m_canvas.m_bBetting);

		Hotspot h = m_canvas.m_points[BLACK];
		// META_MASK marks a right-click, which sends the spot's stack to the bank: 99800 + 100 =
		// 99900, leaving only the $1 on 17 as the bet.
		mouse(Event.MOUSE_DOWN, h.m_x, h.m_y, Event.META_MASK);
		assertNull(m_canvas.m_points[BLACK].m_spr);
		assertNull(m_canvas.m_betState.getBetOfType(BLACK));
		assertEquals(99900, sprite(m_canvas.CHIP_STACK).credits());
		assertEquals("$1", shown(m_canvas.BET_SPRITE));

		// while the winnings wait, as a spin leaves them, a right-click brings the chips home
		m_canvas.m_nTotalBet = 0;
		m_canvas.m_betState = null;
		// Puts the table by hand in the state a spin leaves: no bets in play and the winnings
		// still on the spots.
		m_canvas.m_nState = m_canvas.STATE_SHOWWINNING;
		h = m_canvas.m_points[STRAIGHT_UP_17];
		mouse(Event.MOUSE_DOWN, h.m_x, h.m_y, Event.META_MASK);
		assertNull(h.m_spr);
		assertEquals(0, m_canvas.m_nTotalBet);
		// The right-click returns the 17 stack to the bank, which is back to 100000, and the game
		// is left in STATE_GAMEOVER.
		assertEquals(m_canvas.STATE_GAMEOVER, m_canvas.m_nState);
		assertEquals(100000, sprite(m_canvas.CHIP_STACK).credits());
	}

	@Test(timeout = 60000)
	public void spinDrawsANumberSettlesTheBetsAndPaysTheBank() throws Exception
	{
		click(SPIN);
		// A spin with no bets laid is answered with message frame 4.
		assertEquals(4, message());

		click(BANK_1);
		clickSpot(RED);
		clickSpot(STRAIGHT_UP_17);
		click(AWAY);
		click(SPIN);

		int nNumber = m_canvas.m_gameState.m_nNumber;
		int nPayout[][] = m_canvas.m_gameConfig.m_nPayout;
		// Payout rows count multiples of the stake, and each stake here is 100 cents.
		int nWin = (nPayout[RED][nNumber] + nPayout[STRAIGHT_UP_17][nNumber]) * 100;
		assertTrue(m_user.m_commands.contains("SPIN"));
		// Both 100-cent stakes leave the account and the winnings go back to it.
		assertEquals(100000 - 200 + nWin, m_user.getCredits());
		// The last number sprite shows the drawn number as its frame.
		assertEquals(nNumber, ((AnimateSprite)m_canvas.m_sprites[m_canvas.NUMBER_SPRITE_6]).getFrame());
		assertTrue(m_canvas.m_sprites[m_canvas.CLOSEUP_SPRITE].visible());
		assertEquals(2, m_canvas.m_betStatePrev.getNumBets());
		// A losing red stack is cleared from its spot.
		if( nPayout[RED][nNumber] == 0 )
			assertNull(m_canvas.m_points[RED].m_spr);
		if( nWin > 0 )
		{
			assertTrue(m_canvas.m_sprites[m_canvas.YOUWIN_SPRITE].visible());
			assertEquals(ChipStackInt.formatDollar(nWin, true), shown(m_canvas.WINNINGS_SPRITE));
			// A click away follows a win before the bank is compared with the account's balance.
			click(AWAY);
		}
		assertEquals(m_user.getCredits(), sprite(m_canvas.CHIP_STACK).credits());
		assertEquals(ChipStackInt.formatDollar(m_user.getCredits(), true), shown(m_canvas.CREDITS_SPRITE));

		// a spin that fails starts the game anew, and the table goes on taking clicks
		m_canvas.m_gameState = new RouletteState(m_user)
		{
			// Replaces the game state with one whose spin always fails.
			public boolean spin(BetState cBetState)
			{
				return false;
			}
		};
		click(BANK_1);
		clickSpot(RED);
		click(AWAY);
		click(SPIN);
		// Waits for the finger animation to be hidden before the state is checked.
		while( m_canvas.m_sprites[m_canvas.FINGER_ANIM].visible() )
			Thread.sleep(10);
		assertEquals(m_canvas.STATE_GAMEOVER, m_canvas.m_nState);
		// Rebet gets a one-bet last round by hand; afterwards message frame 0 shows and the saved
		// round is cleared.
		m_canvas.m_betStatePrev = new BetState();
		m_canvas.m_betStatePrev.setBet(RED, 100, 0);
		click(REBET);
		assertEquals(0, message());
		assertNull(m_canvas.m_betStatePrev);
	}

	@Test(timeout = 30000)
	public void rebetLaysTheLastRoundsBetsUntilOneTheBankCannotCover()
	{
		BetState last = new BetState();
		last.setBet(RED, 100, 0);
		// 200000 cents is more than the 100000 in the bank, so this bet can't be covered.
		last.setBet(STRAIGHT_UP_17, 200000, 0);
		last.setBet(BLACK, 100, 0);
		m_canvas.m_betStatePrev = last;
		click(REBET);

		assertEquals(100, m_canvas.m_points[RED].m_spr.credits());
		assertNull(m_canvas.m_points[STRAIGHT_UP_17].m_spr);
		// Black, listed after the uncovered bet, is not laid either: rebet stops at the first bet
		// the bank cannot cover, shows message frame 0 and clears the saved round.
		assertNull(m_canvas.m_points[BLACK].m_spr);
		assertEquals(0, message());
		assertEquals(99900, sprite(m_canvas.CHIP_STACK).credits());
		assertEquals(100, m_canvas.m_betState.getBetOfType(RED).m_nBetAmount);
		assertNull(m_canvas.m_betStatePrev);
	}

	@Test
	public void aClickOnTheCloseUpClosesIt()
	{
		m_canvas.m_sprites[m_canvas.CLOSEUP_SPRITE].show(true);
		m_canvas.m_sprites[m_canvas.WHEEL_SPRITE].show(true);
		click(CLOSEUP);
		assertFalse(m_canvas.m_sprites[m_canvas.CLOSEUP_SPRITE].visible());
		assertFalse(m_canvas.m_sprites[m_canvas.WHEEL_SPRITE].visible());
	}

	@Test
	public void theCasinoButtonAsksTheCasinoForItsLobby()
	{
		click(CASINO);
		assertEquals("casino", m_user.m_commands.lastElement());
	}

	@Test
	public void leavingEndsTheGameAndCashesTheBalanceOut()
	{
		click(BANK_1);
		clickSpot(RED);
		// Stopping and destroying the canvas, as closing the window does, sends END and leaves the
		// account at 0 even with a bet laid.
		m_canvas.stop();
		m_canvas.destroy();
		assertEquals("END", m_user.m_commands.lastElement());
		assertEquals(0, m_user.getCredits());
	}
}
