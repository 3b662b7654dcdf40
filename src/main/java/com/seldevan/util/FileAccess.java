/*
 * Maps path strings to libGDX file handles, adding an init step to the resolver contract.
 */
package com.seldevan.util;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public interface FileAccess extends FileHandleResolver
{
	void init();
	
	FileHandle get( String _path );
}
