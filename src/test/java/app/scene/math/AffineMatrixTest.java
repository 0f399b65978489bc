package app.scene.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AffineMatrixTest {

	@Test
	public void multiplyAppliesOwnTransformFirst() {
		AffineMatrix child = new AffineMatrix();
		child.tx = 10;
		AffineMatrix parent = new AffineMatrix();
		// a quarter turn: (x, y) -> (-y, x), then up by 5
		parent.xx = 0;
		parent.xy = -1;
		parent.yx = 1;
		parent.yy = 0;
		parent.ty = 5;
		child.multiply(parent);
		// (1, 0) -> child (11, 0) -> parent (0, 16)
		assertEquals(0, child.xx * 1 + child.xy * 0 + child.tx, 1e-6f);
		assertEquals(16, child.yx * 1 + child.yy * 0 + child.ty, 1e-6f);
	}
}
