package unnamed;

/**
 * Record whose dotted name is split into module, package and name.
 */
public final class ClassRef extends RecordBase {
	
	/**
	 * @param index Index of the record
	 * @param type Kind of the record
	 * @param name Dotted name; up to three parts are used
	 * @param file Source of the record
	 */
	public ClassRef( int index, String type, String name, String file ) {
		this.index = index;
		this.kind = type;
		this.name = name;
		this.source = file;
		// For "a.b.c" this gives module a, package b, name c; parts after the third are ignored.
		String[] path = TextUtils.split(name, ".");
		// A name without dots keeps its full text and gets "default" as package and module.
		if ( path.length == 1 ) {
			this.name = name;
			packageName = "default";
			module = "default";
		}
		else if ( path.length == 2 ) {
			this.packageName = path[0];
			this.name = path[1];
			module = "default";
		}
		else {
			this.module = path[0];
			this.packageName = path[1];
			this.name = path[2];
		}
	}	
}
