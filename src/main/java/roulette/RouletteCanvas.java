/*
 * Runs a roulette table on a sprite canvas. InitCanvas reads a data file of image and sound names,
 * betting hotspots, ball positions, an integer layout table and strings, and setImages then builds
 * sprites into fixed slots of m_sprites from that table, so the file must be loaded first. Mouse
 * input saved in m_saveEvent reaches handleMouseDown and handleMouseMove through processEvent,
 * which ignores it until initGame has created m_gameState. Players drag chips from the bank stack
 * onto hotspots, and each drop updates a BetState. A spin passes that BetState to
 * RouletteState.spin, then gatherBets animates losing stacks away and payouts onto winners. The
 * event side and nextFrame share m_nState and m_bWaiting: methods that start an animation set
 * m_bWaiting, and nextFrame clears it and calls notifyAll once the state allows it and no
 * animating sprite other than the bank animation remains.
 */
package roulette;

import inknet.User;

import java.awt.Event;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;

import sprite.AnimateSprite;
import sprite.ButtonSprite;
import sprite.ChipStackInt;
import sprite.GameCanvas;
import sprite.NumberSprite;
import sprite.Sprite;
import sprite.SpriteBase;
import sprite.Tooltip;

/**
 * Every on-screen element lives in a fixed slot of the inherited m_sprites array, and the
 * constants below are those slot indices. Chip stacks placed on the table take free slots in the
 * temporary range.
 */
public class RouletteCanvas extends GameCanvas
{
	/**
	 * Slot indices into m_sprites, which InitCanvas sizes to 250 so that MESSAGE_SPRITE (249) is
	 * the last slot. setImages fills slot 0 with the background, then FINGER_ANIM, SLOWWHEEL_ANIM
	 * and the buttons in that order.
	 */
	final int FINGER_ANIM = 1;
	final int SLOWWHEEL_ANIM = 2;
	final int SPIN_BUTTON = 3;
	final int REBET_BUTTON = 4;
		final int LAST_BUTTON = REBET_BUTTON;
	final int CASINO_BUTTON = 5;
	final int CHIP_STACK = 7;
	final int YOUWIN_SPRITE = 8;
	final int CREDITS_SPRITE = 11;
	final int BET_SPRITE = 10;
	final int BANK_ANIM = 9;
	final int CLOSEUP_SPRITE = 12;
	final int WHEEL_SPRITE = 13;
	final int BALL_SPRITE1 = 14;
	final int BALL_SPRITE2 = 15;
	
	final int NUMBER_SPRITE_1 = 17;
	final int NUMBER_SPRITE_6 = 25;
	
	final int LAST_SPRITE = NUMBER_SPRITE_6;
	/**
	 * Table chip stacks get slots 26 to 244 from makeTempSprite, and reset releases that whole
	 * range.
	 */
	final int FIRSTTEMP_SPRITE = 26;
	final int LASTTEMP_SPRITE = 244;
	final int TOOLTIP_SPRITE = 245;
	final int CHIPS_DRAG = 246;
	final int ALPHA_SPRITE = 247;
	final int WINNINGS_SPRITE = 248;
	final int MESSAGE_SPRITE = 249;

	/**
	 * Values of m_nState. Bets can be placed, removed and spun only in STATE_GAMEOVER.
	 * STATE_SHOWWINNING waits for a click to hand winnings back.
	 */
	final int STATE_SHOWWINNING = 6;
	final int STATE_SPINNING = 10;
	final int STATE_STOPPING1 = 7;
	final int STATE_STOPPING2 = 9;
	final int STATE_RETURNBET = 8;
	final int STATE_GAMEOVER = 0;
	/**
	 * Set only by initGame when it ends up with no game state.
	 */
	final int STATE_BROKEN = -1;
	
	final int CARD_WIDTH=60;
	final int CARD_HEIGHT=60;
	final int NUM_CARDS=10;
	/**
	 * Defaults for the bank stack position. setImages overwrites them from data-file entries 12
	 * and 13, and returned chips fly to this point.
	 */
	int STACK_POSX=390;
	int STACK_POSY=350;
	/**
	 * Top-left of the wheel close-up window. setImages overwrites it from entries 36 and 37, and
	 * showWheel clamps the wheel image against it.
	 */
	int WHEEL_POSX=19;
	int WHEEL_POSY=222;

	/**
	 * Hotspots indexed by bet number. They come from the file, and loadDataFile synthesizes slots
	 * 43 to 133 when they are missing. getNearestPoint, reset and deliverWinnings read every entry
	 * without a null check, so each slot must be filled after loading.
	 */
	Hotspot []m_points=null;
	/**
	 * Ball position on the wheel close-up image for each result from 0 to 37. showWheel centers
	 * the window on it.
	 */
	Point []m_ballPoints=null;
	/**
	 * Final ball position on the slow-wheel animation for each result. action("stop") hides the
	 * ball when x is negative.
	 */
	Point []m_smBallPoints=null;
	/**
	 * Integer layout table from the data file. It holds positions, frame counts and the orbit
	 * parameters used by nextFrame.
	 */
	int []m_nDataFile=null;
	/**
	 * Written from event handling, partly outside synchronized methods, and read by the
	 * synchronized nextFrame, hence volatile.
	 */
	volatile int m_nState=STATE_GAMEOVER;
	RouletteState m_gameState=null;
	/**
	 * Bets on the table this round. It stays null until the first accepted drop or rebet.
	 */
	BetState m_betState=null;
	/**
	 * Bets of the finished round, used by the rebet button. Dropping onto an empty hotspot clears
	 * it, and so does LastBet.
	 */
	BetState m_betStatePrev=null;
	/**
	 * Credits reported by the game state. The bank stack is reset to this value after each round.
	 */
	int m_nCredits=0;
	int m_nSpriteCard=0;
	/**
	 * True while the drag stack follows the mouse. m_bPickup marks a drag lifted off a table stack
	 * rather than taken from the bank, and dropBet ends such a drag after one drop.
	 */
	boolean m_bBetting=false;
	boolean m_bPickup=false;
	long m_lTimeDrag=0;
	RouletteConfig m_gameConfig=null;
	/**
	 * Sum of all stacks on the table. It is kept in step by dropBet, removeBet and LastBet, and
	 * zeroed after each spin.
	 */
	int m_nTotalBet=0;
	/**
	 * Orbit angle of the small ball in degrees. Each spin starts it at 80, and nextFrame steps it
	 * down by 11 and wraps it into [0, 360).
	 */
	double m_fAngle=0;
	/**
	 * Sprite that was under the mouse on the last move. handleMouseMove uses it to clear a hover
	 * highlight or tip once the mouse leaves.
	 */
	SpriteBase m_sprCurrent=null;
	
	/**
	****************************************************************
	** return score.
	** @return int
	****************************************************************
	*/
	public int getScore()
	{
		return(m_nCredits);
	}
	
	/**
	 * Handles the single event saved in m_saveEvent and clears it with setEvent(null) in every
	 * branch, so each event is processed once. It returns true in all cases.
	 */
	public boolean processEvent()
	{
		// Before initGame has created m_gameState, events are dropped.
		if(m_gameState==null || m_saveEvent==null)
			setEvent(null); // dont do anything unless were fully loaded!
		else
		switch(m_saveEvent.id)
		{
			case Event.MOUSE_DOWN:
				// The click runs under the wait cursor because it may block for a whole spin.
				// handleMouseDown disables spin and rebet on entry, so setButtonState must run
				// afterward to re-enable them from the new state.
				waitCursor();
				handleMouseDown(m_saveEvent);
				normalCursor();
				setEvent(null);
				setButtonState();
				break;
				
			case Event.MOUSE_MOVE:
			case Event.MOUSE_DRAG:
				setEvent(null);
				handleMouseMove(m_saveEvent);
				break;
				
			default:
				setEvent(null);
				break;
		}
		
		return(true);
	}

	/**
	****************************************************************
	** Display the dang wheel
	** @param nNumber int
	****************************************************************
	*/
	private void showWheel(int nNumber)
	{
		// Shows the close-up window with the wheel image shifted so that the winning pocket's ball
		// point sits in the middle of the clip area, whose width and height are entries 38 and 39,
		// the same clip setImages gives the wheel.
		int nBallX=m_ballPoints[nNumber].x;
		int nBallY=m_ballPoints[nNumber].y;
		// Ball frame 0 is used for red results, 1 for black and 2 for neither.
		int color;
		if(m_gameState.red())
			color=0;
		else if(m_gameState.black())
			color=1;
		else
			color=2;
		// Centering places the ball point at half the window width, then the position is clamped
		// so the image never moves right of WHEEL_POSX. Example: WHEEL_POSX 19, width 200 and ball
		// x 50 give 19-50+100 = 69, which is clamped back to 19.
		int nPosX=WHEEL_POSX-nBallX+m_nDataFile[38]/2;
		if(nPosX<WHEEL_POSX-m_nDataFile[47]+m_nDataFile[38])
			nPosX=WHEEL_POSX-m_nDataFile[47]+m_nDataFile[38];
		if(nPosX>WHEEL_POSX)
			nPosX=WHEEL_POSX;
		int nPosY=WHEEL_POSY-nBallY+m_nDataFile[39]/2;
		if(nPosY<WHEEL_POSY-m_nDataFile[48]+m_nDataFile[39])
			nPosY=WHEEL_POSY-m_nDataFile[48]+m_nDataFile[39];
		if(nPosY>WHEEL_POSY)
			nPosY=WHEEL_POSY;
		m_sprites[CLOSEUP_SPRITE].show(true);
		m_sprites[WHEEL_SPRITE].setPosition(nPosX,nPosY);
		m_sprites[WHEEL_SPRITE].show(true);
		((AnimateSprite)m_sprites[BALL_SPRITE1]).setFrame(color);
		m_sprites[BALL_SPRITE1].setPosition(nPosX+nBallX-4,nPosY+nBallY-6);
		m_sprites[BALL_SPRITE1].show(true);
	}

	/**
	 * Starts the finger animation over the table with no completion callback. stopFingers later
	 * calls setFrameStep with false and registers the "stop" notification that action handles.
	 */
	private void playFingers()
	{
		m_sprites[SLOWWHEEL_ANIM].show(false);
		m_sprites[FINGER_ANIM].show(true);
		((AnimateSprite)m_sprites[FINGER_ANIM]).setNotify(null,null);
		((AnimateSprite)m_sprites[FINGER_ANIM]).setFrameStep(1,true);
	}

	/**
	****************************************************************
	** 
	** @param nCredits int
	****************************************************************
	*/
	private void updateBank(int nCredits)
	{
		((NumberSprite)m_sprites[CREDITS_SPRITE]).setNumber(nCredits);
	}
	
	/**
	****************************************************************
	** Keep track of whether we were dragging stuff.
	** @param evt
	** @return boolean
	****************************************************************
	*/
	public boolean handleMouseMove(Event evt)
	{
		// Updates hover feedback on each move. The nearest hotspot gets a tooltip and, while
		// dragging, the drag stack snaps onto it. After that, the bank stack and the enabled
		// buttons are hit-tested for highlight and cursor.
		boolean bUnHilite=false;
		Hotspot nearestHotspot = getNearestPoint(evt.x,evt.y);
		if(nearestHotspot==null)
		{
			m_sprites[TOOLTIP_SPRITE].show(false);
			if(m_bBetting)
			{
				// Away from any hotspot, the drag stack follows the mouse at the same offset used
				// when it is picked up from the bank.
				m_sprites[CHIPS_DRAG].setPosition(evt.x-5,evt.y+9);
			}
		}
		else
		{
			if(nearestHotspot.m_strBet!=null)
			{
				String strTemp=nearestHotspot.m_strBet;
				if(nearestHotspot.m_spr!=null)
				{
					// A hotspot that holds chips shows "amount" + m_strStrings[1] + bet name, for
					// example "100 on 3" with the default strings.
					int nCredits=nearestHotspot.m_spr.credits();
					strTemp=ChipStackInt.formatDollar(nCredits, m_bDollar)+
										m_strStrings[1]+nearestHotspot.m_strBet;
				}
				((Tooltip)m_sprites[TOOLTIP_SPRITE]).setText(this,strTemp);
				m_sprites[TOOLTIP_SPRITE].setPosition(
													nearestHotspot.m_x+10, nearestHotspot.m_y+20);
				Rectangle bounding = m_sprites[TOOLTIP_SPRITE].getBounding();
				// A tooltip whose right edge passes 550 is moved left to end exactly there.
				// Example: x 500 with width 80 reaches 580, so x becomes 470.
				if(bounding.x+bounding.width>550)
				{
					m_sprites[TOOLTIP_SPRITE].setPosition(
					550-bounding.width, nearestHotspot.m_y+20);
				}
				m_sprites[TOOLTIP_SPRITE].show(true);
			}
			else
				m_sprites[TOOLTIP_SPRITE].show(false);
			if(m_bBetting)
			{
				// Uses the same placement as dropBet (centered on x, offset down by half the
				// height), so the preview matches where the stack will land.
				Rectangle bounding = m_sprites[CHIPS_DRAG].getBounding();
				m_sprites[CHIPS_DRAG].setPosition(
							nearestHotspot.m_x-bounding.width/2+1,nearestHotspot.m_y+bounding.height/2+1);
				bUnHilite=true;
			}
		}

		// check tooltips
		if(m_sprCurrent!=null)
		{
			// While the mouse stays on the remembered sprite, the bank tip is refreshed and the
			// scans below are skipped. Once it leaves, the tip is hidden or the button drops back
			// to state 1.
			if(m_sprCurrent.hittest(evt.x,evt.y))
			{
				if(m_sprCurrent instanceof ChipStackInt)
				{
					((ChipStackInt)m_sprCurrent).showTip(!m_bBetting,evt.x,evt.y,this);
					if(!m_bBetting)
						m_sprites[TOOLTIP_SPRITE].show(false);
				}
				return(true);
			}
			else
			{
				if(m_sprCurrent instanceof ChipStackInt)
					((ChipStackInt)m_sprCurrent).showTip(false,evt.x,evt.y,this);
				else
					if(m_sprCurrent instanceof ButtonSprite &&
						((ButtonSprite)m_sprCurrent).enabled())
						((ButtonSprite)m_sprCurrent).setState(1);

				m_sprCurrent=null;
			}
		}

		// The bank tip is requested with true only when nothing is being dragged. It uses the same
		// flag as the remembered-sprite branch above.
		if(m_sprites[CHIP_STACK].hittest(evt.x,evt.y))
		{
			m_sprCurrent=m_sprites[CHIP_STACK];
			((ChipStackInt)m_sprCurrent).showTip(!m_bBetting,evt.x,evt.y,this);
			bUnHilite=true;
		}
		else
		for(int nSprite=SPIN_BUTTON;nSprite<=CASINO_BUTTON;nSprite++)
		{
			if(((ButtonSprite)m_sprites[nSprite]).enabled())
			{
				if(m_sprites[nSprite].hittest(evt.x,evt.y))
				{
					((ButtonSprite)m_sprites[nSprite]).setState(2);
					m_sprCurrent=m_sprites[nSprite];
					bUnHilite=true;
				}
			}
		}

		// The hand cursor shows when the mouse is over something usable: a snapped drag, the bank
		// or an enabled button.
		if(bUnHilite)
			handCursor();
		else
			normalCursor();

		return(true);
	}
	
	public void stop()
	{
		// Then stops each clip index, including the looping spin sound 3.
		super.stop();

		// stop all sounds
		if(m_clips != null)
		{
			for(int nSound=0;nSound<m_clips.length;nSound++)
				stopSound(nSound);
		}
	}
	
	/**
	****************************************************************
	** first method called from canvas object - get url/path of
	** resources and data file.
	** @param urlThis URL
	** @param user User
	** @param strD String
	** @param nID int
	****************************************************************
	*/
	public void InitCanvas(URL urlThis, User user, String strD, int nID)
	{
		// Allocates the sprite slots before anything can use them. With no data-file argument the
		// default name is used. loadDataFile throws a RuntimeException if the file cannot be read.
		super.InitCanvas(urlThis, user, strD, nID);
		m_sprites=new SpriteBase[250];
		if(strD==null || strD.length()==0)
		{
			m_strDataFile="roulette.dat";
		}

		loadDataFile(urlThis);
	}

	/**
	 * The frame selects the message. This code uses 0 (bank too low for a rebet), 1 (over a
	 * maximum), 2 (nothing bet) and 4 (under a minimum). hideMessage removes it on the next click.
	 */
	private void showMessage(int nMsg)
	{
		((AnimateSprite)m_sprites[MESSAGE_SPRITE]).setFrame(nMsg);
		m_sprites[MESSAGE_SPRITE].show(true);
		m_sprites[ALPHA_SPRITE].show(true);
	}
	
	/**
	 * Shifts the six-slot result history toward NUMBER_SPRITE_1, dropping the oldest, and puts
	 * nNum in NUMBER_SPRITE_6. Visibility shifts with the frames, so after two calls on an empty
	 * strip only slots 5 and 6 are visible.
	 */
	private void addNumber(int nNum)
	{
		// scroll
		for(int i=NUMBER_SPRITE_1;i<NUMBER_SPRITE_6;i++)
		{
			((AnimateSprite)m_sprites[i]).setFrame(((AnimateSprite)m_sprites[i+1]).getFrame());
			m_sprites[i].show(m_sprites[i+1].visible());
		}
		((AnimateSprite)m_sprites[NUMBER_SPRITE_6]).setFrame(nNum);
		m_sprites[NUMBER_SPRITE_6].show(true);
	}

	/**
	****************************************************************
	**	
	** @param spr ChipStackInt
	** @param nPosX int
	** @param nPosY int
	**	@param nSpeed int
	****************************************************************
	*/
	private synchronized void returnBet(ChipStackInt spr, int nPosX, int nPosY, int nSpeed)
	{
		// Entering STATE_RETURNBET with m_bWaiting set makes nextFrame release waiters once no
		// animation is running. Being synchronized like nextFrame, the state and flag change
		// together with respect to it.
		m_nState=STATE_RETURNBET;
		m_bWaiting=true;
		spr.setDestination(nPosX,nPosY,nSpeed);
	}
	
	/**
	****************************************************************
	** Update the display of how much the bet is for all chips that
	** have been laid down.
	****************************************************************
	*/
	private synchronized void updateBet()
	{
		((NumberSprite)m_sprites[BET_SPRITE]).setNumber(m_nTotalBet);
	}
	
	private synchronized void stopFingers()
	{
		// STATE_STOPPING1 keeps the ball orbiting in nextFrame but never releases waiters. Only
		// the "stop" callback at the end of the finger loop moves to STATE_STOPPING2, which
		// nextFrame does release.
		m_bWaiting=true;
		m_nState=STATE_STOPPING1;
		((AnimateSprite)m_sprites[FINGER_ANIM]).setNotify(this,"stop");
		((AnimateSprite)m_sprites[FINGER_ANIM]).setFrameStep(1,false);
	}
	
	/**
	****************************************************************
	** Play the bank sound and animation.
	****************************************************************
	*/
	private void playBank()
	{
		// BANK_ANIM exists only when its image and a positive frame count (entry 31) were
		// supplied, hence the null check. The "bank" callback hides it after entry 59 loops, and
		// nextFrame's wait ignores it, so it never delays play.
		playSound(4);
		if(m_sprites[BANK_ANIM]!=null)
		{
			m_sprites[BANK_ANIM].show(true);
			((AnimateSprite)m_sprites[BANK_ANIM]).setFrame(0);
			((AnimateSprite)m_sprites[BANK_ANIM]).setLoops(m_nDataFile[59]);
			((AnimateSprite)m_sprites[BANK_ANIM]).setNotify(this,"bank");
			((AnimateSprite)m_sprites[BANK_ANIM]).setFrameStep(1,true);
		}
	}

	/**
	****************************************************************
	** Here is where we load the data file for this canvas
	** (table and arrangement, etc)
	** @param url URL
	****************************************************************
	*/
	protected void loadDataFile(URL url)
	{
		// File order: images, sounds, hotspots, two tables of 38 ball points, an int table and
		// strings. Any error stops loading and is thrown on to the caller.
		try
		{
			// With no URL the name is opened as a local file, otherwise it is resolved against the
			// canvas URL.
			InputStream fs;
			if(url==null)
				fs = new FileInputStream(m_strDataFile);
			else
			{
				url = new URL(url,m_strDataFile);
				fs=url.openStream();
			}

			// Reads through the inherited readNumber and readString. ';' begins a comment and
			// strings are double-quoted.
			StreamTokenizer st = new StreamTokenizer(fs);
			st.eolIsSignificant(false);
			st.commentChar(';');
			st.quoteChar('"');
			st.parseNumbers();

			int iElems=(int)readNumber(st);
			m_strImages=new String[iElems];
			for(int iRead=0;iRead<iElems;iRead++)
				m_strImages[iRead]=readString(st);
			
			// get the sound files
			iElems=(int)readNumber(st);
			m_strSounds=new String[iElems];
			for(int iRead=0;iRead<iElems;iRead++)
				m_strSounds[iRead]=readString(st);

			iElems=(int)readNumber(st);
			m_points=new Hotspot[iElems];
			for(int iRead=0;iRead<iElems;iRead++)
			{
				// Each hotspot record carries its own index, so records may appear in any order. A
				// negative index ends the list early and leaves the remaining slots to the
				// synthesis below.
				int nIndex=(int)readNumber(st);
				if(nIndex<0)
					break;

				int x=(int)readNumber(st);
				int y=(int)readNumber(st);
				String strBet=readString(st);
				m_points[nIndex]= new Hotspot(x,y,nIndex,strBet);
			}

			// Exactly 38 ball points per table, for results 0 to 37, first for the close-up and
			// then for the slow wheel.
			m_ballPoints = new Point[38];
			for(int iRead=0;iRead<=37;iRead++)
			{
				int x=(int)readNumber(st);
				int y=(int)readNumber(st);
				m_ballPoints[iRead] = new Point(x,y);
			}

			m_smBallPoints = new Point[38];
			for(int iRead=0;iRead<=37;iRead++)
			{
				int x=(int)readNumber(st);
				int y=(int)readNumber(st);
				m_smBallPoints[iRead] = new Point(x,y);
			}

			iElems=(int)readNumber(st);
			m_nDataFile=new int[iElems];
			int iRead;
			for(iRead=0;iRead<iElems;iRead++)
				m_nDataFile[iRead]=(int)readNumber(st);

			// A zero count falls back to " or " (used to join numbers in synthesized names) and "
			// on " (used in tooltips).
			iRead=(int)readNumber(st);
			if(iRead!=0)
			{			
				m_strStrings=new String[iRead];
				for(iElems=0;iElems<iRead;iElems++)
					m_strStrings[iElems]=readString(st);
			}
			else
			{			
				m_strStrings=new String[2];
				m_strStrings[0]=" or ";
				m_strStrings[1]=" on ";
			}
			fs.close();
			
			// fill in any blanks
			int iCount=1;
			int iPoint=43;
			do
			{
				if((iCount%3)!=0)
				{
					if(m_points[iPoint]==null)
					{
						int x=(m_points[iCount].m_x+m_points[iCount+1].m_x)/2;
						int y=(m_points[iCount].m_y+m_points[iCount+1].m_y)/2;
						m_points[iPoint]= new Hotspot(x,y,iPoint,
							""+iCount+m_strStrings[0]+(iCount+1));
					}
					iPoint++;
				}
				if(iCount<34)
				{
					if(m_points[iPoint]==null)
					{
						int x=(m_points[iCount].m_x+m_points[iCount+3].m_x)/2;
						int y=(m_points[iCount].m_y+m_points[iCount+3].m_y)/2;
						m_points[iPoint]= new Hotspot(x,y,iPoint,
							""+iCount+m_strStrings[0]+(iCount+3));
					}
					iPoint++;
				}
				iCount++;
			}
			while(iPoint<100);
			
			// do numbers bets
			iCount=3;
			iPoint=100;
			do
			{
				if(m_points[iPoint]==null)
				{
					int x=m_points[iCount].m_x-m_points[iCount-1].m_x;
					x=m_points[iCount-1].m_x+x*3/2;
					int y=m_points[iCount].m_y-m_points[iCount-1].m_y;
					y=m_points[iCount-1].m_y+y*3/2;
					m_points[iPoint]= new Hotspot(x,y,iPoint,
						""+(iCount-2)+", "+(iCount-1)+m_strStrings[0]+(iCount));
				}
				iCount+=3;
			}
			while(++iPoint<112);
		
			// do 4-bets
			iCount=1;
			iPoint=112;
			do
			{
				if(m_points[iPoint]==null)
				{
					int x=(m_points[iCount].m_x+m_points[iCount+4].m_x)/2;
					int y=(m_points[iCount+1].m_y+m_points[iCount+3].m_y)/2;
					m_points[iPoint]= new Hotspot(x,y,iPoint,
						""+iCount+", "+(iCount+1)+", "+(iCount+3)+", "+(iCount+4));
				}
				iCount++;
				if((iCount%3)==0)
					iCount++;
			}
			while(++iPoint<134);
			
		}
		catch(Exception e)
		{
			// Any read or parse failure, or a hotspot table shorter than 134 slots, ends up here
			// with the file name attached.
			throw new RuntimeException("Cannot load "+m_strDataFile, e);
		}
	}

	/**
	****************************************************************
	** Handle when a player pushses the mouse down
	** @param evt
	** @return boolean
	****************************************************************
	*/
	public boolean handleMouseDown(Event evt)
	{		
		hideMessage();
		
		// disable the spin and rebet buttons while the click is handled
		for(int nButton=SPIN_BUTTON;nButton<=REBET_BUTTON;nButton++)
		{
			if(m_sprites[nButton]!=null)
				((ButtonSprite)m_sprites[nButton]).enable(false);
		}
		// Meta-click returns the stack under the mouse to the bank while bets are laid; while the
		// winnings wait, it brings the chips home like any click.
		if((evt.modifiers&Event.META_MASK)!=0 && m_nState==STATE_GAMEOVER)
		{
			removeBet(evt, false);
			return(true);
		}
		
		// The casino command runs, and handling still continues with the checks below.
		if(m_sprites[CASINO_BUTTON].hittest(evt.x,evt.y))
		{
			m_user.runCommand("casino");
		}
		
		if(m_nState==STATE_GAMEOVER)
		{
			boolean bPlaced=false;
			// A click that drops the drag stack sets bPlaced, which suppresses the pickup and bank
			// branch below. The close-up, spin and rebet tests still run.
			if(m_bBetting)
			{
				dropBet(evt);
				bPlaced=true;
			}

			if(m_sprites[CLOSEUP_SPRITE].visible() &&
								 m_sprites[CLOSEUP_SPRITE].hittest(evt.x,evt.y))
			{
				m_sprites[CLOSEUP_SPRITE].show(false);
				m_sprites[WHEEL_SPRITE].show(false);
				m_sprites[BALL_SPRITE1].show(false);
				return(true);
			}
			else
			if(m_sprites[SPIN_BUTTON].hittest(evt.x,evt.y))
			{	
				// m_nTotalBet is compared with the configured minimum total, and message 4 reports
				// a shortfall.
				if(m_nTotalBet < m_gameConfig.getMinTotalBet())
				{
					showMessage(4);
					return(true);
				}
				else
				{
					hideWheel();
					if(m_betState==null)
					{
						showMessage(2);
						return(true);
					}
					else // do the spin
					{
						// Spin sequence: the fingers start, there is a 1 s pause and the looping
						// spin sound begins. STATE_SPINNING with angle 80 starts the ball orbit
						// drawn by nextFrame, and then the spin request runs on this thread.
						playFingers();
						sleep(1000);
						loopSound(3);
						m_nState = STATE_SPINNING;
						m_fAngle=80;

						long lTime=System.currentTimeMillis();
						
						if(!m_gameState.spin(m_betState))
							// an error happened
						{
							System.out.println(m_gameState.getError());
							// A failed spin rebuilds the game state, and reset clears the table
							// and restores the bank to the fresh credits.
							if(!initGame())
								setFatalMessage("Lost Connection\nYour"+
									" session probably timed out.\nClose"+
									" game and log into the casino again.");
							reset();
							return(true);
						}
						
						// keep the wheel spinning for at least 5.5 seconds
						lTime=5500-(System.currentTimeMillis()-lTime);
						// The time the spin call took counts toward the 5.5 s. Example: a 2000 ms
						// call leaves a 3500 ms sleep.
						if(lTime>0)
							sleep(lTime);

						// stopFingers sets m_bWaiting, and waitAnimation follows. nextFrame
						// releases it only after the fingers, the slow wheel and the ball
						// destination have finished in STATE_STOPPING2.
						stopFingers();
						stopSound(3);
						playSound(0);
						waitAnimation();
						// gatherBets settles the round. The placed bets then become the rebet
						// source and the table total is cleared.
						gatherBets();
						m_nTotalBet=0;
						updateBet();
						m_betStatePrev=m_betState;
						m_betState=null;
					}
				}
			}
			else
			if(m_betStatePrev!=null && m_nTotalBet==0 &&
									m_sprites[REBET_BUTTON].hittest(evt.x,evt.y))
			{
				LastBet();
			}
			else
			if(!bPlaced) // did we just drop a bet?
			{

				// A click on a table stack lifts it into the drag stack. Otherwise a click on a
				// chip in the bank takes that many credits, and getChipHitTest gives 0 when no
				// chip is hit.
				if(removeBet(evt, true))
					return(true);
					
				if(m_sprites[CHIP_STACK].hittest(evt.x,evt.y))
				{
				 	int nChips=((ChipStackInt)m_sprites[CHIP_STACK]).
						getChipHitTest(evt.x,evt.y);
					if(nChips>0)
					{
						((ChipStackInt)m_sprites[CHIP_STACK]).subtract(nChips);
						// The bank is charged when the chips are picked up. dropBet adds them back
						// if they are dropped away from any hotspot.
						updateBank(((ChipStackInt)m_sprites[CHIP_STACK]).credits());
						
						((ChipStackInt)m_sprites[CHIPS_DRAG]).setCredits(0);
						((ChipStackInt)	m_sprites[CHIPS_DRAG]).add(nChips);
						m_sprites[CHIPS_DRAG].setPosition(evt.x-5,evt.y+9);
						m_sprites[CHIPS_DRAG].show(true);

						playChip();
						m_bBetting=true;
						m_bPickup=false;
						m_lTimeDrag=System.currentTimeMillis();
						return(true);
					}
					return(true);		// mouse down on bank, but no chip
				}
			}
		}
		else
		if(m_nState==STATE_SHOWWINNING)
		{
			if(m_sprites[CLOSEUP_SPRITE].visible() &&
								 m_sprites[CLOSEUP_SPRITE].hittest(evt.x,evt.y))
			{
				m_sprites[CLOSEUP_SPRITE].show(false);
				m_sprites[WHEEL_SPRITE].show(false);
				m_sprites[BALL_SPRITE1].show(false);
			}
			deliverWinnings();
			m_nState=STATE_GAMEOVER;
		}

		return(true);
	}
	
	private void playChip()
	{
		playSound(1);
	}
	
	private void reset()
	{
		// Releases temporary slots from 244 down to 26 and detaches every hotspot stack. The bank
		// is reset from m_nCredits, which initGame has already refreshed.
		stopSound(3);
		for(int i=LASTTEMP_SPRITE;i>LAST_SPRITE;i--)
			releaseTempSprite(i);
		for(int i=0;i<m_points.length;i++)
			m_points[i].m_spr=null;
		((ChipStackInt)m_sprites[CHIP_STACK]).setCredits(m_nCredits);
		updateBank(m_nCredits);
		stopFingers();
		// Nothing waits for this stop.
		m_bWaiting=false;
		m_betState=null;
		m_nState=STATE_GAMEOVER;
	}

	/**
	 * Replays the previous round. Each bet gets a copy of the drag stack that starts at the bank
	 * and flies to its hotspot at speed 13. On the first bet larger than the remaining bank,
	 * message 0 appears and replay stops; bets already placed stay.
	 */
	private void LastBet()
	{
		if(m_betState==null)
			m_betState=new BetState();
		ChipStackInt bank=((ChipStackInt)m_sprites[CHIP_STACK]);
		int nBets=m_betStatePrev.getNumBets();
		for(int i=0;i<nBets;i++)
		{
			RouletteBet bet=m_betStatePrev.getBet(i);

			Hotspot h=m_points[bet.m_nBetNumber];
			// Checked before any sprite is made, so a refused bet leaves no empty stack behind.
			if(bet.m_nBetAmount>bank.credits())
			{
				showMessage(0);
				break;
			}
			if(h.m_spr!=null)
				System.out.println("Error! Already has a sprite!");
			h.m_spr=(ChipStackInt)((ChipStackInt)m_sprites[CHIPS_DRAG]).copy();
			h.m_spr.setPosition(STACK_POSX,STACK_POSY);
				
			m_nTotalBet+=bet.m_nBetAmount;
			h.m_spr.setCredits(bet.m_nBetAmount);
			bank.subtract(bet.m_nBetAmount);
			h.m_nTempSprite=makeTempSprite(FIRSTTEMP_SPRITE,LASTTEMP_SPRITE,h.m_spr);
			m_sprites[h.m_nTempSprite]=h.m_spr;

			// The previous round's bet objects are stored into the new BetState directly.
			m_betState.setBet(bet);
			Rectangle dim=h.m_spr.getBounding();
			returnBet(h.m_spr,h.m_x-dim.width/2,h.m_y+dim.height/2, 13);
			updateBet();
		}
		updateBank(bank.credits());
		// returnBet left the state at STATE_RETURNBET, so betting is reopened only after every
		// stack has landed.
		waitAnimation();
		m_nState = STATE_GAMEOVER;
		m_betStatePrev=null;
	}

	/**
	*****************************************************************
	** When we drop a drag chips, bank credit reduced.
	** @return boolean
	*****************************************************************
	*/
	private boolean dropBet(Event evt)
	{
		// nChips is read before any change so that an off-table drop can refund the full amount.
		ChipStackInt drag=((ChipStackInt)m_sprites[CHIPS_DRAG]);
		int nChips=drag.credits();
		m_sprites[TOOLTIP_SPRITE].show(false);

		Hotspot nearestHotspot = getNearestPoint(evt.x,evt.y);
		if(nearestHotspot!=null)
		{
			// A drag below the configured minimum total is refused with message 4 and the drag
			// stays in hand.
			if(drag.credits() < m_gameConfig.m_nMinBetTotal)
			{
				showMessage(4);
				return(true);
			}

			// make a new chip stack at this spot
			if(nearestHotspot.m_spr==null)
			{
				nearestHotspot.m_spr=(ChipStackInt)drag.copy();
				nearestHotspot.m_spr.setCredits(0);
				nearestHotspot.m_nTempSprite=makeTempSprite(FIRSTTEMP_SPRITE,LASTTEMP_SPRITE,nearestHotspot.m_spr);
				m_sprites[nearestHotspot.m_nTempSprite]=nearestHotspot.m_spr;

				m_betStatePrev = null;
			}

			// Rejects the drop if the stack would pass the maximum for this bet type, or the table
			// total would pass the maximum total. A stack created just for this drop still holds 0
			// and is released, so no empty stack lingers. The drag stays in hand.
			if(nearestHotspot.m_spr.credits()
			+drag.credits()>m_gameConfig.getMaxBet(nearestHotspot.m_nBet)||
				m_nTotalBet+drag.credits()>m_gameConfig.getMaxTotalBet())
			{
				showMessage(1);
				if(nearestHotspot.m_spr.credits()==0)
				{
					nearestHotspot.m_spr=null;
					releaseTempSprite(nearestHotspot.m_nTempSprite);
				}
				return(true);
			}
			else
			if(nearestHotspot.m_spr.credits()
			+drag.credits()<m_gameConfig.getMinBet(nearestHotspot.m_nBet))
			{
				showMessage(4);
				if(nearestHotspot.m_spr.credits()==0)
				{
					nearestHotspot.m_spr=null;
					releaseTempSprite(nearestHotspot.m_nTempSprite);
				}
				return(true);
			}

			// Accepted: the drag amount joins the table total and the stack. BetState is given the
			// whole stack amount, not the increment.
			m_nTotalBet+=drag.credits();
				
			// drop the drag chips
			nearestHotspot.m_spr.add(drag);
			Rectangle dim=nearestHotspot.m_spr.getBounding();
			nearestHotspot.m_spr.setPosition(nearestHotspot.m_x-dim.width/2,nearestHotspot.m_y+dim.height/2);
			nearestHotspot.m_spr.show(true);
			if(m_betState==null)
				m_betState=new BetState();
			m_betState.setBet(nearestHotspot.m_nBet,
								nearestHotspot.m_spr.credits(),0);

			playChip();

			// A bank drag keeps going and pre-charges the bank for the next drop. Example: bank
			// 1000, pick 100 (bank 900), drop it (bank 800, still dragging 100). Dropping off the
			// table then refunds 100 (bank 900). A pickup, or a bank too low to pay, ends the drag
			// instead.
			ChipStackInt bank=((ChipStackInt)m_sprites[CHIP_STACK]);
			if((m_bPickup==false)&&(bank.credits()>=drag.credits()))
			{
				bank.subtract(drag.credits());
				updateBank(bank.credits());
			}
			else
			{
				m_bBetting=false;
				m_bPickup=false;
				drag.show(false);
				drag.setCredits(0);
			}

			updateBet();
		}
		else
		{
			m_bBetting=false;
			drag.show(false);
			ChipStackInt bank=((ChipStackInt)m_sprites[CHIP_STACK]);
			bank.add(nChips);
			playChip();
			updateBank(bank.credits());
		}
		return(true);
	}

	/**
	*****************************************************************
	** Enable the spin and rebet buttons according to the game state.
	*****************************************************************
	*/
	private void setButtonState()
	{
		// In STATE_GAMEOVER, spin is enabled when anything is on the table and rebet when a
		// previous round exists. In every other state both are off.
		if(m_nState==STATE_GAMEOVER)
		{
			((ButtonSprite)m_sprites[SPIN_BUTTON]).enable(
				m_nTotalBet>0);
			
			((ButtonSprite)m_sprites[REBET_BUTTON]).enable(
				m_betStatePrev!=null);
		}
		else
		{
			((ButtonSprite)m_sprites[SPIN_BUTTON]).enable(false);
			((ButtonSprite)m_sprites[REBET_BUTTON]).enable(false);
		}
	}
	
	public void destroy()
	{
		// Ends the game state before the canvas is torn down.
		if(m_gameState!=null)
			m_gameState.end();
		super.destroy();
	}
	
	/**
	*****************************************************************
	** Re-init game on restart.
	** @return boolean
	*****************************************************************
	*/
	public boolean initGame()
	{
		// Any previous game state is ended before a new one is made for the same user. Credits and
		// table limits are then read from it.
		if(m_gameState!=null)
			m_gameState.end();

		m_gameState=new RouletteState(m_user);
		if(m_gameState==null)
		{
			m_nState=STATE_BROKEN;
			return(false);
		}
		
		m_betState = null;

		m_nTotalBet=0;
		m_nCredits=m_gameState.credits();
		m_gameConfig=m_gameState.config();

		return(true);
	}

	/**
	**************************************************************** 
	**	Process the next frame of the canvas.							
	**************************************************************** 
	*/
	public synchronized void nextFrame()
	{
		// Moves the small ball around the wheel while spinning or stopping. The angle is converted
		// before it is decremented, so a frame draws the previous angle. Starting at 80 it runs
		// 80, 69, ..., 3, then 3-11+360 = 352.
		if(m_nState==STATE_SPINNING || m_nState==STATE_STOPPING1)
		{
			double fAngle=(Math.PI*m_fAngle)/180;
			// The ball is hidden while the angle lies between entries 51 and 52 inclusive.
			m_sprites[BALL_SPRITE2].show(
			((m_fAngle<m_nDataFile[51])||(m_fAngle>m_nDataFile[52])));
			m_fAngle-=11;
			if(m_fAngle<0)
				m_fAngle+=360;

			// The ball follows an ellipse centered at entries (53, 54) with radii 55 and 56. y is
			// then shifted by the x offset times entry 57 divided by entry 58, which tilts the
			// path.
			int nX=m_nDataFile[53]+(int)(Math.cos(fAngle)*m_nDataFile[55]);
			int nY=m_nDataFile[54]-(int)(Math.sin(fAngle)*m_nDataFile[56]);
			nY+= (((nX-m_nDataFile[53])*m_nDataFile[57])/m_nDataFile[58]);
			m_sprites[BALL_SPRITE2].setPosition(nX,nY);
		}
		super.nextFrame();

		// Waiters are released only when no animating sprite remains, BANK_ANIM excepted, and only
		// in STATE_RETURNBET or STATE_STOPPING2. Chip stacks are AnimateSprites too, so moving
		// stacks keep the wait going.
		if(m_bWaiting==true)
		{
			boolean bAnim=false;
			for(int nSprite=0;nSprite<m_sprites.length;nSprite++)
			{
				if(m_sprites[nSprite]==null ||
						nSprite==BANK_ANIM ||
						!(m_sprites[nSprite] instanceof AnimateSprite))
					continue;
				if(((AnimateSprite)m_sprites[nSprite]).Animating())
				{
					bAnim=true;
					break;
				}
			}
			if(!bAnim)
			{
				switch(m_nState)
				{
					case STATE_RETURNBET:
						m_bWaiting=false;
						notifyAll();
						break;

					case STATE_STOPPING2:
						m_bWaiting=false;
						notifyAll();
						break;
					
				}
			}
		}
	}

	/**
	****************************************************************
	** Hides animation sprite and message background sprite.
	****************************************************************
	*/
	private void hideMessage()
	{
		m_sprites[MESSAGE_SPRITE].show(false);
		m_sprites[ALPHA_SPRITE].show(false);
	}

	/**
	****************************************************************
	** Removes the bet under the mouse, either picking it up or
	** returning it to the bank.
	** @param evt
	** @return boolean
	****************************************************************
	*/
	private boolean removeBet(Event evt, boolean bPickUp)
	{
		// Scans hotspots from the highest index down, and the first stack under the mouse wins.
		// bPickUp true lifts the whole stack into the drag; false credits it straight back to the
		// bank.
		for(int nIndex=m_points.length;--nIndex>=0;)
		{
			if(m_points[nIndex]==null || m_points[nIndex].m_spr==null)
				continue;
			if(m_points[nIndex].m_spr.hittest(evt.x,evt.y))
			{
				int nChipsPrev=m_points[nIndex].m_spr.credits();
				playChip();
				if(bPickUp)
				{
					((ChipStackInt)m_sprites[CHIPS_DRAG]).setCredits(0);
					((ChipStackInt)
						m_sprites[CHIPS_DRAG]).add(nChipsPrev);
					m_sprites[CHIPS_DRAG].setPosition(evt.x-7,evt.y+9);
					m_sprites[CHIPS_DRAG].show(true);
					m_bBetting=true;
					m_bPickup=true;
					m_lTimeDrag=System.currentTimeMillis();
				}
				else
				{
					ChipStackInt bank=((ChipStackInt)m_sprites[CHIP_STACK]);
					bank.add(nChipsPrev);
					updateBank(bank.credits());
				}

				// Takes the stack off the table total, frees its slot and zeroes the bet type.
				// This relies on m_betState existing whenever a stack is on the table.
				m_nTotalBet-=m_points[nIndex].m_spr.credits();
				m_points[nIndex].m_spr=null;
				releaseTempSprite(m_points[nIndex].m_nTempSprite);
				m_betState.setBet(m_points[nIndex].m_nBet,0,0);
				updateBet();
				return(true);
			}
		}
		return(false);
	}

	private void hideWheel()
	{
		m_sprites[CLOSEUP_SPRITE].show(false);
		m_sprites[WHEEL_SPRITE].show(false);
		m_sprites[BALL_SPRITE1].show(false);
		m_sprites[BALL_SPRITE2].show(false);
	}

	/**
	*****************************************************************
	** Move all chips on the table back to the bank.
	*****************************************************************
	*/
	void deliverWinnings()
	{
		// Works in two passes. First every stack flies to the bank position and the method waits.
		// Then each stack is merged into the bank and its slot released. Finally the bank is
		// forced to m_nCredits, so the display matches the game state whatever the chip arithmetic
		// gave.
		m_sprites[WINNINGS_SPRITE].show(false);
		m_sprites[YOUWIN_SPRITE].show(false);
		for(int nCount=m_points.length;--nCount>=0;)
		{
			if(m_points[nCount].m_spr!=null)
				returnBet(m_points[nCount].m_spr,
					STACK_POSX,STACK_POSY, 13);
		}
		waitAnimation();

		ChipStackInt bank=((ChipStackInt)m_sprites[CHIP_STACK]);

		// move em all back to our stack
		for(int nCount=m_points.length;--nCount>=0;)
		{
			if(m_points[nCount].m_spr!=null)
			{
				bank.add(m_points[nCount].m_spr);
				releaseTempSprite(m_points[nCount].m_nTempSprite);
				m_points[nCount].m_spr=null;
			}
		}

		if(m_nCredits!=bank.credits())
			bank.setCredits(m_nCredits);

		m_nState=STATE_GAMEOVER;
	}

	private void gatherBets()
	{
		// Adds the result to the history and shows the close-up, then pauses 1.5 s before settling
		// bets.
		int nWinAmount=m_gameState.m_nTotalWin;
		addNumber(m_gameState.m_nNumber);
		showWheel(m_gameState.m_nNumber);
		
		sleep(1500);

		// Marks temporary slots already sent away. The printouts flag two hotspots sharing a slot,
		// or a slot holding a different sprite than the hotspot.
		boolean []bUsed=new boolean[250+100];
		int nNumbReturn=0;

		for(int i=m_points.length;--i>=0;)
			if(m_points[i]!=null && m_points[i].m_spr!=null &&
								m_points[i].m_spr.credits()>0)
			{
				// A stack whose bet type has no entry in m_betState has its temporary slot
				// released without settling.
				RouletteBet bmatch=m_betState.getBetOfType(m_points[i].m_nBet);
				if(bmatch==null)
				{
					releaseTempSprite(m_points[i].m_nTempSprite);
					continue;
				}
				
				// Losing stacks fly toward entries (49, 50) at a random speed from 4 to 16. The
				// Integer notify carries the hotspot index, so action releases each one as it
				// arrives.
				if(bmatch.m_nPayoff<=0)
				{
					nNumbReturn++;
					if(bUsed[m_points[i].m_nTempSprite])
						System.out.println("Error!");
					if(m_sprites[m_points[i].m_nTempSprite]!=
														m_points[i].m_spr)
						System.out.println("Error 2!");
					bUsed[m_points[i].m_nTempSprite]=true;
					m_points[i].m_spr.setNotify(this,new Integer(i));
					returnBet(m_points[i].m_spr, m_nDataFile[49], m_nDataFile[50],
						(int)(4+Math.random()*13));
				}
			}

			if(nNumbReturn>0)
				waitAnimation();
	
			//create this "drag sprite" outside the IF - just reuse the same one
			int nWinLose=0;

				for(int i=m_points.length;--i>=0;)
						if(m_points[i]!=null && m_points[i].m_spr!=null &&
														m_points[i].m_spr.credits()>0)
						{
							RouletteBet bmatch=m_betState.getBetOfType(m_points[i].m_nBet);
							if(bmatch==null)
							{
								releaseTempSprite(m_points[i].m_nTempSprite);
								continue;
							}

								// Each win is animated on its own: a drag stack holding payoff
								// minus stake flies from (49, 50) onto the winning stack, which
								// then holds the payoff. Example: stake 100, payoff 200 sends 100,
								// and the stack becomes 200. nWinLose sums the payoffs.
								if(bmatch.m_nPayoff>0)
							{
								nWinLose+=bmatch.m_nPayoff;
								ChipStackInt stackTemp=((ChipStackInt)m_sprites[CHIPS_DRAG]);
								stackTemp.setPosition(m_nDataFile[49],m_nDataFile[50]);
								stackTemp.setCredits(0);
								stackTemp.add(bmatch.m_nPayoff-bmatch.m_nBetAmount);
								stackTemp.show(true);

								returnBet(stackTemp,
									m_points[i].m_spr.getX(),
									m_points[i].m_spr.getY(), 13);
								waitAnimation();
								playChip();
								m_points[i].m_spr.add(stackTemp);
								stackTemp.show(false);
							}

						}

					// Credits are taken from the game state after the spin, not from the chip
					// arithmetic.
					m_nCredits=m_gameState.credits();

					// A win shows the total and waits in STATE_SHOWWINNING for a click. With no
					// win the remaining stacks are returned at once.
					if(nWinLose>0)
					{
						{
							playBank();
							m_sprites[YOUWIN_SPRITE].show(true);
							((NumberSprite)m_sprites[WINNINGS_SPRITE]).setNumber(nWinLose);
							m_nState = STATE_SHOWWINNING;
							m_sprites[WINNINGS_SPRITE].show(true);
						}
					}
					else
						deliverWinnings();

					updateBank(m_nCredits);


		return;
	}
	
	public boolean action(Event evt, Object what)
	{
		// A losing stack has reached the collection point. The Integer is its hotspot index, and
		// the notify is removed before the slot is freed.
		if(what instanceof Integer && evt.target instanceof ChipStackInt)
		{
			AnimateSprite animEvent=(ChipStackInt)evt.target;
			int nIndex=((Integer)what).intValue();
			playChip();

			animEvent.setNotify(null,null);
			releaseTempSprite(m_points[nIndex].m_nTempSprite);
			m_points[nIndex].m_spr=null;
		}
		else if(what instanceof String)
		{
			if(((String)what).equals("stop"))
			{
				// The finger loop ended. The slow wheel plays once, and the small ball heads to
				// its final spot for the result. nextFrame releases the spin once these finish.
				int nNumber=m_gameState.m_nNumber;
				AnimateSprite animEvent=(AnimateSprite)m_sprites[SLOWWHEEL_ANIM];
				animEvent.setFrame(0);
				animEvent.setFrameStep(1,false);
				animEvent.show(true);
				m_sprites[FINGER_ANIM].show(false);
				// After a failed spin reset() has already ended the round.
				if(m_nState==STATE_STOPPING1)
					m_nState=STATE_STOPPING2;
				if(m_smBallPoints[nNumber].x<0)
					m_sprites[BALL_SPRITE2].show(false);
				else
				{
					((AnimateSprite)m_sprites[BALL_SPRITE2]).setDestination(
						m_smBallPoints[nNumber].x,m_smBallPoints[nNumber].y,6);
					m_sprites[BALL_SPRITE2].show(true);
				}
				return(true);
			}
			else
			if(((String)what).equals("bank"))
			{
				// The bank animation finished its loops.
				if(m_sprites[BANK_ANIM]!=null)
					m_sprites[BANK_ANIM].show(false);
				return(true);
			}
		}
		
		return(super.action(evt, what));
	}
	
	/**
	 ****************************************************************
	 ** 
	 ** @param ai Image[]
	 ****************************************************************
	 */
	public void setImages(Image []ai, Object []asnd)
	{
		// Consumes the images in a fixed order, advancing iOffsetImages for each one, including
		// optional images that are absent. This keeps later images at fixed positions. Layout
		// comes from m_nDataFile, so loadDataFile must have run. All images are awaited through
		// the tracker before the superclass call.
		int iNumImages = 0;
		int iOffsetImages = 0;
		MediaTracker tracker = new MediaTracker(this);
		m_clips=asnd;
		
		Rectangle dim=bounds();
		setImageSize(dim.width, dim.height);

		m_sprites[iNumImages] = new Sprite();
		((Sprite)m_sprites[iNumImages++]).setImage(ai[iOffsetImages++]);
		
		// Finger animation with entry 0 frames and slow wheel with entry 1 frames, both at entries
		// (2, 3) and hidden.
		m_sprites[iNumImages] = new AnimateSprite(ai[iOffsetImages++],1,m_nDataFile[0],tracker);
		((AnimateSprite)m_sprites[iNumImages]).setFrame(0);
		m_sprites[iNumImages].setPosition(m_nDataFile[2],m_nDataFile[3]);
		m_sprites[iNumImages].show(false);
		((AnimateSprite)m_sprites[iNumImages++]).setFrameRate(2,0);

		m_sprites[iNumImages] = new AnimateSprite(ai[iOffsetImages++],1,m_nDataFile[1],tracker);
		((AnimateSprite)m_sprites[iNumImages]).setFrame(0);
		m_sprites[iNumImages].setPosition(m_nDataFile[2],m_nDataFile[3]);
		m_sprites[iNumImages].show(false);
		((AnimateSprite)m_sprites[iNumImages++]).setFrameRate(2,0);
		
		// Buttons fill slots 3 and 4 from the next two images. The positioning below expects both
		// images to be present.
		for(int iNumButtons=iNumImages;iNumButtons<=REBET_BUTTON;iNumButtons++)
		{
			if(ai[iOffsetImages]!=null)
			{
				m_sprites[iNumButtons] =
					new ButtonSprite(ai[iOffsetImages],2,1,0,-1);
			}
			iOffsetImages++;
		}

		m_sprites[SPIN_BUTTON].setPosition(m_nDataFile[4],m_nDataFile[5]);
		((ButtonSprite)m_sprites[SPIN_BUTTON]).enable(true);
		m_sprites[REBET_BUTTON].setPosition(m_nDataFile[6],m_nDataFile[7]);
		
		if(ai[iOffsetImages]!=null)
		{
			// The casino button gets a different ButtonSprite layout when its image height plus
			// its y position exceeds the canvas height.
			if(ai[iOffsetImages].getHeight(null)+m_nDataFile[11]>
				size().height)
				m_sprites[CASINO_BUTTON]=new ButtonSprite(ai[iOffsetImages],2,1,0,-1);
			else
				m_sprites[CASINO_BUTTON]=new ButtonSprite(ai[iOffsetImages],1,0,-1,-1);
			
			m_sprites[CASINO_BUTTON].setPosition(m_nDataFile[10],m_nDataFile[11]);
			((ButtonSprite)m_sprites[CASINO_BUTTON]).enable(true);
		}
		iOffsetImages++;
		
		STACK_POSX=m_nDataFile[12];
		STACK_POSY=m_nDataFile[13];
		
		// The bank and the drag stack share one chip image and the same five denominations from
		// 100 to 10000. Only the drag construction advances the index, and the shadow image is
		// then skipped after it.
		m_sprites[CHIP_STACK] =
			new ChipStackInt(ai[iOffsetImages], 5, false, m_bDollar, tracker);
		m_sprites[CHIP_STACK].setPosition(STACK_POSX,STACK_POSY);
		((ChipStackInt)m_sprites[CHIP_STACK]).setCoin(0,0,100);
		((ChipStackInt)m_sprites[CHIP_STACK]).setCoin(1,8,500);
		((ChipStackInt)m_sprites[CHIP_STACK]).setCoin(2,5,1000);
		((ChipStackInt)m_sprites[CHIP_STACK]).setCoin(3,13,2500);
		((ChipStackInt)m_sprites[CHIP_STACK]).setCoin(4,15,10000);
		((ChipStackInt)m_sprites[CHIP_STACK]).setShadow(ai[iOffsetImages+1]);
		
		((ChipStackInt)m_sprites[CHIP_STACK]).setCredits(m_nCredits);
		((ChipStackInt)m_sprites[CHIP_STACK]).setMaxHeight(8);

		m_sprites[CHIPS_DRAG] =
					new ChipStackInt(ai[iOffsetImages++], 5, true, m_bDollar, tracker);
		((ChipStackInt)m_sprites[CHIPS_DRAG]).
				setCoin(0,0,100);
		((ChipStackInt)m_sprites[CHIPS_DRAG]).
				setCoin(1,0,500);
		((ChipStackInt)m_sprites[CHIPS_DRAG]).
				setCoin(2,0,1000);
		((ChipStackInt)m_sprites[CHIPS_DRAG]).
				setCoin(3,0,2500);
		((ChipStackInt)m_sprites[CHIPS_DRAG]).
				setCoin(4,0,10000);
		((ChipStackInt)m_sprites[CHIPS_DRAG]).setCredits(0);
		
		m_sprites[CHIPS_DRAG].show(false);
		m_sprites[CHIPS_DRAG].setPosition(0,0);

		iOffsetImages++;
		
		// The credit, bet and winnings displays share one digit image. The index advances only
		// after the third.
		m_sprites[CREDITS_SPRITE] = new NumberSprite(m_bDollar, false);
		((NumberSprite)m_sprites[CREDITS_SPRITE]).setImage(ai[iOffsetImages]);
		((NumberSprite)m_sprites[CREDITS_SPRITE]).setAlignment(1);
		m_sprites[CREDITS_SPRITE].setPosition(m_nDataFile[14],m_nDataFile[15]);
		((NumberSprite)m_sprites[CREDITS_SPRITE]).setNumber(m_nCredits);

		m_sprites[BET_SPRITE] = new NumberSprite(m_bDollar, false);
		((NumberSprite)m_sprites[BET_SPRITE]).setImage(ai[iOffsetImages]);
		((NumberSprite)m_sprites[BET_SPRITE]).setAlignment(1);
		m_sprites[BET_SPRITE].setPosition(m_nDataFile[17],m_nDataFile[18]);
		updateBet();

		m_sprites[WINNINGS_SPRITE] = new NumberSprite(m_bDollar, false);
		((NumberSprite)m_sprites[WINNINGS_SPRITE]).setImage(ai[iOffsetImages++]);
		((NumberSprite)m_sprites[WINNINGS_SPRITE]).setAlignment(1);
		m_sprites[WINNINGS_SPRITE].setPosition(m_nDataFile[20],m_nDataFile[21]);
		m_sprites[WINNINGS_SPRITE].show(false);
		
		// History slots are copies of one template, stepped back by entries 28 and 30 from entries
		// 27 and 29. The newest slot is then moved to entries 25 and 26.
		AnimateSprite animTemp = new AnimateSprite(ai[iOffsetImages++],
														m_nDataFile[23],m_nDataFile[24],tracker);
		for(int i=NUMBER_SPRITE_1;i<=NUMBER_SPRITE_6;i++)
		{
			m_sprites[i] = animTemp.copy();
			m_sprites[i].setPosition(
						m_nDataFile[27]-(i-NUMBER_SPRITE_1)*m_nDataFile[28],
														m_nDataFile[29]-(i-NUMBER_SPRITE_1)*m_nDataFile[30]);
			m_sprites[i].show(false);
		}
		m_sprites[NUMBER_SPRITE_6].setPosition(m_nDataFile[25],m_nDataFile[26]);

		if(ai[iOffsetImages]!=null && m_nDataFile[31]>0)
		{
			m_sprites[BANK_ANIM] =
					new AnimateSprite(ai[iOffsetImages],1,m_nDataFile[31],tracker);
			((AnimateSprite)m_sprites[BANK_ANIM]).setFrame(0);
			((AnimateSprite)m_sprites[BANK_ANIM]).setFrameStep(1,false);
			m_sprites[BANK_ANIM].setPosition(m_nDataFile[32],m_nDataFile[33]);
			((AnimateSprite)m_sprites[BANK_ANIM]).setFrameRate(3,0);
			m_sprites[BANK_ANIM].show(false);
		}
		iOffsetImages++;

		m_sprites[CLOSEUP_SPRITE] = new Sprite();
		((Sprite)m_sprites[CLOSEUP_SPRITE]).setImage(ai[iOffsetImages++]);
		m_sprites[CLOSEUP_SPRITE].setPosition(m_nDataFile[34],m_nDataFile[35]);
		m_sprites[CLOSEUP_SPRITE].show(false);

		WHEEL_POSX=m_nDataFile[36];
		WHEEL_POSY=m_nDataFile[37];
		m_sprites[WHEEL_SPRITE] = new Sprite();
		((Sprite)m_sprites[WHEEL_SPRITE]).setImage(ai[iOffsetImages++]);
		m_sprites[WHEEL_SPRITE].setPosition(WHEEL_POSX,WHEEL_POSY);
		// This clip is the window whose size showWheel uses for centering.
		m_sprites[WHEEL_SPRITE].setClip(new Rectangle(WHEEL_POSX, WHEEL_POSY,
						m_nDataFile[38], m_nDataFile[39]));
		m_sprites[WHEEL_SPRITE].show(false);

		// The close-up ball has three frames, matching showWheel's red, black and other choices.
		m_sprites[BALL_SPRITE1] = new AnimateSprite(ai[iOffsetImages++],1,3,tracker);
		m_sprites[BALL_SPRITE1].show(false);
		m_sprites[BALL_SPRITE2] = new AnimateSprite(ai[iOffsetImages++],1,1,tracker);
		m_sprites[BALL_SPRITE2].show(false);

		m_sprites[YOUWIN_SPRITE] = new Sprite();
		((Sprite)m_sprites[YOUWIN_SPRITE]).setImage(ai[iOffsetImages++]);
		m_sprites[YOUWIN_SPRITE].setPosition(m_nDataFile[42],m_nDataFile[43]);
		m_sprites[YOUWIN_SPRITE].show(false);
		
		m_sprites[MESSAGE_SPRITE] = new AnimateSprite(ai[iOffsetImages++],1,
						m_nDataFile[44],tracker);
		((AnimateSprite)m_sprites[MESSAGE_SPRITE]).setFrame(0);
		((AnimateSprite)m_sprites[MESSAGE_SPRITE]).setFrameStep(1,false);
		m_sprites[MESSAGE_SPRITE].setPosition(m_nDataFile[45],m_nDataFile[46]);
		m_sprites[MESSAGE_SPRITE].show(false);

		if(ai.length-iOffsetImages<1)
		{
			// no background image supplied: build a plain black one
			int w=m_sprites[MESSAGE_SPRITE].getWidth()+10;
			// Makes the black backdrop 10 px larger than the message and offsets it by 5, so it
			// frames the message evenly.
			int h=m_sprites[MESSAGE_SPRITE].getHeight()+10;
			
			int []aData=new int[w*h];
			for(int i=w*h;--i>=0;)
				aData[i]=0xFF000000;
			Image iTemp=Toolkit.getDefaultToolkit().createImage(
			new MemoryImageSource(w,h,aData,0,w));
					
			m_sprites[ALPHA_SPRITE] = new Sprite();
			((Sprite)m_sprites[ALPHA_SPRITE]).setImage(iTemp);
			m_sprites[ALPHA_SPRITE].setPosition(
				m_sprites[MESSAGE_SPRITE].getX()-5,
				m_sprites[MESSAGE_SPRITE].getY()-5);
			m_sprites[ALPHA_SPRITE].show(false);
		}
		else
		{
			m_sprites[ALPHA_SPRITE] = new Sprite();
			((Sprite)m_sprites[ALPHA_SPRITE]).setImage(ai[iOffsetImages++]);
			m_sprites[ALPHA_SPRITE].show(false);
			// A supplied backdrop is centered on the message whatever its size.
			m_sprites[ALPHA_SPRITE].setPosition(
			m_sprites[MESSAGE_SPRITE].getX()-
				(m_sprites[ALPHA_SPRITE].getWidth()-m_sprites[MESSAGE_SPRITE].getWidth())/2,
			m_sprites[MESSAGE_SPRITE].getY()-
				(m_sprites[ALPHA_SPRITE].getHeight()-m_sprites[MESSAGE_SPRITE].getHeight())/2);
		}

		m_sprites[TOOLTIP_SPRITE] = new Tooltip();
		m_sprites[TOOLTIP_SPRITE].show(false);

		try
		{
			tracker.waitForAll();
		}
		catch(Exception ex)
		{}

		//just for show...
		for(int nMoves=0;nMoves<9;nMoves++)
			addNumber((int)(Math.random()*37));
			
		
		super.setImages(ai,asnd);
	}
	
	/**
	 ****************************************************************
	 ** 
	 ** @param x int
	 ** @param y int
	 ** @return Hotspot
	 ****************************************************************
	 */
	private Hotspot getNearestPoint(int x, int y)
	{
		// Returns the hotspot with the smallest squared distance under 1000, a radius of about
		// 31.6 px. Example: a spot at (100,100) is hit from (120,120) (800) but not from (125,120)
		// (1025). With the downward scan and a strict comparison, ties go to the higher index.
		final long TOLERANCE = 1000;

		int i = -1;
		long d = TOLERANCE;
		for(int iPointCheck=m_points.length;--iPointCheck>=0;)
		{
			long dist = (m_points[iPointCheck].m_x-x)*
									(m_points[iPointCheck].m_x-x)+
									(m_points[iPointCheck].m_y-y)*
									(m_points[iPointCheck].m_y-y);
			if(dist < d)
			{
				d = dist;
				i = iPointCheck;
			}
		}

		return((i!=-1)?m_points[i]:null);
	}
}
