/*
 * Loads an XML layout of walkable polygons into AFInteractiveArea objects, then attaches a hotspot
 * point to each area named by a transfer-point entry. The constructor parses the file and runs
 * parseXML. parseXML first fills interactiveZoneArray from WalkContainerDefinition and only then
 * reads PolyTransferPointsArrays, because the second pass looks areas up by ID through
 * getInteractiveAreaByID. Coordinates are scaled by the device multiplier as they are read.
 */
package com.seldatro.locationscreen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.seldevan.util.ASUtils;
import com.seldatro.Globals;
import com.seldatro.TIWAndroidMain;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.pathfinding.AFPolyVertex;

import com.badlogic.gdx.utils.SerializationException;

public final class AFInteractiveAreaContainer
{
    /**
     * Filled in document order by parseXML; getInteractiveAreaByID searches it linearly, so order
     * decides which entry wins on a duplicate ID.
     */
    public Array<AFInteractiveArea> interactiveZoneArray;
    /**
     * Scratch fields overwritten on every loop iteration of parseXML; after parsing they hold only
     * the last values read.
     */
    private String parsedString;
    private String parsedHotspotID;
    private Array<AFPolyVertex> parsedPolyPointArray;
    private Array<Vector2> parsedWalkToPosArray;
    AFInteractiveArea parsedIA;
    public com.badlogic.gdx.utils.XmlReader.Element walkContainerPolyList;
    public com.badlogic.gdx.utils.XmlReader.Element polyTransferPointList;
    /**
     * Copied from Globals.devMultiplier when the instance is created. Polygon vertices and the
     * walk-to position use this copy, while hotspot points read Globals.devMultiplier again.
     */
    private final float deviceMultiplier = Globals.devMultiplier;

    public AFInteractiveAreaContainer(String _fileName)
    {
        interactiveZoneArray = new Array<AFInteractiveArea>();
        final XmlReader reader = new XmlReader();
        try
        {
            // The file path is relative to media/. On SerializationException only the stack trace is printed,
            // and interactiveZoneArray stays empty.
            final XmlReader.Element root = reader.parse(TIWAndroidMain.fileAccess.get("media/"+_fileName));
            parseXML(root);
        }
        catch (SerializationException e)
        {
            e.printStackTrace();
        }
    }

    private void parseXML(XmlReader.Element _element)
    {
        // Both child elements must be present: getChildByName yields null for a missing one, and
        // the loops would then throw NullPointerException, which the constructor's catch does not
        // handle.
        walkContainerPolyList = _element.getChildByName("WalkContainerDefinition");
        polyTransferPointList = _element.getChildByName("PolyTransferPointsArrays");
        for (int walk_cntr_poly_idx = 0; walk_cntr_poly_idx < walkContainerPolyList.getChildCount(); ++walk_cntr_poly_idx)
        {
            XmlReader.Element wcp = walkContainerPolyList.getChild(walk_cntr_poly_idx);
            parsedString = wcp.getAttribute("polyID");
            ASUtils.getIntAttribute(wcp, "pointCount");
            wcp.getFloatAttribute("centerX");
            wcp.getFloatAttribute("centerY");
            parsedPolyPointArray = new Array<AFPolyVertex>();
            for (int poly_point_idx = 0; poly_point_idx < wcp.getChildrenByName("polyPoint").size; ++poly_point_idx)
            {
                XmlReader.Element pp = wcp.getChildrenByName("polyPoint").get(poly_point_idx);
                AFPolyVertex pv = new AFPolyVertex(pp.getFloatAttribute("x"), pp.getFloatAttribute("y"));
                // Vertices are scaled but not rounded, unlike the walk-to and hotspot points.
                pv.x *= deviceMultiplier;
                pv.y *= deviceMultiplier;
                ASUtils.getIntAttribute(pp, "connectionCount");
                parsedPolyPointArray.add(pv);
            }
            // Every area gets the same single walk-to position, rounded after scaling; with a
            // multiplier of 1.5, 683 becomes 1024.5 and Math.round gives 1025, while 503 becomes
            // 754.5 and rounds to 755.
            Vector2 walkToPos = new Vector2(Math.round(683 * deviceMultiplier), Math.round(503 * deviceMultiplier));
            parsedWalkToPosArray = new Array<Vector2>();
            parsedWalkToPosArray.add(walkToPos);
            parsedIA = new AFInteractiveArea(parsedPolyPointArray, parsedString, parsedWalkToPosArray);
            interactiveZoneArray.add(parsedIA);
        }
        // polyTransferPointList
        ASUtils.getIntAttribute(polyTransferPointList, "count");
        for (int poly_xfer_pt_list_idx = 0; poly_xfer_pt_list_idx < polyTransferPointList.getChildrenByName("polyTransferPointArray").size; ++poly_xfer_pt_list_idx)
        {
            XmlReader.Element ptp = polyTransferPointList.getChildrenByName("polyTransferPointArray").get(poly_xfer_pt_list_idx);
            parsedHotspotID = ptp.getAttribute("AID");
            int num_pts = 0;
            // Each point overwrites hotspotPoint, so for an array with several points the last one
            // is what remains.
            while (num_pts < ptp.getChildrenByName("polyTransferPoint").size)
            {
                XmlReader.Element pp = ptp.getChildrenByName("polyTransferPoint").get(num_pts);
                Vector2 poly_point = new Vector2(pp.getFloatAttribute("x"), pp.getFloatAttribute("y"));
                AFInteractiveArea interactiveAreaByID = this.getInteractiveAreaByID(this.parsedHotspotID);
                // An AID that matches no area leaves its points unused, without any error.
                if (interactiveAreaByID != null)
                {
                    float x = poly_point.x;
                    float y = poly_point.y;
                    interactiveAreaByID.hotspotPoint = new Vector2(Math.round(x * Globals.devMultiplier), Math.round(y * Globals.devMultiplier));
                }
                ++num_pts;
            }
        }
    }

    /**
     * Returns the first area whose UID equals _id, so a later duplicate is never found; with no
     * match or an empty array it returns null.
     */
    public final AFInteractiveArea getInteractiveAreaByID(String _id)
    {
        int array_idx = 0;
        AFInteractiveArea area = null;
        while (array_idx < interactiveZoneArray.size)
        {
            area = interactiveZoneArray.get(array_idx);
            if (area.UID.equals(_id))
            {
                break;
            }
            ++array_idx;
            // Resetting here makes the method return null when the loop ends without a match.
            area = null;
        }
        return area;
    }
}
