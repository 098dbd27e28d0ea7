package roulette;

import java.util.Hashtable;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////////////
// Encapsulation of betting method where each Bet is actually a RouletteBet //
//////////////////////////////////////////////////////////////////////////////
public
class BetState {
	/**
	 * Holds the same bets as m_betVector; setBet and clear change both so they stay in step.
	 */
	protected Hashtable m_bets = new Hashtable ();		// index by Integer
	protected Vector    m_betVector = new Vector ();	// vector of bets for access by position

	public
	RouletteBet getBet (int index)
	{
		// Throws ArrayIndexOutOfBoundsException when index is outside 0 to getNumBets() - 1.
		return (RouletteBet) m_betVector.elementAt (index);
	}

	public
	void setBet (RouletteBet bet)
	{
		// Create an Integer object to index the Hashtable on and see if we have an
		// entry for that bet number.
		Integer key = new Integer (bet.m_nBetNumber);
		// If the RouletteBet is an existing one, remove it and then add the new one.
		RouletteBet oldBet = (RouletteBet)m_bets.remove (key);
		// Only one bet is kept per bet number. A replaced bet goes to the end of the vector, so
		// positions can shift.
		if (oldBet != null)
			m_betVector.removeElement (oldBet);
		// If the new bet is not empty (an amount or a payoff is set)
		// then add it.
		if (bet.m_nBetAmount != 0 || bet.m_nPayoff != 0) {
			// A bet with amount 0 and payoff 0 removes any existing entry and adds nothing.
			m_bets.put (key, bet);
			m_betVector.addElement (bet);
		}
	}

	public
	void setBet (int nBetNumber, int nBetAmount, int nPayoff)
	{
		RouletteBet bet = new RouletteBet (nBetNumber, nBetAmount);
		bet.m_nPayoff = nPayoff;
		setBet (bet);
	}

	public
	int getNumBets ()
	{
		return m_betVector.size ();
	}

	public
	RouletteBet getBetOfType (int betType)
	{
		Integer key = new Integer (betType);
		// Returns null when nothing is stored for betType.
		if (m_bets.containsKey (key))
			return (RouletteBet)m_bets.get (key);
		else
			return null;
	}

	public
	void clear ()
	{
		m_bets.clear ();
		m_betVector.removeAllElements();
	}
}
