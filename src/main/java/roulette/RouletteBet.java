package roulette;

///////////////////////////////////////////
// Roulette Bet, consists of:            //
//   - bet definition per RouletteBetDefs//
//   - betting amount                    //
//   - payoff                            //
///////////////////////////////////////////
public class RouletteBet {
	public int m_nBetNumber;
	public int m_nBetAmount;
	public int m_nPayoff;

	/**
	 * Payoff starts at 0, so with a zero amount BetState.setBet treats this bet as empty and drops
	 * it.
	 */
	public RouletteBet (int bet, int betAmount)
	{
		m_nBetNumber = bet;
		m_nBetAmount = betAmount;
		m_nPayoff = 0;
	}
}
