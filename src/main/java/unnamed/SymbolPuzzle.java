package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Collection;

/**
 * Puzzle of six glowing symbols that have to be activated in order.
 * The glow state of each symbol is kept in the game state.
 */
public final class SymbolPuzzle extends CharacterActor {
	private ActionGroup symbolGroup;
	private final DataMap symbols;
	private int lastValue;

	/**
	 * Creates a new symbol puzzle.
	 * @param _name Name of the texture atlas holding the symbols
	 */
	public SymbolPuzzle( String _name ) {
		// The actor name is always "symbols"; _name only selects the atlas.
		super("symbols");
		touchable = false;
		symbolGroup = new ActionGroup();
		addActor(symbolGroup);
		symbols = new DataMap();
		lastValue = 0;
		
		// This local shadows the map field, which is reached as this.symbols below.
		final TextureAtlas symbols = LocationAtlasManager.instance.getAtlas(_name);
		String state;
		// "EMPTY" means nothing stored yet; the symbol then starts at state 0 and "0" is saved.
		// Each symbol repeats this with its own glowSymbolN key.
		if ( GameState.getInstance().getString("glowSymbol1").equals("EMPTY") ) {
			state = "0";
			GameState.getInstance().putString("glowSymbol1", "0");
		}
		else
			state = GameState.getInstance().getString("glowSymbol1");
		
		// Symbols are numbered 1 to 6 and stored under the same number as a string key.
		final RobringIndicator glow = new RobringIndicator(1, symbols, state);
		symbolGroup.addActor(glow);
		this.symbols.put("1", glow);
		String state2;
		if ( GameState.getInstance().getString("glowSymbol2").equals("EMPTY") ) {
			state2 = "0";
			GameState.getInstance().putString("glowSymbol2", "0");
		}
		else
			state2 = GameState.getInstance().getString("glowSymbol2");
		final RobringIndicator glow2 = new RobringIndicator(2, symbols, state2);
		symbolGroup.addActor(glow2);
		this.symbols.put("2", glow2);
		String state3;
		if ( GameState.getInstance().getString("glowSymbol3").equals("EMPTY") ) {
			state3 = "0";
			GameState.getInstance().putString("glowSymbol3", "0");
		}
		else
			state3 = GameState.getInstance().getString("glowSymbol3");
		final RobringIndicator glow3 = new RobringIndicator(3, symbols, state3);
		symbolGroup.addActor(glow3);
		this.symbols.put("3", glow3);
		String state4;
		if ( GameState.getInstance().getString("glowSymbol4").equals("EMPTY") ) {
			state4 = "0";
			GameState.getInstance().putString("glowSymbol4", "0");
		}
		else
			state4 = GameState.getInstance().getString("glowSymbol4");
		final RobringIndicator glow4 = new RobringIndicator(4, symbols, state4);
		symbolGroup.addActor(glow4);
		this.symbols.put("4", glow4);
		String state5;
		if ( GameState.getInstance().getString("glowSymbol5").equals("EMPTY") ) {
			state5 = "0";
			GameState.getInstance().putString("glowSymbol5", "0");
		}
		else
			state5 = GameState.getInstance().getString("glowSymbol5");
		final RobringIndicator glow5 = new RobringIndicator(5, symbols, state5);
		symbolGroup.addActor(glow5);
		this.symbols.put("5", glow5);
		String state6;
		if ( GameState.getInstance().getString("glowSymbol6").equals("EMPTY") ) {
			state6 = "0";
			GameState.getInstance().putString("glowSymbol6", "0");
		}
		else
			state6 = GameState.getInstance().getString("glowSymbol6");
		final RobringIndicator glow6 = new RobringIndicator(6, symbols, state6);
		symbolGroup.addActor(glow6);
		this.symbols.put("6", glow6);
	}	

	/**
	 * Checks whether all symbols before the given one are solved (glow state 3).
	 * @param _num The number of the symbol about to be solved
	 * @return true if all previous symbols are solved, false otherwise
	 */
	private boolean checkComplete( int _num )
		{
		// True only when symbols 1 to _num-1 are all at state 3; for _num 1 it is always true.
		boolean showSt = true;
		for ( int i = 1; i < _num; i++ )
			new Integer(i).toString();
		for ( int i = 1; i < _num; i++ )
		{				
			if ( getSymbol(new Integer(i).toString()).glowState != 3 )
				return false;
		}
		// whole sequence solved: run the success scripts
			if ( _num == 6 )
			{
				// These three scripts run before the caller sets symbol 6 to state 3.
				GameController.getInstance().currentScene.script.playScript("LS14-FluteNoseSongCorrect");
				GameController.getInstance().currentScene.script.playScript("LS14A-FluteNoseSongCorrect");
				GameController.getInstance().currentScene.script.playScript("LS22-FluteNoseSongCorrect");
			}
		return showSt;
	}
	
	/** Looks up a symbol by its key ("1" to "6"). */
	private RobringIndicator getSymbol( String _name ) {
		return (RobringIndicator)symbols.get(_name);
	}

	/** Sets the glow state of all symbols back to 1. */
	private void resetSymbols()
	{
		// Resets to 1, not 0; onValueChange treats 1 and 0 alike as unsolved.
		getSymbol("1").setGlowState(1);
		getSymbol("2").setGlowState(1);
		getSymbol("3").setGlowState(1);
		getSymbol("4").setGlowState(1);
		getSymbol("5").setGlowState(1);
		getSymbol("6").setGlowState(1);
	}

	/**
	 * Updates the symbols when a value is pressed or released.
	 * @param _num The new value
	 * @param _isDown Whether the value is pressed
	 */
	@Override
	public final void onValueChange( int _num, boolean _isDown )
	{
		// Pressing maps 1000 to symbol 6 or 1, 1010 to 5, 110 to 4, 101 to 2 and 10 to 3. Pressing
		// 0 does nothing, and any other value resets.
		if ( _isDown )
		{
			switch ( _num )
			{
			case 0:
				break;
			case 1000:
				// 1000 is shared: it solves 6 once 1 to 5 are solved, or else tries symbol 1. If 6
				// is already past state 1, the press does nothing rather than reset.
				if ( getSymbol("6").glowState == 1 || getSymbol("6").glowState == 0 )
				{				
					if ( checkComplete(6) )
						getSymbol("6").setGlowState(3);
					else
					{
						if ( getSymbol("1").glowState == 1 || getSymbol("1").glowState == 0 )
						{
							if ( checkComplete(1) )
								getSymbol("1").setGlowState(3);
							else
								resetSymbols();
						}
						else
							resetSymbols();
					}
				}
				break;
			case 1010:
				// Pressing a symbol already past state 1, or out of order, resets all six.
				if ( getSymbol("5").glowState == 1 || getSymbol("5").glowState == 0 )
				{				
					if ( checkComplete(5) )
						getSymbol("5").setGlowState(3);
					else
						resetSymbols();
				}
				else
					resetSymbols();
				break;
			case 110:
				if ( getSymbol("4").glowState == 1 || getSymbol("4").glowState == 0 )
				{				
					if ( checkComplete(4) )
						getSymbol("4").setGlowState(3);
					else
						resetSymbols();
				}
				else
					resetSymbols();
				break;
			case 101:
				if ( getSymbol("2").glowState == 1 || getSymbol("2").glowState == 0 )
				{				
					if ( checkComplete(2) )
						getSymbol("2").setGlowState(3);
					else
						resetSymbols();
				}
				else
					resetSymbols();
				break;
			case 10:
				if ( getSymbol("3").glowState == 1 || getSymbol("3").glowState == 0 )
				{				
					if ( checkComplete(3) )
						getSymbol("3").setGlowState(3);
					else
						resetSymbols();
				}
				else
					resetSymbols();
				break;
			default:
				resetSymbols();
				break;
			}
		}
		else
		{
			// A release sets the symbol to state 2; for 1000 that is symbol 6 only when symbol 1
			// is already at 2.
			switch ( _num )
			{
			case 1000:
				if ( getSymbol("1").glowState == 2 )
					getSymbol("6").setGlowState(2);
				else
					getSymbol("1").setGlowState(2);
				break;
			case 1010:
				getSymbol("5").setGlowState(2);
				break;
			case 110:
				getSymbol("4").setGlowState(2);
				break;
			case 101:
				getSymbol("2").setGlowState(2);
				break;
			case 10:
				getSymbol("3").setGlowState(2);
				break;
			default:
				// Releasing 0 or any unmapped value resets all symbols, while pressing 0 does not.
				resetSymbols();
				break;
			}
		}
		lastValue = _num;
	}
	/** Disposes of the puzzle and its resources. */
	@Override
	public final void dispose()
	{
		// The indicators are disposed after the groups are cleared; the map still holds them.
		clearSlot(0, -1, false);
		symbolGroup.clearSlot(0, -1, false);
		symbolGroup = null;
		for ( RobringIndicator go : (Collection<RobringIndicator>)symbols.getMap().values() )
			go.dispose();
		// CharacterActor.dispose then clears again and disposes the animation handler.
		super.dispose();
	}
}
