package roulette;

import inknet.NetUser;
import inknet.User;

/**
 * Holds the last spin result and settles every bet against the backend's payout table.
 */
class RouletteState
{
	// Attached local player.
	protected User			m_user;

	// Game interface (networked or local).
	protected RouletteNet		m_roulette;

	// Wheel configuration.
	protected RouletteConfig	m_config;

	// The selected number.
	public int			m_nNumber;

	// Total winnings from all bets.
	public int			m_nTotalWin;
	
	//////////////////////////////////////////////////////////////////////
	// Game end.
	//////////////////////////////////////////////////////////////////////

	public boolean end()
	{
		// Notify the game that this player has left the stage.
		m_roulette.end();

		// Cash out all credits, as the game is now done.
		m_user.cashOut( m_user.getCredits() );

		// Success.
		return true;
	}

	//////////////////////////////////////////////////////////////////////
	// Game start.
	//////////////////////////////////////////////////////////////////////

	public RouletteState( User cUser )
	{		
		// Attach the player.
		m_user = cUser;

		// Get the interface (networked or local).
		RouletteNet cRouletteNet = null;
		// Falls back to RouletteLocal both for users that are not a NetUser and for a NetUser
		// without a roulette interface.
		if( m_user instanceof NetUser )
			cRouletteNet = (RouletteNet)((NetUser)m_user).getInterface( "roulette.RouletteNet" );
		// The chosen backend is initialized before its config is read, because RouletteLocal only
		// creates its config in initialize.
		if( cRouletteNet == null )
			cRouletteNet = new RouletteLocal();

		// Init.
		cRouletteNet.initialize( m_user );

		// All set.
		m_roulette = cRouletteNet;

		// Get config values.
		m_config = cRouletteNet.getRouletteConfig();
	}

	// Get the current configuration.
	public RouletteConfig config()
	{
		return m_config;
	}	
	private void addCredits( int nValue )
	{
		m_user.addCredits( nValue );
	}
	private void deductCredits( int nValue )
	{
		m_user.deductCredits( nValue );
	}

	//////////////////////////////////////////////////////////////////////
	// Gameplay.
	//////////////////////////////////////////////////////////////////////
	public boolean spin( BetState cBetState )	
	{
		// Get the winning number for this spin.
		m_nNumber = m_roulette.spin( cBetState );

		// Clear total, this will act as storage for doing the math.
		m_nTotalWin = 0;

		// Calculate payoffs for all bets.
		for( int i=0; i < cBetState.getNumBets(); ++i )
		{		 
			// The bet ID picks the row (0-157) and the spin the column (0-37). A value out of
			// range makes the lookup throw.
			RouletteBet cBet = cBetState.getBet(i);
			// A 10-credit straight-up bet on the winning number deducts 10 and adds 360, a net
			// gain of 350. A losing bet adds 0. At the item maximum, 36 × 10000 = 360000 still
			// fits in an int.
			cBet.m_nPayoff = m_config.m_nPayout[cBet.m_nBetNumber][m_nNumber] * cBet.m_nBetAmount;

			// Subtract the original bet amount.
			deductCredits( cBet.m_nBetAmount );

			// Add to total win.
			m_nTotalWin += cBet.m_nPayoff;
		}

		// Add the total amount won, if any.
		addCredits( m_nTotalWin );

		// Success.
		return true;
	}

	//////////////////////////////////////////////////////////////////////
	// Get information about the current state of the game.
	//////////////////////////////////////////////////////////////////////

	// Is the current spin red?
	public boolean red()
	{
		// Before the first spin m_nNumber is 0, so both red() and black() return false.
		return m_config.red( m_nNumber );
	}
	// Returns how many credits we have.
	public int credits()
	{
		return m_user.getCredits();
	}
	// Is the current spin black?
	public boolean black()
	{
		return m_config.black( m_nNumber );
	}

	// What is the current error message?
	public String getError()
	{
		return m_roulette.getError();
	}
}
