package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Graph of path nodes, one node per point. Links are directed: link(i, j)
 * does not link j back to i, so a two-way link needs both link(i, j) and
 * link(j, i).
 */
public final class PathGraph implements Disposable {

	public TimedNode startNode;
	public TimedNode endNode;
	public Array points;
	Array nodes;

	/**
	 * Create a new graph
	 * @param points
	 */
	public PathGraph(final Array points) {
		this.points = points;
		this.nodes = new Array();
		buildNodes();
	}

	private void buildNodes() {
		for (int i = 0; i < points.size; i++) {
			TimedNode n = new TimedNode();
			// depth is the node's index into points, and walks map nodes back to points by this
			// number.
			n.depth = i;
			n.position = new Vector2(((Vertex2) points.get(i)).x, ((Vertex2) points.get(i)).y);
			nodes.add(n);
		}
	}

	public final TimedNode addNode(final Vertex2 vertex2) {
		// Appends to the caller's array itself, which is the same Array that WalkMap uses as
		// cornerPoints.
		points.add(vertex2);

		final TimedNode n = new TimedNode();
		n.depth = points.size - 1;
		n.position = new Vector2(vertex2.x, vertex2.y);
		nodes.add(n);
		return n;
	}

	public final void link(final int k, final int j) {
		TimedNode node1 = (TimedNode) (nodes.get(k));
		node1.children.add(nodes.get(j));
	}

	/**
	 * Removes the links pointing at the node and the node itself, but leaves its point in points.
	 */
	public final void removeNode(final TimedNode node) {
		for(int i = 0; i < this.nodes.size; i++){
			TimedNode candidate = (TimedNode) this.nodes.get(i);
			for(int j = 0; j < candidate.children.size; j++){
				if(candidate.children.get(j) == (node))
				{
					candidate.children.removeIndex(j);
					j--;
				}
			}
		}
		int index = this.nodes.indexOf(node, true);
		nodes.removeIndex(index);
	}

	@Override
	public final void dispose() {
		startNode = null;
		endNode = null;
		if (points != null) {
			// Only the reference is dropped; the shared array keeps its contents.
			points = null;
		}
		nodes = null;
	}
}
