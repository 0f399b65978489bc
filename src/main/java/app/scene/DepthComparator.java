/*
 * Orders nodes by ascending pose depth through Float.compare; both arguments must be Node
 * instances.
 */
package app.scene;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class DepthComparator implements Comparator {

	final SpriteGroup group;
	
	public DepthComparator(SpriteGroup group) {
		this.group = group;
	}
	
	public int compareNodes(Node o1, Node o2) {
		return Float.compare(o1.pose.depth, o2.pose.depth);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareNodes((Node)lhs, (Node)rhs);
	}


	
}
