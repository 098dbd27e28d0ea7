/*
 * Stand-in for the casino's account server, which can't be had here: the logged-in player's
 * account, kept in memory. Credits are cents. Each change of the account and each command is
 * printed as one line on standard output, the way the casino would be told of it.
 */
package inknet;

public class User
{
	protected int	m_nCredits;

	public User(int nCredits)
	{
		m_nCredits = nCredits;
	}

	public int getCredits()
	{
		return m_nCredits;
	}

	public void addCredits(int nCredits)
	{
		m_nCredits += nCredits;
		tell("addCredits " + nCredits);
	}

	public void deductCredits(int nCredits)
	{
		m_nCredits -= nCredits;
		tell("deductCredits " + nCredits);
	}

	public void cashOut(int nCredits)
	{
		m_nCredits -= nCredits;
		tell("cashOut " + nCredits);
	}

	public void runCommand(String strCommand)
	{
		tell("command " + strCommand);
	}

	protected void tell(String strLine)
	{
		System.out.println("casino: " + strLine + " balance " + m_nCredits);
	}
}
