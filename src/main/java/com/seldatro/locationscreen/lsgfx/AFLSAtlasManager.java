/*
 * Loads the texture atlases that one location screen needs, chosen by the screen ID given at
 * construction, and keeps them in a dictionary keyed by the last path segment of each request.
 * loadAtlas picks a fixed list of paths for the ID and sets flags for character atlas sets, then
 * appends those sets. It feeds every path through addLoadOp, which builds the file name, creates a
 * ScaledTextureAtlas and stores it. Callers fetch atlases by key with getAtlasByName, and
 * clearAtlasMgr disposes the stored atlases and drops the dictionary. The most recently
 * constructed instance is also published in a static field.
 */
package com.seldatro.locationscreen.lsgfx;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.events.EventDispatcher;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;
import com.seldatro.ScaledTextureAtlas;
import com.seldatro.TIWAndroidMain;

public final class AFLSAtlasManager extends EventDispatcher
{
	/**
	 * Screen ID fixed at construction; loadAtlas branches on it, and any value outside the listed
	 * IDs makes every loadAtlas call throw.
	 */
	private final int lsID;
	/**
	 * Number of addLoadOp calls since the last loadAtlas began. It rises on every call, including
	 * one that replaces an existing key, so it can exceed the dictionary size: ID 14 requests
	 * CH_98_Atlas twice, which adds 2 to the count but leaves one entry.
	 */
	private int atlasCount;
	/**
	 * Maps an atlas key, the last path segment such as "LS02_GFX_03", to its TextureAtlas.
	 * clearAtlasMgr sets it to null, after which no method that reads it may be called.
	 */
	private KeyValueDictionary atlasDictionary;
	
	/**
	 * Refers to the last instance constructed; clearAtlasMgr does not reset it, so it keeps
	 * pointing at a cleared manager until another one is built.
	 */
	public static AFLSAtlasManager sharedAtlasMgr;
	
	/**
	 * Creates an empty dictionary but loads nothing; getAtlasByName only finds atlases after
	 * loadAtlas has run.
	 */
	public AFLSAtlasManager(int _lsid)
	{
		this.atlasDictionary = new KeyValueDictionary();
		AFLSAtlasManager.sharedAtlasMgr = this;
		this.lsID = _lsid;
	}
	
	/**
	 * Creates one atlas from a path given without its suffix and stores it in the dictionary under
	 * the path's last segment.
	 */
	private void addLoadOp(String requestString)
	{
		// The key is the text after the last "/", so "media/Graphics/Particles/PFX_leuchtwesen_v9"
		// gives "PFX_leuchtwesen_v9".
		String[] requestSplit = ASUtils.split(requestString, "/");				
		String atlasName = requestSplit[requestSplit.length-1];
		// The first "_"-separated token of the key, "PFX" in that example, selects the branch
		// below.
		String[] nameSplit = ASUtils.split(atlasName, "_");
		String upperNameSplit = nameSplit[0];
		
		TextureAtlas atlas;		
		if(upperNameSplit.equals("PFX")) {
			// The file read is the request plus "_", the Globals.SDHD value and "_out.atlas", so
			// ".../LS01/LS01_GFX" becomes ".../LS01/LS01_GFX_" + SDHD + "_out.atlas"; the key
			// keeps the request's own name without this suffix.
			atlas = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get(requestString + "_" + Globals.SDHD + "_out.atlas"));
		} else {
			atlas = new ScaledTextureAtlas(TIWAndroidMain.fileAccess.get(requestString + "_" + Globals.SDHD + "_out.atlas"));
		}
		
		// A request whose last segment matches an earlier one replaces that entry. The CH00 and
		// CH00_Flute folders both use names such as "CH_00_Atlas", so they share keys, and the
		// earlier atlas is disposed when it is replaced.
		TextureAtlas previous = (TextureAtlas)atlasDictionary.get(atlasName);
		// Once the key points at the new atlas, the old one can no longer be reached from this
		// class, so it is released here.
		if(previous != null) previous.dispose();
		atlasDictionary.set(atlasName, atlas);
		atlasCount++;
	}
	
	public final void loadAtlas()
	{
		// Only the counter is reset; the dictionary keeps entries from any earlier call, and keys
		// that are loaded again are replaced, with the old atlas disposed by addLoadOp.
		atlasCount = 0;
		// The ID branches below only set these flags; the blocks after the branch turn each set
		// flag into a fixed group of character atlas loads, so those always load after the
		// screen's own atlases.
		boolean doCH00 = false;
		boolean doCH01 = false;
		boolean doFlute = false;
		boolean doFluteHack = false;
		
		/* LS ID 30: LS06 graphics with flute */
		if(30 == this.lsID) {
			
			// ID 30 reuses the same six LS06 atlases as ID 6, but adds CH_98_Atlas and the flute
			// set where ID 6 adds the tutorial atlas and the CH00 set.
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_04");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_05");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_06");
			
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			doFlute = true;
		
		/* LS01 */
		} else if(1 == this.lsID) {
			// The localized atlas loads only when the language check passes, so its key, here
			// "LS01_local_EN", is absent from the dictionary for other languages.
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS01/LS01_local_EN");
			
			this.addLoadOp("media/Graphics/LocationScreens/LS01/LS01_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS01/LS01_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS01/LS01_GFX_03");
			
			// The doCH00 block below loads CH_00_Atlas_06 again under the same key, so the stored
			// entry ends up being that later atlas and this one is disposed.
			this.addLoadOp("media/Graphics/Maincharacters/CH00/CH_00_Atlas_06");
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
			this.addLoadOp("media/Graphics/Interface/Tutorial/Tutorial_Atlas");
			doCH00 = true;
				
		/* LS02 */
		} else if(2 == this.lsID) {
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS02/LS02_local_EN");
				
			this.addLoadOp("media/Graphics/LocationScreens/LS02/LS02_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS02/LS02_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS02/LS02_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS02/LS02_GFX_04");
			this.addLoadOp("media/Graphics/LocationScreens/LS02/LS02_GFX_05");
				
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
			doCH00 = true;

		/* LS03 */	
		} else if(3 == this.lsID) {
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS03/LS03_local_EN");
				
			this.addLoadOp("media/Graphics/LocationScreens/LS03/LS03_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS03/LS03_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS03/LS03_GFX_03");
				
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
			doCH00 = true;
		/* LS04 */
		} else if(4 == this.lsID) {			
			
			this.addLoadOp("media/Graphics/LocationScreens/LS04/LS04_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS04/LS04_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS04/LS04_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS04/LS04_GFX_04");
			this.addLoadOp("media/Graphics/LocationScreens/LS04/LS04_GFX_05");
			this.addLoadOp("media/Graphics/LocationScreens/LS04/LS04_GFX_06");
			this.addLoadOp("media/Graphics/LocationScreens/LS04/LS04_GFX_07");
							
			
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
			doCH00 = true;
		/* LS05 */
		} else if(5 == this.lsID) {
							
			this.addLoadOp("media/Graphics/LocationScreens/LS05/LS05_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS05/LS05_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS05/LS05_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS05/LS05_GFX_04");					
						
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
			doCH00 = true;
		/* LS05A */
		} else if(51 == this.lsID) {
							
			// ID 51 loads a single atlas and sets no flag, so no character atlases are added; IDs
			// 52, 111, 121, 151 and 19 likewise set no flag.
			this.addLoadOp("media/Graphics/LocationScreens/LS05A/LS05A_GFX");
						
		/* LS05B */
		} else if(52 == this.lsID) {		
							
			this.addLoadOp("media/Graphics/LocationScreens/LS05B/LS05B_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS05B/LS05B_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS05B/LS05B_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS05B/LS05B_GFX_04");	
						
		/* LS06 */
		} else if(6 == this.lsID) {
							
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_04");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_05");
			this.addLoadOp("media/Graphics/LocationScreens/LS06/LS06_GFX_06");
	
			this.addLoadOp("media/Graphics/Interface/Tutorial/Tutorial_Atlas");
			doCH00 = true;
		/* LS07 */	
		} else if(7 == this.lsID) {
							
			this.addLoadOp("media/Graphics/LocationScreens/LS07/LS07_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS07/LS07_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS07/LS07_GFX_03");
					
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
					
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");				
			doCH00 = true;
		/* LS08 */	
		} else if(8 == this.lsID) {
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_local_EN");
						
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_04");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_05");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_06");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_07");
							
			doCH01 = true;
				
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");				
		/* LS08A */
		} else if(81 == this.lsID) {
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_local_EN");
						
			// ID 81 loads the same LS08 atlases as ID 8 but sets both the CH00 and CH01 flags and
			// requests neither CH_98_Atlas nor the particle atlas.
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_04");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_05");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_06");
			this.addLoadOp("media/Graphics/LocationScreens/LS08/LS08_GFX_07");
							
			doCH00 = true;
			doCH01 = true;
		/* LS09 */
		} else if(9 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS09/LS09_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS09/LS09_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS09/LS09_GFX_03");
						
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
			this.addLoadOp("media/Graphics/Interface/Tutorial/Tutorial_Atlas");
			doCH01 = true;
		/* LS10 */	
		} else if(10 == this.lsID) {
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS10/LS10_local_EN");
						
			this.addLoadOp("media/Graphics/LocationScreens/LS10/LS10_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS10/LS10_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS10/LS10_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS10/LS10_GFX_04");
			this.addLoadOp("media/Graphics/LocationScreens/LS10/LS10_GFX_05");
			this.addLoadOp("media/Graphics/LocationScreens/LS10/LS10_GFX_06");
				
			doCH01 = true;
				
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");				
		/* LS11 */
		} else if(11 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS11/LS11_GFX");
			// The key stored here is "LS11_GFX_2", exactly as written, so lookups must use that
			// spelling rather than a "_02" suffix.
			this.addLoadOp("media/Graphics/LocationScreens/LS11/LS11_GFX_2");
				
			doCH01 = true;
			doFlute = true;
							
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
						
			/* ADDITIONAL */
			this.addLoadOp("media/Graphics/Particles/PFX_LS11_Motte_braun");
			this.addLoadOp("media/Graphics/Particles/PFX_LS11_Motte_gold");
			this.addLoadOp("media/Graphics/Particles/PFX_LS11_Motte_gruen");
			// Only an instance for ID 11 loads these particle atlases, so their keys exist in no
			// other manager.
			this.addLoadOp("media/Graphics/Particles/PFX_Fosfos-Symbol-leuchten");
			this.addLoadOp("media/Graphics/Interface/Tutorial/Tutorial_Atlas");
			
		/* LS11A */
		} else if(111 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS11A/LS11A_GFX");	
							
		/* LS12 */
		} else if(12 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS12/LS12_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS12/LS12_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS12/LS12_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS12/LS12_GFX_04");
			doCH01 = true;
			doFlute = true;
						
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");				
		/* LS12A */
		} else if(121 == this.lsID) {
						
			this.addLoadOp("media/Graphics/LocationScreens/LS12A/LS12A_GFX");				
							
		/* LS13 */
		} else if(13 == this.lsID) {
					
			// Load order does not matter for distinct keys; the base atlas coming last gives the
			// same dictionary as loading it first.
			this.addLoadOp("media/Graphics/LocationScreens/LS13/LS13_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS13/LS13_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS13/LS13_GFX");
			
			doCH01 = true;
			doFluteHack = true;
				
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
		/* LS14 */
		} else if(14 == this.lsID) {
			
			this.addLoadOp("media/Graphics/LocationScreens/LS14/LS14_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS14/LS14_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS14/LS14_GFX_03");
			this.addLoadOp("media/Graphics/LocationScreens/LS14/LS14_GFX_04");
			this.addLoadOp("media/Graphics/LocationScreens/LS14/LS14_GFX_05");
						
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
				
			doCH01 = true;
			doFluteHack = true;
				
			// The repeated request replaces the CH_98_Atlas entry loaded a few lines above, and
			// addLoadOp disposes that first atlas.
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
		/* LS14A */
		} else if(141 == this.lsID) {
						
			this.addLoadOp("media/Graphics/LocationScreens/LS14A/LS14A_GFX");
			// ID 141 sets only the flute flag, so its character atlases come solely from the
			// CH00_Flute folder.
			doFluteHack = true;
		/* LS14B */
		} else if(142 == this.lsID) {
						
			// ID 142 reuses just the base LS14 atlas and adds the CH00 set.
			this.addLoadOp("media/Graphics/LocationScreens/LS14/LS14_GFX");
			doCH00 = true;
		/* LS15 */
		} else if(15 == this.lsID) {
						
			this.addLoadOp("media/Graphics/LocationScreens/LS15/LS15_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS15/LS15_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS15/LS15_GFX_03");
						
			doFluteHack = true;
						
			// Although it follows the flag assignment, this localized atlas still loads before any
			// flag block, since those blocks run after the whole branch.
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS15/LS15_GFX_local_EN");
		/* LS15A */
		} else if(151 == this.lsID) {
						
			this.addLoadOp("media/Graphics/LocationScreens/LS15A/LS15A_GFX");
						
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS15A/LS15A_GFX_local_EN");	
		/* LS15B */
		} else if(152 == this.lsID) {
			
			this.addLoadOp("media/Graphics/LocationScreens/LS15B/LS15B_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS15B/LS15B_GFX_02");
						
			doFluteHack = true;
			doCH01 = true;
		/* LS16 */
		} else if(16 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS16/LS16_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS16/LS16_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS16/LS16_GFX_03");
						
			doFluteHack = true;
		/* LS17 */
		} else if(17 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS17/LS17_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS17/LS17_GFX_02");
						
			doFluteHack = true;
						
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS17/LS17_GFX_local_EN");
		/* LS18 */
		} else if(18 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS18/LS18_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS18/LS18_GFX_02");
						
			doCH01 = true;
			doFluteHack = true;
						
			if(AFFonkContainer.getTheFonk().isLanguageEN()) this.addLoadOp("media/Graphics/LocationScreens/LS18/LS18_GFX_local_EN");
		/* LS19 */
		} else if(19 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS19/LS19_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS19/LS19_GFX_02");
		/* LS20 */
		} else if(20 == this.lsID) {
					
			this.addLoadOp("media/Graphics/LocationScreens/LS20/LS20_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS20/LS20_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS20/LS20_GFX_03");
						
			doFluteHack = true;
						
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
		/* LS21 */
		} else if(21 == this.lsID) {
						
			this.addLoadOp("media/Graphics/LocationScreens/LS21/LS21_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS21/LS21_GFX_02");
						
			doFluteHack = true;
		/* LS22 */
		} else if(22 == this.lsID) {
						
			this.addLoadOp("media/Graphics/LocationScreens/LS22/LS22_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS22/LS22_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS22/LS22_GFX_03");
						
			doFluteHack = true;
							
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
		/* LS23 */
		 } else if(23 == this.lsID) {
						
			this.addLoadOp("media/Graphics/LocationScreens/LS23/LS23_GFX");
			this.addLoadOp("media/Graphics/LocationScreens/LS23/LS23_GFX_02");
						
			doFluteHack = true;
							
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
		/* LS24 */
		} else if(24 == this.lsID) {
					
			// ID 24 borrows the LS12 folder's _02 and _03 atlases alongside its own, so its
			// manager holds the same keys that an ID 12 manager uses for them.
			this.addLoadOp("media/Graphics/LocationScreens/LS12/LS12_GFX_02");
			this.addLoadOp("media/Graphics/LocationScreens/LS12/LS12_GFX_03");
					
			this.addLoadOp("media/Graphics/LocationScreens/LS24/LS24_GFX");
						
			doFluteHack = true;
					
			this.addLoadOp("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
			this.addLoadOp("media/Graphics/Particles/PFX_leuchtwesen_v9");
		/* LSXX iPad */
		} else if(99 == this.lsID) {
					
			// This request has no folder, so the file name is just the request plus the suffix
			// added in addLoadOp.
			this.addLoadOp("LSXX_GFX_iPad");
			doCH00 = true;
		/* UNKNOWN LS ID */
		} else {
			// Because lsID is final, every loadAtlas call on an instance with an unlisted ID
			// throws here, before any flag block, and loads nothing.
			throw new RuntimeException("AFLSAtlasManager: LSID not found!");
		}
		
		/* Add special atlas' by flags */
		if(doCH00)
		{
			this.addLoadOp("media/Graphics/Maincharacters/CH00/CH_00_Atlas");
			this.addLoadOp("media/Graphics/Maincharacters/CH00/CH_00_Atlas_02");
			this.addLoadOp("media/Graphics/Maincharacters/CH00/CH_00_Atlas_03");
			this.addLoadOp("media/Graphics/Maincharacters/CH00/CH_00_Atlas_04");
			this.addLoadOp("media/Graphics/Maincharacters/CH00/CH_00_Atlas_05");
			this.addLoadOp("media/Graphics/Maincharacters/CH00/CH_00_Atlas_06");
		}
		
		// The CH01 keys start with "CH_01", so they never collide with CH00 or flute keys and this
		// block can run alongside either set.
		if(doCH01)
		{
			this.addLoadOp("media/Graphics/Maincharacters/CH01_Laura/CH_01_Atlas");
			this.addLoadOp("media/Graphics/Maincharacters/CH01_Laura/CH_01_Atlas_02");
			this.addLoadOp("media/Graphics/Maincharacters/CH01_Laura/CH_01_Atlas_03");
			this.addLoadOp("media/Graphics/Maincharacters/CH01_Laura/CH_01_Atlas_04");
		}
		
		// The flute folder reuses the CH00 key names, so these loads would replace same-named CH00
		// entries; in the listed branches no ID sets doCH00 together with doFlute or doFluteHack.
		if(doFlute)
		{
			// Besides the four keys shared with CH00, this set adds CH_00_Atlas_07 and
			// CH_00_Atlas_08.
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_02");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_03");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_04");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_07");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_08");
		}
		
		// Loads the same flute atlases as doFlute except CH_00_Atlas_08; no listed ID sets both
		// flags.
		if(doFluteHack)
		{
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_02");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_03");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_04");
			this.addLoadOp("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_07");
		}						
	}
	
	/**
	 * Looks up the exact key, which is the last path segment without the SDHD suffix, such as
	 * "CH_00_Atlas_02"; for a screen with a flute flag that key holds the CH00_Flute atlas. The
	 * dictionary is null after clearAtlasMgr, so this must not be called then.
	 */
	public final TextureAtlas getAtlasByName(String atlasName)
	{
		return (TextureAtlas)this.atlasDictionary.get(atlasName);
	}
	
	public final void clearAtlasMgr()
	{		
		// With this check, a second clearAtlasMgr call skips disposal and only reassigns null.
		if(this.atlasDictionary != null) {			
			
			// Only atlases still held as dictionary values are disposed. One replaced by a later
			// load under the same key was already disposed in addLoadOp.
			for (Object it : this.atlasDictionary.getMap().values()) {
				((TextureAtlas)it).dispose();
			}
			// Emptied after disposal so that the map no longer holds the disposed atlases.
			this.atlasDictionary.clear();
		}
		// After this, loadAtlas and getAtlasByName would dereference null, so another load needs a
		// newly constructed manager.
		this.atlasDictionary = null;
	}	
}
