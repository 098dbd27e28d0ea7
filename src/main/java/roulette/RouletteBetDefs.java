/*
 * Gives every roulette table betting position one int code, grouped from single numbers through
 * splits, trios, corners and lines to the outside bets. The codes run without gaps from 0 to 157,
 * so NUM_BETS can size arrays and bound loops over them. RouletteBet.m_nBetNumber carries one of
 * these codes, and BetState keys its Hashtable on it, so a new bet with the same code replaces the
 * old one.
 */
package roulette;

//////////////////////////////////////////
// Roulette Table Betting Locations and //
// Basic Patterns                       //
//////////////////////////////////////////
public interface RouletteBetDefs {
	/**
	 * Straight-up codes equal the pocket they name, so 0 through 36 need no lookup; for example,
	 * 17 is STRAIGHT_UP_17.
	 */
	static final int STRAIGHT_UP_0  = 0;
	static final int STRAIGHT_UP_1  = 1;
	static final int STRAIGHT_UP_2  = 2;
	static final int STRAIGHT_UP_3  = 3;
	static final int STRAIGHT_UP_4  = 4;
	static final int STRAIGHT_UP_5  = 5;
	static final int STRAIGHT_UP_6  = 6;
	static final int STRAIGHT_UP_7  = 7;
	static final int STRAIGHT_UP_8  = 8;
	static final int STRAIGHT_UP_9  = 9;
	static final int STRAIGHT_UP_10 = 10;
	static final int STRAIGHT_UP_11 = 11;
	static final int STRAIGHT_UP_12 = 12;
	static final int STRAIGHT_UP_13 = 13;
	static final int STRAIGHT_UP_14 = 14;
	static final int STRAIGHT_UP_15 = 15;
	static final int STRAIGHT_UP_16 = 16;
	static final int STRAIGHT_UP_17 = 17;
	static final int STRAIGHT_UP_18 = 18;
	static final int STRAIGHT_UP_19 = 19;
	static final int STRAIGHT_UP_20 = 20;
	static final int STRAIGHT_UP_21 = 21;
	static final int STRAIGHT_UP_22 = 22;
	static final int STRAIGHT_UP_23 = 23;
	static final int STRAIGHT_UP_24 = 24;
	static final int STRAIGHT_UP_25 = 25;
	static final int STRAIGHT_UP_26 = 26;
	static final int STRAIGHT_UP_27 = 27;
	static final int STRAIGHT_UP_28 = 28;
	static final int STRAIGHT_UP_29 = 29;
	static final int STRAIGHT_UP_30 = 30;
	static final int STRAIGHT_UP_31 = 31;
	static final int STRAIGHT_UP_32 = 32;
	static final int STRAIGHT_UP_33 = 33;
	static final int STRAIGHT_UP_34 = 34;
	static final int STRAIGHT_UP_35 = 35;
	static final int STRAIGHT_UP_36 = 36;
	/**
	 * Double zero has no numeric value of its own, so it takes 37, the first code after 36.
	 */
	static final int STRAIGHT_UP_00 = 37;
	/**
	 * Splits fill 38 to 99, 62 codes in all. The five splits involving 0 or 00 come first. The
	 * rest go in ascending order of their lower number, with the n,n+1 pair before the n,n+3 pair.
	 */
	static final int SPLIT_0_00 = 38;
	static final int SPLIT_0_1  = 39;
	static final int SPLIT_0_2  = 40;
	static final int SPLIT_00_2 = 41;
	static final int SPLIT_00_3 = 42;
	static final int SPLIT_1_2  = 43;
	static final int SPLIT_1_4  = 44;
	static final int SPLIT_2_3  = 45;
	static final int SPLIT_2_5  = 46;
	static final int SPLIT_3_6  = 47;
	static final int SPLIT_4_5  = 48;
	static final int SPLIT_4_7  = 49;
	static final int SPLIT_5_6  = 50;
	static final int SPLIT_5_8  = 51;
	static final int SPLIT_6_9  = 52;
	static final int SPLIT_7_8  = 53;
	static final int SPLIT_7_10 = 54;
	static final int SPLIT_8_9  = 55;
	static final int SPLIT_8_11 = 56;
	static final int SPLIT_9_12 = 57;
	static final int SPLIT_10_11= 58;
	static final int SPLIT_10_13= 59;
	static final int SPLIT_11_12= 60;
	static final int SPLIT_11_14= 61;
	static final int SPLIT_12_15= 62;
	static final int SPLIT_13_14= 63;
	static final int SPLIT_13_16= 64;
	static final int SPLIT_14_15= 65;
	static final int SPLIT_14_17= 66;
	static final int SPLIT_15_18= 67;
	static final int SPLIT_16_17= 68;
	static final int SPLIT_16_19= 69;
	static final int SPLIT_17_18= 70;
	static final int SPLIT_17_20= 71;
	static final int SPLIT_18_21= 72;
	static final int SPLIT_19_20= 73;
	static final int SPLIT_19_22= 74;
	static final int SPLIT_20_21= 75;
	static final int SPLIT_20_23= 76;
	static final int SPLIT_21_24= 77;
	static final int SPLIT_22_23= 78;
	static final int SPLIT_22_25= 79;
	static final int SPLIT_23_24= 80;
	static final int SPLIT_23_26= 81;
	static final int SPLIT_24_27= 82;
	static final int SPLIT_25_26= 83;
	static final int SPLIT_25_28= 84;
	static final int SPLIT_26_27= 85;
	static final int SPLIT_26_29= 86;
	static final int SPLIT_27_30= 87;
	static final int SPLIT_28_29= 88;
	static final int SPLIT_28_31= 89;
	static final int SPLIT_29_30= 90;
	static final int SPLIT_29_32= 91;
	static final int SPLIT_30_33= 92;
	static final int SPLIT_31_32= 93;
	static final int SPLIT_31_34= 94;
	static final int SPLIT_32_33= 95;
	static final int SPLIT_32_35= 96;
	static final int SPLIT_33_36= 97;
	static final int SPLIT_34_35= 98;
	static final int SPLIT_35_36= 99;
	/**
	 * Trios take 100 to 111, one per row of three. The code is 100 plus (first number minus 1)
	 * divided by 3; for example, row 4_5_6 gives 100 + 3/3 = 101.
	 */
	static final int TRIO_1_2_3 =100;
	static final int TRIO_4_5_6 =101;
	static final int TRIO_7_8_9 =102;
	static final int TRIO_10_11_12=103;
	static final int TRIO_13_14_15=104;
	static final int TRIO_16_17_18=105;
	static final int TRIO_19_20_21=106;
	static final int TRIO_22_23_24=107;
	static final int TRIO_25_26_27=108;
	static final int TRIO_28_29_30=109;
	static final int TRIO_31_32_33=110;
	static final int TRIO_34_35_36=111;
	/**
	 * Corners take 112 to 133, 22 codes, two for each pair of adjacent rows, with the left square
	 * before the right one; 1_2_4_5 is 112 and 2_3_5_6 is 113.
	 */
	static final int CORNER_1_2_4_5  =112;
	static final int CORNER_2_3_5_6  =113;
	static final int CORNER_4_5_7_8  =114;
	static final int CORNER_5_6_8_9  =115;
	static final int CORNER_7_8_10_11=116;
	static final int CORNER_8_9_11_12=117;
	static final int CORNER_10_11_13_14=118;
	static final int CORNER_11_12_14_15=119;
	static final int CORNER_13_14_16_17=120;
	static final int CORNER_14_15_17_18=121;
	static final int CORNER_16_17_19_20=122;
	static final int CORNER_17_18_20_21=123;
	static final int CORNER_19_20_22_23=124;
	static final int CORNER_20_21_23_24=125;
	static final int CORNER_22_23_25_26=126;
	static final int CORNER_23_24_26_27=127;
	static final int CORNER_25_26_28_29=128;
	static final int CORNER_26_27_29_30=129;
	static final int CORNER_28_29_31_32=130;
	static final int CORNER_29_30_32_33=131;
	static final int CORNER_31_32_34_35=132;
	static final int CORNER_32_33_35_36=133;
	/**
	 * Lines take 134 to 145; the first covers 0, 00, 1, 2 and 3, so only the other 11 codes span
	 * two full rows of three.
	 */
	static final int LINE_0_00_1_2_3        =134;
	static final int LINE_1_2_3_4_5_6       =135;
	static final int LINE_4_5_6_7_8_9       =136;
	static final int LINE_7_8_9_10_11_12    =137;
	static final int LINE_10_11_12_13_14_15 =138;
	static final int LINE_13_14_15_16_17_18 =139;
	static final int LINE_16_17_18_19_20_21 =140;
	static final int LINE_19_20_21_22_23_24 =141;
	static final int LINE_22_23_24_25_26_27 =142;
	static final int LINE_25_26_27_28_29_30 =143;
	static final int LINE_28_29_30_31_32_33 =144;
	static final int LINE_31_32_33_34_35_36 =145;
	/**
	 * Outside bets fill 146 to 157: three opposing pairs (odd/even, red/black, low/high half),
	 * then the three dozens, then the three columns.
	 */
	static final int ODD         =146;
	static final int EVEN        =147;
	static final int RED         =148;
	static final int BLACK       =149;
	static final int LOW_HALF    =150;
	static final int HIGH_HALF   =151;
	static final int FIRST_DOZEN =152;
	static final int SECOND_DOZEN=153;
	static final int THIRD_DOZEN =154;
	static final int FIRST_COLUMN =155;
	static final int SECOND_COLUMN=156;
	static final int THIRD_COLUMN =157;

	/**
	 * NUM_BETS is one past the highest code, so a table of NUM_BETS entries indexed by code covers
	 * every constant above. A new bet type must take the next code before this one and raise this
	 * value by one.
	 */
	static final int NUM_BETS=158;
}
