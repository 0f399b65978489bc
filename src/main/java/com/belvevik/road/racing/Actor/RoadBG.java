/*
 * Draws a scrolling road background as textured triangle meshes built from one or two
 * RoadBackGround descriptions. Each description gets two meshes, one at its own coordinates and
 * one shifted by Var.MAP_LENGTH, kept in a linked list ordered by x. Each act computes a view
 * window around Var.leftPosition. It moves copies from one end of a list to the other by twice
 * MAP_LENGTH until the window is covered, then flags the copies that overlap it. draw renders only
 * the flagged meshes, using one texture chosen from the current stage.
 */
package com.belvevik.road.racing.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belvevik.road.racing.Managers.MapLoader.RoadBackGround;
import com.belvevik.road.racing.Managers.MapLoader.RoadBackGround.Triangle;
import com.belvevik.road.racing.assets.Var;
import com.belvevik.road.racing.assets.Var.Stages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RoadBG extends Actor {
    Texture texture;
    MeshShader shader = new MeshShader();

    Mesh roadMesh, shiftedRoadMesh;
    /**
     * Two RoadBGVertice copies of the main background, ordered so the first has the smallest x.
     */
    LinkedList roadVertices;

    RoadBackGround roadBackground;

    Mesh altMesh, shiftedAltMesh;
    /**
     * Same pair for the second background; it stays null when only one background is given, and
     * act and draw check for that.
     */
    LinkedList altVertices;
    RoadBackGround altBackground;

    float leftEdge0, leftEdge1, rightEdge0, rightEdge1;


    public RoadBG(ArrayList backgrounds) {
        roadBackground = (RoadBackGround) backgrounds.get(0);
        roadVertices = new LinkedList();

        // Three vertices per triangle and none are shared, so vertex and index capacity are both
        // three times the triangle count.
        int maxVertices = 3 * roadBackground.triangle.size();
        Gdx.app.log(getClass().getName(), "maxVertices: " + maxVertices);
        roadMesh = new Mesh(false, maxVertices, maxVertices,
                new VertexAttribute(Usage.Position, 2, "a_position"),
                new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
        RoadBGVertice roadVertice = new RoadBGVertice(roadMesh, roadBackground);
        setMesh(roadVertice, 0, 0);
        roadVertices.addLast(roadVertice);
        Gdx.app.log(getClass().getName(), "roadbg length: " + (roadVertice.right - roadVertice.left));

        shiftedRoadMesh = new Mesh(false, maxVertices, maxVertices,
                new VertexAttribute(Usage.Position, 2, "a_position"),
                new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
        RoadBGVertice shiftedRoadVertice = new RoadBGVertice(shiftedRoadMesh, roadBackground);
        // The second copy starts one MAP_LENGTH to the right, so the pair covers two lengths of
        // road before any copy is moved.
        setMesh(shiftedRoadVertice, Var.MAP_LENGTH, 0);
        roadVertices.addLast(shiftedRoadVertice);

        if (backgrounds.size() > 1) {
            altVertices = new LinkedList();
            altBackground = (RoadBackGround) backgrounds.get(1);
            int maxAltV = 3 * altBackground.triangle.size();
            Gdx.app.log(getClass().getName(), "maxVertices: " + maxAltV);
            altMesh = new Mesh(false, maxAltV, maxAltV,
                    new VertexAttribute(Usage.Position, 2, "a_position"),
                    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
            RoadBGVertice altVertice = new RoadBGVertice(altMesh, altBackground);
            setMesh(altVertice, 0, 0);
            altVertices.addLast(altVertice);

            shiftedAltMesh = new Mesh(false, maxAltV, maxAltV,
                    new VertexAttribute(Usage.Position, 2, "a_position"),
                    new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));
            RoadBGVertice shiftedAltVertice = new RoadBGVertice(shiftedAltMesh, altBackground);
            setMesh(shiftedAltVertice, Var.MAP_LENGTH, 0);
            altVertices.addLast(shiftedAltVertice);
        }

        int i;
        // The tutorial stage subtracts 1 from its index and every other stage subtracts 2 to pick
        // the numbered clay texture file.
        if (Var.currentStage == Stages.TEACH)
            i = Var.currentStage.getIndex() - 1;
        else
            i = Var.currentStage.getIndex() - 2;
        texture = new Texture("pic/clay-" + i + ".jpg");
    }


    private void setMesh(RoadBGVertice vertice, float offSetX, float offSetY) {
        RoadBackGround background= vertice.roadBackground;
        Mesh mesh= vertice.mesh;
        int triangleSize = background.triangle.size();
        setVertices(vertice, offSetX, offSetY);
        // Indices simply count from 0 to n-1 because every triangle has its own three vertices.
        short[] indices = new short[triangleSize * 3];
        for (int i = 0; i < triangleSize * 3; i++)
            indices[i] = (short) i;
        mesh.setIndices(indices);
    }

    private void setUpDraw(LinkedList list, float left, float right) {
        for (Iterator i = list.iterator(); i.hasNext(); ) {
            RoadBGVertice v = (RoadBGVertice) i.next();
            // A copy is drawn when its right or left edge falls strictly inside the window, or
            // when it spans the window. Edges lying exactly on the window bounds do not count by
            // themselves.
            if (
                    (v.right > left && v.right < right) ||
                            (v.left > left && v.left < right) ||
                            (v.left < left && v.right > right) || (v.left > left && v.right < right)
                    )
                v.draw = true;
            else
                v.draw = false;
        }
    }


    private void setUpPosition(RoadBGVertice bgVertice1, RoadBGVertice bgVertice2, float left, float right, float offSetX) {
        // Acts only when the window overlaps the first copy. The second copy is then rebuilt from
        // the triangle data before or after the first, depending on which side the window runs
        // past, unless it already covers that window edge.
        if (right > bgVertice1.left && left < bgVertice1.right) {
                bgVertice1.draw = true;
                if (left < bgVertice1.left) {
                    if (left >= bgVertice2.left && left <= bgVertice2.right) return;
                    // Width of the first copy; the second copy's triangle coordinates are offset
                    // by first.left minus this width, plus offSetX.
                    float len = bgVertice1.right - bgVertice1.left;
                    setVertices(bgVertice2, bgVertice1.left - len + offSetX, 0);
                    bgVertice2.draw = true;
                } else if (right > bgVertice1.right) {
                    if (right >= bgVertice2.left && right <= bgVertice2.right) return;
                    setVertices(bgVertice2, bgVertice1.right + offSetX, 0);
                    bgVertice2.draw = true;
                }else
                    bgVertice2.draw = false;
        }
    }


    private void setUpPosition(LinkedList list, float left, float right) {
        int modifyCnt=0;
        // Moves the last copy two MAP_LENGTHs left and makes it first, repeating until the first
        // copy starts at or before the window's left edge. The loop therefore handles jumps of
        // more than one length. It expects a non-empty list; the constructor always supplies two
        // entries.
        while (left < ((RoadBGVertice)list.getFirst()).left) {
            RoadBGVertice roadVertice = (RoadBGVertice) list.removeLast();
            setVerticeByOffset(roadVertice, -2 * Var.MAP_LENGTH, 0);
            list.addFirst(roadVertice);
            modifyCnt++;
        }
        // Mirror of the loop above for the right side. For example, copies near [0, L] and [L, 2L]
        // become [L, 2L] and [2L, 3L] once the window's right edge passes 2L.
        while (right > ((RoadBGVertice)list.getLast()).right) {
            RoadBGVertice roadVertice = (RoadBGVertice) list.removeFirst();
            setVerticeByOffset(roadVertice, 2 * Var.MAP_LENGTH, 0);
            list.addLast(roadVertice);
            modifyCnt++;
        }

        if(modifyCnt>=1)
            Gdx.app.log(getClass().getName(), "roadBg modifyCnt: " + modifyCnt);

    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // The window runs from 400 left of leftPosition to 1200 right of it; for example,
        // leftPosition 1000 gives [600, 2200].
        float left = Var.leftPosition - 400;
        float right = 1200 + Var.leftPosition;

        // Positions must be settled before the overlap test, because setUpDraw reads the bounds
        // that moving a copy updates.
        setUpPosition(roadVertices, left, right);
        setUpDraw(roadVertices, left, right);

       if (altVertices != null) {
            setUpPosition(altVertices, left, right);
            setUpDraw(altVertices, left, right);
        }


    }

    public void dispose() {
        // Releases the texture, each mesh that exists and the shader; the actor must not be drawn
        // afterwards.
        if (texture != null)
            texture.dispose();
        if (roadMesh != null)
            roadMesh.dispose();
        if (altMesh != null)
            altMesh.dispose();
        if (shiftedRoadMesh != null)
            shiftedRoadMesh.dispose();
        if (shiftedAltMesh != null)
            shiftedAltMesh.dispose();
        shader.dispose();
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        // The texture is bound once and used by every mesh, for both backgrounds.
        texture.bind();
        shader.bind(spriteBatch);
        for (Iterator i = roadVertices.iterator(); i.hasNext(); ) {
            RoadBGVertice v = (RoadBGVertice) i.next();
            if (v.draw)
                v.mesh.render(shader, GL20.GL_TRIANGLES);

        }
        if (altVertices != null) {
            for (Iterator i = altVertices.iterator(); i.hasNext(); ) {
                RoadBGVertice v = (RoadBGVertice) i.next();
                if (v.draw)
                    v.mesh.render(shader, GL20.GL_TRIANGLES);
            }
        }
        // Rebinds the batch's own shader program so later batch drawing is not left on the mesh
        // shader.
        spriteBatch.getShader().bind();
    }


    /**
     * Shifts the vertex positions already in the mesh by the given offset and updates its horizontal bounds.
     */
    public void setVerticeByOffset(RoadBGVertice vertice, float offSetX, float offSetY) {
        // Reads the current buffer back so only positions move; the texture coordinates in slots
        // 2, 3, 6, 7, 10 and 11 are kept.
        RoadBackGround background=vertice.roadBackground;
        // Twelve floats per triangle: three vertices of x, y, u and v.
        float[] vertices = new float[background.triangle.size() * 4 * 3];
        vertice.mesh.getVertices(vertices);
        int i = 0;
        float left=Var.MAX_FLOAT, right=Var.MIN_FLOAT;

        for (Triangle t : (List<Triangle>) background.triangle) {

            vertices[i * 12 + 0] = vertices[i * 12 + 0]  + offSetX;
            vertices[i * 12 + 1] = vertices[i * 12 + 1] + offSetY;
            vertices[i * 12 + 4] = vertices[i * 12 + 4] + offSetX;
            vertices[i * 12 + 5] = vertices[i * 12 + 5]  + offSetY;
            vertices[i * 12 + 8] = vertices[i * 12 + 8]  + offSetX;
            vertices[i * 12 + 9] = vertices[i * 12 + 9]  + offSetY;

            // Bounds are recomputed from the shifted x values rather than by adding the offset to
            // the old bounds.
            left = Math.min(left, vertices[i * 12 + 0]);
            left = Math.min(left, vertices[i * 12 + 4]);
            left = Math.min(left, vertices[i * 12 + 8]);

            right = Math.max(right, vertices[i * 12 + 0]);
            right = Math.max(right, vertices[i * 12 + 4]);
            right = Math.max(right, vertices[i * 12 + 8]);
            i++;
        }
        vertice.mesh.setVertices(vertices);

        vertice.left= left;
        vertice.right = right;

    }



    public void setVertices(RoadBGVertice vertice, float offSetX, float offSetY) {
        RoadBackGround background=vertice.roadBackground;
        Mesh mesh= vertice.mesh;
        // These starting values from Var are replaced by the first triangle's x values; with no
        // triangles the bounds keep them.
        float left=Var.MAX_FLOAT;
        float right=Var.MIN_FLOAT;


        float vertices[] = new float[background.triangle.size() * 4 * 3];
        int i = 0;
        for (Triangle t : (List<Triangle>) background.triangle) {

            // Positions get the offset and texture coordinates are copied unchanged, so a shifted
            // copy shows the same texture mapping.
            vertices[i * 12 + 0] = t.getVertexPosX()[0] + offSetX;
            vertices[i * 12 + 1] = t.getVertexPosY()[0] + offSetY;
            vertices[i * 12 + 2] = t.getTexturePosX()[0];
            vertices[i * 12 + 3] = t.getTexturePosY()[0];
            vertices[i * 12 + 4] = t.getVertexPosX()[1] + offSetX;
            vertices[i * 12 + 5] = t.getVertexPosY()[1] + offSetY;
            vertices[i * 12 + 6] = t.getTexturePosX()[1];
            vertices[i * 12 + 7] = t.getTexturePosY()[1];
            vertices[i * 12 + 8] = t.getVertexPosX()[2] + offSetX;
            vertices[i * 12 + 9] = t.getVertexPosY()[2] + offSetY;
            vertices[i * 12 + 10] = t.getTexturePosX()[2];
            vertices[i * 12 + 11] = t.getTexturePosY()[2];

            left = Math.min(left, vertices[i * 12 + 0]);
            left = Math.min(left, vertices[i * 12 + 4]);
            left = Math.min(left, vertices[i * 12 + 8]);

            right = Math.max(right, vertices[i * 12 + 0]);
            right = Math.max(right, vertices[i * 12 + 4]);
            right = Math.max(right, vertices[i * 12 + 8]);
            i++;
        }
        mesh.setVertices(vertices);

        vertice.left = left;
        vertice.right=right;


    }

    /**
     * One placed copy of a background: its mesh, its world x extent measured from its vertices,
     * and whether the last act found it in view.
     */
    static class RoadBGVertice {
        Mesh mesh;

        float left, right;

        boolean draw;

        RoadBackGround roadBackground;

        public RoadBGVertice(Mesh m, RoadBackGround background) {
            mesh=m;
            roadBackground=background;
        }

    }

}
