package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

/**
 * Maps requested names to file handles. loader stays null until clearCache succeeds, so earlier
 * handles get a null loader.
 */
public final class MediaFileResolver implements ResourceResolver {
	ScriptLoader loader = null;
	String dataPath;

	public MediaFileResolver(String dataPath) {
		this.dataPath = dataPath;
	}

	@Override
	public final FileHandle resolveFile(String fileName) {
		// map the wrongly cased Wand file name to the actual file
		if (fileName.equals("media/Data/SingleGameObjects/LS16/GO_16.Wand.xml"))
			fileName = "media/Data/SingleGameObjects/LS16/GO_16.wand.xml";
		// this help system file is served from the internal assets
		else if (fileName.equals("media/Data/HelpSystemData/HSData_CH4_EN.xml"))
			return Gdx.files.internal("helpsystemdata/HSData_CH4_EN.xml");
		// All other names are wrapped with whatever loader is current at call time.
		return new MediaFileHandle(loader, new File(fileName));
	}

	@Override
	public final void clearCache() {
		// If construction throws, the trace is printed and the previous loader is kept.
		try {
			loader = new ScriptLoader(dataPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final FileHandle resolve(String fileName) {
		return resolveFile(fileName);
	}
}
