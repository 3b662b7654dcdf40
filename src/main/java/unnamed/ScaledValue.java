/*
 * Pairs a weight with an index multiplied by DisplayConfig.aspectScale and then rounded.
 */
package unnamed;

public final class ScaledValue {
    public int scaledIndex;
    public float weight;

    public ScaledValue(int value, float weight) {
        this.scaledIndex = Math.round(value * DisplayConfig.aspectScale);
        this.weight = weight;
    }
}
