package com.seldatro.savesystem;

import com.seldatro.statemachine.AFGameStates;

import flash.utils.IDataInput;
import flash.utils.IDataOutput;

/**
 * Holds one save slot: its id, name, description text and the game states.
 */
public class AFSaveFileDocument {

    /**
     * ID String of the Save File
     */
    public String saveID;

    /**
     * Name String of the Save File
     */
    public String saveName;

    /**
     * Description String of the Save File
     */
    public String saveDescription;

    /**
     * The Current GameStates of the Save File
     */
    public AFGameStates data;

    /**
     * Serializing
     *
     * @param output
     */
    public void writeExternal( IDataOutput output ) {

        String fileKey = "saveFile-" + saveID;

        String saveDesc = saveDescription;
        AFGameStates data = this.data;

    }

    /**
     * Deserialization of object
     *
     * @param input
     */
    public void readExternal( IDataInput input ) {
        // Fields must be read in this exact order: name, description, then the game states object.
        saveName = input.readUTF();
        saveDescription = input.readUTF();
        data = (AFGameStates) input.readObject();
    }

}
