/*
 * Empty common base type for the deactivated and greyed-out state records.
 */
package com.seldatro.dialog;

public class AFDialogStateObject {
}
