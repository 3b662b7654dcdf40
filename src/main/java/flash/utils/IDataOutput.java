/*
 * Type passed to writeExternal; it declares no methods.
 */
package flash.utils;

public interface IDataOutput {
}
