/*
 * Callback that interprets one typed code string and applies it to the running game. A code is
 * tried first as a location jump, then, if the inventory is small enough, as an item code, and
 * only if neither applied as one of the fixed word codes. Most branches work through the
 * GameController singleton's interface scene to move scenes or give and take items, and the
 * chapter codes also reset GameState. Whatever matched, the current scene is closed and a
 * closeOptionScreen event is fired on the options screen, with a save written first only when a
 * branch asked for it.
 */
package unnamed;

final class CheatCodeListener implements Callback
{
    /**
     * Options screen on which the closing event is fired at the end of call.
     */
    final OptionsScreen2 screen;

    CheatCodeListener(OptionsScreen2 pScreen)
    {
        screen = pScreen;
    }

    @Override
    public final void call(Object object) {
        // Set by branches whose changes should be persisted; checked once at the end to decide
        // whether to write the save file.
        boolean saveIt = false;
        // The argument must be a String; any other type throws ClassCastException here, and a null
        // code throws NullPointerException at the first equals call.
        String code = (String)object;

        // предварительные вычисления
        String jumpTo = "";
        if (code.equals("LS01")) {
            jumpTo = "LS01-EN_01.10";
        } else if (code.equals("LS02")) {
            jumpTo = "LS02-EN_02.10";
        } else if (code.equals("LS03")) {
            jumpTo = "LS03-EN_03.10";
        } else if (code.equals("LS04")) {
            jumpTo = "LS04-EN_04.10";
        } else if (code.equals("LS05")) {
            jumpTo = "LS05-EN_05.10";
        } else if (code.equals("LS05A")) {
            jumpTo = "LS05-EN_05.10";
        } else if (code.equals("LS05B")) {
            jumpTo = "LS05-EN_05.10";
        } else if (code.equals("LS06A")) {
            jumpTo = "LS06-EN_06.10";
        } else if (code.equals("LS06B")) {
            jumpTo = "LS06-EN_06.10";
        } else if (code.equals("LS07")) {
            jumpTo = "LS07-EN_07.10";
        } else if (code.equals("LS08A")) {
            jumpTo = "LS08A-EN_08A.10";
        } else if (code.equals("LS09")) {
            jumpTo = "LS09-EN_09.10";
        } else if (code.equals("LS10")) {
            jumpTo = "LS10-EN_10.10";
        } else if (code.equals("LS08B")) {
            jumpTo = "LS08B-EN_08B.20";
        } else if (code.equals("LS11")) {
            jumpTo = "LS11-EN_11.10";
        } else if (code.equals("LS12")) {
            jumpTo = "LS12-EN_12.10";
        } else if (code.equals("LS13")) {
            jumpTo = "LS13-EN_13.10";
        } else if (code.equals("LS14")) {
            jumpTo = "LS14-EN_14.10";
        } else if (code.equals("LS15")) {
            jumpTo = "LS15-EN_15.10";
        } else if (code.equals("LS15B")) {
            jumpTo = "LS15B-EN_15B.10";
        } else if (code.equals("LS16")) {
            jumpTo = "LS16-EN_16.10";
        } else if (code.equals("LS17")) {
            jumpTo = "LS17-EN_17.10";
        } else if (code.equals("LS18")) {
            jumpTo = "LS18-EN_18.10";
        } else if (code.equals("LS19")) {
            jumpTo = "LS19-EN_19.10";
        } else if (code.equals("LS20")) {
            jumpTo = "LS20-EN_20.10";
        } else if (code.equals("LS21")) {
            jumpTo = "LS21-EN_21.10";
        } else if (code.equals("LS22")) {
            jumpTo = "LS22-EN_22.10";
        } else if (code.equals("LS23")) {
            jumpTo = "LS23-EN_23.10";
        } else if (code.equals("LS24")) {
            jumpTo = "LS24-EN_24.10";
        }

        boolean result = false;

        // Each target has the form scene-entry: "LS08B-EN_08B.20" splits on the dash into
        // targetScene "LS08B" and locationId "EN_08B.20". No target contains a second dash, so v
        // always has exactly two parts.
        if (jumpTo.isEmpty() == false) {
            String[] v = TextUtils.split(jumpTo, "-");
            String targetScene = v[0];
            String locationId = v[1];
            // Points the interface scene's location screen at the scene now shown before asking it
            // to change, so the jump starts from the current scene.
            GameController.getInstance().interfaceScene.locationScreen = GameController.getInstance().currentScene;
            GameController.getInstance().interfaceScene.locationScreen.changeScene(targetScene, locationId);
            result = true;
            // A successful jump also skips the word codes below.
            saveIt = true;
        } else {
            // предметы
            if (GameController.getInstance().interfaceScene.inventory.getItemCount() <= 15) {
                String newItem = "";
                if (code.startsWith("IT")) {
                    // Inserts an underscore after the prefix, so "IT475" becomes "IT_475"; typing
                    // "IT_475" instead gives "IT__475", which works only if an icon exists under
                    // that name.
                    newItem = "IT_" + code.substring(2);
                }

                // hasIcon keeps unknown numbers from being handed out; a rejected item code is
                // left to the word checks.
                if (!newItem.isEmpty() && ItemIcon.hasIcon(newItem)) {
                    GameController.getInstance().interfaceScene.giveItem(newItem);
                    result = true;
                    saveIt = true;
                }
            }
        }

        // Reached only when no jump or item applied. Each word first maps to a number and the
        // switch then performs the action; an unknown word keeps -1 and hits the default, changing
        // nothing.
        if (!result) {
            // Обычные действия
            int a = -1;
            if (code.equals("yourlasthope")) {
                a = 1;
            } else if (code.equals("nutcracker")) {
                a = 2;
            } else if (code.equals("craftingtime")) {
                a = 3;
            } else if (code.equals("gorfsaregreat")) {
                a = 4;
            } else if (code.equals("myprecious")) {
                a = 5;
            } else if (code.equals("nowfinishhim")) {
                a = 6;
            } else if (code.equals("knititwithyarn")) {
                a = 7;
            } else if (code.equals("startchapter1")) {
                a = 8;
            } else if (code.equals("startchapter2")) {
                a = 9;
            } else if (code.equals("startchapter3")) {
                a = 10;
            } else if (code.equals("startchapter4")) {
                a = 11;
            } else if (code.equals("startchapter5")) {
                a = 12;
            } else if (code.equals("ilikeithot")) {
                a = 13;
            } else if (code.equals("iseedouble")) {
                a = 14;
            } else if (code.equals("takethenet")) {
                a = 15;
            } else if (code.equals("gimmethedough")) {
                a = 16;
            }

            switch (a) {
                case 1:
                    GameController.getInstance().interfaceScene.giveItem("IT_910");
                    saveIt = true;
                    break;
                case 2:
                    GameController.getInstance().interfaceScene.giveItem("IT_300");
                    saveIt = true;
                    break;
                // Removes the five listed items, then gives IT_290.
                case 3:
                    GameController.getInstance().interfaceScene.takeItem("IT_230");
                    GameController.getInstance().interfaceScene.takeItem("IT_250");
                    GameController.getInstance().interfaceScene.takeItem("IT_260");
                    GameController.getInstance().interfaceScene.takeItem("IT_270");
                    GameController.getInstance().interfaceScene.takeItem("IT_280");
                    GameController.getInstance().interfaceScene.giveItem("IT_290");
                    saveIt = true;
                    break;
                case 4:
                    GameController.getInstance().interfaceScene.takeItem("IT_330");
                    GameController.getInstance().interfaceScene.giveItem("IT_340");
                    saveIt = true;
                    break;
                case 5:
                    GameController.getInstance().interfaceScene.takeItem("IT_140");
                    GameController.getInstance().interfaceScene.takeItem("IT_180");
                    GameController.getInstance().interfaceScene.giveItem("IT_150");
                    saveIt = true;
                    break;
                // Cases 6 to 16 never set saveIt, so this method writes no save for them.
                case 6:
                    GameController.getInstance().interfaceScene.giveItem("IT_1060");
                    break;
                case 7:
                    GameController.getInstance().interfaceScene.takeItem("IT_170");
                    GameController.getInstance().interfaceScene.takeItem("IT_190");
                    GameController.getInstance().interfaceScene.takeItem("IT_160");
                    GameController.getInstance().interfaceScene.takeItem("IT_220");
                    GameController.getInstance().interfaceScene.giveItem("IT_200");
                    break;

                // Chapter starts: the first getInstance ensures a GameState existed, then the
                // singleton field is cleared so the following getInstance calls work on state
                // obtained after the clear. Chapter 1 also resets the interface scene before
                // setting currentChapter to CH1 and moving to LS01.
                case 8:
                    GameState.getInstance();
                    GameState.instance = null;
                    GameController.getInstance().interfaceScene.reset();
                    GameState.getInstance().putString("currentChapter", "CH1");
                    GameController.getInstance().interfaceScene.locationScreen.changeScene("LS01", "EN_01.10");
                    GameController.getInstance().interfaceScene.inventory.close();
                    break;
                // Chapter 2 also marks the dialog interface as already used and places IT_240 in
                // the inventory through addItem rather than giveItem.
                case 9:
                    GameState.getInstance();
                    GameState.instance = null;
                    GameController.getInstance().interfaceScene.reset();
                    GameState.getInstance().putString("firstTimeDialogInterface", "USED");
                    GameState.getInstance().putString("currentChapter", "CH2");
                    GameController.getInstance().interfaceScene.locationScreen.changeScene("LS08A", "EN_08A.10");
                    GameController.getInstance().interfaceScene.inventory.close();
                    ItemIcon item = new ItemIcon("IT_240");
                    GameController.getInstance().interfaceScene.inventory.addItem(item);
                    break;
                case 10:
                    GameState.getInstance();
                    GameState.instance = null;
                    GameController.getInstance().interfaceScene.reset();
                    GameState.getInstance().putString("firstTimeDialogInterface", "USED");
                    GameState.getInstance().putString("currentChapter", "CH3");
                    GameController.getInstance().interfaceScene.locationScreen.changeScene("LS11", "EN_11.10");
                    GameController.getInstance().interfaceScene.inventory.close();
                    break;
                // Chapters 4 and 5 do not call interfaceScene.reset(); they write the flute-nose
                // flags into the fresh state and call enableFluteNose so the interface matches
                // them. Chapter 4 also adds IT_113.
                case 11:
                    GameState.getInstance();
                    GameState.instance = null;
                    GameState.getInstance().putString("currentChapter", "CH4");
                    GameController.getInstance().interfaceScene.locationScreen.changeScene("LS15", "EN_15.10");
                    GameController.getInstance().interfaceScene.inventory.close();
                    GameState.getInstance().putString("firstTimeFluteNoseInterface", "USED");
                    GameState.getInstance().putString("firstTimeDialogInterface", "USED");
                    GameState.getInstance().putString("fluteNoseEnabled", "true");
                    GameController.getInstance().interfaceScene.enableFluteNose();
                    ItemIcon icon113 = new ItemIcon("IT_113");
                    GameController.getInstance().interfaceScene.inventory.addItem(icon113);
                    break;
                case 12:
                    GameState.getInstance();
                    GameState.instance = null;
                    GameState.getInstance().putString("firstTimeFluteNoseInterface", "USED");
                    GameState.getInstance().putString("firstTimeDialogInterface", "USED");
                    GameState.getInstance().putString("fluteNoseEnabled", "true");
                    GameController.getInstance().interfaceScene.enableFluteNose();
                    GameState.getInstance().putString("currentChapter", "CH5");
                    GameController.getInstance().interfaceScene.locationScreen.changeScene("LS21", "EN_21.10");
                    GameController.getInstance().interfaceScene.inventory.close();
                    break;
                case 13:
                    GameController.getInstance().interfaceScene.giveItem("IT_475");
                    break;
                case 14:
                    GameController.getInstance().interfaceScene.takeItem("IT_665");
                    break;
                // Inside location "LS06" the live hotspots change. Anywhere else the same flags
                // are written to the LS06 location state.
                case 15:
                    if (GameController.getInstance().interfaceScene.locationScreen.locationId.equals("LS06")) {
                        GameController.getInstance().interfaceScene.locationScreen.setHotspotEnabled("GO_06.10", false);
                        GameController.getInstance().interfaceScene.locationScreen.setHotspotEnabled("GO_06.11", false);
                        GameController.getInstance().interfaceScene.locationScreen.setHotspotEnabled("GO_06.12", false);
                        GameController.getInstance().interfaceScene.locationScreen.setHotspotEnabled("GO_06.13", true);
                    } else {
                        LocationState sheet = GameState.getInstance().getSheet("LS06");
                        sheet.setFlag("GO_06.10", false);
                        sheet.setFlag("GO_06.11", false);
                        sheet.setFlag("GO_06.12", false);
                        sheet.setFlag("GO_06.13", true);
                    }
                    break;
                case 16:
                    GameController.getInstance().interfaceScene.takeItem("IT_720");
                    GameController.getInstance().interfaceScene.takeItem("IT_730");
                    GameController.getInstance().interfaceScene.takeItem("IT_650");
                    GameController.getInstance().interfaceScene.giveItem("IT_740");
                    break;

                default:
                    break;
            }
        }


        // save
        if (saveIt) {
            // Writes the settings through SaveFile only when a branch set saveIt.
            SaveFile.writeSave(Settings.getInstance());
        }

        // Runs for every code, matched or not: the current scene closes, then listeners on the
        // options screen are told it should close.
        GameController.getInstance().currentScene.close();

        Event evt = new Event("closeOptionScreen");
        screen.fire(evt);
    }
}
