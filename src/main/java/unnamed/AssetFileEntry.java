/*
 * Describes one asset stored inside a file on disk, at startOffset for length bytes, and opens
 * that span as an AssetFileDescriptor. Only openMode 0 opens anything. Any other mode, or a file
 * that cannot be found, makes openFileDescriptor return null after the stack trace is printed.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public final class AssetFileEntry {

	public long startOffset;
	public long length;
	public long offset;
	public long crc;
	public long packedSize;
	public long modified;
	public int openMode;
	public final String assetName;
	public final String entryName;
	public final File file;

	public AssetFileEntry(String assetName, File file, String entryName) {
		// -1 stands for an offset that has not been assigned yet.
		this.startOffset = -1;
		this.entryName = entryName;
		this.assetName = assetName;
		this.file = file;
	}

	public final AssetFileDescriptor openFileDescriptor() {
		if (openMode == 0)
			try {
				// 268435456 equals ParcelFileDescriptor.MODE_READ_ONLY, so the descriptor is
				// read-only.
				ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(file, 268435456);
				return new AssetFileDescriptor(parcelFileDescriptor, startOffset, length);
			}
			catch (FileNotFoundException exeption) {
				exeption.printStackTrace();
			}
		return null;
	}
}
