/*
 * A libGDX file resolver that adds a cache-clearing call and a lookup of a file by name.
 */
package unnamed;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public interface ResourceResolver extends FileHandleResolver
{
	public void clearCache();
	
	public FileHandle resolveFile(String fileName);
}
