/*
 * Node that pairs a value and a kind code, one of the four TYPE constants, with a parent node. The
 * parent is the node passed in, the edge's box, or, when a turn is given, the turn's node.
 * getBounds delegates to that parent.
 */
package app.scoring;

import layout.geom.Box;
import layout.geom.Heading;
import layout.geom.Node;
import layout.internal.Connection;

class LaneRef implements Node {

    static final byte TYPE_PLAIN = 0;
    static final byte TYPE_MERGE = 1;
    static final byte TYPE_SPLIT = 2;
    static final byte TYPE_CROSS = 3;

    private Connection edge;
    private Object value;
    private Node parent;
    private byte kind;
    private Heading turn;

    LaneRef(Object value, Node parent, byte kind) {
        this.value = value;
        this.parent = parent;
        this.kind = kind;
        this.edge = null;
    }

    LaneRef(Object value, Connection edge, byte kind) {
        this.value = value;
        this.edge = edge;
        this.parent = edge.getBox();
        this.kind = kind;
    }

    public LaneRef(Object value, Connection edge, byte kind, Heading turn) {
        this(value, edge, kind);
        this.turn = turn;
        // Replaces the edge's box set by the delegated constructor, so the turn's node becomes the
        // parent and the turn must not be null.
        this.parent = turn.getNode();
    }

    public Object getValue() {
        return value;
    }

    public Node getParent() {
        return parent;
    }

    public byte getKind() {
        return kind;
    }

    public Connection getEdge() {
        return edge;
    }

    public Box getBounds() {
        return parent.getBounds();
    }

    public Heading getTurn() {
        return turn;
    }

}
