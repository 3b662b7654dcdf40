/*
 * Loads walk polygons from an XML file under media/ and keeps them in polys as InteractiveArea
 * objects. Each WalkContainerDefinition child becomes one area named by its polyID, with its
 * polyPoint coordinates scaled by aspectScale and a single fixed anchor at 683,503, scaled and
 * rounded. The PolyTransferPointsArrays section is read next: each transfer point's scaled,
 * rounded position is written as the center of the area whose name matches the array's AID, which
 * findPoly looks up. An IOException is printed and leaves polys empty.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;

public final class WalkPolyLoader {
   InteractiveArea currentPoly;
   private String polyId;
   private String transferId;
   public XmlReader.Element walkContainer;
   private Array polyPoints;
   public XmlReader.Element transferArrays;
   private Array anchorPoints;
   public Array polys = new Array();
   /**
    * Captured when the object is created; polygon points and the anchor use it, while transfer
    * points read DisplayConfig.aspectScale directly.
    */
   private final float scale = DisplayConfig.aspectScale;

   public WalkPolyLoader(String id) {
      XmlReader reader = new XmlReader();

      try {
         this.parseWalkPolys(reader.parse(MainApp.settings.resolveFile("media/" + id)));
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   private void parseWalkPolys(XmlReader.Element element) {
      this.walkContainer = element.getChildByName("WalkContainerDefinition");
      this.transferArrays = element.getChildByName("PolyTransferPointsArrays");

      for(int i = 0; i < this.walkContainer.getChildCount(); ++i) {
         XmlReader.Element walkPoly = this.walkContainer.getChild(i);
         this.polyId = walkPoly.getAttribute("polyID");
         TextUtils.getIntAttribute(walkPoly, "pointCount");
         walkPoly.getFloatAttribute("centerX");
         walkPoly.getFloatAttribute("centerY");
         // A new list is made for each polygon, so every InteractiveArea receives its own points
         // and anchor list.
         this.polyPoints = new Array();

         for(int j = 0; j < walkPoly.getChildrenByName("polyPoint").size; ++j) {
            XmlReader.Element polyPoint = (XmlReader.Element)walkPoly.getChildrenByName("polyPoint").get(j);
            Vertex2 vertex = new Vertex2(polyPoint.getFloatAttribute("x"), polyPoint.getFloatAttribute("y"));
            vertex.x *= this.scale;
            vertex.y *= this.scale;
            TextUtils.getIntAttribute(polyPoint, "connectionCount");
            this.polyPoints.add(vertex);
         }

         // For example, at scale 0.5 the anchor becomes (342, 252), because 341.5 and 251.5 both
         // round up.
         Vector2 anchor = new Vector2((float)Math.round(683.0F * this.scale), (float)Math.round(503.0F * this.scale));
         this.anchorPoints = new Array();
         this.anchorPoints.add(anchor);
         this.currentPoly = new InteractiveArea(this.polyPoints, this.polyId, this.anchorPoints);
         this.polys.add(this.currentPoly);
      }

      TextUtils.getIntAttribute(this.transferArrays, "count");

      for(int i = 0; i < this.transferArrays.getChildrenByName("polyTransferPointArray").size; ++i) {
         XmlReader.Element poly = (XmlReader.Element)this.transferArrays.getChildrenByName("polyTransferPointArray").get(i);
         this.transferId = poly.getAttribute("AID");

         for(int j = 0; j < poly.getChildrenByName("polyTransferPoint").size; ++j) {
            XmlReader.Element tpoint = (XmlReader.Element)poly.getChildrenByName("polyTransferPoint").get(j);
            Vector2 point = new Vector2(tpoint.getFloatAttribute("x"), tpoint.getFloatAttribute("y"));
            // Arrays whose AID matches no polyID are skipped; when an array has several points,
            // the last one processed sets the center.
            InteractiveArea ia = this.findPoly(this.transferId);
            if (ia != null) {
               float pointX = point.x;
               float pointY = point.y;
               // For example, x 100.4 at scale 1.5 gives 150.6, which rounds to 151.
               ia.center = new Vector2((float)Math.round(pointX * DisplayConfig.aspectScale), (float)Math.round(pointY * DisplayConfig.aspectScale));
            }
         }
      }

   }

   /**
    * A linear search in load order that returns the first area with an equal name, or null; with
    * duplicate polyIDs, the earlier area is the one found.
    */
   public final InteractiveArea findPoly(String name) {
      for(int i = 0; i < this.polys.size; ++i) {
         InteractiveArea area = (InteractiveArea)this.polys.get(i);
         if (area.name.equals(name)) {
            return area;
         }
      }

      return null;
   }
}
