/*
 * Sequential reader that readExternal methods pull fields from, in call order.
 */
package flash.utils;

public interface IDataInput {
	boolean readBoolean();
	float readFloat();
	int readInt();
	Object readObject();
	String readUTF();
}
