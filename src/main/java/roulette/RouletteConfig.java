package roulette;

/**
 * Payout table and bet limits. Each payout is a multiplier that includes the stake, since
 * RouletteState.spin deducts the stake and adds the payout back. A losing bet's entry is 0.
 */
public class RouletteConfig implements RouletteBetDefs
{
	// The minimum/maximum total bet.
	public int		m_nMinBetTotal = 1;
	public int		m_nMaxBetTotal = 100000;

	// The minimum/maximum amount that can be bet on any one space.
	public int		m_nMinBetItem = 1;
	public int		m_nMaxBetItem = 10000;
	
	// The payouts for each bet.
	// The first index is the ID of the bet, as described in RouletteBetDefs.
	// The second index is the winning number, 0-37.
	public int		m_nPayout[][];

	/**
	 * The same per-space limit applies to every bet ID.
	 */
	public int getMinBet( int nBetId )
	{
		return m_nMinBetItem;
	}
	public int getMaxBet( int nBetId )
	{
		return m_nMaxBetItem;
	}	
	public int getMaxTotalBet()
	{
		return m_nMaxBetTotal;
	}
	public int getMinTotalBet()
	{
		return m_nMinBetTotal;
	}
	public boolean red( int nNumber )
	{
		switch( nNumber )
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 9:
			case 12:
			case 14:
			case 16:
			case 18:
			case 19:
			case 21:
			case 23:
			case 25:
			case 27:
			case 30:
			case 32:
			case 34:
			case 36:
				return true;
			default:
				return false;
		}
	}
	/**
	 * Only meaningful for 0-37. 0, 37 and the red numbers give false, and any other value gives
	 * true, even one out of range.
	 */
	public boolean black( int nNumber )
	{
		switch( nNumber )
		{
			case 0:
			case 37:
			case 1:
			case 3:
			case 5:
			case 7:
			case 9:
			case 12:
			case 14:
			case 16:
			case 18:
			case 19:
			case 21:
			case 23:
			case 25:
			case 27:
			case 30:
			case 32:
			case 34:
			case 36:
				return false;
		}

		return true;
	}

	protected void initPayouts()
	{
		// Clear the first rows.
		int i = 0;
		// Rows 38 and up are not cleared here and stay at the zeros Java puts in a new array.
		do
		{
			int j = 0;
			do
			{
				m_nPayout[i][j] = 0;
			}while( ++j < 38 );
		}while( ++i < 38 );

		// STRAIGHT UP
		i = 0;
		do
		{
			// Row n for 0-37 is the single-number bet on n. A 36 returns the stake plus 35.
			m_nPayout[i][i] = 36;
		}while( ++i < 38 );

		// ODD, EVEN, BLACK, RED
		i = 1;
		// Starting at 1 and stopping at 36 leaves 0 and 37 paying nothing on these four bets.
		do
		{
			m_nPayout[ ODD ][i]	= ( ( i & 1 ) != 0 ) ? 2 : 0;
			m_nPayout[ EVEN ][i]	= ( ( i & 1 ) != 0 ) ? 0 : 2;
			m_nPayout[ BLACK ][i]	= ( black(i) ) ? 2 : 0;
			m_nPayout[ RED ][i]	= ( red(i) ) ? 2 : 0;
		}while( ++i <= 36 );

		// LOW
		i = 1;
		do
		{
			m_nPayout[ LOW_HALF ][i] = 2;
		}while( ++i <= 18 );

		// HIGH
		i = 19;
		do
		{
			m_nPayout[ HIGH_HALF ][i] = 2;
		}while( ++i <= 36 );

		// DOZENS
		i = 1;
		do
		{
			m_nPayout[ FIRST_DOZEN ][i] = 3;
		}while( ++i <= 12 );

		i = 13;
		do
		{
			m_nPayout[ SECOND_DOZEN ][i] = 3;
		}while( ++i <= 24 );

		i = 25;
		do
		{
			m_nPayout[ THIRD_DOZEN ][i] = 3;
		}while( ++i <= 36 );

		// COLUMNS
		i = 1;
		// Columns step by 3: row 155 = 1,4,...,34, row 156 starts at 2, row 157 at 3.
		do
		{
			m_nPayout[ FIRST_COLUMN ][i] = 3;
		}while( (i += 3) <= 36 );

		i = 2;
		do
		{
			m_nPayout[ SECOND_COLUMN ][i] = 3;
		}while( (i += 3) <= 36 );

		i = 3;
		do
		{
			m_nPayout[ THIRD_COLUMN ][i] = 3;
		}while( (i += 3) <= 36 );

		// SPLITS
		// Zero and double zero
		m_nPayout[ SPLIT_0_00 ][0] = 18;
		// 37 is 00, the second zero slot.
		m_nPayout[ SPLIT_0_00 ][37] = 18;

		m_nPayout[ SPLIT_0_1 ][0] = 18;
		m_nPayout[ SPLIT_0_1 ][1] = 18;
		m_nPayout[ SPLIT_0_2 ][0] = 18;
		m_nPayout[ SPLIT_0_2 ][2] = 18;

		m_nPayout[ SPLIT_00_2 ][37] = 18;
		m_nPayout[ SPLIT_00_2 ][2] = 18;

		m_nPayout[ SPLIT_00_3 ][37] = 18;
		m_nPayout[ SPLIT_00_3 ][3] = 18;
		
		// Horizontal and vertical splits of the numbers.
		i = 1;
		// Rows 43-99 pair i with i+1, unless i is a multiple of 3, and with i+3 while that stays
		// at or under 36. For example, row 43 = 1,2, row 44 = 1,4 and row 47 = 3,6. For multiples
		// of 3 the first store shares the i+3 row. The last row, 99, is 35,36.
		int n = SPLIT_1_2;
		while( n <= SPLIT_35_36 )
			{	m_nPayout[n][i] = 18;
				if ( ( i % 3 ) != 0 )
					m_nPayout[n++][i+1] = 18;
				if ( i < 35 - 1 )
					{	m_nPayout[n][i] = 18;
						m_nPayout[n++][i+3] = 18;
					}
				++i;
			}

		// THREE WAYS
		n = TRIO_1_2_3;
		i = 1;
		// Rows 100-111 take three consecutive numbers each: row 100 = 1,2,3 up to row 111 =
		// 34,35,36.
		do
			{	m_nPayout[n][i++] = 12;
				m_nPayout[n][i++] = 12;
				m_nPayout[n][i++] = 12;
			}
			while( ++n <= TRIO_34_35_36 );		

		// FOUR WAYS
		n = CORNER_1_2_4_5;
		i = 1;
		// Multiples of 3 are skipped so i+1 stays in the same row of three. Row 112 = 1,2,4,5, row
		// 113 = 2,3,5,6, row 114 = 4,5,7,8, up to row 133 = 32,33,35,36.
		do
			{	if( ( i % 3 ) == 0 )
					++i;
				m_nPayout[n][i] = 9;
				m_nPayout[n][i+1] = 9;
				m_nPayout[n][i+3] = 9;
				m_nPayout[n++][i+4] = 9;
				++i;
			}while( n <= CORNER_32_33_35_36 );

		// FIVE WAYS
		m_nPayout[LINE_0_00_1_2_3][0] = 7;
		m_nPayout[LINE_0_00_1_2_3][1] = 7;
		m_nPayout[LINE_0_00_1_2_3][2] = 7;
		m_nPayout[LINE_0_00_1_2_3][3] = 7;
		m_nPayout[LINE_0_00_1_2_3][37] = 7;

		// SIX WAYS
		i = 1;
		n = LINE_1_2_3_4_5_6;
		// Rows 135-145 cover six numbers from i: row 135 = 1-6, stepping by 3 up to row 145 =
		// 31-36.
		do
			{	m_nPayout[n][i] = 6;
				m_nPayout[n][i+1] = 6;
				m_nPayout[n][i+2] = 6;
				m_nPayout[n][i+3] = 6;
				m_nPayout[n][i+4] = 6;
				m_nPayout[n++][i+5] = 6;
				i += 3;
			}while( n <= LINE_31_32_33_34_35_36 );
	}

	public RouletteConfig()
	{
		// One row per bet ID 0-157 and one column per winning number 0-37. initPayouts depends on
		// this freshly zeroed array.
		m_nPayout = new int[NUM_BETS][38];
		initPayouts();
	}
}
