package com.seldatro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.seldevan.util.FileAccess;

/**
 * Desktop file access. The shipped files lie at their game paths (media/..., data/...) on the
 * classpath; an internal file that is not in the working directory is read from the classpath.
 */
public final class DesktopFileAccess implements FileAccess {

	@Override
	public void init() {
	}

	@Override
	public FileHandle get(String _path) {
		return Gdx.files.internal(_path);
	}

	@Override
	public FileHandle resolve(String _path) {
		return get(_path);
	}
}
