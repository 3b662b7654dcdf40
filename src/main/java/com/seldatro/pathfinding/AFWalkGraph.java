package com.seldatro.pathfinding;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * The walkGraph is a representation of the live scene library without some overload data .....
 *
 *
 */
public final class AFWalkGraph implements Disposable {

//---------------------------------------------------------------------------------------------------------------------
//						       References, Members
//---------------------------------------------------------------------------------------------------------------------	

    /**
     * Start Reference
     */
    public AFAStarNode startNode;

    /**
     * End Reference
     */
    public AFAStarNode endNode;

    /**
     * Copy of the Dynamic LS "gfx vertices" without Overload
     */
    public Array<AFPolyVertex> graph;

    /**
     * A List of all Nodes
     */
    Array<AFAStarNode> adjacencyList;

//---------------------------------------------------------------------------------------------------------------------
//						       Data-Creation/Destruction/Initialisation
//---------------------------------------------------------------------------------------------------------------------	

    /**
     * Construction
     *
     */
    public AFWalkGraph( Array<AFPolyVertex> _graphArray ) {
        // The array is held by reference, so vertices added through addPointToAdjacencyList also
        // land in the caller's array.
        graph = _graphArray;
        adjacencyList = new Array<AFAStarNode>();

        // Must run after adjacencyList exists. At construction, node i in adjacencyList matches
        // vertex i in graph.
        buildAdjacencyList();
    }

    /**
     * Disposer
     */
    @Override
    public final void dispose() {
        if( startNode != null ) {
            startNode = null;
        }
        if( endNode != null ) {
            endNode = null;
        }

        if( graph != null ) {
            graph = null;
        }

        // Only the references are dropped; the nodes themselves are left as they are. Any method
        // called after this fails on the null lists.
        adjacencyList = null;
    }

//---------------------------------------------------------------------------------------------------------------------
//						       Implementation
//---------------------------------------------------------------------------------------------------------------------


    /**
     * Build the initial adjacencyList of all Waypoints, without any neighbours.
     *
     */
    private void buildAdjacencyList() {
        //cycle through the graph and add the waypoints as nodes to an adjacencyList...
        for( int i = 0; i < graph.size; i++ ) {
            AFAStarNode node = new AFAStarNode();
            node.graphIndex = i;
            // The position is a new Vector2 built from the vertex's x and y, so later changes to
            // the vertex do not move the node.
            node.position = new Vector2( graph.get( i ).x, graph.get( i ).y );
            adjacencyList.add( node );
        }
    }

    /**
     * Removes a Node from all existing neighbours and the adjacencylist.
     *
     * @param _node
     */
    public final void removeFromAdjacencyList( AFAStarNode _node ) {
        //  cycle through the Adjacency-List and remove the _node reference in any neighbour node array....
        for( int i = 0; i < adjacencyList.size; i++ ) {
            AFAStarNode adj_node = adjacencyList.get( i );
            //cycle through the neighbour nodes and remove a _node reference in this node.
            for( int neighbour_idx = adj_node.neighbours.size - 1; neighbour_idx >= 0; neighbour_idx-- ) {
                // Neighbours are matched by identity, not by equals.
                if( adj_node.neighbours.get( neighbour_idx ) == _node ) {
                    adj_node.neighbours.removeIndex( neighbour_idx );
                }
            }
        }
        //get theIndex from adjacencyList of this node and removeIndex it ......
        int adj_node_idx = adjacencyList.indexOf( _node, true );
        adjacencyList.removeIndex( adj_node_idx );
    }

    /**
     * Create a Point in the walkGraph data
     *
     * @param _polyVertex
     * @return the new node
     */
    public final AFAStarNode addPointToAdjacencyList( AFPolyVertex _polyVertex ) {
        graph.add( _polyVertex );

        AFAStarNode node = new AFAStarNode();
        // The new vertex is the last element, so with 5 vertices already present it gets
        // graphIndex 5 (size 6 minus 1).
        node.graphIndex = graph.size - 1;
        node.position = new Vector2( _polyVertex.x, _polyVertex.y );
        adjacencyList.add( node );

        return node;
    }

    /**
     * Create a neighbourship between nodes.....
     *
     * @param _neighbourIndex
     * @param _nodeIndex
     */
    public final void addNeighbourToNode( int _neighbourIndex, int _nodeIndex ) {
        // The link goes one way only: the node at _neighbourIndex gains the node at _nodeIndex.
        // Both indices are positions in adjacencyList, and those positions shift after
        // removeFromAdjacencyList.
        adjacencyList.get( _neighbourIndex ).neighbours.add( adjacencyList.get( _nodeIndex ) );
    }

}
