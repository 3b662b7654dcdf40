/*
 * Stores an int converted by toBits together with two floats, all set once in the constructor.
 */
package unnamed;

public final class BinaryValue extends ActionGroup
{
	int bits;
	float valueA;
	float valueB;

	public BinaryValue(int value, float valueA, float valueB)
	{
		this.bits = BinaryValue.toBits(value);
		this.valueA=valueA;
		this.valueB=valueB;
	}
	
	/**
	 * Maps a fixed set of input codes to fixed ints by table lookup. For example, 66 gives 1 and 0
	 * gives 0. Any code not listed returns -99.
	 */
	public static int toBits(int value)
	{
		int ret = -99;
		switch (value)
		{
		case 0:  ret = 0;
			break;
		case 62:  ret = 1000;
			break;
		case 63:  ret = 100;
			break;
		case 65:  ret = 10;
			break;
		case 66:  ret = 1;
			break;
		case 67:  ret = 1100;
			break;
		case 69:  ret = 1010;
			break;
		case 70:  ret = 1001;
			break;
		case 72:  ret = 1101;
			break;
		case 74:  ret = 111;
			break;
		case 75:  ret = 1110;
			break;
		case 77:  ret = 1111;
			break;
		}
        return ret;
	}
}
