package app.scene;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class DepthComparator implements Comparator {

	final SpriteGroup group;
	
	public DepthComparator(SpriteGroup group) {
		this.group = group;
	}
	
	public int compareNodes(Node o1, Node o2) {
		// Never returns 0, so equal depths compare unequal both ways and their order after sorting
		// is not defined.
		return o1.pose.depth > o2.pose.depth ? 1 : -1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareNodes((Node)lhs, (Node)rhs);
	}


	
}
