/*
 * Loads and caches the texture atlases one location screen needs, chosen by the location ID given
 * to the constructor. loadLocationAtlases maps that ID to a fixed list of location, particle and
 * interface atlases and sets flags for which character atlas groups to add, then loads those
 * groups after the location's own list. Every request goes through loadAtlas, which builds a
 * resolution-specific file path, skips keys already cached and counts each request. Callers fetch
 * atlases by short name through getAtlas. dispose releases every cached atlas and nulls the cache,
 * after which neither getAtlas nor further loads can use it.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.Collection;

public final class LocationAtlasManager extends BaseLipSync
{
    /**
     * Maps each atlas's short name to its loaded atlas; entries come only from loadAtlas, and
     * dispose clears the map and then sets this field to null.
     */
    private DataMap atlasCache;
    /**
     * Counts loadAtlas calls since the last reset in loadLocationAtlases, including ones answered
     * from the cache, so it can exceed the number of distinct atlases held.
     */
    private int atlasCount;
    private final int locationId;
    /**
     * Every constructor call overwrites this, so it refers to the most recently constructed
     * manager, whether or not that one has loaded anything yet.
     */
    public static LocationAtlasManager instance;

    public LocationAtlasManager(final int locationId)
    {
        atlasCache = new DataMap();
        LocationAtlasManager.instance = this;
        this.locationId = locationId;
    }

    // Atlases are cached under the last segment of their resource path.
    private void loadAtlas(final String resource)
    {
        // The key drops every directory: for media/Graphics/Particles/PFX_leuchtwesen_v9 it is
        // PFX_leuchtwesen_v9. Resources in different folders with the same final name, such as
        // CH00/CH_00_Atlas and CH00_Flute/CH_00_Atlas, therefore share one key.
        final String[] pathParts = TextUtils.split(resource, "/");
        final String shortName = pathParts[pathParts.length - 1];
        // A hit still raises the count but builds nothing, so a resource requested twice in one
        // pass is loaded once and the first copy stays.
        if (this.atlasCache.get(shortName) != null)
        {
            ++this.atlasCount;
            return;
        }
        TextUtils.split(shortName, "_")[0].equals("PFX");
        // The file read is the resource path, an underscore, the current resolution suffix and
        // _out.atlas, resolved through MainApp.settings; with suffix X, LS06/LS06_GFX becomes
        // LS06/LS06_GFX_X_out.atlas. The key stays the bare short name, so the suffix never
        // affects lookups. If construction throws, nothing is cached and the count is not raised.
        final ScaledTextureAtlas newTextureAtlas = new ScaledTextureAtlas(MainApp.settings.resolvePath(new StringBuilder(String.valueOf(resource)).append("_").append(DisplayConfig.resolutionSuffix).append("_out.atlas").toString()));
        // Only a miss reaches this put, so an existing entry is never replaced.
        this.atlasCache.put(shortName, newTextureAtlas);
        ++this.atlasCount;
    }

    /**
     * Requires a cache that dispose has not nulled. Each branch requests its location atlases
     * first, and the character groups selected by the flags follow, so on a short-name collision
     * the location's own atlas is the one kept.
     */
    public final void loadLocationAtlases()
    {
        // The count restarts on each call. The cache is not cleared here, so calling this again
        // keeps the existing entries for keys already cached.
        this.atlasCount = 0;
        // Each flag adds one character atlas group after the branch; a branch may set two, as
        // location 11 sets loadCH01 and loadCH00_FL.
        boolean loadCH00 = false;
        boolean loadCH01 = false;
        boolean loadCH00F = false;
        boolean loadCH00_FL = false;

        int locationId = this.locationId;
        // Location 30 requests the same six LS06 atlases as location 6, but adds CH_98_Atlas
        // instead of the tutorial atlas and takes the full flute group instead of the CH00 group.
        if(locationId == 30)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_04");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_05");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_06");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            loadCH00_FL = true;
        }
        else if(1 == locationId)
        {
            // The English overlay is requested only when the game reports English; otherwise no
            // LS01_local_EN entry exists and getAtlas finds nothing under that key. The other
            // local_EN requests below are gated the same way.
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS01/LS01_local_EN");
            this.loadAtlas("media/Graphics/LocationScreens/LS01/LS01_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS01/LS01_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS01/LS01_GFX_03");
            // Requested here and again by the CH00 group below; the second request is a cache hit
            // that only raises the count.
            this.loadAtlas("media/Graphics/Maincharacters/CH00/CH_00_Atlas_06");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            this.loadAtlas("media/Graphics/Interface/Tutorial/Tutorial_Atlas");
            loadCH00 = true;
        }
        else if(2 == locationId)
        {
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS02/LS02_local_EN");
            this.loadAtlas("media/Graphics/LocationScreens/LS02/LS02_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS02/LS02_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS02/LS02_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS02/LS02_GFX_04");
            this.loadAtlas("media/Graphics/LocationScreens/LS02/LS02_GFX_05");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00 = true;
        }
        else if(3 == locationId)
        {
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS03/LS03_local_EN");
            this.loadAtlas("media/Graphics/LocationScreens/LS03/LS03_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS03/LS03_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS03/LS03_GFX_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00 = true;
        }
        else if(4 == locationId)
        {
            // Location 4 has the longest LS-specific list among the CH00 locations, seven atlases
            // keyed LS04_GFX to LS04_GFX_07.
            this.loadAtlas("media/Graphics/LocationScreens/LS04/LS04_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS04/LS04_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS04/LS04_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS04/LS04_GFX_04");
            this.loadAtlas("media/Graphics/LocationScreens/LS04/LS04_GFX_05");
            this.loadAtlas("media/Graphics/LocationScreens/LS04/LS04_GFX_06");
            this.loadAtlas("media/Graphics/LocationScreens/LS04/LS04_GFX_07");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00 = true;
        }
        else if(5 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS05/LS05_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS05/LS05_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS05/LS05_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS05/LS05_GFX_04");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00 = true;
        }
        else if(51 == locationId)
        {
            // Sub-locations 51, 52, 111 and 121 load only their own atlases and set no flag, so no
            // character group follows them.
            this.loadAtlas("media/Graphics/LocationScreens/LS05A/LS05A_GFX");
        }
        else if(52 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS05B/LS05B_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS05B/LS05B_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS05B/LS05B_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS05B/LS05B_GFX_04");
        }
        else if(6 == locationId)
        {
            // Unlike most CH00 locations, location 6 requests the tutorial atlas but neither
            // CH_98_Atlas nor the particle atlas.
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_04");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_05");
            this.loadAtlas("media/Graphics/LocationScreens/LS06/LS06_GFX_06");
            this.loadAtlas("media/Graphics/Interface/Tutorial/Tutorial_Atlas");
            loadCH00 = true;
        }
        else if(7 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS07/LS07_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS07/LS07_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS07/LS07_GFX_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00 = true;
        }
        else if(8 == locationId)
        {
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_local_EN");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_04");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_05");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_06");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_07");
            // Location 8 is the only branch that sets both loadCH00 and loadCH01, and it requests
            // neither CH_98_Atlas nor the particle atlas.
            loadCH00 = true;
            loadCH01 = true;
        }
        else if(81 == locationId)
        {
            // Location 81 requests the same LS08 list as location 8, adds CH_98_Atlas and the
            // particle atlas, and takes only the CH01 group.
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_local_EN");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_04");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_05");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_06");
            this.loadAtlas("media/Graphics/LocationScreens/LS08/LS08_GFX_07");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH01 = true;
        }
        else if(9 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS09/LS09_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS09/LS09_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS09/LS09_GFX_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            // The tutorial atlas is also requested by locations 1, 6 and 11; each manager caches
            // it under Tutorial_Atlas.
            this.loadAtlas("media/Graphics/Interface/Tutorial/Tutorial_Atlas");
            loadCH01 = true;
        }
        else if(10 == locationId)
        {
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS10/LS10_local_EN");
            this.loadAtlas("media/Graphics/LocationScreens/LS10/LS10_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS10/LS10_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS10/LS10_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS10/LS10_GFX_04");
            this.loadAtlas("media/Graphics/LocationScreens/LS10/LS10_GFX_05");
            this.loadAtlas("media/Graphics/LocationScreens/LS10/LS10_GFX_06");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH01 = true;
        }
        else if(11 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS11/LS11_GFX");
            // This resource ends in _2, not _02, so its key is LS11_GFX_2.
            this.loadAtlas("media/Graphics/LocationScreens/LS11/LS11_GFX_2");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            // Each LS11 particle atlas is keyed by its file name, for example PFX_LS11_Motte_gold.
            this.loadAtlas("media/Graphics/Particles/PFX_LS11_Motte_braun");
            this.loadAtlas("media/Graphics/Particles/PFX_LS11_Motte_gold");
            this.loadAtlas("media/Graphics/Particles/PFX_LS11_Motte_gruen");
            this.loadAtlas("media/Graphics/Particles/PFX_Fosfos-Symbol-leuchten");
            this.loadAtlas("media/Graphics/Interface/Tutorial/Tutorial_Atlas");
            loadCH01 = true;
            // Locations 11 and 12 are the only branches that pair the CH01 group with the full
            // flute group, which includes CH_00_Atlas_08.
            loadCH00_FL = true;
        }
        else if(111 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS11A/LS11A_GFX");
        }
        else if(12 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS12/LS12_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS12/LS12_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS12/LS12_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS12/LS12_GFX_04");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH01 = true;
            loadCH00_FL = true;
        }
        else if(121 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS12A/LS12A_GFX");
        }
        else if(13 == locationId)
        {
            // The base atlas comes after _02 and _03 here; since each short name is distinct, the
            // order does not change what is cached.
            this.loadAtlas("media/Graphics/LocationScreens/LS13/LS13_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS13/LS13_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS13/LS13_GFX");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH01 = true;
            // From here on, every branch that adds a flute group uses loadCH00F, which leaves out
            // CH_00_Atlas_08.
            loadCH00F = true;
        }
        else if(14 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS14/LS14_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS14/LS14_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS14/LS14_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS14/LS14_GFX_04");
            this.loadAtlas("media/Graphics/LocationScreens/LS14/LS14_GFX_05");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            // Repeats the line above; the cache keeps one CH_98_Atlas entry while the count rises
            // by two for it.
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH01 = true;
            loadCH00F = true;
        }
        else if(141 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS14A/LS14A_GFX");
            // Location 141 adds the reduced flute group with no CH01 group, unlike location 14.
            loadCH00F = true;
        }
        else if(15 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS15/LS15_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS15/LS15_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS15/LS15_GFX_03");
            // Here the English overlay follows the base atlases and is keyed LS15_GFX_local_EN,
            // unlike the LSxx_local_EN keys of locations 1, 2, 3, 8, 81 and 10.
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS15/LS15_GFX_local_EN");
            loadCH00F = true;
        }
        else if(151 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS15A/LS15A_GFX");
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS15A/LS15A_GFX_local_EN");
        }
        else if(152 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS15B/LS15B_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS15B/LS15B_GFX_02");
            loadCH01 = true;
            loadCH00F = true;
        }
        else if(16 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS16/LS16_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS16/LS16_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS16/LS16_GFX_03");
            loadCH00F = true;
        }
        else if(17 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS17/LS17_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS17/LS17_GFX_02");
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS17/LS17_GFX_local_EN");
            loadCH00F = true;
        }
        else if(18 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS18/LS18_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS18/LS18_GFX_02");
            if (MainGame.getInstance().isEnglish()) this.loadAtlas("media/Graphics/LocationScreens/LS18/LS18_GFX_local_EN");
            loadCH01 = true;
            loadCH00F = true;
        }
        else if(19 == locationId)
        {
            // Location 19 sets no flag, so it gets no character atlases at all.
            this.loadAtlas("media/Graphics/LocationScreens/LS19/LS19_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS19/LS19_GFX_02");
        }
        else if(20 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS20/LS20_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS20/LS20_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS20/LS20_GFX_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00F = true;
        }
        else if(21 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS21/LS21_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS21/LS21_GFX_02");
            loadCH00F = true;
        }
        else if(22 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS22/LS22_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS22/LS22_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS22/LS22_GFX_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00F = true;
        }
        else if(23 == locationId)
        {
            this.loadAtlas("media/Graphics/LocationScreens/LS23/LS23_GFX");
            this.loadAtlas("media/Graphics/LocationScreens/LS23/LS23_GFX_02");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00F = true;
        }
        else if(24 == locationId)
        {
            // Location 24 borrows two LS12 atlases; they are stored under the keys location 12
            // uses, LS12_GFX_02 and LS12_GFX_03.
            this.loadAtlas("media/Graphics/LocationScreens/LS12/LS12_GFX_02");
            this.loadAtlas("media/Graphics/LocationScreens/LS12/LS12_GFX_03");
            this.loadAtlas("media/Graphics/LocationScreens/LS24/LS24_GFX");
            this.loadAtlas("media/Graphics/Maincharacters/CH98/CH_98_Atlas");
            this.loadAtlas("media/Graphics/Particles/PFX_leuchtwesen_v9");
            loadCH00F = true;
        }
        else if(99 == locationId)
        {
            // This resource has no directory part, so the file read is LSXX_GFX_iPad followed by
            // an underscore, the suffix and _out.atlas, resolved like the others.
            this.loadAtlas("LSXX_GFX_iPad");
        }
        else
        {
            // Any ID without a branch throws before loading anything, yet after atlasCount has
            // been reset to zero; atlases from an earlier call stay cached.
            throw new RuntimeException("AFLSAtlasManager: LSID not found!");
        }

        // No branch sets loadCH00 together with a flute flag, so the keys this group shares with
        // the flute groups (CH_00_Atlas to CH_00_Atlas_04) hold this folder's atlases only when
        // loadCH00 is set.
        if (loadCH00) {
            this.loadAtlas("media/Graphics/Maincharacters/CH00/CH_00_Atlas");
            this.loadAtlas("media/Graphics/Maincharacters/CH00/CH_00_Atlas_02");
            this.loadAtlas("media/Graphics/Maincharacters/CH00/CH_00_Atlas_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH00/CH_00_Atlas_04");
            this.loadAtlas("media/Graphics/Maincharacters/CH00/CH_00_Atlas_05");
            this.loadAtlas("media/Graphics/Maincharacters/CH00/CH_00_Atlas_06");
        }
        // These keys, CH_01_Atlas to CH_01_Atlas_04, overlap no other group.
        if (loadCH01) {
            this.loadAtlas("media/Graphics/Maincharacters/CH01_Laura/CH_01_Atlas");
            this.loadAtlas("media/Graphics/Maincharacters/CH01_Laura/CH_01_Atlas_02");
            this.loadAtlas("media/Graphics/Maincharacters/CH01_Laura/CH_01_Atlas_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH01_Laura/CH_01_Atlas_04");
        }
        // These keys reuse the CH00 names CH_00_Atlas to CH_00_Atlas_04 and add CH_00_Atlas_07 and
        // _08, so a caller cannot tell from the key which folder an entry came from.
        if (loadCH00_FL) {
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_02");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_04");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_07");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_08");
        }
        // This flute variant stops at _07. It shares all five other resources with loadCH00_FL, so
        // setting both flags would request each of them twice.
        if (loadCH00F) {
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_02");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_03");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_04");
            this.loadAtlas("media/Graphics/Maincharacters/CH00_Flute/CH_00_Atlas_07");
        }
    }

    /**
     * Takes a short name as built by loadAtlas, such as LS06_GFX, not the full resource path; a
     * key never loaded gives null, as the check in loadAtlas relies on. Must not be called after
     * dispose, which nulls the cache.
     */
    public final TextureAtlas getAtlas(final String key)
    {
        return (TextureAtlas) atlasCache.get(key);
    }

    public final void dispose()
    {
        // The null check lets dispose run more than once; later calls only set the already-null
        // field again.
        if (this.atlasCache != null)
        {
            // Each map value is disposed once.
            for (TextureAtlas atlas : (Collection<TextureAtlas>) this.atlasCache.getMap().values())
            {
                atlas.dispose();
            }
            // Clearing after the loop leaves the map holding no atlases that have just been
            // disposed.
            this.atlasCache.clear();
        }
        // Neither getAtlas nor loadLocationAtlases may be called after this, as both dereference
        // the cache; a new manager must be constructed instead.
        this.atlasCache = null;
    }
}
