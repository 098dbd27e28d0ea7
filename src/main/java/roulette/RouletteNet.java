package roulette;

import inknet.User;

/**
 * Game backend, networked or local. initialize must come first, because RouletteState reads the
 * config right after it. spin's result indexes the second dimension of m_nPayout, so it must be
 * 0-37.
 */
public interface RouletteNet
{
	// -----------------------------------------------------------------------
	// Initialization.
	// -----------------------------------------------------------------------

	void initialize( User cUser );

	// -----------------------------------------------------------------------
	// Game end.
	// -----------------------------------------------------------------------

	void end();

	// -----------------------------------------------------------------------
	// Getting configuration of the game.
	// -----------------------------------------------------------------------

	RouletteConfig getRouletteConfig();

	// -----------------------------------------------------------------------
	// Gameplay.
	// -----------------------------------------------------------------------

	// Spins the wheel and returns the winning number.
	int spin( BetState cBetState );

	// -----------------------------------------------------------------------
	// Handling of errors.
	// -----------------------------------------------------------------------

	// Return the players current error.
	String getError();
}
