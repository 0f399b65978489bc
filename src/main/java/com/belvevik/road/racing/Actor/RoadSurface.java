/*
 * Builds the road floor as textured GL meshes, one per segment of a MapLoader road surface, and
 * keeps only the segments near the scroll position Var.leftPosition in place and on screen. The
 * constructor builds the first surface and, when the list holds a second, a second one whose
 * texture coordinates are mirrored. Each act shifts segments by Var.MAP_LENGTH from one end of
 * their ordered list to the other until the window from 400 left to 1200 right of leftPosition is
 * covered. draw then renders only the segments overlapping that window, using a MeshShader and a
 * floor texture chosen by the current stage; dispose frees meshes, texture and shader.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.Managers.MapLoader;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.Stages;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;

public class RoadSurface extends Actor{

	static Comparator cmp = new Comparator<RoadSurfaceVertice>(){

		public int compare(RoadSurfaceVertice lhs, RoadSurfaceVertice rhs) {
            return (int)(lhs.leftMost - rhs.rightMost);
		}	
	};

	MapLoader.RoadSurface surface0;
	Mesh[] mesh0;		
	LinkedList roadVertices0;

	MapLoader.RoadSurface surface1;
	Mesh[] mesh1;		
	LinkedList roadVertices1;
	
	Texture texture;
	MeshShader shader = new MeshShader();
	
        float start_offset_x0;
        float start_offset_x1;
	Stages level;
	
	/**
	 * Creates a non-static mesh per segment sized to that segment's point count, for both vertices
	 * and indices. The segments start at the map's own coordinates, since setMesh is passed zero
	 * offsets.
	 */
	public void init(Mesh[] mesh, LinkedList vertices, MapLoader.RoadSurface surface, float x_offset, float y_offset, boolean centralSymmetry){
		for (int index = 0; index < mesh.length; ++index) {
			final int pointNum = (Integer) (surface.getPointNum().get(index));
			VertexAttribute[] attributes = new VertexAttribute[]{
	                new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
	                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoords"),
				};
			mesh[index] = new Mesh(false, pointNum, pointNum, attributes);
			RoadSurfaceVertice roadVertice = new RoadSurfaceVertice(mesh[index], index);
			setMesh(roadVertice, surface, 0, 0, centralSymmetry);
			vertices.add(roadVertice);
        }
	}
        
        /**
         * Writes four interleaved floats per point (x, y, u, v) and sequential indices 0..n-1,
         * which render as a triangle strip. With centralSymmetry a texture coordinate (0.25, 1)
         * becomes (0.75, 0).
         */
        public void setMesh(RoadSurfaceVertice roadVertice, MapLoader.RoadSurface surface, float x_offset, float y_offset, boolean centralSymmetry) {
        	Mesh mesh = roadVertice.mesh;
        	int index = roadVertice.index;
        	float[] vertices = new float[(Integer) surface.getPointNum().get(index) * 4];
			int poinNum = (Integer) surface.getPointNum().get(index);
			short[] indices = new short[poinNum];
			int i = 0, j = 0;
			float leftMost = Var.MAX_FLOAT, rightMost = Var.MIN_FLOAT;
			for (int m = 0; m < (Integer) surface.getPointNum().get(index); ++m) {
				vertices[i++] = surface.getVertexPosX()[index][m] + x_offset;
				vertices[i++] = surface.getVertexPosY()[index][m] + y_offset;
				if( centralSymmetry == false)
					vertices[i++] = surface.getTexturePosX()[index][m];
				else
					vertices[i++] = 1.0f - surface.getTexturePosX()[index][m];
				if( centralSymmetry == false)
					vertices[i++] = surface.getTexturePosY()[index][m];
				else
					vertices[i++] = 1.0f - surface.getTexturePosY()[index][m];
				indices[j++] = (short)m;
				// After the four writes, vertices[i - 4] is this point's x, so leftMost and
				// rightMost end as the segment's horizontal extent.
				leftMost = Math.min(leftMost, vertices[i - 4]);
				rightMost = Math.max(rightMost, vertices[i - 4]);
			}
			mesh.setVertices(vertices);
			mesh.setIndices(indices);	
			roadVertice.leftMost = leftMost;
			roadVertice.rightMost = rightMost;
        }

        /**
         * Reads the current vertices back from the mesh and moves only x and y, so texture
         * coordinates stay as set by setMesh; the extent is recomputed from the shifted x values.
         */
        public void setMeshByOffset(RoadSurfaceVertice roadVertice, MapLoader.RoadSurface surface, float x_offset, float y_offset, boolean centralSymmetry) {
        	Mesh mesh = roadVertice.mesh;
        	int index = roadVertice.index;
			int poinNum = (Integer) surface.getPointNum().get(index);
			float[] vertices = new float[poinNum * 4];
			mesh.getVertices(vertices);
			int i = 0;
			float leftMost = Var.MAX_FLOAT, rightMost = Var.MIN_FLOAT;
			for (int m = 0; m < (Integer) surface.getPointNum().get(index); ++m) {
				vertices[i] = vertices[i] + x_offset;
				vertices[i + 1] = vertices[i + 1] + y_offset;
				// i is advanced before the extent update, so i - 4 again points at the x just
				// shifted.
				i += 4;
				leftMost = Math.min(leftMost, vertices[i - 4]);
				rightMost = Math.max(rightMost, vertices[i - 4]);
			}
			mesh.setVertices(vertices);
			roadVertice.leftMost = leftMost;
			roadVertice.rightMost = rightMost;
        }

	public RoadSurface(Stages level0, ArrayList surfaces, float offset_x0, float offset_x1){
		// The flag is passed as centralSymmetry, so only the second surface gets mirrored texture
		// coordinates.
		boolean rightSurface; // 本surface是左边的还是右边的
		level = level0;
		surface0 = (MapLoader.RoadSurface) surfaces.get(0);
		mesh0 = new Mesh[surface0.getCount()];
		roadVertices0 = new LinkedList();
		rightSurface = false;
		init(mesh0, roadVertices0, surface0, 0, 0, rightSurface);

		if (surfaces.size() > 1) {
			surface1 = (MapLoader.RoadSurface) surfaces.get(1);
			mesh1 = new Mesh[surface1.getCount()];
			roadVertices1 = new LinkedList();
			rightSurface = true;
			init(mesh1, roadVertices1, surface1, 0, 0, rightSurface);
		}
		int textureIndex = 0;
		// A stage whose getIndex() is 5 loads pic/floor-3.png outside TEACH, and pic/floor-4.png
		// for TEACH.
		if(Var.currentStage == Var.Stages.TEACH){
			textureIndex = Var.currentStage.getIndex() - 1;
		}else{
			textureIndex = Var.currentStage.getIndex() - 2;
		}
		texture = new Texture("pic/floor-" + textureIndex + ".png");

		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	
	@Override
	public void act(float delta){
		super.act(delta);
		// With leftPosition 1000 the window is 600 to 2200.
		float leftPosition = Var.leftPosition - 400;
		float rightPosition = Var.leftPosition + 1200;
		setUpPosition(roadVertices0, surface0, leftPosition, rightPosition, false);
		if(roadVertices1 != null)
			setUpPosition(roadVertices1, surface1, leftPosition, rightPosition, true);
	}
	
	public void dispose(){
		if(texture != null)
			texture.dispose();
		for(Mesh m : mesh0){
			if(m != null)
				m.dispose();
		}
		// mesh1 stays null when only one surface was given.
		if(mesh1 != null)
			for(Mesh m : mesh1){
				if(m != null)
					m.dispose();
			}
		shader.dispose();
	}

    private void drawRoadSurface(LinkedList roadVertices, float leftPosition, float rightPosition) {
        if (roadVertices != null) {
            int index = 0;
            for (RoadSurfaceVertice roadVertice : (LinkedList<RoadSurfaceVertice>)roadVertices) {
                // A segment is drawn when an edge lies strictly inside the window or it spans the
                // whole window. With window 600 to 2200, a segment from 500 to 700 is drawn, one
                // from 2200 to 2500 is not.
                if (roadVertice.rightMost > leftPosition && roadVertice.rightMost < rightPosition
                        || roadVertice.leftMost > leftPosition && roadVertice.leftMost < rightPosition
                        || roadVertice.leftMost < leftPosition && roadVertice.rightMost > rightPosition
                        || roadVertice.leftMost > leftPosition && roadVertice.rightMost < rightPosition) {
                    roadVertice.draw = true;
                } else {
                    roadVertice.draw = false;
                }
                index++;
            }
            for (RoadSurfaceVertice roadVertice : (LinkedList<RoadSurfaceVertice>)roadVertices) {
                if (roadVertice.draw)
                    roadVertice.mesh.render(shader, GL20.GL_TRIANGLE_STRIP);
            }
        }
    }
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		long time0 = System.nanoTime();
		// Blending is enabled and the batch's shader rebound afterwards so later batch drawing
		// uses its own shader again.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shader.bind(batch);
		texture.bind();
		
		float leftPosition = Var.leftPosition - 400;
		float rightPosition = Var.leftPosition + 1200;
		
		drawRoadSurface(roadVertices0, leftPosition, rightPosition);
		drawRoadSurface(roadVertices1, leftPosition, rightPosition);
		batch.getShader().bind();
		
		long time1 = System.currentTimeMillis();
	}

	// Moves road pieces from one end to the other by MAP_LENGTH until the visible range is covered
	private void setUpPosition(LinkedList roadVertices, MapLoader.RoadSurface surface, float leftPosition, float rightPosition, boolean centralSymmetry) {
		int index = 0;
		// getFirst and getLast need a non-empty list. The loops repeat, so a large jump in the
		// window moves several segments in one call; with the window's right edge at 2200 and the
		// last segment ending at 2000, the first segment moves right by MAP_LENGTH and is
		// appended, and this repeats until the last segment reaches 2200.
		while (leftPosition < ((RoadSurfaceVertice)roadVertices.getFirst()).leftMost) {
			RoadSurfaceVertice roadVertice = (RoadSurfaceVertice)roadVertices.removeLast();
			setMeshByOffset(roadVertice, surface, -Var.MAP_LENGTH, 0, centralSymmetry);
			roadVertices.addFirst(roadVertice);
			index++;
		}

		while (rightPosition > ((RoadSurfaceVertice)roadVertices.getLast()).rightMost) {
			RoadSurfaceVertice roadVertice = (RoadSurfaceVertice)roadVertices.removeFirst();
			setMeshByOffset(roadVertice, surface, Var.MAP_LENGTH, 0, centralSymmetry);
			roadVertices.addLast(roadVertice);
			index++;
		}
	}

	/**
	 * One road segment: its mesh, its index into the surface's per-segment arrays, its x extent
	 * and a visibility flag recomputed each draw.
	 */
	static class RoadSurfaceVertice {
	    float leftMost;
	    float rightMost;
	    Mesh mesh;
	    int index;
	    boolean draw;
	    public RoadSurfaceVertice(Mesh mesh0, int index0) {
	        mesh = mesh0;
	        index = index0;
	        draw = false;
	    }
	}

}
