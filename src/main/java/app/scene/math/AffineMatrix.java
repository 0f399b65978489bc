package app.scene.math;

/**
 * A 2D affine transform: x' = xx*x + xy*y + tx, y' = yx*x + yy*y + ty. A new matrix is the identity.
 */
public class AffineMatrix {
	public float xx = 1, xy, yx, yy = 1, tx, ty;

	/** this = m * this: this transform is applied first, then m. */
	public void multiply(AffineMatrix m) {
		// All six values are computed before any field is written, because each one reads the old
		// values. This also lets m be this matrix itself.
		float xx = m.xx * this.xx + m.xy * this.yx;
		float xy = m.xx * this.xy + m.xy * this.yy;
		float yx = m.yx * this.xx + m.yy * this.yx;
		float yy = m.yx * this.xy + m.yy * this.yy;
		float tx = m.xx * this.tx + m.xy * this.ty + m.tx;
		float ty = m.yx * this.tx + m.yy * this.ty + m.ty;
		this.xx = xx;
		this.xy = xy;
		this.yx = yx;
		this.yy = yy;
		this.tx = tx;
		this.ty = ty;
	}
}
