package roulette;

import inknet.User;

import java.security.SecureRandom;

/**
 * RouletteState uses this backend when the user supplies no networked RouletteNet.
 */
public class RouletteLocal implements RouletteNet
{
	// Attached user.
	User			m_user;

	// Game configuration.
	RouletteConfig		m_config;

	// Last error.
	String			m_strError;

	// Random source for the wheel.
	private static final SecureRandom	s_random = new SecureRandom();

	//////////////////////////////////////////////////////////////////////
	// Game start.
	//////////////////////////////////////////////////////////////////////

	public RouletteLocal()
	{
		// null means no error has been recorded.
		m_strError = null;
	}

	/**
	 * Must run before spin or end, which both use m_user. Each call builds a new RouletteConfig.
	 */
	public void initialize( User cUser )
	{
		// Attach the player.
		m_user = cUser;

		// Get config values.
		m_config = new RouletteConfig();
	}

	//////////////////////////////////////////////////////////////////////
	// Game end.
	//////////////////////////////////////////////////////////////////////

	public void end()
	{
		// Notify that this player has left the stage.
		m_user.runCommand( "END" );
	}

	//////////////////////////////////////////////////////////////////////
	// Getting configuration of the game.
	//////////////////////////////////////////////////////////////////////

	public RouletteConfig getRouletteConfig()
	{
		return m_config;
	}

	//////////////////////////////////////////////////////////////////////
	// Gameplay.
	//////////////////////////////////////////////////////////////////////

	public int spin( BetState cBetState )
	{
		// nextInt(38) yields 0-37 inclusive, matching the 38 payout columns. 37 is the slot
		// for 00.
		m_user.runCommand( "SPIN" );

		// Get a random number from 0 to 37.		
		return s_random.nextInt( 38 );
	}

	// Return the players current error.
	public String getError()
	{
		return m_strError;
	}
}
