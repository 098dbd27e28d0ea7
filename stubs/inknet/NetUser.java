/*
 * Stand-in for a player connected to the casino's server, which can't be had here. With no server
 * there is no remote game to hand out, so getInterface gives none and the table plays its own
 * local wheel.
 */
package inknet;

public class NetUser extends User
{
	public NetUser(int nCredits)
	{
		super(nCredits);
	}

	public Object getInterface(String strInterface)
	{
		return null;
	}
}
